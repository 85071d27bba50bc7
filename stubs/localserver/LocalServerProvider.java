/* Stand-in for the local-server app's providers (com.ralrolia.saas.pos.localserver, its .wrap and .shell.wrap): another program on the device. */
package localserver;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import provider.CallOnlyProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the calls that device management makes from the local server's state, which a test or a
 * run sets: its lifecycle status ("STATUS#errorCode"), whether it has switched to the wrapped
 * interface, its data upload status ("1" done, else "0#code#message"), its internal version and
 * the answer of a master/slave switch boot. Each call is kept as "authority method".
 */
public class LocalServerProvider extends CallOnlyProvider {
    public static final String AUTHORITY = "com.ralrolia.saas.pos.localserver";
    public static final String WRAP_AUTHORITY = AUTHORITY + ".wrap";
    public static final String SHELL_WRAP_AUTHORITY = AUTHORITY + ".shell.wrap";

    public static volatile String lifecycleStatus = "READY#";
    public static volatile boolean switched;
    public static volatile String dataUploadStatus = "1";
    public static volatile String switchBootResult = "1";
    public static volatile String versionCode = "";
    public static volatile String versionName = "";
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private String authority;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        authority = info.authority;
        super.attachInfo(context, info);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        CALLS.add(authority + " " + method);
        Bundle answer = new Bundle();
        switch (method) {
            case "activeServer":
                answer.putString("state", lifecycleStatus);
                return answer;
            case "killSelf":
                return answer;
            case "querySwitchStatus":
                answer.putBoolean("state", switched);
                return answer;
            case "queryLsLifecycleStatus":
                answer.putString("status", lifecycleStatus);
                return answer;
            case "queryLsDataUploadStatus":
                answer.putString("ls_data_upload_status", dataUploadStatus);
                return answer;
            case "doMasterSlaveSwitchBoot":
                answer.putString("do_master_slave_switch_boot", switchBootResult);
                return answer;
            case "queryLsInternalVersion":
                answer.putString("version_code", versionCode);
                answer.putString("version_name", versionName);
                return answer;
            default:
                return null;
        }
    }
}
