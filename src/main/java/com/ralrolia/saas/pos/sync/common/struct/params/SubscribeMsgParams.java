/*
 * Plain bean for a subscribe request. The four-argument constructor hands clientId to BaseParams
 * and stores type, busi and source as given. The setters can overwrite any of these later.
 */
package com.ralrolia.saas.pos.sync.common.struct.params;

public class SubscribeMsgParams extends BaseParams {
    private String type;
    private String busi;
    private String source;

    /**
     * Leaves type, busi and source null until the setters fill them.
     */
    public SubscribeMsgParams() {
    }

    public SubscribeMsgParams(String clientId, String type, String busi, String source) {
        // clientId is kept by BaseParams, not by this class.
        super(clientId);
        this.type = type;
        this.busi = busi;
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBusi() {
        return busi;
    }

    public void setBusi(String busi) {
        this.busi = busi;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
