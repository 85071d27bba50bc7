/*
 * A two-step hook: onMatch picks paths under the roots for the time range, and onZipFinished is
 * told once they are zipped.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.RmtCmdContent;

import java.util.List;

/**
 * 业务方自定义的日志文件匹配：在根路径下选出时间范围内的文件，打包完成后得到通知
 */
public interface FileMatcher {
    List<String> onMatch(List<String> rootPaths, long beginTime, long endTime);

    void onZipFinished(RmtCmdContent rmtCmdContent);
}
