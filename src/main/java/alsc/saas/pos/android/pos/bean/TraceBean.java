/*
 * Serializable holder for a trace id, a String extra2 and two booleans, extra1 and isContinue. The
 * accessors store and return values with no checks, the ids start null and the flags start false.
 */
package alsc.saas.pos.android.pos.bean;

import java.io.Serializable;

public class TraceBean  implements Serializable {
    private String traceId;

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    private String extra2;


    public boolean isExtra1() {
        return extra1;
    }

    public void setExtra1(boolean extra1) {
        this.extra1 = extra1;
    }

    /**
     * A boolean despite its name, unlike the String extra2, so its getter is isExtra1.
     */
    private boolean extra1;

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    private boolean isContinue;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }


}
