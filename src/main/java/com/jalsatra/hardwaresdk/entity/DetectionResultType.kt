package com.jalsatra.hardwaresdk.entity

/**
 * A printer's detection status, as the printer proxy names it in "detectionStatus": an upgrade
 * that runs by itself or by hand, already the latest firmware, or not upgradable.
 */
enum class DetectionResultType {
    TYPE_DETECTION_AUTO, TYPE_DETECTION_MANUAL, TYPE_DETECTION_LATEST_VERSION, TYPE_DETECTION_NOT_SUPPORTED
}
