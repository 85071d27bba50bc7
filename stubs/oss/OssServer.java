/*
 * Stand-in for Aliyun OSS, a cloud object store. It listens on loopback and keeps in memory the
 * objects that the OSS SDKs put (PUT of one object, path-style "/bucket/key" or virtual-host style
 * "bucket.<host>/key"), answering as OSS does with the object's ETag. It checks no signature.
 */
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The object kept under bucket and key, or null. */
    public byte[] getObject(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** Every kept object by "bucket/key". */
    public Map<String, byte[]> getObjects() {
        return objects;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1);
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String bucketHost = host.indexOf('.') > 0 && !host.matches("[\\d.]+") ? host.substring(0, host.indexOf('.')) : null;
            String name = bucketHost != null ? bucketHost + "/" + path : path;
            if (!"PUT".equals(exchange.getRequestMethod()) || name.indexOf('/') <= 0) {
                reply(exchange, 405, null);
                return;
            }
            byte[] data = readAll(exchange.getRequestBody());
            objects.put(name, data);
            reply(exchange, 200, "\"" + md5Hex(data) + "\"");
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String etag) throws IOException {
        exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (etag != null) {
            exchange.getResponseHeaders().add("ETag", etag);
        }
        exchange.sendResponseHeaders(status, -1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
