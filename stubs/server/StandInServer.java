// Stand-in for the two servers that the bundled libraries call and that can't be had here: the
// tracking server of com.vellelia.android.Clairvoyance (https://tracking.example/) and the update
// server of com.lanvirex.android.AppVersions (https://update-service.example/). One HTTPS server on
// this machine serves both, with a certificate of its own; a hosts file points the names here.
//
//   POST /track/create        keeps the TrackBody posted, answers success
//   GET  /track/list          the TrackBodies kept, as a JSON array
//   GET  /version/app/{appId} the AppVersion held for appId in the versions file, or 404
//   GET  /version/keys        the x-api-key of each version request, as a JSON array
//
// Run: java StandInServer.java KEYSTORE VERSIONS_TSV  (-Dport=443 by default). KEYSTORE is made
// with keytool when missing; clients trust it as their javax.net.ssl.trustStore (password standin).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final List<String> tracks = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> apiKeys = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws Exception {
        Path keystore = Path.of(args[0]);
        Path versions = Path.of(args[1]);
        if (Files.notExists(keystore)) {
            Files.createDirectories(keystore.toAbsolutePath().getParent());
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=standin",
                    "-ext", "SAN=dns:tracking.example,dns:update-service.example,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", "standin")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        int port = Integer.getInteger("port", 443);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/track/create", exchange -> {
            tracks.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            respond(exchange, 200, "{}");
        });
        server.createContext("/track/list", exchange -> respond(exchange, 200, "[" + String.join(",", tracks) + "]"));
        server.createContext("/version/app/", exchange -> {
            apiKeys.add(exchange.getRequestHeaders().getFirst("x-api-key"));
            String appId = exchange.getRequestURI().getPath().substring("/version/app/".length());
            for (String line : Files.readAllLines(versions)) {
                String[] field = line.split("\t");
                if (field[0].equals(appId)) {
                    respond(exchange, 200, String.format(
                            "{\"app\":%s,\"version\":%s,\"created\":%s}", quote(field[0]), field[1], field[2]));
                    return;
                }
            }
            respond(exchange, 404, "{\"error\":\"unknown app\"}");
        });
        server.createContext("/version/keys", exchange -> {
            List<String> quoted = new ArrayList<>();
            synchronized (apiKeys) {
                apiKeys.forEach(key -> quoted.add(quote(key)));
            }
            respond(exchange, 200, "[" + String.join(",", quoted) + "]");
        });
        server.start();
        System.out.println("Stand-in serving on https://127.0.0.1:" + port);
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
