/*
 * Reports an IOT2 collection: its data, which may be null, or failure.
 */
package com.jalsatra.hardwaresdk.callback

import com.jalsatra.hardwaresdk.entity.IOT2Data

interface IPosCollectionIOT2Callback {
    fun collectionSuccess(data: IOT2Data?)

    fun collectionFailed()
}
