/*
 * Uses a content provider only for its onCreate, which runs at app start, to register for activity
 * lifecycle callbacks. Every data operation returns null or 0. The app's own MainActivity, when it
 * is a FlutterActivity, is attached to ScanCodeManager on creation. Any FlutterActivity is
 * detached when destroyed.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import io.flutter.embedding.android.FlutterActivity

class ScanCodeContentProvider : ContentProvider(), Application.ActivityLifecycleCallbacks {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun onCreate(): Boolean {
        // With no context nothing is registered, so no page is ever attached.
        context?.let {
            (it.applicationContext as Application).registerActivityLifecycleCallbacks(this)
        }
        return true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Matches only the class named packageName plus ".MainActivity", for example
        // com.x.MainActivity for package com.x. Other Flutter activities are never attached.
        if (activity is FlutterActivity && "${activity.packageName}.MainActivity" == activity::class.java.name) {
            ScanCodeManager.I.attachPage(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FlutterActivity) ScanCodeManager.I.detachPage(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
