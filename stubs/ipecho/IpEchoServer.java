/* Stand-in for api.ipify.org, a public service that tells a client its address: an HTTPS server on loopback. */
package ipecho;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Answers every request with the address it came from, as plain text. TLS uses the JVM's key
 * store, as the gateway stand-in does; tests reach it under its name by the hosts file.
 */
public class IpEchoServer implements Closeable {
    private final HttpsServer server;

    public IpEchoServer(InetSocketAddress address) throws IOException, GeneralSecurityException {
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(javax.net.ssl.SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            byte[] out = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
