/*
 * Runs CCHttp.post against a local HTTP server and checks the JSON string it returns: rspCode is
 * the status, content the Base64 of the response body, and header the response headers. The server
 * echoes what it received, so each expected content string shows what post sent. A null or empty
 * body gives a GET and a Base64 body gives a POST. A malformed header or an unreachable server
 * gives null.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCHttpTest {
    static HttpServer server;
    static String base;

    /** Echoes method, raw path, X-Token header, Content-Length and body; /slow answers after 600 ms, /err with 404. */
    @BeforeClass
    public static void start() throws Exception {
        // Port 0 takes any free loopback port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
                // Fields are split by '|'. A header that was not sent shows as null, since
                // getFirst returns null for it.
                String reply = ex.getRequestMethod() + "|" + ex.getRequestURI().getRawPath() + "|"
                        + ex.getRequestHeaders().getFirst("X-Token") + "|"
                        + ex.getRequestHeaders().getFirst("Content-Length") + "|" + body;
                byte[] out = reply.getBytes("UTF-8");
                // One header name carries two values, to check how post joins them.
                ex.getResponseHeaders().add("X-Reply", "a");
                ex.getResponseHeaders().add("X-Reply", "b");
                if (ex.getRequestURI().getPath().equals("/slow")) {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        throw new java.io.IOException(e);
                    }
                }
                // /err answers 404 and every other path answers 201. The length matches the bytes
                // written.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/err") ? 404 : 201, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /**
     * Decodes the content field, which holds the Base64 of the response body.
     */
    private static String content(JSONObject r) throws Exception {
        return new String(Base64.decode(r.getString("content"), Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void getWithHeadersAndEscapedUrl() throws Exception {
        // An empty body still gives a GET with no Content-Length. The space and '#' arrive
        // percent-encoded, so '#' is not cut off as a fragment.
        JSONObject r = new JSONObject(CCHttp.post(base + "/a b#c", 3000, 3000, "[\"X-Token: t1\"]", ""));
        assertEquals(201, r.getInt("rspCode"));
        assertEquals("GET|/a%20b%23c|t1|null|", content(r));
        // the server's two X-Reply values come back joined by a comma
        String header = r.getString("header").toLowerCase();
        assertTrue(header, header.contains("x-reply: a,b\r\n") || header.contains("x-reply: b,a\r\n"));
    }

    @Test
    public void postSendsDecodedBodyWithCrlf() throws Exception {
        // "hello=1" is 7 bytes, and post sends it decoded with a CRLF added, so the server sees
        // Content-Length 9.
        String body = Base64.encodeToString("hello=1".getBytes("UTF-8"), Base64.NO_WRAP);
        JSONObject r = new JSONObject(CCHttp.post(base + "/p", 3000, 3000, null, body));
        assertEquals(201, r.getInt("rspCode"));
        assertEquals("POST|/p|null|9|hello=1\r\n", content(r));
    }

    @Test
    public void errorStatusKeepsCodeAndBody() throws Exception {
        // A 404 still brings back both its code and its body.
        JSONObject r = new JSONObject(CCHttp.post(base + "/err", 3000, 3000, null, null));
        assertEquals(404, r.getInt("rspCode"));
        assertEquals("GET|/err|null|null|", content(r));
    }

    @Test
    public void slowReplyWithinReadTimeoutArrives() throws Exception {
        // The /slow handler waits 600 ms before answering, and the call must still return its 201.
        JSONObject r = new JSONObject(CCHttp.post(base + "/slow", 3000, 200, null, null));
        assertEquals(201, r.getInt("rspCode"));
    }

    @Test
    public void malformedHeaderOrNoServerGivesNull() {
        // A header entry without a colon makes the whole call return null. A refused connection on
        // port 1 also gives null.
        assertNull(CCHttp.post(base + "/x", 3000, 3000, "[\"NoSeparator\"]", null));
        assertNull(CCHttp.post("http://127.0.0.1:1/x", 1000, 1000, null, null));
    }
}
