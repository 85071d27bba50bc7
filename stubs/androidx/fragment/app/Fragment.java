/* Stand-in for androidx.fragment's Fragment (no served jar or AAR has it): only what the app-store SDK calls. */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A fragment starts activities through the activity it is attached to.
 */
public class Fragment {
    private Activity host;

    public void onAttach(Context context) {
        host = context instanceof Activity ? (Activity) context : null;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        host.startActivityForResult(intent, requestCode);
    }
}
