package com.tormeMex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tormeMex.DesktopStarter;
import com.tormeMex.Network;
import com.tormeMex.Sha1;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's score server, which can't be had here: it answers the three requests
 * Network sends, on 127.0.0.1 only, and keeps the bests in memory. The JVM's http.proxyHost and
 * http.proxyPort bring every request to it; main starts it and then the game.
 */
public class ScoreServer {
	private final Map<String, Integer> bests = new HashMap<String, Integer>(); // best per device ID
	private HttpServer server;

	public static void main(String[] args) throws Exception {
		new ScoreServer().start(0);
		DesktopStarter.main(args);
	}

	/**
	 * Listens on the port (0 takes a free one) and points the JVM's HTTP proxy at it.
	 */
	public int start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		return port;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : (query == null ? "" : query).split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				q.put(kv.substring(0, eq), kv.substring(eq + 1));
		}
		String path = ex.getRequestURI().getPath();
		String answer;
		try {
			answer = answer(path.substring(path.lastIndexOf('/') + 1), q);
		} catch (Exception e) {
			answer = "error";
		}
		byte[] body = (answer + "\n").getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String answer(String page, Map<String, String> q) throws Exception {
		String pid = q.get("pid");
		String salt = Network.salt;
		if (page.equals("register.php"))
			return Sha1.hash(pid + salt).equals(q.get("k")) ? "ok" : "error: bad key";
		int score = Integer.parseInt(q.get("score"));
		if (page.equals("highscore.php")) {
			String key = Sha1.hash(score + salt + q.get("oldScore") + pid + salt);
			if (!key.equals(q.get("k")))
				return "error: bad key";
			bests.put(pid, score);
			return "ok:" + rank(score);
		}
		if (!page.equals("receiveTimes.php"))
			return "error: unknown page";
		ArrayList<Integer> sorted = new ArrayList<Integer>(bests.values());
		Collections.sort(sorted, Collections.reverseOrder());
		int r = rank(score);
		String res = "ok";
		for (int i = 0; i < sorted.size() && i < 20; i++)
			res += "|" + sorted.get(i);
		res += "|" + r;
		// entries around the rank, two on each side
		String around = "";
		for (int i = Math.max(0, r - 3); i < sorted.size() && i < r + 2; i++)
			around += "|" + (i + 1) + ". " + sorted.get(i);
		return around.isEmpty() ? res : res + ";" + around.substring(1);
	}

	private int rank(int score) {
		int r = 1;
		for (int best : bests.values())
			if (best > score)
				r++;
		return r;
	}
}
