/* Replacement for the update server at app.huerta.example, which can't be reached here: a plain HTTP
 * server on 127.0.0.1 port 80 whose /hortelano/version/versiones.php answers, on its first line, the
 * published version it was started with. On its own: java stubs/example/huerta/app/VersionServer.java 7.3
 * (stubs/hosts points the name at this machine). */
package example.huerta.app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer {
    public static HttpServer start(String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/hortelano/version/versiones.php", exchange -> {
            byte[] body = (version + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String version = args.length > 0 ? args[0] : "7.2";
        start(version);
        System.out.println("Publishing version " + version + " at http://app.huerta.example/hortelano/version/versiones.php");
    }
}
