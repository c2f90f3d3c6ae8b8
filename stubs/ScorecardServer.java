// Stand-in for the game's global scorecard server, which can't be had: it keeps in memory
// the entries it is sent. POST name=...&score=...&country=... stores one and answers its rank
// among all it holds; GET answers the ten best, best first, one "name::score::country::" line each.
// Runs with the JDK alone: java stubs/ScorecardServer.java [port]   (8080 by default)
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScorecardServer
{
	static class Entry
	{
		String name;
		int score;
		String country;
	}

	// best first; a new entry goes after those with the same score
	static final List<Entry> entries = new ArrayList<Entry>();

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ScorecardServer::handle);
		server.start();
		System.out.println("Scorecard stand-in listening on http://localhost:" + port + "/scorecard");
	}

	static void handle(HttpExchange exchange) throws IOException
	{
		StringBuilder answer = new StringBuilder();
		int status = 200;
		synchronized(entries)
		{
			if("POST".equals(exchange.getRequestMethod()))
			{
				Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				try
				{
					Entry entry = new Entry();
					entry.name = form.get("name");
					entry.score = Integer.parseInt(form.get("score"));
					entry.country = form.get("country");
					int rank = 0;
					while(rank < entries.size() && entries.get(rank).score >= entry.score)
					{
						rank++;
					}
					entries.add(rank, entry);
					answer.append(rank + 1);
				}
				catch(RuntimeException e)
				{
					status = 400;
					answer.append("score must be a number");
				}
			}
			else
			{
				for(int i = 0; i < entries.size() && i < 10; i++)
				{
					Entry entry = entries.get(i);
					answer.append(entry.name).append("::").append(entry.score).append("::").append(entry.country).append("::\n");
				}
			}
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> parse(String form) throws IOException
	{
		Map<String, String> fields = new HashMap<String, String>();
		for(String pair : form.split("&"))
		{
			int equals = pair.indexOf('=');
			if(equals > 0)
			{
				fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
