/*
 * Uninstalls an app by package name and reports the outcome through an InstallCallback kept per
 * package in a shared map. The uninstall path first tries a silent uninstall through the hardware
 * SDK and falls back to the system delete screen, while uninstallWithoutSystem reports a failure
 * instead of falling back. Success comes either from the hardware SDK callback or from the
 * package-removed broadcast receiver registered when the singleton is created; whichever runs
 * first removes the map entry, so the other finds nothing to call. Cancelling the system screen is
 * detected through the lifecycle of the top activity.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.uninstall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ralrolia.saas.pos.appstore.sdk.appstore.api.checkSilentInstallAbility
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.ActivityMgr
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils
import com.jalsatra.hardwaresdk.HardwareSDKManager
import com.jalsatra.hardwaresdk.callback.IInitFinishCallback
import com.jalsatra.hardwaresdk.callback.IPosApkUninstallCallback
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class Uninstallability {

  /**
   * Holds at most one pending callback per package name; a second uninstall of the same package
   * replaces the earlier callback. It is read from the broadcast receiver and SDK callbacks as
   * well as the caller's thread.
   */
  private var mMapCallback = ConcurrentHashMap<String, InstallCallback>()

  companion object {

    const val TAG = "Uninstallability"

    // The four constants after this one are the reason strings passed as the second argument of
    // InstallCallback.onFailure.
    const val APP_UNINSTALL_SUCCESS = "APP_UNINSTALL_SUCCESS"
    // 应用未安装
    const val APP_NOT_INSTALL = "APP_NOT_INSTALL"
    // 静默卸载失败
    const val APP_SILENT_UNINTALL_FAILURE = "APP_SILENT_UNINTALL_FAILURE"
    // 系统卸载失败
    const val APP_SYSTEM_UNINTALL_FAILURE = "APP_SYSTEM_UNINTALL_FAILURE"
    // 硬件服务异常
    const val HARDWARE_SERVICE_EXCEPTION = "HARDWARE_SERVICE_EXCEPTION"

    // The lazy delegate is synchronized by default, so the instance and its receiver are created
    // only once, on first access.
    @JvmStatic
    val instance: Uninstallability by lazy{
      Uninstallability()
    }

  }

  init {
    /*
     * 监听应用卸载事件
     */
    val filter = IntentFilter()
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
    filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
    // The package scheme is needed because package broadcasts carry a package: URI; without it the
    // filter would match none of them.
    filter.addDataScheme("package")
    LogUtil.i(TAG, "Uninstallability#init")
    val appInstallReceiver = AppInstallReceiver()
    AppContextUtils.getAppContext().registerReceiver(appInstallReceiver, filter)
  }

  /**
   * Removing an absent key is harmless, so this can be called on every exit path without checking
   * first.
   */
  fun removeCallbackByPackage(packageName: String){
    if(mMapCallback.containsKey(packageName)){
      mMapCallback.remove(packageName)
    }
  }

  fun uninstall(packageName: String, callback: InstallCallback) {
    val isInstalled = Utils.isAppInstalled(AppContextUtils.getContext(), packageName)
    if (!isInstalled) {
      callback.onFailure(packageName, APP_NOT_INSTALL)
      removeCallbackByPackage(packageName)
      return
    }
    // The callback is stored before either uninstall route starts, so the receiver can report
    // success for a removal done by either route.
    mMapCallback[packageName] = callback
    if (checkSilentInstallAbility()) {
      HardwareSDKManager.getInstance().initHardwareSDK(AppContextUtils.getContext(), object : IInitFinishCallback {
        override fun initFinished(init: Boolean) {
          if (init) {
            //静默卸载应用
            HardwareSDKManager.getInstance().startUninstallApk(packageName,
              object : IPosApkUninstallCallback {
                override fun onStart() {
                  LogUtil.i(TAG, "静默卸载应用开始,$packageName")
                }

                override fun onUninstalling() {
                }

                override fun onSuccess(message: String) {
                  LogUtil.i(TAG, "静默卸载应用成功,$message")
                  // The callback is looked up again rather than captured, so if the receiver
                  // already reported and removed it, cb is null and success is not reported twice.
                  val cb = mMapCallback[packageName]
                  cb?.onSuccess(packageName)
                  removeCallbackByPackage(packageName)
                }

                override fun onFailure(msg: String) {
                  LogUtil.i(TAG, "静默卸载应用失败,$msg")
                  //静默卸载失败,启动系统UI卸载
                  uninstallBySystem(packageName, callback)
                }
              })
          } else {
            uninstallBySystem(packageName, callback)
          }
        }
      })
    } else {
      //不支持静默卸载,启动系统UI卸载
      uninstallBySystem(packageName, callback)
    }
  }

  fun uninstallBySystem(packageName: String, callback: InstallCallback) {
    //系统UI
    val appCompatActivity = ActivityMgr.getInstance().peek() as? AppCompatActivity
    // Without a live activity there is no lifecycle to watch, so a cancelled system screen is
    // never reported; only a failed launch is.
    if(appCompatActivity == null  || appCompatActivity.isFinishing) {
      val result = uninstallBySystem(packageName)
      if (!result) {
        callback.onFailure(packageName, APP_SYSTEM_UNINTALL_FAILURE)
        removeCallbackByPackage(packageName)
        return
      }
      return
    }
    if(!mMapCallback.containsKey(packageName)) {
      mMapCallback[packageName] = callback
    }
    // The delete screen pauses this activity; pause records that the package was still installed,
    // and the next resume checks it again.
    val observer = object : LifecycleObserver{
      var start = false
      @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
      fun onPause(owner: LifecycleOwner?){
        start = Utils.isAppInstalled(
          AppContextUtils.getContext(),
          packageName
        )
      }
      @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
      fun onResume(owner: LifecycleOwner?){
        // If the package is still installed when the activity comes back, the user cancelled or
        // the system uninstall failed.
        if(start){
          start = false
          appCompatActivity.lifecycle.removeObserver(this)
          if(Utils.isAppInstalled(AppContextUtils.getContext(), packageName)){
            callback.onFailure(packageName, APP_SYSTEM_UNINTALL_FAILURE)
            removeCallbackByPackage(packageName)
          }
        }
      }
      @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
      fun onStop(owner: LifecycleOwner?){}
    }
    // The observer must be added before the delete screen opens, or the pause it causes would be
    // missed.
    appCompatActivity.lifecycle.addObserver(observer)
    val result = uninstallBySystem(packageName)
    if (!result) {
      callback.onFailure(packageName, APP_SYSTEM_UNINTALL_FAILURE)
      appCompatActivity.lifecycle.removeObserver(observer)
      removeCallbackByPackage(packageName)
    }
  }

  /**
   * 不启动系统UI界面卸载
   */
  fun uninstallWithoutSystem(packageName: String, callback: InstallCallback) {
    val isInstalled = Utils.isAppInstalled(AppContextUtils.getContext(), packageName)
    if (!isInstalled) {
      callback.onFailure(packageName, APP_NOT_INSTALL)
      removeCallbackByPackage(packageName)
      return
    }
    // Stored so that a successful silent uninstall, or the removal broadcast, can find it.
    mMapCallback[packageName] = callback
    if (checkSilentInstallAbility()) {
      HardwareSDKManager.getInstance().initHardwareSDK(AppContextUtils.getContext(), object : IInitFinishCallback {
        override fun initFinished(init: Boolean) {
          if (init) {
            //静默卸载应用
            HardwareSDKManager.getInstance().startUninstallApk(packageName,
              object : IPosApkUninstallCallback {
                override fun onStart() {
                  LogUtil.i(TAG, "静默卸载应用开始,$packageName")
                }

                override fun onUninstalling() {
                }

                override fun onSuccess(message: String) {
                  LogUtil.i(TAG, "静默卸载应用成功,$message")
                  val cb = mMapCallback[packageName]
                  cb?.onSuccess(packageName)
                  removeCallbackByPackage(packageName)
                }

                override fun onFailure(msg: String) {
                  LogUtil.i(TAG, "静默卸载应用失败,$msg")
                  // Unlike uninstall, a silent failure is reported here instead of opening the
                  // system screen.
                  callback.onFailure(packageName, APP_SILENT_UNINTALL_FAILURE)
                  removeCallbackByPackage(packageName)
                }
              })
          } else {
            LogUtil.i(TAG, "静默卸载应用失败,init=false")
            callback.onFailure(packageName, APP_SILENT_UNINTALL_FAILURE)
            removeCallbackByPackage(packageName)
          }
        }
      })
    } else {
      callback.onFailure(packageName, HARDWARE_SERVICE_EXCEPTION)
      removeCallbackByPackage(packageName)
    }
  }

  /**
   * 通过系统UI卸载
   */
  private fun uninstallBySystem(packageName: String): Boolean {
    return try {
      val uninstall = Intent()
      uninstall.action = Intent.ACTION_DELETE
      uninstall.data = Uri.parse("package:$packageName")
      // Needed because the activity is started from the application context rather than from an
      // activity.
      uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      AppContextUtils.getAppContext().startActivity(uninstall)
      true
    } catch (t: Throwable) {
      LogUtil.e(TAG, "卸载应用失败:" + t.message)
      // Any exception, for example no activity able to handle ACTION_DELETE, turns into false for
      // the callers to report.
      false
    }
  }

  inner class AppInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      LogUtil.i(TAG, "Uninstallability#onReceive, intent = " + intent?.action)
      val action = intent?.action
      // For the data URI package:com.example.app the scheme-specific part is com.example.app, the
      // key used in mMapCallback.
      val packageName = intent?.data?.schemeSpecificPart
      if (packageName == null){
        return
      }
      if (action != null) {
        // One uninstall can deliver both REMOVED and FULLY_REMOVED; the first removes the map
        // entry, so onSuccess fires only once.
        if ((action == Intent.ACTION_PACKAGE_REMOVED ||
            action == Intent.ACTION_PACKAGE_FULLY_REMOVED) &&
          mMapCallback.containsKey(packageName)) {
          val callback = mMapCallback[packageName]
          callback?.onSuccess(packageName)
          removeCallbackByPackage(packageName)
        }
      }
    }
  }

  /**
   * onSuccess receives the package name; onFailure receives it together with one of the reason
   * constants above.
   */
  interface InstallCallback {

    fun onSuccess(packageName: String)

    fun onFailure(packageName: String, reason: String)

  }

}
