/*
 * Runs a JDK HttpServer on a free loopback port for the tests. answers and requests are shared
 * between test code and the server's handler thread, hence the concurrent collections. step and
 * waitUntil advance Robolectric's main looper and real time together, so posted UI work and
 * background HTTP both progress.
 */
package com.cynetro.janataatv;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * An HTTP server on this machine for the tests: answers each "path?query", or else each path, with
 * the body set for it, and keeps each request as "path?query body". Also lets time pass on the main thread.
 */
class LocalServer implements AutoCloseable {
	final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	LocalServer() throws IOException {
		// Port 0 lets the system choose, and url reads the chosen port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// getRawQuery is null without a query, so such requests are recorded as path?null.
			String line = path + "?" + exchange.getRequestURI().getRawQuery();
			requests.add(line + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
			// A full path-and-query key wins over a path-only key.
			String answer = answers.containsKey(line) ? answers.get(line) : answers.get(path);
			byte[] body = (answer == null ? "{}" : answer).getBytes(UTF_8);
			// An unanswered request gets a 404 with an empty JSON object as its body.
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The requests made to a path. */
	List<String> requests(String path) {
		List<String> found = new ArrayList<String>();
		// Iterating a synchronized list needs its lock held.
		synchronized (requests) {
			for (String request : requests) {
				// Matching on the path plus ? keeps /livetv from matching a longer path that
				// starts with it.
				if (request.startsWith(path + "?")) {
					found.add(request);
				}
			}
		}
		return found;
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/** Lets 50 ms pass on the main thread's clock and on the wall clock for background work. */
	static void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(50);
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 200 steps, about ten seconds, before the assertion fails with timed out.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			step();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
