package com.ralrolia.saas.pos.appstore.hook

import java.util.LinkedList

class FinisherQueueHigh<T>(finishers: LinkedList<T>?) : LinkedList<T>(finishers ?: arrayListOf()) {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    // Reports the queue as empty regardless of its contents
    override fun isEmpty(): Boolean {
        return true
    }

    override fun poll(): T? {
        return null
    }
}
