/* Stand-in for the Orange (remote configuration) SDK's update listener (not served). */
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    /** namespace was updated; args describe the update (its "configVersion"). */
    void onConfigUpdate(String namespace, Map<String, String> args);
}
