package localserver;

import com.ralrolia.saas.pos.common.server.Constant;
import com.ralrolia.saas.pos.common.server.codec.LengthFrameDecoder;
import com.ralrolia.saas.pos.common.server.codec.MessageDecoder;
import com.ralrolia.saas.pos.common.server.codec.MessageEncoder;
import com.ralrolia.saas.pos.common.server.enums.ExtendTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the local server ("LS"), a separate program that HttpPlugin and the KB clients
 * reach on port 8624. It listens on loopback only and speaks the KB frame protocol of
 * common.server.codec: a KEEPALIVE is answered with a KEEPALIVE, and every other request with a
 * frame of the same type whose body is the request's body (JSON or protostuff) sent back.
 * Replies carry the request's extend, so a GZIP request gets a compressed JSON reply.
 */
public class LocalServer implements AutoCloseable {

    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final List<ServerMessage> received = new CopyOnWriteArrayList<>();
    private final Channel channel;

    public LocalServer() throws InterruptedException {
        this(Constant.DEFAULT_PORT);
    }

    public LocalServer(int port) throws InterruptedException {
        channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new LengthFrameDecoder(), new MessageDecoder(false),
                                new MessageEncoder(true, false), new Replier());
                    }
                }).bind("127.0.0.1", port).sync().channel();
    }

    /** The requests received so far, in order. */
    public List<ServerMessage> received() {
        return received;
    }

    @Override
    public void close() {
        channel.close().syncUninterruptibly();
        group.shutdownGracefully().syncUninterruptibly();
    }

    private class Replier extends SimpleChannelInboundHandler<ServerMessage> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ServerMessage request) {
            received.add(request);
            ServerMessage reply = new ServerMessage(request.getType(), null);
            if (request.getType() != ServerMessageTypeEnum.KEEPALIVE) {
                reply.setMessageBody(request.getMessageBody());
                reply.setProtostuffBody(request.getProtostuffBody());
                // The decoder leaves protostuff bodies compressed, so those replies stay plain.
                reply.setExtend(request.getType() == ServerMessageTypeEnum.PROTOSTUFF ? ExtendTypeEnum.NORMAL : request.getExtend());
                reply.setFormat(request.getFormat());
            }
            ctx.writeAndFlush(reply);
        }
    }
}
