/*
 * Serializable data holder for a remote command sent to a shop's device. It carries the operation
 * type, nested sub-operations of the same type, progress and status fields, a Command with time,
 * log, database and clean parameters, and OssInfo upload settings with nested STS parameters.
 * Lombok generates the accessors, equals, hashCode and toString, and each class supplies its own
 * canEqual.
 */
package com.ralrolia.device.devicemng.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("unused")
@Data
public class RmtCmdContent implements Serializable {
    private static final long serialVersionUID = 12345678L;
    private Long shopId;
    private String deviceId;
    private String type;
    private Boolean hasSubOperate;
    /**
     * Holds children of the same type, so the generated equals, hashCode and toString walk the
     * whole tree.
     */
    private List<RmtCmdContent> subOperate;
    private String operateId;
    private String appId;
    private String fileName;
    private boolean needSendStatus = false;


    private OperateStatusEnum opsStatus;
    private OpsCommandErrorCode opsError;
    private Long upTotalLen;
    private Long upCurrentLen;
    private String zipFilePath;
    private Command command;
    /**
     * OssInfo keeps Object's equals, so two contents compare equal only when they share the same
     * OssInfo instance, and toString shows this field as the fixed text OssInfo{}.
     */
    private OssInfo ossInfo;

    /**
     * Lombok's generated equals calls this, so equality holds only against RmtCmdContent
     * instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof RmtCmdContent;
    }

    @Data
    public static class Command implements Serializable {
        private static final long serialVersionUID = 1234567L;
        private String beginTime;
        private String endTime;
        private String logfileName;
        private String dbName;
        private String sqlCommand;
        private List<String> cleanTypes;

        public boolean canEqual(Object o) {
            return o instanceof Command;
        }
    }

    // Identity equality; toString hides the credentials
    @Getter
    @Setter
    public static class OssInfo implements Serializable {
        private static final long serialVersionUID = 123456L;
        private String endPoint;
        private String bucketName;
        private String policy;
        private String signature;
        private String accessId;
        private String accessSecret;
        private String path;
        private String host;
        private StsSsoDTO stsParam;

        @Override
        public String toString() {
            return "OssInfo{}";
        }
    }

    @Getter
    @Setter
    public static class StsSsoDTO implements Serializable {
        private static final long serialVersionUID = 123456L;
        private String accessKeyId;
        private String securityToken;
        private String accessKeySecret;
        private String stsPath;
        private String expiration;
        private String stsEndPoint;
    }
}
