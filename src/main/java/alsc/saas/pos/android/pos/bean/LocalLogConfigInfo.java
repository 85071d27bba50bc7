/*
 * Carries the settings for local log writing, with defaults for sizes, timing, caching and the
 * encryption and compression switches. All fields are private and reached through plain getters
 * and setters that do no checks. The integer defaults are separateSize 500, writeIntervalTime 60,
 * retentionTime 7, remainingSize 200 and logCacheSize 160. Content encryption starts off, while
 * database encryption, compressed encryption and writing sls logs locally start on. password and
 * logFilePath start null until set.
 */
package alsc.saas.pos.android.pos.bean;

public class LocalLogConfigInfo {
    private int separateSize = 500 ;
    private int writeIntervalTime = 60 ;
    private int retentionTime = 7;
    private int remainingSize = 200 ;
    private String password;
    private String logFilePath;
    private int logCacheSize =160 ;

    private boolean isEncrptContent = false ;

    private boolean isEncrptDb =true ;

    private boolean isCompressEncrpt =true ;

    private boolean isSlsLogWriteToLocal = true;


    /**
     * This getter and setter pair and the isEncrptContent/setEncrptContent pair further down read
     * and write the same field, so a change through either is seen by both.
     */
    public boolean getIsEncrptContent() {
        return isEncrptContent;
    }

    public void setIsEncrptContent(boolean encrptContent) {
        isEncrptContent = encrptContent;
    }

    public boolean getIsSlsLogWriteToLocal() {
        return isSlsLogWriteToLocal;
    }

    public void setIsSlsLogWriteToLocal(boolean slsLogWriteToLocal) {
        isSlsLogWriteToLocal = slsLogWriteToLocal;
    }

    public int getLogCacheSize() {
        return logCacheSize;
    }

    public void setLogCacheSize(int logCacheSize) {
        this.logCacheSize = logCacheSize;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isEncrptContent() {
        return isEncrptContent;
    }

    public void setEncrptContent(boolean encrptContent) {
        isEncrptContent = encrptContent;
    }

    public boolean isEncrptDb() {
        return isEncrptDb;
    }

    public void setEncrptDb(boolean encrptDb) {
        isEncrptDb = encrptDb;
    }

    public boolean isCompressEncrpt() {
        return isCompressEncrpt;
    }

    public void setCompressEncrpt(boolean compressEncrpt) {
        isCompressEncrpt = compressEncrpt;
    }

    public int getSeparateSize() {
        return separateSize;
    }

    public void setSeparateSize(int separateSize) {
        this.separateSize = separateSize;
    }

    public int getWriteIntervalTime() {
        return writeIntervalTime;
    }

    public void setWriteIntervalTime(int writeIntervalTime) {
        this.writeIntervalTime = writeIntervalTime;
    }

    public int getRetentionTime() {
        return retentionTime;
    }

    public void setRetentionTime(int retentionTime) {
        this.retentionTime = retentionTime;
    }

    public int getRemainingSize() {
        return remainingSize;
    }

    public void setRemainingSize(int remainingSize) {
        this.remainingSize = remainingSize;
    }
}
