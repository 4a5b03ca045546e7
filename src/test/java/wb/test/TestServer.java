package wb.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The test's own server on the gbmc_server address: each path answers a fixed body. */
public class TestServer implements AutoCloseable {
	/**
	 * Handler threads add to this list while the test thread reads it, hence copy-on-write.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public TestServer(String... pathsAndBodies) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		for (int i = 0; i < pathsAndBodies.length; i += 2) {
			String body = pathsAndBodies[i + 1];
			server.createContext(pathsAndBodies[i], ex -> {
				String sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				// Each request is kept as its URI, followed by a space and the body when there is
				// one.
				requests.add(ex.getRequestURI() + (sent.isEmpty() ? "" : " " + sent));
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(bytes);
				}
			});
		}
		server.start();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds, and each round runs what is queued on the main
		// looper. On timeout this returns quietly, and the caller's next assertion fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
