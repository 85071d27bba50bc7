/*
 * Maps registration records to metric handlers, creating a handler the first time a record is
 * seen. For STAT events the key is the registration found through RegisterCache, so arg is
 * ignored; for other types a pooled record built from module, point and arg is the key, and it
 * goes back to the pool whenever a handler already exists. clean recycles every handler and
 * empties the map.
 */
package monitor;

import com.alibaba.appmonitor.event.EventType;
import com.alibaba.appmonitor.event.MetricHandler;
import com.alibaba.appmonitor.pool.ObjectManager;
import com.alibaba.appmonitor.pool.Recyclable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatEventCache implements Recyclable {
  public Map<RegisterTempRecord, MetricHandler> handlers =
      Collections.synchronizedMap(new HashMap<RegisterTempRecord, MetricHandler>());

  public MetricHandler getHandler(Integer type, String module, String monitorPoint, String arg,
      Class<? extends MetricHandler> clazz) {
    MetricHandler handler = null;
    RegisterTempRecord record = null;
    boolean needRecycleRecord = false;
    if(type == EventType.STAT.getEventId()) {
      record = RegisterCache.getInstance().findRecord(module, monitorPoint);
    } else {
      // pooled record that only serves as lookup key
      record = ObjectManager.getInstance().obtain(RegisterTempRecord.class, module, monitorPoint, arg);
      needRecycleRecord = true;
    }
    // No registration for a STAT event means no handler, and null is returned.
    if(record != null) {
      if(handlers.containsKey(record)) {
        handler = handlers.get(record);
        if(needRecycleRecord) {
          ObjectManager.getInstance().recycle(record);
        }
      } else {
        // the record stays in use as the map key unless another thread added it first
        synchronized(StatEventCache.class) {
          handler = handlers.get(record);
          if(handler == null) {
            handler = ObjectManager.getInstance().obtain(clazz, type, module, monitorPoint, arg);
            handlers.put(record, handler);
          } else if(needRecycleRecord) {
            ObjectManager.getInstance().recycle(record);
          }
        }
      }
    }
    return handler;
  }

  public List<MetricHandler> getHandlers() {
    return new ArrayList<MetricHandler>(handlers.values());
  }

  @Override
  public void clean() {
    // The synchronized map requires its lock to be held while iterating its values.
    synchronized(handlers) {
      Collection<MetricHandler> collections = handlers.values();
      for(MetricHandler metricHandler : collections) {
        ObjectManager.getInstance().recycle(metricHandler);
      }
      handlers.clear();
    }
  }

  @Override
  public void fill(Object... attachments) {
    if(handlers == null) {
      handlers = Collections.synchronizedMap(new HashMap<RegisterTempRecord, MetricHandler>());
    }
  }
}
