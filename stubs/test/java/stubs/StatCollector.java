// Stand-in for the statistics collector server; see the class comment.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the statistics collector (the *.stathost*.example servers, reached through
 * stubs/hosts) on 127.0.0.1:80. It takes the gzipped &lt;list&gt;&lt;header/&gt;&lt;body/&gt;&lt;/list&gt;
 * packets on /v2/d.ashx, /v2/d2.ashx and /tj/q.ashx, keeps each post's path, post id and records,
 * and answers &lt;result&gt; with its upload strategy, poll time, the echoed post id and its round
 * count. Parameters of a record are kept as "p.name". A post that cannot be read, or any post
 * while {@link #status} is not 200, is answered with an error code, counted in {@link #refused}
 * and not kept.
 */
public final class StatCollector {
	/** One kept post. Each record maps its fields (rid, sid, time, tag, page, and those in data) to text. */
	public static final class Post {
		public final String path;
		public final String postId;
		public final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

		Post(String path, String postId) {
			this.path = path;
			this.postId = postId;
		}
	}

	/** What the collector answers: strategy bits, poll interval in ms, rounds per upload. */
	public static volatile int type = 48;
	public static volatile long param = 180000;
	public static volatile int maxTimes = 1;
	/** HTTP status of every answer; anything but 200 refuses the posts. */
	public static volatile int status = 200;
	/** When set, every post is answered with this text, as an error page sent with code 200. */
	public static volatile String errorPage = null;
	/** How many posts were answered with an error. */
	public static volatile int refused = 0;

	private static final List<Post> posts = new ArrayList<Post>();
	private static HttpServer server;

	private StatCollector() {
	}

	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpHandler h = new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					answer(ex);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ex.close();
				}
			}
		};
		server.createContext("/v2/d.ashx", h);
		server.createContext("/v2/d2.ashx", h);
		server.createContext("/tj/q.ashx", h);
		server.start();
	}

	private static void answer(HttpExchange ex) throws Exception {
		int code = status;
		String reply = "";
		if (code == 200) {
			try {
				Post p = read(ex.getRequestURI().getPath(), ex.getRequestBody());
				synchronized (StatCollector.class) {
					posts.add(p);
				}
				reply = "<result><type>" + type + "</type><param>" + param + "</param><postid>"
						+ p.postId + "</postid><maxtimes>" + maxTimes + "</maxtimes></result>";
				if (errorPage != null)
					reply = errorPage;
			} catch (Exception e) {
				code = 400;
			}
		}
		if (code != 200)
			refused++;
		byte[] b = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(b);
			os.close();
		}
	}

	private static Post read(String path, InputStream body) throws Exception {
		InputStream in = new BufferedInputStream(body);
		in.mark(2);
		boolean gzip = in.read() == 0x1f && in.read() == 0x8b;
		in.reset();
		if (gzip)
			in = new GZIPInputStream(in);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
			bo.write(buf, 0, n);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(bo.toByteArray()));
		Element header = child(doc.getDocumentElement(), "header");
		Post p = new Post(path, text(child(header, "postid")));
		NodeList recs = doc.getElementsByTagName("record");
		for (int i = 0; i < recs.getLength(); i++) {
			Map<String, String> r = new LinkedHashMap<String, String>();
			for (Node n = recs.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeName().equals("data")) {
					for (Node d = n.getFirstChild(); d != null; d = d.getNextSibling()) {
						if (d.getNodeName().equals("params")) {
							for (Node kv = d.getFirstChild(); kv != null; kv = kv.getNextSibling())
								r.put("p." + text(kv.getFirstChild()), text(kv.getLastChild()));
						} else {
							r.put(d.getNodeName(), text(d));
						}
					}
				} else {
					r.put(n.getNodeName(), text(n));
				}
			}
			p.records.add(r);
		}
		return p;
	}

	private static Element child(Element e, String name) {
		return (Element) e.getElementsByTagName(name).item(0);
	}

	private static String text(Node n) {
		return n == null ? "" : n.getTextContent();
	}

	/** The posts kept so far, oldest first. */
	public static synchronized List<Post> posts() {
		return new ArrayList<Post>(posts);
	}

	/** Forgets the posts and restores the default answer. */
	public static synchronized void clear() {
		posts.clear();
		type = 48;
		param = 180000;
		maxTimes = 1;
		status = 200;
		errorPage = null;
		refused = 0;
	}
}
