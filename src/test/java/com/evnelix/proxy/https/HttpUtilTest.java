/*
 * Checks HttpUtil's GET, POST-with-headers and download-to-file paths against a local HttpServer
 * that is started on a free port before each test and stopped after it. The handler echoes the
 * method, body and one header, serves a fixed byte pattern, and answers 404 otherwise, so each
 * result can be compared exactly.
 */
package com.evnelix.proxy.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// GET /echo answers "get", POST /echo answers "post:" + body, /file a 20000-byte body,
		// anything else 404
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// The request body is read in full before answering so that a POST body can be
				// echoed.
				for (int n; (n = in.read(buf)) != -1;) body.write(buf, 0, n);
				String path = ex.getRequestURI().getPath();
				byte[] out;
				int code = 200;
				if (path.equals("/echo")) {
					out = ("POST".equals(ex.getRequestMethod()) ? "post:" + body + ex.getRequestHeaders().getFirst("X-T") : "get").getBytes("UTF-8");
				} else if (path.equals("/file")) {
					out = new byte[20000];
					// Each byte is the low 8 bits of its index, so byte 12345 is 12345 mod 256 =
					// 57, which the download check compares.
					for (int i = 0; i < out.length; i++) out[i] = (byte) i;
				} else {
					out = "none".getBytes("UTF-8");
					code = 404;
				}
				// Giving a known length sends a fixed Content-Length, and closing the body stream
				// ends the exchange.
				ex.sendResponseHeaders(code, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// stop(0) closes the server at once without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void getPostAndFile() throws Exception {
		assertEquals("get", new HttpUtil(RuntimeEnvironment.getApplication(), base + "/echo", null).getString());

		List<org.apache.http.NameValuePair> headers = new ArrayList<org.apache.http.NameValuePair>();
		headers.add(new org.apache.http.message.BasicNameValuePair("X-T", "!"));
		// The handler appends the X-T header value to the body, so "abc" sent with header "!"
		// echoes as post:abc!.
		assertEquals("post:abc!", new HttpUtil(null, base + "/echo", null)
				.getString(new ByteArrayEntity("abc".getBytes("UTF-8")), headers));

		final List<Integer> progress = new ArrayList<Integer>();
		File f = File.createTempFile("download", ".bin");
		HttpUtil dl = new HttpUtil(null, base + "/file", new HttpUtil.HttpCallBack() {
			public void progress(int p) { progress.add(p); }
		});
		assertTrue(dl.toFile(f));
		byte[] got = Files.readAllBytes(f.toPath());
		assertEquals(20000, got.length);
		assertEquals((byte) 12345, got[12345]);
		// progress is reported through the callback, and its last value is 100 once the whole file
		// is written.
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

		// other status codes and unreachable servers give null / false
		assertNull(new HttpUtil(null, base + "/missing", null).getString());
		HttpUtil down = new HttpUtil(null, "http://127.0.0.1:1/x", null);
		// The 2000 ms connect timeout bounds how long the unreachable request can take.
		down.setmConnTimeout(2000);
		assertFalse(down.toFile(f));
		f.delete();
	}
}
