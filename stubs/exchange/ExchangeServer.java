/*
 * Stand-in for the game's redeem-code exchange server, which can't be had here. Like a licence
 * server it refuses every code: GET /exchange?code=... always answers "refused".
 * Start: java -cp target/classes exchange.ExchangeServer [port]   (default 8765, loopback only)
 */
package exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ExchangeServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/exchange", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer = "refused".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("exchange stand-in refusing every code on port " + (args.length > 0 ? args[0] : "8765"));
	}
}
