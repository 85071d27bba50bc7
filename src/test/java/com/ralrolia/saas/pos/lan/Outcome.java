package com.ralrolia.saas.pos.lan;

import static org.junit.Assert.assertTrue;

import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.PublishActionListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: records the outcome of one asynchronous LAN action. */
public class Outcome implements ActionListener, PublishActionListener {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Exception failure;

    @Override
    public void onSuccess() {
        done.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        failure = e;
        done.countDown();
    }

    @Override
    public void onFailure(PublishException e) {
        onFailure((Exception) e);
    }

    /** Waits for the outcome and gives the failure, or null on success. */
    public Exception await() throws InterruptedException {
        assertTrue("no outcome", done.await(20, TimeUnit.SECONDS));
        return failure;
    }
}
