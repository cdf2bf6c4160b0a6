// Stand-in for the outside servers the app posts to, which can't be had: for now the purchase
// registration server (RegisterPurchaseRunnable, system property vivaBaseball.registerUrl).
// One small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1; each endpoint is a handler.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class StandInServer {
	/** The path of the registration post in the URL the code names. */
	public static final String REGISTER_PATH = "/android/bbpad_regist.php";

	private final HttpServer server;
	private final Map<String, BlockingQueue<Map<String, String>>> forms =
			new ConcurrentHashMap<String, BlockingQueue<Map<String, String>>>();

	/** Starts on 127.0.0.1 at the given port (0: any free port). */
	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		recordForms(REGISTER_PATH, "OK");
		server.start();
	}

	/** Adds an endpoint: handler answers every request under path. */
	public void handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/** Adds an endpoint that records each posted form and answers 200 with the given body. */
	public void recordForms(String path, final String answer) {
		final BlockingQueue<Map<String, String>> queue = new LinkedBlockingQueue<Map<String, String>>();
		forms.put(path, queue);
		handle(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = formFields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				answer(exchange, 200, answer);
				queue.add(form);
			}
		});
	}

	/** The next form posted to path, waiting up to the given seconds; null if none came. */
	public Map<String, String> nextForm(String path, long seconds) throws InterruptedException {
		return forms.get(path).poll(seconds, TimeUnit.SECONDS);
	}

	/** The URL of path on this server. */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** The fields of a URL-encoded form body, in order. */
	public static Map<String, String> formFields(String body) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** Sends the status and a UTF-8 body. */
	public static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
