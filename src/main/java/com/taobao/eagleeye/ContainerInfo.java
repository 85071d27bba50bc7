/*
 * Reads the container id once at class load from the JM.CONTAINER.ID system property, trimmed,
 * null when blank, and cut to 96 characters. A single shared instance carries priority 25.
 */
package com.taobao.eagleeye;

/**
 * container 信息
 *
 */
public final class ContainerInfo extends ContextListener {

    public static final ContainerInfo instance = new ContainerInfo();
    public static final String containerId = readContainerId();

    public ContainerInfo() {
        priority = 25;
    }

    public static String readContainerId() {
        String container = StringUtils2.trim(StringUtils2.getSystemProperty("JM.CONTAINER.ID"));
        if (StringUtils2.isBlank(container)) {
            return null;
        }

        // For example, a 120-character id keeps only its first 96 characters.
        return container.length() > 96 ? container.substring(0, 96) : container;
    }


    public static ContainerInfo getInstance() {
        return instance;
    }

    public static boolean hasContainerId() {
        return containerId != null;
    }
}
