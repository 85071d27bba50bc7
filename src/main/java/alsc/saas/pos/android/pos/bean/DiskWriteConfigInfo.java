/*
 * Holds four integer limits as public fields with matching getters and setters; nothing here
 * checks or uses their values.
 */
package alsc.saas.pos.android.pos.bean;

public class DiskWriteConfigInfo {

    public int infoLocalLimit;

    public int debugLocalLimit;

    public int slsLocalLimit;

    public int getMinWriteLimit() {
        return minWriteLimit;
    }

    public void setMinWriteLimit(int minWriteLimit) {
        this.minWriteLimit = minWriteLimit;
    }

    /**
     * Declared after its accessors; being public, it can also be read or written without them.
     */
    public int minWriteLimit;

    public int getInfoLocalLimit() {
        return infoLocalLimit;
    }

    public void setInfoLocalLimit(int infoLocalLimit) {
        this.infoLocalLimit = infoLocalLimit;
    }

    public int getDebugLocalLimit() {
        return debugLocalLimit;
    }

    public void setDebugLocalLimit(int debugLocalLimit) {
        this.debugLocalLimit = debugLocalLimit;
    }

    public int getSlsLocalLimit() {
        return slsLocalLimit;
    }

    public void setSlsLocalLimit(int slsLocalLimit) {
        this.slsLocalLimit = slsLocalLimit;
    }
}
