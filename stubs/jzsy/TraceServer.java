// A stand-in of the jzsy traceability server, which can't be had here: it checks the signs of
// the codes it has issued (codes.properties) and answers the addresses of their trace pages.
// Run it from the project's root: java stubs/jzsy/TraceServer.java 8088
package jzsy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

public class TraceServer {
	public static HttpServer start(int port) throws IOException {
		Properties codes = new Properties();
		try (FileReader in = new FileReader("stubs/jzsy/codes.properties")) {
			codes.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String trace = "http://127.0.0.1:" + server.getAddress().getPort() + "/jzsy/trace?";
		server.createContext("/jzsy/qrcode/checkSignAjax", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
			}
			String code = query.getOrDefault("itemTow", "");
			String sign = codes.getProperty(code);
			answer(exchange, sign != null && sign.equals(query.get("itemThree"))
					? "{\"resCode\":\"0\",\"resUrl\":\"" + trace + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8) + "\"}"
					: "{\"resCode\":\"1\",\"resMsg\":\"no such code, or a wrong sign\"}");
		});
		server.createContext("/jzsy/qrcode/getUrl", exchange -> answer(exchange, trace + Arrays.stream(exchange.getRequestURI().getRawQuery().split("&"))
				.filter(pair -> !pair.equals("t=0")).collect(Collectors.joining("&"))));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("jzsy stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/jzsy/qrcode/");
	}
}
