/* Stand-in for the public NTP servers (ntp2.aliyun.com, time1.cloud.tencent.com, cn.pool.ntp.org): an SNTP server on loopback. */
package ntp;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * Answers each SNTP request (RFC 4330) with its own clock, which runs {@link #offsetMillis} ahead
 * of this machine's. Tests reach it under the servers' names by the hosts file of scripts/prepare.
 */
public class SntpServer implements Closeable {
    private static final long OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    public volatile long offsetMillis;
    private final DatagramSocket socket;

    public SntpServer(InetSocketAddress address) throws SocketException {
        socket = new DatagramSocket(address);
        Thread thread = new Thread(this::serve, "sntp-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                byte[] reply = new byte[48];
                reply[0] = (byte) ((buffer[0] & 0x38) | 4); // the client's version, mode 4 (server)
                reply[1] = 1; // stratum 1
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit time
                long now = System.currentTimeMillis() + offsetMillis;
                writeTimeStamp(reply, 16, now);
                writeTimeStamp(reply, 32, now);
                writeTimeStamp(reply, 40, now);
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception e) {
                // closed, or a broken request: go on while open
            }
        }
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
