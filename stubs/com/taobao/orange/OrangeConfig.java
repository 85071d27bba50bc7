/*
 * Stand-in for the Orange (remote configuration) SDK and its server (not served). It holds the
 * configs of each namespace; update() is the server's part: it replaces a namespace's configs and
 * tells the listeners registered for that namespace. Each getConfig answer is kept in order.
 */
package com.taobao.orange;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final Map<String, List<OConfigListener>> listeners = new ConcurrentHashMap<>();
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private volatile OConfig config;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
        this.config = config;
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean needReset) {
        for (String namespace : namespaces) {
            listeners.computeIfAbsent(namespace, n -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        String value = configs.getOrDefault(namespace, Collections.emptyMap()).get(key);
        String answer = value == null ? defaultValue : value;
        answers.add(namespace + "/" + key + "=" + answer);
        return answer;
    }

    /** The server's part: namespace now holds these configs, as version configVersion. */
    public void update(String namespace, Map<String, String> namespaceConfigs, String configVersion) {
        configs.put(namespace, new ConcurrentHashMap<>(namespaceConfigs));
        Map<String, String> args = Collections.singletonMap("configVersion", configVersion);
        for (OConfigListener listener : listeners.getOrDefault(namespace, Collections.emptyList())) {
            listener.onConfigUpdate(namespace, args);
        }
    }

    /** What getConfig answered, as "namespace/key=value", oldest first. */
    public List<String> getAnswers() {
        return answers;
    }

    public OConfig getInitConfig() {
        return config;
    }
}
