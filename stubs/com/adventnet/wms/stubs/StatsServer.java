/*
 * Stand-in for the stats server that StatsDispatcher ships InfluxDB lines to. It serves
 * POST /api/stats on 127.0.0.1, keeps each received line under its database header and prints it.
 * A POST without a database header gets 400. Start: StatsServer <port>.
 */
package com.adventnet.wms.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer
{
	private static final Map<String, List<String>> LINES = new ConcurrentHashMap<>();

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/stats", StatsServer::receive);
		server.start();
		return server;
	}

	private static void receive(HttpExchange exchange) throws IOException
	{
		String database = exchange.getRequestHeaders().getFirst("database");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (database == null)
		{
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		for (String line : body.split("\n"))
		{
			if (!line.isEmpty())
			{
				LINES.computeIfAbsent(database, k -> new CopyOnWriteArrayList<>()).add(line);
				System.out.println(database + " <- " + line);
			}
		}
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	public static List<String> lines(String database)
	{
		return LINES.getOrDefault(database, List.of());
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
		System.out.println("Stats server on 127.0.0.1:" + args[0]);
	}
}
