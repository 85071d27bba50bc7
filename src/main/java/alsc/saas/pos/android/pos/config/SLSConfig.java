/*
 * Describes the connection and storage settings for one log-service destination as a set of string
 * getters, and supplies a fluent Builder that produces an instance. Callers chain the Builder's
 * setters in any order and then call build(). Every field left unset reads back as null.
 */
package alsc.saas.pos.android.pos.config;

/**
 * 阿里云日志配置
 */
public interface SLSConfig {
    //------------getter------------

    /**
     * 获取日志服务的accessKey
     *
     * @return 日志服务的accessKey 的值
     */
    String getAccessKey();

    /**
     * 获取日志服务的endpoint
     *
     * @return 日志服务的endpoint 的值
     */
    String getEndPoint();

    /**
     * 获取日志服务的工作空间名称
     *
     * @return 日志服务的工作空间名称 的值
     */
    String getWorkSpace();

    /**
     * 获取日志服务的项目名称
     *
     * @return 日志服务的项目名称 的值
     */
    String getProject();

    /**
     * 获取日志存储名称
     *
     * @return 日志存储名称 的值
     */
    String getLogStore();

    /**
     * 获取sec key
     *
     * @return sec key 的值
     */
    String getSecretKey();

    /**
     * 获取日志服务的名称
     *
     * @return 日志服务的名称 的值
     */
    String getName();

    /**
     * 获取 security token
     *
     * @return security token 的值
     */
    String getSecurityToken();

    /**
     * Each setter stores its argument and returns the same Builder, so calls can be chained. A
     * later call for the same field replaces the earlier value.
     */
    class Builder {
        private String accessKey;
        private String endPoint;
        private String logStore;
        private String name;
        private String project;
        private String secretKey;
        private String securityToken;
        private String workSpace;


        /**
         * Any value, including null, is stored without checks.
         */
        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /**
         * The returned object holds no copies: its getters read this Builder's fields each time
         * they are called. So setting a field on the Builder after build() also changes what an
         * already built config reports, and configs built from one Builder share their values.
         */
        public SLSConfig build() {
            return new SLSConfig() {
                @Override
                public String getAccessKey() {
                    return accessKey;
                }

                @Override
                public String getEndPoint() {
                    return endPoint;
                }

                @Override
                public String getLogStore() {
                    return logStore;
                }

                @Override
                public String getName() {
                    return name;
                }

                @Override
                public String getProject() {
                    return project;
                }

                @Override
                public String getSecretKey() {
                    return secretKey;
                }

                @Override
                public String getSecurityToken() {
                    return securityToken;
                }

                @Override
                public String getWorkSpace() {
                    return workSpace;
                }
            };
        }

        public Builder endPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder logStore(String logStore) {
            this.logStore = logStore;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder project(String project) {
            this.project = project;
            return this;
        }

        public Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder securityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder workSpace(String workSpace) {
            this.workSpace = workSpace;
            return this;
        }
    }
}
