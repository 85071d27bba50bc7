/* Stand-in for the UT analytics SDK's crash listener (not served); no member is called. */
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
