/*
 * Stand-in for the push server, a cloud service. It listens on loopback, answers each ping
 * with a ping, keeps every other packet it receives, and sends packets to all connected clients.
 * Frames carry the same 4-byte length prefix that PushPacket.toByteArray() writes.
 */
package push;

import com.ralrolia.saas.pos.message.push.packet.PushPacket;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.GlobalEventExecutor;

public class PushServer {
    private final List<PushPacket> received = new CopyOnWriteArrayList<>();
    private final ChannelGroup clients = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private EventLoopGroup group;
    private Channel serverChannel;

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public int start(int port) {
        group = new NioEventLoopGroup(1, new DefaultThreadFactory("push-server", true));
        serverChannel = new ServerBootstrap().group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        clients.add(ch);
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4),
                                new ByteArrayDecoder(),
                                new SimpleChannelInboundHandler<byte[]>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, byte[] frame) throws Exception {
                                        PushPacket packet = PushPacket.decode(frame);
                                        if ("ping".equals(packet.getHeader("buss"))) {
                                            ctx.writeAndFlush(Unpooled.wrappedBuffer(packet.toByteArray()));
                                        } else {
                                            received.add(packet);
                                        }
                                    }
                                });
                    }
                })
                .bind(new InetSocketAddress("127.0.0.1", port)).syncUninterruptibly().channel();
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public int clientCount() {
        return clients.size();
    }

    public void send(PushPacket packet) {
        clients.writeAndFlush(Unpooled.wrappedBuffer(packet.toByteArray())).syncUninterruptibly();
    }

    public List<PushPacket> getReceived() {
        return received;
    }

    public void stop() {
        clients.close().syncUninterruptibly();
        serverChannel.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
    }
}
