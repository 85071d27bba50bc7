/* Stand-in for the file-uploader SDK's environment settings (not served): which environment number uploads go to. */
package com.uploader.export;

import android.content.Context;

public class UploaderEnvironment {
    private final Context context;
    private volatile int environment;

    public UploaderEnvironment(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getEnvironment() {
        return environment;
    }
}
