/*
 * Creates one random 12-character session identifier per process and returns it unchanged
 * afterwards. The nested holder class delays construction until getInstance is first called.
 */
package com.ralrolia.device.base.httpdns.track;

import com.ralrolia.device.base.httpdns.log.Log;

import java.util.Random;

public class SessionTrackMgr {
    private static final String TAG = "SessionTrackMgr";
    private String mSid;

    public static SessionTrackMgr getInstance() {
        return SessionTrackMgr.SingletonHolder.getInstance();
    }

    public String getSessionId() {
        return this.mSid;
    }

    private SessionTrackMgr() {
        try {
            Random random = new Random();
            char[] buffer = new char[12];
            for (int i = 0; i < buffer.length; ++i) {
                // nextInt(62) returns 0 to 61, which matches the 62 letters and digits in the
                // alphabet, so every index is valid.
                buffer[i] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(62));
            }
            mSid = new String(buffer);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    public static final class SingletonHolder {
        public static final SessionTrackMgr instance = new SessionTrackMgr();

        public static SessionTrackMgr getInstance() {
            return instance;
        }
    }
}
