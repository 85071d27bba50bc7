/*
 * Plain bean with three string fields, cip, cname and cid, each with a getter and setter. All
 * start as null, and none is validated.
 */
package com.ralrolia.device.data;

public class ExternalIp {

    private String cip;
    private String cname;
    private String cid;

    public String getCid() {
        return cid;
    }

    public String getCip() {
        return cip;
    }

    public String getCname() {
        return cname;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
