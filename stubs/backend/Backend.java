/*
 * Stand-in for the app's own server, which can't be had. It answers POST <base>/<Endpoint> with
 * a JSON body, always with HTTP 200 and a {Success, Message, Data} reply, and serves placeholder
 * images under /img/ and a placeholder clip under /audio/. Its state lives in memory, seeded
 * from seed.json beside this file.
 * Run alone: javac -d target/stubs stubs/backend/*.java && java -cp target/stubs backend.Backend 8080
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public class Backend {

    /** One endpoint: takes the request body, gives the reply. */
    public interface Endpoint {
        Object handle(Map<String, Object> request);
    }

    final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private final String base;
    /** The whole state: the seed's sections, changed in place as requests arrive. */
    Map<String, Object> data;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AccountEndpoints.register(this);
        TabsEndpoints.register(this);
        DashboardEndpoints.register(this);
        TeamEndpoints.register(this);
        MoneyEndpoints.register(this);
        ContentEndpoints.register(this);
        reset();
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on " + b.apiUrl());
    }

    /** The URL the app's backend.url setting takes. */
    public String apiUrl() {
        return base + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops every change and reads the seed again; image URLs in it name "{base}". */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8);
            data = (Map<String, Object>) Json.parse(seed.replace("{base}", base));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        if (path.startsWith("/img/")) {
            body = image(path);
            type = "image/png";
        } else if (path.startsWith("/audio/")) {
            body = tone();
            type = "audio/wav";
        } else {
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Object request;
            try (InputStream in = ex.getRequestBody()) {
                request = Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                request = new LinkedHashMap<String, Object>();
            }
            Object reply;
            Endpoint e = endpoints.get(endpoint);
            synchronized (this) {
                reply = e == null ? fail("Unknown request " + endpoint) : e.handle((Map<String, Object>) request);
            }
            body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small solid image whose colour follows its name. */
    public static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A half-second 440 Hz tone: the placeholder for the task clips. */
    static byte[] tone() {
        int rate = 8000, samples = rate / 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    // ---- replies ----

    static Map<String, Object> reply(boolean success, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", success);
        m.put("Message", message);
        m.put("Data", data);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) {
        return reply(true, message, data);
    }

    static Map<String, Object> fail(String message) {
        return reply(false, message, null);
    }

    static Map<String, Object> expired() {
        return fail("Session expired, please sign in again");
    }

    /** A header-row table: row 0 names the columns C1..Cn, the client skips it. */
    static List<Object> table(List<String> header, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> h = new LinkedHashMap<>();
        for (int i = 0; i < header.size(); i++) h.put("C" + (i + 1), header.get(i));
        out.add(h);
        out.addAll(rows);
        return out;
    }

    // ---- state ----

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    static double num(Map<String, Object> m, String key) {
        try {
            return Double.parseDouble(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String section) {
        Object l = data.get(section);
        if (l == null) {
            l = new ArrayList<Map<String, Object>>();
            data.put(section, l);
        }
        return (List<Map<String, Object>>) l;
    }

    List<Map<String, Object>> members() {
        return list("members");
    }

    Map<String, Object> member(String memberId) {
        for (Map<String, Object> m : members()) {
            if (str(m, "MemberId").equalsIgnoreCase(memberId.trim())) return m;
        }
        return null;
    }

    /** The member whose session and device the request names, or null. */
    Map<String, Object> sessionMember(Map<String, Object> req) {
        String session = str(req, "LoginSessionId");
        if (session.isEmpty()) return null;
        for (Map<String, Object> m : members()) {
            if (session.equals(str(m, "Session")) && str(m, "DeviceId").equals(str(req, "DeviceId"))) return m;
        }
        return null;
    }

    String newSession(Map<String, Object> member) {
        String session = UUID.randomUUID().toString();
        member.put("Session", session);
        return session;
    }

    /** The member placed directly on one side ("L" or "R") of another, or null. */
    Map<String, Object> child(String memberId, String side) {
        for (Map<String, Object> m : members()) {
            if (str(m, "ParentId").equalsIgnoreCase(memberId) && str(m, "Side").equals(side)) return m;
        }
        return null;
    }

    /** Everyone below a member on one side, nearest first. */
    List<Map<String, Object>> downline(String memberId, String side) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> top = child(memberId, side);
        if (top != null) out.add(top);
        for (int i = 0; i < out.size(); i++) {
            String id = str(out.get(i), "MemberId");
            for (String s : new String[]{"L", "R"}) {
                Map<String, Object> c = child(id, s);
                if (c != null) out.add(c);
            }
        }
        return out;
    }

    /** Levels below a member in the placement tree (1 for a direct child). */
    int depthBelow(String memberId, Map<String, Object> descendant) {
        int depth = 0;
        for (Map<String, Object> m = descendant; m != null && !str(m, "MemberId").equalsIgnoreCase(memberId); m = member(str(m, "ParentId"))) {
            depth++;
            if (str(m, "ParentId").isEmpty()) return -1;
        }
        return depth;
    }

    /** Wallet balance: the member's ledger credits less its debits. */
    double balance(String memberId) {
        double sum = 0;
        for (Map<String, Object> e : list("ledger")) {
            if (!str(e, "MemberId").equalsIgnoreCase(memberId)) continue;
            sum += str(e, "Type").equals("Debit") ? -num(e, "Amount") : num(e, "Amount");
        }
        return sum;
    }

    /** Adds a ledger entry; type is "Credit" or "Debit". */
    void post(String memberId, String type, double amount, String remark, String income) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("MemberId", memberId);
        e.put("Date", java.time.LocalDate.now().toString());
        e.put("Type", type);
        e.put("Amount", amount);
        e.put("Remark", remark);
        e.put("Income", income);
        list("ledger").add(e);
    }

    /**
     * What the app keeps from a sign-in: the seed's appData, with the product wall settings that the
     * member's own record gives in place of the global ones, plus the member's own fields.
     */
    @SuppressWarnings("unchecked")
    List<Object> appData(Map<String, Object> member) {
        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) data.get("appData"));
        for (Map.Entry<String, Object> e : member.entrySet()) {
            if (e.getKey().startsWith("productwall_")) row.put(e.getKey(), e.getValue());
        }
        row.put("pref_MemberId", str(member, "MemberId"));
        Map<String, Object> sponsor = member(str(member, "SponsorId"));
        row.put("SponsorName", str(sponsor, "Name"));
        row.put("SMobile", str(sponsor, "Mobile"));
        TeamEndpoints.totals(this, member, row);
        List<Object> out = new ArrayList<>();
        out.add(row);
        return out;
    }
}
