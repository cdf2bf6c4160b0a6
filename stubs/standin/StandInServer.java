// Stand-in for the outside servers the app posts to, which can't be had: the feedback server
// (FormHelp, system property vivaBaseball.feedbackUrl), the purchase registration server
// (RegisterPurchaseRunnable, system property vivaBaseball.registerUrl) and
// Twitter's OAuth and status endpoints (twitter4j, through its own twitter4j.* properties).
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
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
	/** The path of the opinion post in the URL the code names; it answers "Success". */
	public static final String FEEDBACK_PATH = "/android/bbpad_opinion.php";
	/** The path of the registration post in the URL the code names. */
	public static final String REGISTER_PATH = "/android/bbpad_regist.php";
	/** Twitter's status update; each post is recorded as its form plus the poster's oauth_token. */
	public static final String STATUS_PATH = "/1.1/statuses/update.json";
	/** The screen name of the account that signs in on the authorize page. */
	public static final String SCREEN_NAME = "standin_scorer";

	private final HttpServer server;
	private final Map<String, BlockingQueue<Map<String, String>>> forms =
			new ConcurrentHashMap<String, BlockingQueue<Map<String, String>>>();

	/** Starts on 127.0.0.1 at the given port (0: any free port). */
	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		recordForms(FEEDBACK_PATH, "Success");
		recordForms(REGISTER_PATH, "OK");
		handleTwitter();
		server.start();
	}

	private final AtomicInteger serial = new AtomicInteger();
	/** Issued request token -> its verifier once the user approved on the authorize page ("" before). */
	private final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	private volatile String twitterCallback;

	/** The callback registered with the consumer; the authorize page redirects there. */
	public void twitterCallback(String url) {
		twitterCallback = url;
	}

	/** The twitter4j system properties that point twitter4j here. */
	public Map<String, String> twitter4jProperties() {
		Map<String, String> props = new LinkedHashMap<String, String>();
		props.put("twitter4j.restBaseURL", url("/1.1/"));
		props.put("twitter4j.oauth.requestTokenURL", url("/oauth/request_token"));
		props.put("twitter4j.oauth.authorizationURL", url("/oauth/authorize"));
		props.put("twitter4j.oauth.accessTokenURL", url("/oauth/access_token"));
		return props;
	}

	/** OAuth 1.0a: request token, the authorize page (signed in, approves at once), access token, status update. */
	private void handleTwitter() {
		handle("/oauth/request_token", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Twitter checks the consumer key and OAuth signature before issuing a request
				// token, while this stub issues one to any request.
				String token = "request-" + serial.incrementAndGet();
				verifiers.put(token, "");
				answer(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=secret-" + token
						+ "&oauth_callback_confirmed=true");
			}
		});
		handle("/oauth/authorize", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String token = formFields(String.valueOf(exchange.getRequestURI().getRawQuery())).get("oauth_token");
				if (token == null || !verifiers.containsKey(token)) {
					answer(exchange, 401, "unknown request token");
					return;
				}
				// Twitter shows the user a sign-in and approval page here, but this stub approves
				// at once and redirects to the URL set through twitterCallback, not to the
				// oauth_callback sent with the request token.
				String verifier = "verifier-" + serial.incrementAndGet();
				verifiers.put(token, verifier);
				exchange.getResponseHeaders().set("Location",
						twitterCallback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
				answer(exchange, 302, "");
			}
		});
		handle("/oauth/access_token", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> oauth = oauthFields(exchange);
				String verifier = oauth.get("oauth_verifier");
				// Only the verifier is checked here, not the OAuth signature Twitter verifies;
				// removing the token makes each verifier good for one exchange, as in OAuth 1.0a.
				if (verifier == null || !verifier.equals(verifiers.remove(oauth.get("oauth_token")))) {
					answer(exchange, 401, "bad verifier");
					return;
				}
				int n = serial.incrementAndGet();
				answer(exchange, 200, "oauth_token=access-" + n + "&oauth_token_secret=secret-access-" + n
						+ "&user_id=" + n + "&screen_name=" + SCREEN_NAME);
			}
		});
		final BlockingQueue<Map<String, String>> statuses = new LinkedBlockingQueue<Map<String, String>>();
		forms.put(STATUS_PATH, statuses);
		handle(STATUS_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> post = oauthFields(exchange);
				String text = post.get("status");
				// Twitter rejects duplicate, over-long or unsigned status posts, while this stub
				// accepts every post and answers with a fixed date and user id 1.
				answer(exchange, 200, "{\"created_at\":\"Sat Jan 01 12:00:00 +0000 2011\",\"id\":"
						+ serial.incrementAndGet() + ",\"text\":\"" + jsonEscape(text)
						+ "\",\"user\":{\"id\":1,\"screen_name\":\"" + SCREEN_NAME + "\"}}");
				statuses.add(post);
			}
		});
	}

	/** The posted form plus the oauth_* fields of the Authorization header. */
	private static Map<String, String> oauthFields(HttpExchange exchange) throws IOException {
		Map<String, String> fields = formFields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null && header.startsWith("OAuth ")) {
			fields.putAll(formFields(header.substring(6).replace("\"", "").replaceAll(",\\s*", "&")));
		}
		return fields;
	}

	private static String jsonEscape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : String.valueOf(text).toCharArray()) {
			if (c == '"' || c == '\\' || c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/** Adds an endpoint: handler answers every request under path. */
	private void handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/** Adds an endpoint that records each posted form and answers 200 with the given body. */
	private void recordForms(String path, final String answer) {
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
	private static Map<String, String> formFields(String body) {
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
	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
