/*
 * Stand-in for the vendor push client (push.CalmPushClient), which no registry serves.
 * It does the client's plain work: a netty connection to host:port, frames with a 4-byte length
 * prefix (PushPacket.toByteArray() writes it; inbound frames reach ChannelReadHandler without it),
 * a ping on every heartbeatTime of write silence, and reconnects that move to backHost after a
 * failure on the primary host and back after switchBackCount tries there.
 */
package push;

import com.ralrolia.saas.pos.message.push.client.IPushClient;
import com.ralrolia.saas.pos.message.push.config.PushConfig;
import com.ralrolia.saas.pos.message.push.handler.ChannelReadHandler;
import com.ralrolia.saas.pos.message.push.listener.PacketReceiveListener;
import com.ralrolia.saas.pos.message.push.listener.PushConnectionListener;
import com.ralrolia.saas.pos.message.push.packet.PushPacket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

public class CalmPushClient implements IPushClient {
    static final long RECONNECT_DELAY_MILLIS = 1000;

    private final PushConfig config;
    private final PacketReceiveListener packetReceiveListener;
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("push-client", true));
    private final AtomicLong pingId = new AtomicLong();
    private volatile Channel channel;
    private volatile String currentHost;
    private volatile boolean closed;
    private final AtomicBoolean reconnectScheduled = new AtomicBoolean();
    /** Connecting blocks until netty answers, so it runs here and never on the event loop. */
    private final ScheduledExecutorService connector = Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("push-connect", true));
    private int triesOnBackHost;

    public CalmPushClient(PushConfig config, PacketReceiveListener packetReceiveListener) {
        this.config = config;
        this.packetReceiveListener = packetReceiveListener;
        this.currentHost = config.getHost();
    }

    @Override
    public synchronized void connect() {
        if (closed || isConnected()) {
            return;
        }
        IPushClient self = this;
        ChannelFuture future = new Bootstrap().group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, config.getConnectTimeout())
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4),
                                new ByteArrayDecoder(),
                                new IdleStateHandler(0, config.getHeartbeatTime(), 0, TimeUnit.MILLISECONDS),
                                new ChannelReadHandler(self, packetReceiveListener));
                    }
                })
                .connect(currentHost, config.getPort())
                .awaitUninterruptibly();
        if (!future.isSuccess()) {
            onConnectFailed();
            return;
        }
        triesOnBackHost = 0;
        channel = future.channel();
        channel.closeFuture().addListener(f -> {
            for (PushConnectionListener listener : connectionListeners) listener.onDisconnected();
        });
        for (PushConnectionListener listener : connectionListeners) listener.onConnected();
    }

    private void onConnectFailed() {
        String backHost = config.getBackHost();
        if (backHost != null && !backHost.equals(config.getHost())) {
            boolean onBackHost = backHost.equals(currentHost);
            if (!onBackHost) {
                switchHost(true);
            } else if (++triesOnBackHost >= config.getSwitchBackCount()) {
                triesOnBackHost = 0;
                switchHost(false);
            }
        }
        reconnect();
    }

    @Override
    public void close() {
        closed = true;
        Channel c = channel;
        if (c != null) {
            c.close().awaitUninterruptibly();
        }
        connector.shutdownNow();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    @Override
    public String getCurrentHost() {
        return currentHost;
    }

    @Override
    public void initClient(PushConfig pushConfig, PacketReceiveListener packetReceiveListener) {
        throw new UnsupportedOperationException("a CalmPushClient is made with its config");
    }

    @Override
    public boolean isConnected() {
        Channel c = channel;
        return c != null && c.isActive();
    }

    @Override
    public void ping() {
        Channel c = channel;
        if (c == null || !c.isActive()) {
            return;
        }
        PushPacket packet = new PushPacket();
        packet.setHeader("msgId", String.valueOf(pingId.incrementAndGet()));
        packet.setHeader("buss", "ping");
        c.writeAndFlush(Unpooled.wrappedBuffer(packet.toByteArray()));
    }

    @Override
    public void reconnect() {
        if (closed || !reconnectScheduled.compareAndSet(false, true)) {
            return;
        }
        connector.schedule(() -> {
            reconnectScheduled.set(false);
            connect();
        }, RECONNECT_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void reconnectNow() {
        Channel c = channel;
        if (c != null) {
            c.close();
        }
        connector.execute(this::connect);
    }

    @Override
    public void registerConnectionListener(PushConnectionListener pushConnectionListener) {
        connectionListeners.add(pushConnectionListener);
    }

    @Override
    public void switchHost(boolean back) {
        currentHost = back ? config.getBackHost() : config.getHost();
    }
}
