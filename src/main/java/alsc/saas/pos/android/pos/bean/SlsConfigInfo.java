/*
 * Holds the settings used to reach a log store: project, log store name, endpoint, access and
 * secret keys, workspace, security token and a name. Each value is a private String that starts
 * null and is set and read through plain accessors with no checks, so callers must fill in every
 * field they need.
 */
package alsc.saas.pos.android.pos.bean;

public class SlsConfigInfo {
    private String project;
    private String logStore;
    private String endPoint;

    private String accessKey;
    private String secretKey;

    public String getWorkSpace() {
        return workSpace;
    }

    public void setWorkSpace(String workSpace) {
        this.workSpace = workSpace;
    }

    /**
     * Declared between accessors; like the other fields, it is only reachable through its getter
     * and setter.
     */
    private String workSpace;


    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    private String securityToken;

    private String name;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getLogStore() {
        return logStore;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
