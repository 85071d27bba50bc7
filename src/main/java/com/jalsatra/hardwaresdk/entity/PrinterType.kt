package com.jalsatra.hardwaresdk.entity

/**
 * The kind of printer the printer proxy drives; its ordinal goes to the printer proxy.
 */
enum class PrinterType {
    RECEIPT, LABEL
}
