/*
 * Stand-in for the affiliate network's feed API that the in-app SDK (com.lorrivio) reads, which
 * can't be had. It answers GET .../ProductFeeds/GetProducts and .../Affiliate/GetVoucherCodes
 * with the query parameters LibController sends: it checks Sig = md5(secret of Key + SigData),
 * filters the catalogue in catalogue.json beside this file, and serves placeholder images under
 * /img/ and a landing page for the tracking links under /track.
 * Run alone: javac -d target/stubs stubs/backend/Json.java stubs/affiliate/*.java
 *            && java -cp target/stubs affiliate.Affiliate 8090
 */
package affiliate;

import backend.Backend;
import backend.Json;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Affiliate {

    private final HttpServer server;
    private final String base;
    private final Map<String, Object> catalogue;

    @SuppressWarnings("unchecked")
    public Affiliate(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("affiliate.seed", "stubs/affiliate/catalogue.json"))), StandardCharsets.UTF_8);
        catalogue = (Map<String, Object>) Json.parse(seed.replace("{base}", base));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Affiliate a = new Affiliate(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("affiliate feed API on " + a.feedUrl());
    }

    /** The base the SDK's affiliate.url setting takes, in place of Constants.BASE_URL. */
    public String feedUrl() {
        return base + "v1.2/";
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json";
        byte[] body;
        if (path.startsWith("/img/")) {
            body = Backend.image(path);
            type = "image/png";
        } else if (path.startsWith("/track")) {
            body = ("Tracked " + q).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            Object reply;
            if (!signed(q)) {
                status = 403;
                reply = message("Invalid signature");
            } else if (path.endsWith("/ProductFeeds/GetProducts")) {
                reply = result("GetProductsFeedsResult", products(q));
            } else if (path.endsWith("/Affiliate/GetVoucherCodes")) {
                reply = result("GetVoucherCodesForAffiliateResult", vouchers(q));
            } else {
                status = 404;
                reply = message("Unknown request " + path);
            }
            body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return q;
    }

    /** The key must be known and Sig must be md5(its secret + SigData). */
    @SuppressWarnings("unchecked")
    private boolean signed(Map<String, String> q) {
        Object secret = ((Map<String, Object>) catalogue.get("keys")).get(q.get("Key"));
        return secret != null && q.get("SigData") != null && md5(secret + q.get("SigData")).equalsIgnoreCase(q.get("Sig"));
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Products whose name holds the keyword, within the price bounds, currency, merchant, SKU and discount asked for. */
    @SuppressWarnings("unchecked")
    private List<Object> products(Map<String, String> q) {
        String keyword = q.getOrDefault("Keyword", "").trim().toLowerCase(Locale.ROOT);
        double min = number(q.get("MinPrice"), 0), max = number(q.get("MaxPrice"), Double.MAX_VALUE);
        long mid = (long) number(q.get("MID"), 0);
        int limit = (int) number(q.get("NumberOfRecords"), Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) catalogue.get("products")) {
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
            double discounted = ((Number) p.get("DiscountedPrice")).doubleValue();
            double price = discounted > 0 ? discounted : ((Number) p.get("ProductPrice")).doubleValue();
            if (out.size() < limit
                    && ((String) p.get("ProductName")).toLowerCase(Locale.ROOT).contains(keyword)
                    && price >= min && price <= max
                    && (mid == 0 || mid == ((Number) p.get("MID")).longValue())
                    && (isEmpty(q.get("Currency")) || q.get("Currency").equals(p.get("ProductPriceCurrency")))
                    && (isEmpty(q.get("ProductSKU")) || q.get("ProductSKU").equals(p.get("ProductSKU")))
                    && (!"true".equalsIgnoreCase(q.get("DiscountedOnly")) || discounted > 0)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Vouchers of the status asked for whose validity overlaps StartDate..EndDate (d/M/yyyy). */
    @SuppressWarnings("unchecked")
    private List<Object> vouchers(Map<String, String> q) {
        long start = date(q.get("StartDate"), "d/M/yyyy", Long.MIN_VALUE);
        long end = date(q.get("EndDate"), "d/M/yyyy", Long.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) catalogue.get("vouchers")) {
            Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) o);
            long from = date((String) v.get("ActivationDate"), "yyyy-MM-dd", 0);
            long to = date((String) v.get("ExpiryDate"), "yyyy-MM-dd", 0);
            if ((isEmpty(q.get("Status")) || q.get("Status").equalsIgnoreCase((String) v.get("Status")))
                    && from <= end && to >= start) {
                v.put("ActivationDate", "/Date(" + from + "+0000)/");
                v.put("ExpiryDate", "/Date(" + to + "+0000)/");
                out.add(v);
            }
        }
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static double number(String s, double fallback) {
        try {
            return isEmpty(s) ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long date(String s, String pattern, long fallback) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return isEmpty(s) ? fallback : f.parse(s).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    private static Map<String, Object> result(String key, List<Object> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, items);
        return m;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Message", text);
        return m;
    }
}
