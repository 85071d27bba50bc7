package com.ralrolia.android.appstore;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.degradation.DegradationEntity;
import com.ralrolia.saas.pos.appstore.sdk.degradation.DegradationStatus;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import provider.CallOnlyProvider;

/**
 * Stand-in for the app store (package com.ralrolia.android.appstore), a host program that is not
 * rebuilt: its providers ...appstore.appstateprovider and ...appstore.pullaliveprovider, and the
 * device assistant's ...device.assistant.keepalive. It answers the SDK's call methods from what it
 * holds and is told: the store's apps (those above the installed version have an update), the
 * shop's degradations (needing a data restore until finished), the store's status and whether it
 * is updating; it keeps the activation the SDK saves and every call it receives.
 */
public class AppStoreProvider extends CallOnlyProvider {
    /** One call: its method and extras. */
    public static final class Received {
        public final String method;
        public final Bundle extras;

        Received(String method, Bundle extras) {
            this.method = method;
            this.extras = extras;
        }
    }

    public final List<AppInfo> apps = new CopyOnWriteArrayList<>();
    public final List<DegradationEntity> degradations = new CopyOnWriteArrayList<>();
    public final List<Received> received = new CopyOnWriteArrayList<>();
    public volatile boolean status;
    public volatile boolean updating;
    public volatile String activationInfo;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        received.add(new Received(method, extras));
        Bundle answer = new Bundle();
        String appId = extras == null ? null : extras.getString("appId");
        int version = extras == null ? 0 : extras.getInt("version");
        switch (method) {
            case "Method_getAppList":
                answer.putParcelableArrayList("Key_getAppList", new ArrayList<>(apps));
                return answer;
            case "Method_getAppList_New":
                answer.putString("Key_getAppList_New", new Gson().toJson(apps));
                return answer;
            case "Method_getHaveUpdateAppNumber":
                answer.putInt("Key_getHaveUpdateAppNumber", withUpdate().size());
                return answer;
            case "Method_getHaveUpdateAppList":
                answer.putParcelableArrayList("Key_getHaveUpdateAppList", withUpdate());
                return answer;
            case "Method_checkDegradeByBussiness":
                answer.putBoolean("Key_checkDegradeByBussiness", degradation(appId, version) != null);
                return answer;
            case "Method_checkAppDegrade":
                answer.putBoolean("Key_checkAppDegrade", degradation(appId, version) != null);
                return answer;
            case "Method_finishDegrade":
                DegradationEntity finished = degradation(appId, version);
                if (finished != null) {
                    finished.setStatus(DegradationStatus.DEGRADATION_FINISHED.getCode());
                }
                answer.putBoolean("Key_finishDegrade", finished != null);
                return answer;
            case "Method_qryDegradationStatus":
                DegradationEntity held = find(appId, version);
                answer.putInt("status", held == null ? DegradationStatus.INIT.getCode() : held.getStatus());
                return answer;
            case "Method_qryShopDegradationAppList":
                answer.putString("list", new Gson().toJson(degradations));
                return answer;
            case "Method_qryAppStoreStatus":
                answer.putBoolean("status", status);
                return answer;
            case "Method_isAppStoreUpdating":
                answer.putBoolean("Key_isAppStoreUpdating", updating);
                return answer;
            case "Method_saveCalmActivationInfo":
                activationInfo = extras.getString("activation_info");
                return answer;
            case "pullAliveAppStore":
                answer.putBoolean("isAppStoreAlive", true);
                return answer;
            default:
                // Method_triggerAppList and the assistant's activate: only received.
                return null;
        }
    }

    private DegradationEntity find(String appId, int version) {
        for (DegradationEntity entity : degradations) {
            if (entity.getAppId() != null && entity.getAppId().equals(appId) && entity.getVersion() == version) {
                return entity;
            }
        }
        return null;
    }

    /** A held degradation of that app and version that is not finished yet. */
    private DegradationEntity degradation(String appId, int version) {
        DegradationEntity entity = find(appId, version);
        return entity == null || entity.getStatus() == DegradationStatus.DEGRADATION_FINISHED.getCode() ? null : entity;
    }

    private ArrayList<AppInfo> withUpdate() {
        ArrayList<AppInfo> list = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app.appVersionCode > Utils.getVersionCode(getContext(), app.appPackage)) {
                list.add(app);
            }
        }
        return list;
    }
}
