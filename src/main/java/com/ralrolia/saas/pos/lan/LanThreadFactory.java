package com.ralrolia.saas.pos.lan;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the LAN library's threads "lan-" + the given name + "-" + a running number.
 */
public class LanThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicInteger count = new AtomicInteger(0);

    public LanThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "lan-" + name + "-" + count.incrementAndGet());
    }
}
