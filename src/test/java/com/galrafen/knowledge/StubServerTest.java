/*
 * Tests the stub server directly over HTTP. One server on a free port serves both tests, and
 * call() sends each request and returns its status and body, reading the error stream when the
 * request fails. The tests cover the OData-style article filter and the SMS-code and registration
 * rules.
 */
package com.galrafen.knowledge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Rules of the stub server that no app screen reaches: the filter's literals and register's refusals. */
public class StubServerTest {
    static StubServer server;

    @BeforeClass
    public static void start() {
        // Port 0 lets the system pick a free port; call() reads it back through port().
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void filterTakesDoubledQuotesAndCountsAllMatches() throws IOException {
        JSONObject page = call("GET", articles("'化学'") + "&$skip=8&$top=8", null).json();
        // Ten articles match, so skipping 8 with pages of 8 leaves 2 rows, while the count still
        // reports all 10.
        assertEquals(10, page.getIntValue("@odata.count"));
        assertEquals(2, page.getJSONArray("value").size());
        // With the newest first, the second of those last two rows is c01.
        assertEquals("c01", page.getJSONArray("value").getJSONObject(1).getString("UID"));
        // A doubled quote is an escaped quote inside the literal, so this filter is valid and
        // matches nothing; a lone quote ends the literal early and the request is refused.
        assertEquals(0, call("GET", articles("'it''s'"), null).json().getIntValue("@odata.count"));
        assertEquals(400, call("GET", articles("'it's'"), null).status);
    }

    @Test
    public void registerNeedsTheSentCodeAndAFreePhone() throws IOException {
        String id = call("POST", "/api/Sms?phone=13900000001", null).json().getString("id");
        String code = server.smsCode("13900000001");
        // Picks a code that is certain to differ from the one sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // The failed attempt does not use up the id: the same id registers successfully further
        // down.
        assertEquals("验证码错误", register(id, wrong, "13900000001").json().getString("message"));
        String takenId = call("POST", "/api/Sms?phone=13800000000", null).json().getString("id");
        Answer taken = register(takenId, server.smsCode("13800000000"), "13800000000");
        // This phone is already registered, so even the right code is refused.
        assertEquals(400, taken.status);
        assertEquals("手机号已注册", taken.json().getString("message"));

        assertEquals("小红", register(id, code, "13900000001").json().getString("name"));
        // The new account signs in with the password it registered with, and any other password
        // gets 401.
        assertEquals("小红", call("POST", "/api/Users/Login", "phone=13900000001&password=pw").json().getString("name"));
        Answer refused = call("POST", "/api/Users/Login", "phone=13900000001&password=123456");
        assertEquals(401, refused.status);
        assertEquals("手机号或密码错误", refused.json().getString("message"));
    }

    private static String articles(String literal) throws IOException {
        // URLEncoder turns the space into a plus sign and percent-encodes the quotes and the
        // Chinese characters.
        return "/api/Articles?$count=true&$orderby=CreateTime%20desc&$filter=" + URLEncoder.encode("Category/Name eq " + literal, "UTF-8");
    }

    private Answer register(String id, String code, String phone) throws IOException {
        return call("POST", "/api/Users/Register",
                "{\"code\":\"" + code + "\",\"id\":\"" + id + "\",\"password\":\"pw\",\"phone\":\"" + phone + "\",\"userName\":\"小红\"}");
    }

    record Answer(int status, String body) {
        JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    /** A body starting with "{" goes as JSON, any other as a form. */
    private Answer call(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        // For a status of 400 or more, HttpURLConnection throws from getInputStream, so the body
        // is read from the error stream instead.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new Answer(status, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
