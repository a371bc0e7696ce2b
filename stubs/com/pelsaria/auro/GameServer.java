// Stand-in for the game's server (/reg, /autorize), users kept in memory.
package com.pelsaria.auro;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws Exception {
        Map<String, Map<String, String>> users = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes()).split("&"))
                form.put(field.split("=")[0], field.substring(field.indexOf('=') + 1));
            String login = form.get("login");
            Map<String, String> user = users.get(login);
            boolean ok = exchange.getRequestURI().getPath().equals("/reg")
                    ? !login.isEmpty() && users.putIfAbsent(login, form) == null
                    : user != null && user.get("psw").equals(form.get("psw"));
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(String.valueOf(ok).getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }
}
