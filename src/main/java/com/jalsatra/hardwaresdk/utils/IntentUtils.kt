package com.jalsatra.hardwaresdk.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

//  显式 Implicit intent，隐式调用后台 service 服务
@SuppressLint("QueryPermissionsNeeded")
fun createExplicitFromImplicitIntent(context: Context, implicitIntent: Intent): Intent? {
    // Retrieve all services that can match the given intent
    val pm: PackageManager = context.packageManager
    val resolveInfo: List<ResolveInfo> = pm.queryIntentServices(implicitIntent, 0)
    // Make sure exactly one match was found
    if (resolveInfo.size != 1) {
        // No matching service, or several that another app may have declared, yields null
        // rather than the unchanged implicit intent.
        return null
    }
    // Get component info and create ComponentName
    val serviceInfo: ResolveInfo = resolveInfo[0]
    val packageName: String = serviceInfo.serviceInfo.packageName
    val className: String = serviceInfo.serviceInfo.name
    val component = ComponentName(packageName, className)
    // Create a new intent. Use the old one for extras and such reuse
    val explicitIntent = Intent(implicitIntent)
    // Set the component to be explicit
    explicitIntent.setComponent(component)
    return explicitIntent
}
