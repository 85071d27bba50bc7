/*
 * Caches registration records in a list held by a lazily created shared instance, and finds them
 * by module and monitor point, loading from the record store on a miss.
 */
package monitor;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.appmonitor.store.RecordDao;

public class RegisterCache {
  public static RegisterCache instance;
  public List<RegisterTempRecord> records;

  public RegisterCache(int capacity) {
    records = new ArrayList<RegisterTempRecord>(capacity);
  }

  public static RegisterCache getInstance() {
    if(instance == null) {
      instance = new RegisterCache(3);
    }
    return instance;
  }

  /**
   * Equality covers arg, module and point, so an equal record is replaced and moved to the list
   * end.
   */
  public void addRecord(RegisterTempRecord record) {
    if(records.contains(record)) {
      records.remove(record);
    }

    records.add(record);
  }

  public RegisterTempRecord findRecord(String module, String monitorPoint) {

    RegisterTempRecord ret = null;
    if(module != null && monitorPoint != null && records != null) {
      int size = records.size();

      for(int i = 0; i < size; i++) {
        ret = records.get(i);
        // Only module and point are compared, and the first match in list order wins.
        if(ret != null && ret.getModule().equals(module) && ret.getMonitorPoint().equals(monitorPoint)) {

          break;
        } else {
          ret = null;
        }
      }

      if(ret == null) {
        // not cached yet, load it from storage
        ret = RecordDao.getInstance().queryRecord(module, monitorPoint);

        if(ret != null) {
          records.add(ret);
        }
      }
    }
    return ret;
  }
}
