/*
 * Reports an IOT collection: its data, which may be null, or failure.
 */
package com.jalsatra.hardwaresdk.callback

import com.jalsatra.hardwaresdk.entity.IOTData

interface IPosCollectionIOTCallback {
    fun collectionSuccess(data: IOTData?)

    fun collectionFailed()
}
