/*
 * Stand-in for the game's puzzle server, which can't be had here: a plain in-memory HTTP server on
 * this machine. The app's host names stay as they are; the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=port()) brings its requests here, and the contexts match by path alone. Sign-up is
 * taken over HTTPS alone: https.proxyPort=proxyPort() tunnels to a second server whose stand-in
 * certificate for puzzles.example (puzzles.p12) the JVM trusts through tls.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PuzzleServer {
    /** The empty grid that BulmacaActivity names, 16 rows of 17 cells: '-' a clue cell, '_' a letter cell. */
    public static final String GRID = "-,-,-,-,-,-,_,-,_,-,_,-,_,-,_,-,_,-,-,-,-,-,_,_,_,_,_,_,_,_,-,_,_,_,-,-,-,-,-,-,_,_,_,_,_,_,-,_,_,_,_,-,-,-,-,-,-,_,_,_,_,_,_,-,_,_,_,_,-,_,-,_,-,_,_,_,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,_,-,-,-,_,_,_,_,-,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,-,_,_,-,_,_,_,-,_,_,_,-,-,_,_,_,_,_,_,_,_,-,-,_,_,-,_,_,_,_,_,_,-,_,-,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,-,_,_,_,-,_,_,-,_,_,_,_,-,_,_,_,_,_,_,-,_,_,_,_,_,_,_,_,_,_,_,-,_,_,_,-,_,_,_,_,_,-,_,_,-,_,_,_,_,-,_,_,_,_,-,_,_,_,_,_,_,_,-,_,_,_,_,_,-,_,_,_,_,_,_,";
    static final int COLUMNS = 17;
    static final int LETTER_CELLS = filled(GRID.replace("_", "A"));
    static final String LETTERS = "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ";
    /** The capitals that the list reply writes as 1..6. */
    static final String CODED = "İĞÜŞÖÇ";

    /** The versionCodes that the server still serves, between commas. */
    public volatile String versions = ",1,";
    /** Puzzle dates, newest first, in the 10-character form that the list cuts from its titles. */
    public final List<String> dates = new ArrayList<>();
    /** Shared solutions: puzzle date, then player id. */
    final Map<String, Map<String, String>> solutions = new ConcurrentHashMap<>();
    final Map<String, String> names = new ConcurrentHashMap<>();
    int guests;
    public final HttpServer server;
    public final HttpsServer secure;
    /** Holds the stand-in certificate, as the server's key and as the only one that a client trusts. */
    public final SSLContext tls;
    final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    public PuzzleServer(int puzzles) throws IOException {
        for (int i = 0; i < puzzles; i++) dates.add(LocalDate.now().minusDays(i).toString());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/version.php", this::version);
        server.createContext("/app/puzzle.php", this::puzzle);
        server.createContext("/app/foto.png", this::photo);
        server.createContext("/puzzle/paylas.php", this::share);
        server.createContext("/puzzle/check.php", this::check);
        server.createContext("/puzzle/cozumler.php", this::answers);
        server.start();
        char[] password = "stubpass".toCharArray();
        try (InputStream in = PuzzleServer.class.getResourceAsStream("puzzles.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory key = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            key.init(keys, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(key.getKeyManagers(), trust.getTrustManagers(), null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/app/signup.php", this::signup);
        secure.start();
        new Thread(this::tunnel).start();
    }

    public int port() { return server.getAddress().getPort(); }

    public int proxyPort() { return proxy.getLocalPort(); }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            // Already closed.
        }
    }

    /** Answers each proxy CONNECT and then passes its bytes both ways to and from the HTTPS server. */
    void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept(), target = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                InputStream in = client.getInputStream();
                for (int c, last = 0; (c = in.read()) >= 0 && !(c == '\n' && last == '\n'); ) if (c != '\r') last = c;
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, target.getOutputStream());
                pipe(target.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // The proxy was closed by stop(), or this one connection failed; the next is accepted.
            }
        }
    }

    static void pipe(InputStream from, OutputStream to) {
        new Thread(() -> {
            try (OutputStream out = to) {
                from.transferTo(out);
            } catch (IOException e) {
                // The other side has closed the tunnel.
            }
        }).start();
    }

    /** The answer key of a puzzle, in the grid's form: a letter in each letter cell. */
    String key(String date) {
        String[] cells = GRID.split(",");
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].equals("_")) cells[i] = "" + LETTERS.charAt(Math.floorMod(i * 7 + date.hashCode(), LETTERS.length()));
        }
        return String.join(",", cells) + ",";
    }

    static int filled(String solution) {
        int n = 0;
        for (String cell : solution.split(",")) if (!cell.isEmpty() && !cell.equals("-") && !cell.equals("_")) n++;
        return n;
    }

    void version(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String pid = q.getOrDefault("pid", "");
        if (pid.equals("g_")) {
            synchronized (this) { guests++; pid = "new_user_" + guests; names.put(pid, "Misafir" + guests); }
        }
        List<String> counts = new ArrayList<>(), fill = new ArrayList<>(), own = new ArrayList<>();
        for (String date : dates) {
            Map<String, String> shared = solutions.getOrDefault(date, Map.of());
            int total = 0;
            for (String s : shared.values()) total += filled(s) * 100 / LETTER_CELLS;
            counts.add("" + shared.size());
            fill.add("" + (shared.isEmpty() ? 0 : total / shared.size()));
            String mine = shared.getOrDefault(pid, "0");
            for (int i = 0; i < CODED.length(); i++) mine = mine.replace("" + CODED.charAt(i), "" + (i + 1));
            own.add(mine);
        }
        reply(ex, "{\"sonuc\":\"success\",\"v\":" + json(versions) + ",\"pid\":" + json(pid) + ",\"pn\":" + json(names.getOrDefault(pid, ""))
                + ",\"blmctrhlr\":" + json(dates) + ",\"cznlr\":" + json(counts) + ",\"dllk\":" + json(fill) + ",\"varolancozumler\":" + json(own) + "}");
    }

    void puzzle(HttpExchange ex) throws IOException {
        String date = query(ex).getOrDefault("tarih", "");
        if (!dates.contains(date)) {
            reply(ex, "<html><body>Bulmaca yok</body></html>");
            return;
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>td{width:22px;height:22px}</style></head><body>"
                + "<img src=\"http://crossword-host.example/bulmacaimages/1.png\" style=\"width:160px\"><table>");
        String[] cells = GRID.split(",");
        for (int i = 0; i < cells.length; i++) {
            if (i % COLUMNS == 0) page.append("<tr>");
            page.append("<td id=\"k_").append(i / COLUMNS).append('_').append(i % COLUMNS).append("\" class=\"")
                    .append(cells[i].equals("-") ? "soru" : "harf").append("\"></td>");
            if (i % COLUMNS == COLUMNS - 1) page.append("</tr>");
        }
        reply(ex, page.append("</table></body></html>").toString());
    }

    void signup(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String id = q.getOrDefault("pid", "");
        if (id.isEmpty()) {
            reply(ex, "{\"sonuc\":\"error\"}");
            return;
        }
        String pid = "uye" + id;
        names.put(pid, q.getOrDefault("pn", ""));
        reply(ex, "{\"sonuc\":\"success\",\"pid\":" + json(pid) + ",\"pn\":" + json(names.get(pid)) + ",\"pht\":\"http://puzzles.example/app/foto.png\"}");
    }

    void photo(HttpExchange ex) throws IOException {
        try (InputStream in = PuzzleServer.class.getResourceAsStream("foto.png")) {
            send(ex, "image/png", in.readAllBytes());
        }
    }

    void share(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (dates.contains(q.get("bulmaca")) && q.containsKey("cozum") && !q.getOrDefault("pid", "").isEmpty()) {
            solutions.computeIfAbsent(q.get("bulmaca"), d -> new ConcurrentHashMap<>()).put(q.get("pid"), q.get("cozum"));
            reply(ex, "{\"supercengelresult\":\"ok\"}");
        } else {
            reply(ex, "{\"supercengelresult\":\"error\"}");
        }
    }

    /** Compares the sent solution with the key cell by cell: '-' a clue, '_' empty, '1' right, '0' wrong. */
    void check(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (!dates.contains(q.get("bulmaca")) || !q.containsKey("cozum")) {
            reply(ex, "{\"supercengelresult\":\"error\"}");
            return;
        }
        String[] key = key(q.get("bulmaca")).split(","), sent = q.get("cozum").split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < key.length; i++) {
            String cell = i < sent.length ? sent[i].toUpperCase(new Locale("tr")) : "";
            marks.append(key[i].equals("-") ? "-" : cell.isEmpty() || cell.equals("_") ? "_" : cell.equals(key[i]) ? "1" : "0").append(',');
        }
        reply(ex, "{\"supercengelresult\":" + json(marks.toString()) + "}");
    }

    /** The answers that the other players' shared solutions hold in the cells from x1,y1 to x2,y2 (row, column). */
    void answers(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        List<String> found = new ArrayList<>();
        try {
            int x1 = Integer.parseInt(q.get("x1")), y1 = Integer.parseInt(q.get("y1"));
            int x2 = Integer.parseInt(q.get("x2")), y2 = Integer.parseInt(q.get("y2"));
            for (Map.Entry<String, String> e : solutions.getOrDefault(q.get("bulmaca"), Map.of()).entrySet()) {
                if (e.getKey().equals(q.get("pid"))) continue;
                String[] cells = e.getValue().split(",");
                StringBuilder answer = new StringBuilder();
                for (int x = x1, y = y1; ; x += Integer.signum(x2 - x1), y += Integer.signum(y2 - y1)) {
                    int i = x * COLUMNS + y;
                    answer.append(i < cells.length && !cells[i].isEmpty() ? cells[i] : "_");
                    if (x == x2 && y == y2) break;
                }
                if (!answer.toString().replace("_", "").isEmpty()) found.add(answer.toString());
            }
        } catch (RuntimeException e) {
            reply(ex, "{\"sonuc\":\"error\"}");
            return;
        }
        reply(ex, "{\"cozumler\":" + json(found) + "}");
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String json(List<String> list) {
        List<String> quoted = new ArrayList<>();
        for (String s : list) quoted.add(json(s));
        return "[" + String.join(",", quoted) + "]";
    }

    public static void reply(HttpExchange ex, String body) throws IOException {
        send(ex, body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
