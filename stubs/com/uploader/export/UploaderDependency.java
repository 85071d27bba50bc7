/* Stand-in for the file-uploader SDK's dependency bundle (not served): the context and environment uploads run with. */
package com.uploader.export;

import android.content.Context;

public class UploaderDependency {
    private final Context context;
    private final UploaderEnvironment environment;

    public UploaderDependency(Context context, UploaderEnvironment environment) {
        this.context = context;
        this.environment = environment;
    }

    public UploaderEnvironment getEnvironment() {
        return environment;
    }
}
