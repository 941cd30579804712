package kanjiapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the kanji data API servers (jlpt-api.example, kanji-api.example,
 * quiz-server.example), which can't be had here: a JDK-only HTTPS server on 127.0.0.1:443 that
 * answers their routes from kanji-api.tsv beside it. The hosts file beside it points the three
 * hosts here, and api.p12 is both its key store and the test JVM's trust store.
 */
public class KanjiApiServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private static final String API = "/mobile/android/jlpt/api/";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final List<String[]> records = new ArrayList<>();

    /**
     * Starts the server once per JVM: Robolectric loads this class again in each sandbox, so the
     * guard is a system property.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("kanjiapi.started") != null) {
            return;
        }
        KanjiApiServer api = new KanjiApiServer();
        for (String line : Files.readAllLines(DIR.resolve("kanji-api.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                api.records.add(line.split("\t", -1));
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("api.p12").toFile())) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", api::handle);
        server.start();
        System.setProperty("kanjiapi.started", "true");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String route = host + exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = query.getOrDefault("method", "");
        String json = null;
        if (route.equals("jlpt-api.example" + API + "jp_data.php") && method.equals("10")) {
            json = select(query, new String[]{"kanji", "level", "date"}, new int[]{3, 4, 5, 7},
                    "KANJI", "MEAN", "EXAM", "PATH");
        } else if (route.equals("kanji-api.example" + API + "jp_service.php") && method.equals("10")) {
            json = select(query, new String[]{"kanji", "level", "date"}, new int[]{3, 6}, "KANJI", "GAME");
        } else if (route.equals("quiz-server.example" + API + "jp_quiz.php") && method.equals("5")) {
            json = select(query, new String[]{"question", "level", "type", "unit"}, new int[]{4, 5}, "ID", "Question");
        } else if (route.equals("quiz-server.example" + API + "jp_quiz.php") && method.equals("6")) {
            json = select(query, new String[]{"option", "id"}, new int[]{2, 3}, "Content", "Result");
        }
        byte[] body = (json == null ? "Not found" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", json == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The records of the kind keys[0] whose next fields equal the query's values for keys[1..],
     * as a JSON array of objects with the given fields taken from the given columns.
     */
    private String select(Map<String, String> query, String[] keys, int[] columns, String... fields) {
        StringBuilder json = new StringBuilder("[");
        for (String[] record : records) {
            boolean match = record[0].equals(keys[0]);
            for (int i = 1; match && i < keys.length; i++) {
                match = record[i].equals(query.get(keys[i]));
            }
            if (!match) {
                continue;
            }
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < fields.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(fields[i])).append(':').append(quote(record[columns[i]]));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
