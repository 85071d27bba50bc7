/*
 * Triggers data syncs either for dates given in a DataSyncRequest or as a batch bounded by an
 * endHour.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.request.DataSyncRequest;
import com.ralrolia.pos.client.response.DataSyncResponse;
import com.ralrolia.pos.common.base.CommonBizResult;

public interface IotDataSyncService {
    CommonBizResult<DataSyncResponse> syncDataByDate(DataSyncRequest syncRequest);

    CommonBizResult<DataSyncResponse> syncDataByBatch(int endHour);
}
