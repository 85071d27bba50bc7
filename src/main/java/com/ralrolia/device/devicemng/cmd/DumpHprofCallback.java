/*
 * Continues a heap-dump command after DumpUtil has written the dump. On success it zips the .hprof
 * into the zip root, records the zip path on the command content and starts the upload through the
 * biz uploader. On failure it reports JVM_DUMP_EXECUTE_FAIL. Cancellation is checked before and
 * after zipping by throwing OpsCancelException, and the raw dump file is removed once zipping has
 * been tried so only the zip is kept.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.utils.CompressUtil;
import com.ralrolia.device.devicemng.utils.DumpUtil;
import com.ralrolia.device.devicemng.utils.FileUtils;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SimpleFormatUtil;

import java.io.File;
import java.util.Collections;

public class DumpHprofCallback implements DumpUtil.DumpCallback {
    final DumpHprofTask task;
    /**
     * The file the dump was requested into. It is removed after use, because the zip is what gets
     * uploaded.
     */
    final File dumpFile;

    public DumpHprofCallback(DumpHprofTask task, File dumpFile) {
        this.task = task;
        this.dumpFile = dumpFile;
    }

    @Override
    public void onFail(Exception e) {
        LogUtil.e("RemoteCommandBiz", "uploadDump dumpHeapHprof onFail, e = " + e.getMessage(), true,
            RemoteCommandBiz.BIZ_ACTION);

        // 上报dump异常状态
        RmtOpsStatusReport.failedStatus(task.content, OpsCommandErrorCode.JVM_DUMP_EXECUTE_FAIL,
            e.getMessage(), task.callback);

        // 删除dump源文件，仅保留压缩文件
        LogUtil.i("RemoteCommandBiz", "uploadDump delete dump file success = " + FileUtils.delete(dumpFile.getAbsolutePath()));
    }

    @Override
    public void onSuccess(String fullFilePath) throws OpsCancelException {
        LogUtil.i("RemoteCommandBiz", "uploadDump dumpHeapHprof onSuccess, fullFilePath = " + fullFilePath, true,
            RemoteCommandBiz.BIZ_ACTION);

        // Checked before any zip is created, so a cancel at this point has no zip to remove.
        if (task.isCancel()) {
            throw new OpsCancelException();
        }

        // The zip is named dump_ followed by the current local time in this pattern, to the
        // second.
        String currentDateTime = SimpleFormatUtil.format("yyyy-MM-dd_HH-mm-ss",
            System.currentTimeMillis());

        File zippedFile = new File(RemoteCommandBiz.config.zipRootPath,
            "dump_" + currentDateTime + ".zip");

        // Set before the packing report so the zip path is already on the content for that report
        // and for the upload.
        task.content.setZipFilePath(zippedFile.getAbsolutePath());

        // 上报打包中状态
        RmtOpsStatusReport.packingStatus(task.content, task.callback);

        // Only the file that DumpUtil just reported is put into the zip, with the dump root
        // directory passed as the base.
        boolean isZipSuccess = CompressUtil.zipFiles(
            new File(RemoteCommandBiz.config.dumpRootPath), zippedFile,
            Collections.singletonList(fullFilePath));
        if (isZipSuccess) {
            LogUtil.i("RemoteCommandBiz", "uploadDump zipFilesTree success!");

            // A cancel that arrived while zipping deletes both files here, because the throw skips
            // the deletion at the end of the method.
            if (task.isCancel()) {
                FileUtils.delete(dumpFile.getAbsolutePath());
                FileUtils.delete(zippedFile.getAbsolutePath());
                throw new OpsCancelException();
            }

            // The upload reports to the command's callback from here on. The dump file is still
            // deleted below right after the upload is started.
            task.biz.ossUploader.uploadFile(task.content, zippedFile.getAbsolutePath(), task.callback);
        } else {
            // A failed zip is reported as ZIP_FILE_FAIL, and the raw dump is still deleted after
            // this branch.
            LogUtil.e("RemoteCommandBiz", "uploadDump zipFilesTree fail!", true, RemoteCommandBiz.BIZ_ACTION);

            // 上报打包异常状态
            RmtOpsStatusReport.failedStatus(task.content, OpsCommandErrorCode.ZIP_FILE_FAIL, "uploadDump zipFilesTree fail!", task.callback);
        }

        // 删除dump源文件，仅保留压缩文件
        LogUtil.i("RemoteCommandBiz", "uploadDump delete dump file success = " + FileUtils.delete(dumpFile.getAbsolutePath()));
    }
}
