/*
 * Serves every path on loopback with this one handler. handle() reads a multipart body (kept as
 * ISO-8859-1 so that file bytes survive) or a url-encoded body, then the query, and the first
 * value given for a name wins; the URI supplies path and command when the body gave none. answer()
 * looks up the command that each area's register method put in the map, and refuses all commands
 * but login when a newer login came from another device. It turns thrown exceptions into failure
 * replies, and every reply is sent with status 200.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's server, which can't be had (README "Server stand-in"). It takes the app's
 * POSTs (form or multipart) on every path, dispatches on the form field command, and answers the JSON
 * envelope of Reply, computed by the command from the request and its Store (seeded from
 * stubs/server/seed.json). Commands live in one class per area, server.[Area]Commands, each with
 * static void register(Map&lt;String, Command&gt;); AREAS names them, and an area not written yet is
 * skipped.
 */
public final class StubServer implements HttpHandler {
	static final String[] AREAS = { "Account", "Home", "Message", "Paper", "Practice", "Course", "Shop",
			"Faq", "Protocol", "Setting" };
	static final String SEED = "stubs/server/seed.json";
	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

	final Map<String, Command> commands = new HashMap<>();
	final Store store;

	StubServer(Store store) throws Exception {
		this.store = store;
		for (String area : AREAS) {
			try {
				Class.forName("server." + area + "Commands").getDeclaredMethod("register", Map.class)
						.invoke(null, commands);
			} catch (ClassNotFoundException e) {
				// that area's commands are not written yet
			}
		}
	}

	/** Starts a stand-in with a fresh store on the loopback port (0 = a free one); returns the port. */
	public static int start(int port) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new StubServer(new Store(SEED)));
		http.start();
		return http.getAddress().getPort();
	}

	/** Runs the stand-in alone, on port 8360 (AppConstants' default server) or the one given. */
	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
		System.out.println("Server stand-in on http://127.0.0.1:" + port + "/");
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] body = in.readAllBytes();
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			int boundary = type.indexOf("boundary=");
			if (boundary >= 0) {
				multipart(new String(body, ISO_8859_1), type.substring(boundary + 9).replace("\"", ""), fields, files);
			} else {
				form(new String(body, UTF_8), fields);
			}
		}
		// a GET (a download) names its command by the path and gives its values in the query; a kept
		// picture (upload/...) is named by its whole path
		form(String.valueOf(exchange.getRequestURI().getRawQuery()), fields);
		String path = exchange.getRequestURI().getPath();
		fields.putIfAbsent("path", path);
		fields.putIfAbsent("command", path.startsWith("/upload/") ? "upload" : path.substring(path.lastIndexOf('/') + 1));
		Request request = new Request(fields, files, exchange.getRequestHeaders().getFirst("Host"));
		Reply answer = answer(request);
		byte[] reply = answer.file != null ? answer.file : answer.body.toString().getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				answer.file != null ? "application/octet-stream" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** The pairs of a url-encoded form or query into fields (a name given twice keeps its first value). */
	static void form(String text, Map<String, String> fields) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	/** Text parts into fields, file parts into files; body is the raw bytes as ISO-8859-1 text. */
	static void multipart(String body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
			if (name.find() && part.endsWith("\r\n")) {
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
				if (part.substring(0, head).contains("filename=")) {
					files.put(name.group(1), value);
				} else {
					fields.putIfAbsent(name.group(1), new String(value, UTF_8));
				}
			}
		}
	}

	Reply answer(Request request) {
		String name = String.valueOf(request.fields.get("command"));
		Command command = commands.get(name);
		try {
			if (command == null) {
				return Reply.fail("未知命令：" + name);
			}
			if (!"login".equals(name) && store.takenOver(request)) {
				return Reply.fail("您的账号已在其他设备登录，请重新登录").put("IsLogin", "1");
			}
			return command.run(request, store);
		} catch (Reply.Fail e) {
			return Reply.fail(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return Reply.fail("服务器错误：" + e);
		}
	}
}
