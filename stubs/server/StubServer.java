// Stand-in for the maker's server (the gbmc_server setting, http://127.0.0.1:8765/): it answers
// the requests this project's code makes, and nothing else. Run from the project root:
//   java stubs/server/StubServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class StubServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// switch?prjid=..&appid=..: the project's switches as key=value lines, and the server's time
		server.createContext("/switch", ex -> {
			String body = Files.readString(Path.of("stubs/server/switch.properties"), StandardCharsets.UTF_8);
			reply(ex, "text/plain", body + "\ntimeStamp=" + System.currentTimeMillis() + "\n");
		});
		// level: a level's result posted by the game
		server.createContext("/level", ex -> {
			System.out.println("level: " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply(ex, "text/plain", "ok");
		});
		server.start();
		System.out.println("StubServer on http://127.0.0.1:" + port + "/");
	}

	static void reply(HttpExchange ex, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
