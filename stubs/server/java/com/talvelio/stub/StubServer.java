package com.talvelio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend, which can't be had here: a small working replacement on port
 * 80 of this machine (stubs/hosts points the app's hosts here). It takes the app's form POSTs at
 * the three addresses, dispatches on the field {@code ince}, and answers in the shapes that the
 * app's parsers read, computed from stores seeded from the data files in stubs/server/data.
 */
public class StubServer implements AutoCloseable {

	/** Where the running server is kept, so that a later start (from any class loader) replaces it. */
	private static final String KEY = "talvelio.stub.server";

	/** One family of calls: answers {@code ince} with an object that Gson writes as the reply. */
	public interface Api {
		Object handle(String ince, Map<String, String> form);
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	public final ReApi re;
	public final FreebuyApi freebuy;
	public final JfApi jf;

	/** Starts a server with freshly seeded stores, closing the one that ran before. */
	public static synchronized StubServer start() throws IOException {
		Object previous = System.getProperties().get(KEY);
		if (previous instanceof AutoCloseable) {
			try {
				((AutoCloseable) previous).close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		StubServer server = new StubServer();
		System.getProperties().put(KEY, server);
		return server;
	}

	private StubServer() throws IOException {
		re = new ReApi(seed("re.json"));
		freebuy = new FreebuyApi(seed("freebuy.json"), re);
		jf = new JfApi(seed("jf.json"), re);
		// Listens where the app's host resolves to (stubs/hosts maps it to this machine).
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.shop.example"), 80), 0);
		http.createContext("/mobile/Re/index", exchange -> answer(exchange, re));
		http.createContext("/App/Freebuy/index", exchange -> answer(exchange, freebuy));
		http.createContext("/mobile/Jf/index", exchange -> answer(exchange, jf));
		http.createContext("/static/", StubServer::image);
		http.createContext("/", StubServer::page);
		http.setExecutor(pool);
		http.start();
	}

	@Override
	public void close() {
		http.stop(0);
		pool.shutdownNow();
	}

	static JsonObject seed(String name) throws IOException {
		Path path = Paths.get("stubs", "server", "data", name);
		if (!Files.exists(path)) {
			return new JsonObject();
		}
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static void answer(HttpExchange exchange, Api api) throws IOException {
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Map<String, String> form = parseForm(body);
		if (exchange.getRequestURI().getRawQuery() != null) {
			form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
		}
		Object reply;
		synchronized (api) {
			reply = api.handle(form.get("ince"), form);
		}
		String json = reply instanceof String ? (String) reply : new Gson().toJson(reply);
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Every picture that the data name (under /static/) is the one plain placeholder in data/image.png. */
	private static void image(HttpExchange exchange) throws IOException {
		byte[] png = Files.readAllBytes(Paths.get("stubs", "server", "data", "image.png"));
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(png);
		}
	}

	/** The web pages that the app opens: the HTML file at the same path under data/pages (".html" added where the path has none). */
	private static void page(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Path file = Paths.get("stubs", "server", "data", "pages", path + (path.matches(".*\\.[a-z]+") ? "" : ".html"));
		boolean found = Files.isRegularFile(file);
		byte[] html = found ? Files.readAllBytes(file) : "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(found ? 200 : 404, html.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(html);
		}
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	/** Runs the server alone until the process is stopped. */
	public static void main(String[] args) throws IOException {
		start();
	}
}
