/*
 * Keeps a process-wide stack of Activity instances that callers push and remove, and answers
 * queries by exact class and by top entry. It can also finish every activity at once. The
 * singleton is created lazily with double-checked locking on a volatile field.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.app.Activity;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import java.util.Stack;

/**
 * Activity 管理器
 */
public class ActivityMgr {

    private static volatile ActivityMgr sInstance;

    private Stack<Activity> mActivityStack = new Stack<>();

    private ActivityMgr() {
    }

    public static ActivityMgr getInstance() {
        if (sInstance == null) {
            synchronized (ActivityMgr.class) {
                if (sInstance == null) {
                    sInstance = new ActivityMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * Duplicates are allowed; removeActivity removes only the first matching entry.
     */
    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }

        mActivityStack.add(activity);
    }

    /**
     * Matches the exact runtime class, so a subclass of clazz does not count; null entries are
     * skipped.
     */
    public boolean exist(Class clazz) {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            if (mActivityStack.get(i) != null && mActivityStack.get(i).getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes from the top of the stack down. The stack is cleared even if a finish call throws,
     * and in that case the activities below it are not finished.
     */
    public void finishAllActivity() {
        try {
            for (int i = mActivityStack.size() - 1; i >= 0; i--) {
                if (mActivityStack.get(i) != null) {
                    mActivityStack.get(i).finish();
                }
            }
        } catch (Throwable e) {
            LogUtil.i("ActivityMgr", "finishAllActivity#exception:" + e.getMessage());
        }
        mActivityStack.clear();
    }

    public int getStackCount() {
        return mActivityStack.size();
    }

    /**
     * Returns the most recently added entry still present, or null when the stack is empty.
     */
    public Activity peek() {
        if (mActivityStack.size() <= 0) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
        }
    }
}
