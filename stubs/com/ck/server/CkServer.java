// 替身(stand-in): CK 服务器, 只监听本机回环地址。/order 为每个订单生成新订单号,
// /personalCfg 返回数据文件中的游戏个性化配置。
package com.ck.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.concurrent.atomic.AtomicLong;

public class CkServer {
    private static final AtomicLong sOrderNo = new AtomicLong(System.currentTimeMillis());

    public static HttpServer start(int port, final Path personalCfg) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/order", ex -> reply(ex, "{\"orderId\":\"CK" + sOrderNo.incrementAndGet() + "\"}"));
        server.createContext("/personalCfg", ex -> reply(ex, new String(Files.readAllBytes(personalCfg), StandardCharsets.UTF_8)));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getRequestBody().readAllBytes();
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
