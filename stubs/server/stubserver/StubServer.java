package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: one HTTP server on this machine (-Dstub.addr, 127.0.0.1 by default; port 80, or -Dstub.port) that
 * the app's host names reach through stubs/hosts. Each part of the backend adds its routes in its
 * own class, registered in {@link #start()}.
 */
public final class StubServer {
	private static StubServer running;

	/** Everything the backend keeps: users, sessions, posts and the rest. */
	public final Store store = new Store();
	private final HttpServer http;
	private final List<Object[]> routes = new ArrayList<Object[]>();
	/** Where saveFile keeps the files it serves. */
	private final java.nio.file.Path files;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), port), 0);
		http.createContext("/", this::dispatch);
		http.setExecutor(Executors.newCachedThreadPool());
		files = java.nio.file.Files.createTempDirectory("stubserver-files");
		route("upload.photoapp.example", "/files/", this::serveFile);
	}

	/** Starts the server once for this process and returns it. */
	public static synchronized StubServer start() throws IOException {
		// Test classes in another Robolectric sandbox load this class again: the server started
		// last in the JVM owns the port, so one left by another sandbox stops and this one starts.
		Object current = System.getProperties().get("stubserver.http");
		if (running == null || current != running.http) {
			if (current instanceof HttpServer) {
				((HttpServer) current).stop(0);
			}
			StubServer server = new StubServer(Integer.getInteger("stub.port", 80));
			// each part of the backend registers its routes here
			Business.register(server);
			LoginActions.register(server);
			StatsActions.register(server);
			CoreActions.register(server);
			DetailActions.register(server);
			FeedActions.register(server);
			DiscoverActions.register(server);
			PoActions.register(server);
			ShopActions.register(server);
			MeActions.register(server);
			server.http.start();
			System.getProperties().put("stubserver.http", server.http);
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("server stand-in listening on 127.0.0.1:" + running.http.getAddress().getPort());
	}

	/**
	 * Keeps a file (an upload, an avatar, a scene zip, a sticker) and returns the URL it is served
	 * back under (http://upload.photoapp.example/files/...).
	 */
	public String saveFile(String ext, byte[] data) throws IOException {
		String name = store.nextId() + (ext == null || ext.isEmpty() ? "" : (ext.startsWith(".") ? ext : "." + ext));
		java.nio.file.Files.write(files.resolve(name), data);
		return "http://upload.photoapp.example/files/" + name;
	}

	private void serveFile(HttpExchange ex) throws IOException {
		java.nio.file.Path file = files.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
		if (!file.startsWith(files) || !java.nio.file.Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "no file".getBytes("UTF-8"));
		} else {
			send(ex, 200, "application/octet-stream", java.nio.file.Files.readAllBytes(file));
		}
	}

	/** Sends requests for this host (null: any host) whose path starts with prefix to handler. */
	public synchronized void route(String host, String prefix, HttpHandler handler) {
		routes.add(new Object[] {host, prefix, handler});
	}

	private void dispatch(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host != null && host.indexOf(':') > 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		String path = ex.getRequestURI().getPath();
		HttpHandler best = null;
		int bestLength = -1;
		synchronized (this) {
			for (Object[] r : routes) {
				String h = (String) r[0], p = (String) r[1];
				if ((h == null || h.equalsIgnoreCase(host)) && path.startsWith(p) && p.length() > bestLength) {
					best = (HttpHandler) r[2];
					bestLength = p.length();
				}
			}
		}
		try {
			if (best == null) {
				send(ex, 404, "text/plain", "no route".getBytes("UTF-8"));
			} else {
				best.handle(ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	public static byte[] readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.flush();
		}
	}
}
