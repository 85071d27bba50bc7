/*
 * Serializes each outbound ServerMessage into a framed ByteBuf through
 * ServerMessage.encodeChunkPacket, which compresses the body only when both isGzip and the
 * message's GZIP extend are set. When printCost is on, it also logs how many milliseconds encoding
 * took, tagged with the message's trace id.
 */
package com.ralrolia.saas.pos.common.server.codec;

import com.ralrolia.saas.pos.common.server.model.ServerMessage;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.common.utils.LoggerConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

@ChannelHandler.Sharable
public class MessageEncoder extends MessageToMessageEncoder<ServerMessage> {

    private static final Logger FACADE_LOGGER = LoggerFactory.getLogger(LoggerConstants.FACADE_LOG);

    private boolean isGzip;
    private boolean printCost;

    public MessageEncoder(boolean isGzip, boolean printCost) {
        this.isGzip = isGzip;
        this.printCost = printCost;
    }

    @Override
    public void encode(ChannelHandlerContext ctx, ServerMessage msg, List<Object> list) throws Exception {

        // The start time is taken just before encoding, so the logged cost covers only
        // encodeChunkPacket.
        long s1 = System.currentTimeMillis();

        list.add(ServerMessage.encodeChunkPacket(ctx, msg, isGzip));

        if (printCost) {
            long s2 = System.currentTimeMillis();
            String traceId = msg.getTraceId();
            // The trace id is put into the MDC only for this log call and removed in finally, so
            // it does not stay on the event-loop thread and tag later, unrelated log lines.
            MDC.put("EAGLEEYE_TRACE_ID", traceId);
            try {
                LoggerAsynUtil.info(FACADE_LOGGER, "序列化到前端MessageEncoder耗时：trace:{0}, {1}", traceId, (s2 - s1));
            } finally {
                MDC.remove("EAGLEEYE_TRACE_ID");
            }
        }
    }

}
