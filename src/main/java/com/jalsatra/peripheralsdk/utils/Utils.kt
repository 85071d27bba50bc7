/*
 * Android helpers that turn an implicit service intent into an explicit one, check whether a fixed
 * service package is installed and enabled, and convert NV21 frames into bitmaps. The functions
 * share no state, so they can be called in any order.
 */
@file:JvmName("Utils")

package com.jalsatra.peripheralsdk.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type

@SuppressLint("QueryPermissionsNeeded")
fun createExplicitFromImplicitIntent(context: Context, implicitIntent: Intent?): Intent? {
    if (implicitIntent == null) return null
    val resolveInfo = context.packageManager.queryIntentServices(implicitIntent, 0)
    // Several matches may include another app's service, so only a single match is used.
    if (resolveInfo.size != 1) return null
    val serviceInfo = resolveInfo[0].serviceInfo
    val componentName = ComponentName(serviceInfo.packageName, serviceInfo.name)
    val explicitIntent = Intent(implicitIntent)
    explicitIntent.component = componentName
    return explicitIntent
}

fun isServiceApkInstalled(context: Context): Boolean {
    val pm: PackageManager? = context.packageManager
    if (pm != null) {
        try {
            // A missing package throws NameNotFoundException, which maps to false. An installed
            // but disabled package also yields false through info.enabled.
            val info = pm.getApplicationInfo("com.jalsatra.hardwaresdk.service", 0)
            return info.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    } else {
        return false
    }
}

// Converts an NV21 frame into an ARGB_8888 bitmap with RenderScript.
fun yuvToRgb(context: Context, frameData: ByteArray, width: Int, height: Int): Bitmap {
    // Each call creates a new RenderScript context and destroys it at the end, so every frame pays
    // the setup cost.
    val rs = RenderScript.create(context)
    val yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val yuvType: Type.Builder = Type.Builder(rs, Element.YUV(rs)).setYuvFormat(ImageFormat.NV21)
    // The input allocation is sized to the raw byte count. For example, a 640x480 NV21 frame holds
    // 640*480*3/2 = 460800 bytes. Width and height must match the frame, because the output
    // allocation takes its size from the bitmap.
    val `in` = Allocation.createSized(rs, yuvType.create().element, frameData.size)
    val out = Allocation.createFromBitmap(rs, bitmap)
    `in`.copyFrom(frameData)
    yuvToRgbIntrinsic.setInput(`in`)

    yuvToRgbIntrinsic.forEach(out)
    out.copyTo(bitmap)
    // The allocations, script and context are destroyed only after the copy into the bitmap, so
    // their native memory is released while the returned bitmap stays valid.
    `in`.destroy()
    out.destroy()
    yuvToRgbIntrinsic.destroy()
    rs.destroy()

    return bitmap
}
