/*
 * Stand-in for the tracker SDK that bootstrap/AppInitializer starts (not served): holds the
 * application and context the tracker is set up with.
 */
package core;

import android.app.Application;
import android.content.Context;

public class TrackerBuilder {
    private static final TrackerBuilder INSTANCE = new TrackerBuilder();
    private Application application;
    private Context context;

    public static TrackerBuilder getInstance() {
        return INSTANCE;
    }

    public TrackerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public TrackerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }
}
