/*
 * Answers the app's HTTP requests on the loopback interface and picks each reply by method and
 * path alone, so it can serve as the app's HTTP proxy whatever host a request names. The
 * constructor reads articles, chemistries, histories, users, files, translator keys and dictionary
 * words from the stub-data.json resource, and then accepts requests at once. Registrations and SMS
 * codes made after that live only in this instance's memory. Each request passes through three
 * steps: counted keeps a JVM-wide count of requests in flight for quietFor; handle turns HttpError
 * into its status, NumberFormatException into 400 and any other runtime exception into 500; answer
 * dispatches to the matching handler. Byte-array answers go out as octet-stream, and every other
 * answer as UTF-8 JSON.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the three servers the app calls and that can't be had here: its web API
 * (http://knowledge.example/api/), the translation API (http://fanyi.youdao.com/openapi.do) and the
 * download host (http://downloads.example/api/Files). The app reaches it as its HTTP proxy
 * (http.proxyHost/http.proxyPort), so it answers by the request's path and query, whatever the host.
 * Every answer is computed from stub-data.json and the request; registered users and SMS codes are
 * kept in memory. Errors are HTTP errors with {"message": "..."}.
 */
public class StubServer {
    /** Chemistry and history items per page. */
    static final int PAGE_SIZE = 10;
    private static final Pattern FILTER = Pattern.compile("Category/Name eq '((?:[^']|'')*)'");
    private static final Pattern ARTICLE = Pattern.compile("/api/Articles\\('((?:[^']|'')*)'\\)(/ArticleTags)?");

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** SMS id -> {phone, code} */
    private final Map<String, String[]> sent = new ConcurrentHashMap<>();
    private final Map<String, String> lastCode = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Requests being answered, and when the last answer went out, over every server of this JVM. */
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long lastAnswered;

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on 127.0.0.1:" + server.port() + "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object user : data.getJSONArray("users")) {
            users.put(((JSONObject) user).getString("phone"), (JSONObject) user);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::counted);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** No server has had a request to answer for the given time. */
    public static boolean quietFor(long millis) {
        return answering.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    /** The last code sent to a phone by SMS, or null. */
    public String smsCode(String phone) {
        return lastCode.get(phone);
    }

    /** An answer other than 200: sent as {"message": ...}. */
    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void counted(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            handle(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange);
        } catch (HttpError e) {
            status = e.status;
            answer = message(e.getMessage());
        } catch (NumberFormatException e) {
            status = 400;
            answer = message("参数错误：" + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = message("服务器错误：" + e);
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher article = ARTICLE.matcher(path);
        switch (method + " " + path) {
            case "GET /api/Articles":
                return articles(query, exchange.getRequestHeaders().getFirst("Host"));
            case "GET /api/Chemistries":
                return page(query, "chemistries");
            case "GET /api/Histories":
                return page(query, "histories");
            case "GET /api/Users/Exists":
                return users.containsKey(required(query, "phone"));
            case "POST /api/Sms":
                return sms(required(query, "phone"));
            case "POST /api/Users/Register":
                return register(JSON.parseObject(body));
            case "POST /api/Users/Login":
                return login(form(body));
            case "GET /api/Apps/Latest":
                return data.getJSONObject("latestApp");
            case "GET /api/Files":
                return file(query.get("filePath"));
            case "GET /openapi.do":
                return translate(query);
        }
        if (method.equals("GET") && article.matches()) {
            JSONObject found = article(article.group(1).replace("''", "'"));
            return article.group(2) == null ? view(found) : tags(found, "Tag".equals(query.get("$expand")));
        }
        throw new HttpError(404, "找不到 " + method + " " + path);
    }

    private JSONObject articles(Map<String, String> query, String host) {
        List<JSONObject> matches = new ArrayList<>();
        String filter = query.get("$filter");
        String category = null;
        if (filter != null) {
            Matcher m = FILTER.matcher(filter);
            if (!m.matches()) {
                throw new HttpError(400, "不支持的筛选条件：" + filter);
            }
            category = m.group(1).replace("''", "'");
        }
        for (Object o : data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (category == null || category.equals(a.getString("category"))) {
                matches.add(a);
            }
        }
        String orderBy = query.get("$orderby");
        if (orderBy != null && !orderBy.equals("CreateTime desc")) {
            throw new HttpError(400, "不支持的排序：" + orderBy);
        } else if (orderBy != null) {
            matches.sort(Comparator.comparing((JSONObject a) -> a.getString("createTime")).reversed());
        }
        int skip = Math.min(number(query, "$skip", 0), matches.size());
        int top = number(query, "$top", matches.size());
        JSONArray value = new JSONArray();
        for (JSONObject a : matches.subList(skip, Math.min(matches.size(), skip + top))) {
            value.add(view(a));
        }
        JSONObject list = new JSONObject(true);
        list.put("@odata.context", "http://" + host + "/api/$metadata#Articles");
        if ("true".equals(query.get("$count"))) {
            list.put("@odata.count", matches.size());
        }
        list.put("value", value);
        return list;
    }

    private JSONObject article(String uid) {
        for (Object o : data.getJSONArray("articles")) {
            if (((JSONObject) o).getString("UID").equals(uid)) {
                return (JSONObject) o;
            }
        }
        throw new HttpError(404, "文章不存在");
    }

    /** An article as the API shows it: without its category and tag ids. */
    private static JSONObject view(JSONObject article) {
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"UID", "title", "content", "createTime"}) {
            view.put(key, article.get(key));
        }
        return view;
    }

    private JSONObject tags(JSONObject article, boolean expandTag) {
        JSONArray value = new JSONArray();
        for (Object tagUID : article.getJSONArray("tags")) {
            JSONObject link = new JSONObject(true);
            link.put("tagUID", tagUID);
            link.put("articleUID", article.getString("UID"));
            link.put("createTime", article.getString("createTime"));
            if (expandTag) {
                JSONObject tag = new JSONObject();
                tag.put("name", data.getJSONObject("tags").getString((String) tagUID));
                link.put("tag", tag);
            }
            value.add(link);
        }
        JSONObject list = new JSONObject(true);
        list.put("@odata.count", value.size());
        list.put("value", value);
        return list;
    }

    /** Page N (from 1) of the chemistries or histories, with the count of all items. */
    private JSONObject page(Map<String, String> query, String key) {
        JSONArray all = data.getJSONArray(key);
        int page = number(query, "page", 1);
        if (page < 1) {
            throw new HttpError(400, "页码从 1 开始");
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        JSONObject model = new JSONObject(true);
        model.put("count", all.size());
        model.put("page", page);
        model.put("pageSize", PAGE_SIZE);
        model.put(key, all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return model;
    }

    private JSONObject sms(String phone) {
        String id = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        sent.put(id, new String[]{phone, code});
        lastCode.put(phone, code);
        System.out.println("[短信] 发往 " + phone + "：您的验证码是 " + code);
        JSONObject sms = new JSONObject();
        sms.put("id", id);
        return sms;
    }

    private JSONObject register(JSONObject model) {
        if (model == null) {
            throw new HttpError(400, "缺少注册信息");
        }
        String phone = model.getString("phone");
        String[] sms = sent.get(String.valueOf(model.getString("id")));
        if (sms == null || !sms[0].equals(phone) || !sms[1].equals(model.getString("code"))) {
            throw new HttpError(400, "验证码错误");
        }
        JSONObject user = new JSONObject(true);
        user.put("phone", phone);
        user.put("password", model.getString("password"));
        user.put("name", model.getString("userName"));
        if (users.putIfAbsent(phone, user) != null) {
            throw new HttpError(400, "手机号已注册");
        }
        sent.remove(model.getString("id"));
        return publicUser(user);
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject user = users.get(String.valueOf(form.get("phone")));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            throw new HttpError(401, "手机号或密码错误");
        }
        return publicUser(user);
    }

    /** The user without the password. */
    private static JSONObject publicUser(JSONObject user) {
        JSONObject shown = (JSONObject) user.clone();
        shown.remove("password");
        return shown;
    }

    private byte[] file(String filePath) {
        String content = filePath == null ? null : data.getJSONObject("files").getString(filePath);
        if (content == null) {
            throw new HttpError(404, "文件不存在");
        }
        return content.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A refused keyfrom/key pair gets errorCode 50. A word the dictionary lacks gets errorCode 0 and
     * the query alone, with no translation and no basic, as a dictionary with no entry would.
     */
    private JSONObject translate(Map<String, String> query) {
        JSONObject result = new JSONObject(true);
        JSONObject accepted = data.getJSONObject("translator");
        if (!accepted.getString("keyfrom").equals(query.get("keyfrom")) || !accepted.getString("key").equals(query.get("key"))) {
            result.put("errorCode", 50);
            return result;
        }
        String q = required(query, "q");
        result.put("query", q);
        result.put("errorCode", 0);
        JSONObject word = data.getJSONObject("words").getJSONObject(q.trim().toLowerCase());
        if (word != null) {
            result.putAll(word);
        }
        return result;
    }

    private static JSONObject message(String message) {
        JSONObject error = new JSONObject();
        error.put("message", message);
        return error;
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new HttpError(400, "缺少参数 " + name);
        }
        return value;
    }

    private static int number(Map<String, String> params, String name, int otherwise) {
        String value = params.get(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    /** Parses a query string or a URL-encoded form body. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
