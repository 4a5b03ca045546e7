// Stand-in for the maker's server (the gbmc_server setting, http://127.0.0.1:8765/): it answers
// the requests this project's code makes, and nothing else. Run from the project root:
//   java stubs/server/StubServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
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
		// yeepay: a prepaid card order (value=Base64 of the order); billing here always declines
		server.createContext("/yeepay", ex -> {
			String value = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("yeepay: " + value);
			reply(ex, "text/xml", "<result><resultCode>0</resultCode><resultMsg>充值卡支付失败</resultMsg></result>");
		});
		// webpay?orderid=..&paycode=..&price=..[&appid=..&prjid=..]: the web pay page of an order
		server.createContext("/webpay", ex -> {
			StringBuilder order = new StringBuilder();
			String query = ex.getRequestURI().getRawQuery();
			for (String field : (query == null ? "" : query).split("&")) {
				order.append(URLDecoder.decode(field, StandardCharsets.UTF_8).replace("<", "&lt;")).append("<br>");
			}
			reply(ex, "text/html", "<html><body><h1>网页支付</h1><p>" + order
					+ "</p><p>本机的支付服务不收款，请关闭此页。</p></body></html>");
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
