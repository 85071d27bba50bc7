/*
 * Stand-in for the AppMonitor SDK (not served): a pool of Recyclable objects by class. obtain
 * reuses a recycled object of the class or creates one with its no-argument constructor, then
 * fills it; recycle cleans an object and keeps it for the next obtain.
 */
package com.alibaba.appmonitor.pool;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ObjectManager {
    private static final ObjectManager INSTANCE = new ObjectManager();
    private final Map<Class<?>, Queue<Recyclable>> pools = new ConcurrentHashMap<Class<?>, Queue<Recyclable>>();

    public static ObjectManager getInstance() {
        return INSTANCE;
    }

    public <T extends Recyclable> T obtain(Class<T> clazz, Object... attachments) {
        T object = clazz.cast(pool(clazz).poll());
        if (object == null) {
            try {
                object = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        object.fill(attachments);
        return object;
    }

    public void recycle(Recyclable object) {
        if (object == null) {
            return;
        }
        object.clean();
        pool(object.getClass()).offer(object);
    }

    private Queue<Recyclable> pool(Class<?> clazz) {
        return pools.computeIfAbsent(clazz, key -> new ConcurrentLinkedQueue<Recyclable>());
    }
}
