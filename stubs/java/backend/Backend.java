/*
 * Stands in for the app's own backend server, which can't be had here. A small real HTTP server
 * (JDK only) that keeps, in memory and per device id, the credits, last check-in, clicks, balance
 * history, payouts, referral code, referrer, referral bonus and one-time tasks. Offers, payout
 * tiers and wallet links come from the data files offers.xml, tiers.xml and links.xml; every
 * offer picture (GET /img/...) is the placeholder offer.png.
 * Every reply is <RESPONSE><DESCRIPTION>...</DESCRIPTION>...</RESPONSE>; DESCRIPTION is empty when
 * there is nothing to list. Requests are form posts (or query strings) carrying deviceid.
 * Ad networks credit offers with GET /postback?deviceid=..&amount=..&network=..
 *
 * Run alone: java stubs/java/backend/Backend.java [port] [dataDir]   (defaults 18080, stubs/data)
 * In-process: Backend.start(port, dataDir)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    static final long DAY = 24 * 60 * 60 * 1000L;
    static final int CHECKIN_CREDITS = 2, TASK_CREDITS = 10, REFERRAL_BONUS = 50, REFERRAL_MIN_CREDITS = 400;

    static class Account {
        String code, referredBy, email;
        String referred = "NO";
        int credits;
        long lastCheckIn;
        boolean review, emailTask;
        String token = "";
        List<String[]> history = new ArrayList<>();   // TIME, AMOUNT, TYPE; newest first
        List<String[]> payouts = new ArrayList<>();   // TIME, AMOUNT, PENDING, STATUS, CURRENCY, BTCADDRESS; newest first
        List<String[]> clicks = new ArrayList<>();    // time, offer id, title, ad network, payout
    }

    final Map<String, Account> accounts = new HashMap<>();
    final File dataDir;

    Backend(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, dir);
        System.out.println("Backend on http://localhost:" + port + "/ with data from " + dir);
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        Backend backend = new Backend(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();   // one dispatcher thread: requests are handled one at a time
        return server;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String reply = null;
        if (" news newofferwall awesomeofferwall btclinks currency checkin click balancehistory payouts paypal btc firebasetoken namevalues review emailtask referral checkreferral postback ".contains(" " + path + " ")) {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            reply = "<RESPONSE>" + reply(path, p) + "</RESPONSE>";
        }
        boolean img = path.startsWith("img/");   // every offer picture is the one placeholder, offer.png
        byte[] body = img ? Files.readAllBytes(new File(dataDir, "offer.png").toPath())
                : (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", img ? "image/png" : reply == null ? "text/plain" : "text/xml; charset=utf-8");
        ex.sendResponseHeaders(img || reply != null ? 200 : 404, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    String reply(String path, Map<String, String> p) throws IOException {
        Account a = account(p.get("deviceid"));
        switch (path) {
            case "news":
            case "newofferwall":
            case "awesomeofferwall":
                return desc("OK") + data("offers.xml");
            case "btclinks":
                return desc("OK") + data("links.xml");
            case "currency": {
                String tiers = data("tiers.xml");
                double credits = Double.parseDouble(all("CREDITS", tiers).get(0));
                double dollars = a.credits * Double.parseDouble(all("AMOUNT", tiers).get(0)) / credits;
                double btc = a.credits * Double.parseDouble(all("BITCOINS", tiers).get(0)) / credits;
                return desc("OK") + tiers + tag("OWNBALANCE", String.format(Locale.US, "%.2f", dollars))
                        + tag("BTCBALANCE", String.format(Locale.US, "%.8f", btc));
            }
            case "checkin":
                if (System.currentTimeMillis() - a.lastCheckIn < DAY) {
                    return desc("Limited") + nameValues(a);
                }
                a.lastCheckIn = System.currentTimeMillis();
                credit(a, CHECKIN_CREDITS, "Check-in");
                return desc("You have earned 2 credits") + nameValues(a);
            case "click":
                a.clicks.add(new String[]{now(), p.get("offerid"), p.get("title"), p.get("adnetwork"), p.get("payout")});
                return desc("GOOD");
            case "postback":
                credit(a, Integer.parseInt(p.get("amount")), p.get("network"));
                return desc("GOOD");
            case "balancehistory":
                return rows(a.history, "ENTRY", "TIME", "AMOUNT", "TYPE");
            case "payouts":
                return rows(a.payouts, "PAYOUT", "TIME", "AMOUNT", "PENDING", "STATUS", "CURRENCY", "BTCADDRESS");
            case "paypal":
            case "btc": {
                String credits = p.get("credits");
                if (!all("CREDITS", data("tiers.xml")).contains(credits)) {
                    return desc("Unknown payout");
                }
                if (a.credits < Integer.parseInt(credits)) {
                    return desc("Not enough credits");
                }
                a.credits -= Integer.parseInt(credits);
                boolean btc = path.equals("btc");
                a.payouts.add(0, new String[]{now(), p.get("amount"), "YES", "0", btc ? "BTC" : "USD", btc ? p.get("address") : p.get("email")});
                return desc("GOOD");
            }
            case "firebasetoken":
                a.token = p.get("token");
                return desc("GOOD");
            case "namevalues":
                return desc("OK") + nameValues(a);
            case "review":
                if (a.review) {
                    return desc("Already done") + nameValues(a);
                }
                a.review = true;
                credit(a, TASK_CREDITS, "Review");
                return desc("GOOD") + nameValues(a);
            case "emailtask":
                if (a.emailTask) {
                    return desc("Already done") + nameValues(a);
                }
                a.emailTask = true;
                a.email = p.get("email");
                credit(a, TASK_CREDITS, "Email");
                return desc("GOOD") + nameValues(a);
            case "referral": {
                Account friend = null;
                for (Account o : accounts.values()) {
                    if (o != a && o.code.equalsIgnoreCase(p.get("code"))) {
                        friend = o;
                    }
                }
                if (friend == null) {
                    return desc("Unknown code") + nameValues(a);
                }
                if (a.referredBy != null) {
                    return desc("Already referred") + nameValues(a);
                }
                a.referredBy = friend.code;
                a.referred = "YES";
                return desc("GOOD") + nameValues(a);
            }
            default: // checkreferral
                if (a.credits < REFERRAL_MIN_CREDITS || !a.referred.equals("YES")) {
                    return desc("") + nameValues(a);
                }
                for (Account o : accounts.values()) {
                    if (o.code.equals(a.referredBy)) {
                        credit(o, REFERRAL_BONUS, "Referral");
                    }
                }
                a.referred = "DONE";
                return desc("GOOD") + nameValues(a);
        }
    }

    Account account(String deviceId) {
        Account a = accounts.get(deviceId);
        if (a == null) {
            a = new Account();
            // Codes count up in base 36 from "F1000", so no two accounts share one.
            a.code = "F" + Integer.toString(46656 + accounts.size(), 36).toUpperCase();
            accounts.put(deviceId, a);
        }
        return a;
    }

    void credit(Account a, int amount, String type) {
        a.credits += amount;
        a.history.add(0, new String[]{now(), "" + amount, type});
    }

    String nameValues(Account a) {
        return tag("CREDITS", "" + a.credits) + tag("REFERAL_CODE", a.code) + tag("CURRENCY", "USD") + tag("REFERRED", a.referred);
    }

    String rows(List<String[]> list, String row, String... names) {
        StringBuilder s = new StringBuilder(desc(list.isEmpty() ? "" : "OK"));
        for (String[] values : list) {
            s.append("<").append(row).append(">");
            for (int i = 0; i < names.length; i++) {
                s.append(tag(names[i], values[i]));
            }
            s.append("</").append(row).append(">");
        }
        return s.toString();
    }

    String data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replaceAll("(?s)<!--.*?-->", "").trim();
    }

    static List<String> all(String tag, String xml) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    static String desc(String text) {
        return tag("DESCRIPTION", text);
    }

    static String tag(String name, String text) {
        String t = String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
        return "<" + name + ">" + t + "</" + name + ">";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return p;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }
}
