/*
 * Stand-in for the tracker SDK that bootstrap/AppInitializer starts (not served): keeps the
 * listeners of the monitor configuration, which no cloud configuration here ever changes.
 */
package lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public interface Listener {
    }

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
