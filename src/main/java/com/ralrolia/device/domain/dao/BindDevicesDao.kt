/*
 * Room access to the bind_devices_list table: a Flow of all rows, blocking single-row lookups,
 * bulk insert with replace, clear-all and updates. Methods returning plain values run
 * synchronously, so Room rejects them on the main thread unless the database allows it.
 */
package com.ralrolia.device.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ralrolia.device.domain.entity.BindDevicesEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface BindDevicesDao {
    @Query("SELECT * FROM `bind_devices_list`")
    fun getAllFlow(): Flow<List<BindDevicesEntity>?>

    /**
     * Room re-emits after any write to the table. This drops emissions whose list equals the
     * previous one, for example after an update that changed no row.
     */
    fun getAllDistinctUntilChanged() = getAllFlow().distinctUntilChanged()

    /**
     * Single-row lookups return null when nothing matches, and only the first row when several
     * match.
     */
    @Query("SELECT * FROM `bind_devices_list` WHERE deviceId=:deviceId")
    fun getBindDevicesByDeviceId(deviceId: String): BindDevicesEntity?

    @Query("SELECT * FROM `bind_devices_list` WHERE storeId=:storeId")
    fun getBindDevicesByShopId(storeId:String): BindDevicesEntity?

    @Query("SELECT * FROM `bind_devices_list` WHERE onlineState=:onlineState")
    fun getBindDevicesByOnline(onlineState : String): BindDevicesEntity?

    @Query("SELECT * FROM `bind_devices_list`")
    fun getAll() : List<BindDevicesEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceList : List<BindDevicesEntity>)

    @Query("SELECT * FROM `bind_devices_list` WHERE mode=:mode AND deviceTypeNumber=:typeNumber")
    fun getBindDevicesByModeAndTypeNumber(mode : Int,typeNumber : Int): BindDevicesEntity?

    @Query("DELETE FROM `bind_devices_list`")
    fun clearAll()

    /**
     * Rows are matched by primary key. Entities with no stored row are skipped, not inserted.
     */
    @Update
    fun update(devicesList: BindDevicesEntity)

    @Update
    fun updateList(devicesList: List<BindDevicesEntity>)
}
