/*
 * Lazily builds one Room database file, devicemng.db, holding BindDevicesEntity rows.
 * Double-checked locking on sInstance means concurrent first calls build it only once. Main-thread
 * queries are enabled on the builder, so DAO calls do not need a background thread.
 */
package com.ralrolia.device.domain;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralrolia.device.domain.dao.BindDevicesDao;
import com.ralrolia.device.domain.entity.BindDevicesEntity;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;

/**
 * The bound-device cache. Callers read it synchronously, on the main thread too.
 */
@Database(entities = {BindDevicesEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile makes the fully built instance visible to threads that skip the lock.
    private static volatile AppDatabase sInstance;

    public abstract BindDevicesDao bindDevicesDao();

    public static AppDatabase getInstance() {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(AppContextUtils.getAppContext(), AppDatabase.class, "devicemng.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
