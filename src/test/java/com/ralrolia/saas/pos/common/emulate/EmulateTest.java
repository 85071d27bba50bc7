/*
 * Checks the record switch in EmulateAssist against the record and replay clients that
 * ServiceLoader finds on the thread's context class loader, and checks BaseEmulateTemplate's
 * mapping of failures to error codes. Providers are set up by writing a services file into a
 * temporary directory and pushing a class loader for it onto the context. ClientManager's
 * singleton is cleared by reflection after each change, so the next call finds the clients again.
 * After each test the original loader is restored and the singleton cleared again, so providers
 * from one test never reach the next.
 */
package com.ralrolia.saas.pos.common.emulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.assist.EmulateAssist;
import com.ralrolia.saas.pos.common.emulate.client.ClientManager;
import com.ralrolia.saas.pos.common.emulate.client.RecordClient;
import com.ralrolia.saas.pos.common.emulate.client.ReplayClient;
import com.ralrolia.saas.pos.common.emulate.dto.CollectDTO;
import com.ralrolia.saas.pos.common.emulate.dto.RecordDTO;
import com.ralrolia.saas.pos.common.emulate.request.BaseRecordRequest;
import com.ralrolia.saas.pos.common.emulate.request.ExecuteSqlRequest;
import com.ralrolia.saas.pos.common.emulate.request.OpenReplayRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockDataRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockGenObjectRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryReplayDataRequest;
import com.ralrolia.saas.pos.common.emulate.request.StartRecordRequest;
import com.ralrolia.saas.pos.common.emulate.template.BaseBizAction;
import com.ralrolia.saas.pos.common.emulate.template.BaseEmulateTemplate;
import com.ralrolia.saas.pos.common.error.ErrCodes;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The record/replay switches over the clients that ServiceLoader finds, and the template. */
public class EmulateTest {

    /**
     * Recorder.isRecordOpen returns this field, so the test sets the answer the record client
     * gives.
     */
    static CommonBizResult<Boolean> recordOpen;

    public static class Recorder implements RecordClient {
        public CommonBizResult<Boolean> finishRecord(BaseRecordRequest request) { return null; }
        public CommonBizResult<Boolean> isRecordOpen() { return recordOpen; }
        public CommonBizResult<Boolean> startRecord(StartRecordRequest request) { return null; }
        public CommonBizResult<Boolean> stopRecord(BaseRecordRequest request) { return null; }
        public void collect(CollectDTO request) { }
    }

    /**
     * A second, distinct provider class for RecordClient, used to show that two record clients are
     * refused.
     */
    public static class OtherRecorder extends Recorder {
    }

    public static class Replayer implements ReplayClient {
        public CommonBizResult<Boolean> close() { return null; }
        public CommonBizResult<Boolean> execSql(ExecuteSqlRequest request) { return null; }
        public CommonBizResult<Boolean> isReplayMode() { return null; }
        public CommonBizResult<Boolean> isReplayOpen() { return null; }
        public CommonBizResult<Boolean> open(OpenReplayRequest request) { return null; }
        public CommonBizResult<RecordDTO> queryMockData(QueryMockDataRequest request) { return null; }
        public <R> CommonBizResult<R> queryMockGenObject(QueryMockGenObjectRequest request) { return null; }
        public CommonBizResult<List<RecordDTO>> queryReplayData(QueryReplayDataRequest request) { return null; }
    }

    /**
     * Captured when JUnit creates the instance for each test, before any loader from providers is
     * pushed.
     */
    private final ClassLoader original = Thread.currentThread().getContextClassLoader();

    @After
    public void restore() throws Exception {
        Thread.currentThread().setContextClassLoader(original);
        freshClientManager();
    }

    @Test
    public void recordSwitchFollowsTheRecordClientFound() throws Exception {
        freshClientManager();
        // With no record client found, the switch reads as closed rather than failing.
        assertFalse(EmulateAssist.isRecordOpen());

        providers("RecordClient", Recorder.class);
        recordOpen = CommonBizResult.success(Boolean.TRUE);
        assertTrue(EmulateAssist.isRecordOpen());
        // An error result, even with no data, counts as closed.
        recordOpen = CommonBizResult.error("SYSTEM_ERROR", "down");
        assertFalse(EmulateAssist.isRecordOpen());
    }

    @Test
    public void aSecondRecorderOrARecorderWithAReplayerIsRefused() throws Exception {
        providers("RecordClient", Recorder.class, OtherRecorder.class);
        // Two record clients make the lookup fail with a RuntimeException.
        assertThrows(RuntimeException.class, EmulateAssist::isRecordOpen);

        // The loader is reset before the next case so the two recorders just listed stay out of
        // it.
        Thread.currentThread().setContextClassLoader(original);
        providers("ReplayClient", Replayer.class);
        // The loader for this file has the replay loader as its parent, so a replayer and a
        // recorder are both found and the lookup fails with IllegalStateException.
        providers("RecordClient", Recorder.class);
        assertThrows(IllegalStateException.class, EmulateAssist::isRecordOpen);
    }

    @Test
    public void templateMapsFailuresToErrorCodes() {
        BaseEmulateTemplate template = new BaseEmulateTemplate();
        // A successful action's return value becomes the data of a success result.
        CommonBizResult<String> done = template.execute(null, action(null), null, null);
        assertTrue(done.isSuccess());
        assertEquals("done", done.getData());
        // A CommonBizException keeps its own error code in the result.
        assertEquals("SYSTEM_NOT_SUPPORTED", template.execute(null, action(new CommonBizException(ErrCodes.SYSTEM_NOT_SUPPORTED)), null, null).getErrorCode());
        CommonBizResult<String> illegal = template.execute(null, action(new IllegalArgumentException("no shop")), null, null);
        assertFalse(illegal.isSuccess());
        assertEquals("ILLEGAL_PARAMETERS", illegal.getErrorCode());
        assertEquals("no shop", illegal.getErrorMsg());
        // Any other runtime exception maps to SYSTEM_ERROR.
        assertEquals("SYSTEM_ERROR", template.execute(null, action(new IllegalStateException()), null, null).getErrorCode());
    }

    /**
     * The action throws the given failure, or returns "done" when failure is null.
     */
    private static BaseBizAction<String> action(RuntimeException failure) {
        return new BaseBizAction<String>() {
            @Override
            public String doAction() {
                if (failure != null) {
                    throw failure;
                }
                return "done";
            }
        };
    }

    /** Lists providers in a services file that a new context class loader (as in an app) finds, over the current one. */
    private void providers(String service, Class<?>... classes) throws Exception {
        // The file is named after the client interface in RecordClient's package, e.g.
        // ...client.RecordClient, and lists one provider class per line.
        Path dir = Files.createTempDirectory("emulate");
        Path file = Files.createDirectories(dir.resolve("META-INF/services")).resolve(RecordClient.class.getPackage().getName() + "." + service);
        StringBuilder lines = new StringBuilder();
        for (Class<?> c : classes) {
            lines.append(c.getName()).append('\n');
        }
        Files.write(file, lines.toString().getBytes());
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        // The new loader's parent is the current context loader, so services files written by
        // earlier calls stay visible.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{dir.toUri().toURL()}, parent));
        freshClientManager();
    }

    private static void freshClientManager() throws Exception {
        // Clearing the static instance makes ClientManager build itself, and look up clients,
        // again on next use.
        Field instance = ClientManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
