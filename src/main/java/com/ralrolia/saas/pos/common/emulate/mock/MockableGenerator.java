/*
 * Produces a value of type R by replaying a recorded value, by generating and recording it, or by
 * generating it alone, based on flags that generate fetches on every call. If replay mode is on,
 * queryMockData sends a request built by toRequest, carrying the subclass's getRClazz, and returns
 * the stored data. Otherwise, when recording is open, doGenerate runs and saveMockData sends its
 * result to the record client. Subclasses supply only doGenerate and getRClazz.
 */
package com.ralrolia.saas.pos.common.emulate.mock;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.assist.EmulateAssist;
import com.ralrolia.saas.pos.common.emulate.client.ClientManager;
import com.ralrolia.saas.pos.common.emulate.client.RecordClient;
import com.ralrolia.saas.pos.common.emulate.client.ReplayClient;
import com.ralrolia.saas.pos.common.emulate.dto.CollectDTO;
import com.ralrolia.saas.pos.common.emulate.enums.RecordTypeEnum;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockGenObjectRequest;
import com.ralrolia.saas.pos.common.emulate.utils.RecordTsUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MockableGenerator<T, R> {

    private static final Logger LOGGER = LoggerFactory.getLogger("EMULATE");

    /**
     * Both clients are fetched once, when the class loads, and are shared by every subclass.
     */
    private static final RecordClient recordClient = ClientManager.getRecordClient();

    private static final ReplayClient replayClient = ClientManager.getReplayClient();

    /**
     * 获取录制类型
     */
    private RecordTypeEnum getRecordType() {
        // Queries and saves use the same record type, so recorded generated objects can be found
        // again on replay.
        return RecordTypeEnum.OBJECT_GEN;
    }

    /**
     * 查询mock数据
     */
    private R queryMockData(GenType genType, T o) {

        //构造请求
        QueryMockGenObjectRequest request = toRequest(genType, getRClazz());
        //查询回放
        CommonBizResult<?> result = replayClient.queryMockGenObject(request);
        // A failed query is only logged; its data, possibly null, is still returned, and generate
        // then decides whether to fall back.
        if (Boolean.FALSE.equals(result.isSuccess())) {
            LoggerAsynUtil.error(LOGGER, "查询录mock数据失败, result:{0}", result);
        }
        // The cast is unchecked because of erasure, so a stored value of the wrong type fails at
        // the caller's assignment, not here.
        return (R) result.getData();
    }

    /**
     * 保存mock数据
     */
    private void saveMockData(GenType genType, R r, Long ts) {
        GenResult<R> genResult = new GenResult<>();
        genResult.setData(r);

        CollectDTO dto = CollectDTO.builder()
                .ts(ts)
                .genType(genType)
                .content(genResult)
                .recordType(getRecordType())
                .build();
        LoggerAsynUtil.debug(LOGGER, "保存mock数据:{0}", dto);
        recordClient.collect(dto);
    }

    /**
     * 转化成请求
     */
    private QueryMockGenObjectRequest toRequest(GenType genType, Class<?> rClazz) {
        // A null response class stops the replay query and throws out of generate.
        if (rClazz == null) {
            throw new IllegalArgumentException("rClazz不能为空");
        }

        QueryMockGenObjectRequest request = new QueryMockGenObjectRequest();
        request.setRecordType(getRecordType());
        request.setGenType(genType);
        request.setRClazz(rClazz);
        return request;
    }

    /**
     * Replay takes precedence: when replay mode is on, the record flag is never checked.
     */
    public R generate(GenType genType, T o) {

        //查询回放标
        CommonBizResult<Boolean> replayResult = replayClient.isReplayMode();
        // A failed flag query is treated as "not replaying" by overwriting the result's data with
        // false; a null success flag is not treated as failure.
        if (Boolean.FALSE.equals(replayResult.isSuccess())) {
            LoggerAsynUtil.error(LOGGER, "查询回放标异常, 放弃, result:{0}", replayResult);
            replayResult.setData(false);
        }

        //若回放
        if (Boolean.TRUE.equals(replayResult.getData())) {
            //查询mock数据
            R r = queryMockData(genType, o);
            //如果mock没有，且不回放采集模式
            if (r == null && !EmulateAssist.isReplayOpen()) {
                //执行原生
                r = doGenerate(genType, o);
            }
            // This may be null when nothing was recorded and replay collection is open.
            return r;
        }

        //查询录制标
        CommonBizResult<Boolean> recordResult = recordClient.isRecordOpen();
        if (Boolean.FALSE.equals(recordResult.isSuccess())) {
            LoggerAsynUtil.error(LOGGER, "查询录制标异常, 放弃, result:{0}", recordResult);
            recordResult.setData(false);
        }

        R r;
        //若录制
        if (Boolean.TRUE.equals(recordResult.getData())) {
            // The timestamp is taken before doGenerate so the record is stamped with the moment
            // generation started; if doGenerate throws, nothing is saved.
            long ts = RecordTsUtil.genRecordTs();
            r = doGenerate(genType, o);
            saveMockData(genType, r, ts);
        }
        //若不录制
        else {
            r = doGenerate(genType, o);
        }

        return r;
    }

    /**
     * 真正获取元素的方法
     */
    public abstract R doGenerate(GenType genType, T o);

    /**
     * 获取响应类型
     */
    public abstract Class<R> getRClazz();

}
