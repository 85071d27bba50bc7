/*
 * Process-wide holder for one Context, which init must set before getContext is called.
 */
package com.ralrolia.device.utils

import android.content.Context

class ContextHelper {
    companion object {
        private lateinit var appContext: Context

        /**
         * Calling this before init throws UninitializedPropertyAccessException from the lateinit
         * field.
         */
        @JvmStatic
        fun getContext(): Context = appContext

        @JvmStatic
        fun init(context: Context) {
            appContext = context
        }
    }
}
