/*
 * Task for a heap-dump command. execute reports the command as executing and asks DumpUtil to
 * write the heap into the dump root, leaving zipping and upload to DumpHprofCallback. cancel also
 * stops any upload already started for this content.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.DumpUtil;

import java.io.File;

public class DumpHprofTask extends RmtTaskRunnable {
    final RemoteCommandBiz biz;
    final RmtCmdContent content;
    final RmtOpsCallback callback;

    public DumpHprofTask(final RemoteCommandBiz biz,
        final RmtCmdContent rmtCmdContent,
        final RmtOpsCallback rmtOpsCallback,
        RmtCmdContent content,
        RmtOpsCallback callback) {
        super(rmtCmdContent, rmtOpsCallback);
        this.biz = biz;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        // The cancel flag is set first so the callback's isCancel checks see it. Then any upload
        // started for this content is stopped.
        super.cancel();
        biz.ossUploader.cancelUploadFile(content);
    }

    @Override
    public void execute() throws OpsCancelException {
        // 上报执行中状态
        RmtOpsStatusReport.executeStatus(content, callback);

        // The file name is fixed, so every dump command writes to the same path in the dump root.
        final File dumpFile = new File(RemoteCommandBiz.config.dumpRootPath, "dump_.hprof");

        if (this.isCancel()) {
            throw new OpsCancelException();
        }

        DumpUtil.dumpHeapHprof(dumpFile.getAbsolutePath(), new DumpHprofCallback(this, dumpFile));
    }


}
