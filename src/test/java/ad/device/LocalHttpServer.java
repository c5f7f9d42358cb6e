package ad.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test server on 127.0.0.1 that answers each path with the answers queued for it (the last one
 * repeats; status -1 drops the connection) and records every request.
 */
public class LocalHttpServer {

	public static class Recorded {
		public String method, uri, body;
		public Map<String, List<String>> headers;
	}

	private final HttpServer server;
	private final Map<String, List<Object[]>> answers = new HashMap<>();
	public final BlockingQueue<Recorded> requests = new LinkedBlockingQueue<>();

	public LocalHttpServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized LocalHttpServer answer(String path, int status, String body) {
		answers.computeIfAbsent(path, k -> new ArrayList<>()).add(new Object[] { status, body });
		return this;
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public Recorded take() throws InterruptedException {
		return requests.poll(10, TimeUnit.SECONDS);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Recorded r = new Recorded();
		r.method = exchange.getRequestMethod();
		r.uri = exchange.getRequestURI().toString();
		r.headers = exchange.getRequestHeaders();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		for (int b; (b = in.read()) != -1; ) bytes.write(b);
		r.body = bytes.toString("UTF-8");
		Object[] answer;
		synchronized (this) {
			List<Object[]> list = answers.get(exchange.getRequestURI().getPath());
			answer = list == null ? new Object[] { 404, "" } : list.size() > 1 ? list.remove(0) : list.get(0);
		}
		requests.add(r);
		int status = (Integer) answer[0];
		if (status < 0) {
			exchange.close();
			return;
		}
		byte[] body = ((String) answer[1]).getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
