// Stand-in for the channel server (check login, pay order); see the class comment.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the channel server (pay.example, reached through stubs/hosts), which is not part
 * of this project; listens on 127.0.0.1:8000.
 * /CpLogin/check_login.php answers status 200 with the uid it derives from the posted access
 * token, as res.udata.id and res.cinfo.uid, and refuses a request without a token.
 * /CpOrder/pay_order.php is billing: it keeps the order request and answers unpaid. It lacks the
 * private half of the app's RSA key, so it can neither read the order's 3DES key nor seal its
 * answer with it: the answer is plain JSON, which the app cannot decrypt and takes as a failed
 * order.
 */
public final class ChannelServer {
	public static final int PORT = 8000;
	private static HttpServer server;
	private static final List<String> logins = new ArrayList<String>();
	private static final List<String> orders = new ArrayList<String>();

	private ChannelServer() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/CpLogin/check_login.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String body = read(ex, logins);
				JSONObject ret = new JSONObject();
				try {
					JSONObject req = new JSONObject(body);
					String token = req.getJSONObject("udata").optString("access_token", "");
					if (token.length() == 0) {
						ret.put("status", 401).put("msg", "no access token");
					} else {
						String uid = uidFor(token);
						JSONObject res = new JSONObject();
						res.put("udata", new JSONObject().put("id", uid));
						res.put("cinfo", new JSONObject().put("uid", uid));
						ret.put("status", 200).put("res", res);
					}
				} catch (Exception e) {
					try {
						ret.put("status", 400).put("msg", "bad request");
					} catch (Exception ignored) {
					}
				}
				answer(ex, ret.toString());
			}
		});
		server.createContext("/CpOrder/pay_order.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				read(ex, orders);
				answer(ex, "{\"status\":402,\"msg\":\"unpaid\"}");
			}
		});
		server.start();
	}

	/** The uid the server gives the holder of token. */
	public static String uidFor(String token) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(token.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder("uc");
			for (int i = 0; i < 6; i++) {
				sb.append(String.format("%02x", d[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Bodies of the check-login requests received, oldest first. */
	public static synchronized List<String> logins() {
		return new ArrayList<String>(logins);
	}

	/** Bodies of the pay-order requests received, oldest first. */
	public static synchronized List<String> orders() {
		return new ArrayList<String>(orders);
	}

	public static synchronized void clear() {
		logins.clear();
		orders.clear();
	}

	private static String read(HttpExchange ex, List<String> into) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		String body = out.toString("UTF-8");
		synchronized (ChannelServer.class) {
			into.add(body);
		}
		return body;
	}

	private static void answer(HttpExchange ex, String text) throws IOException {
		byte[] data = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}
}
