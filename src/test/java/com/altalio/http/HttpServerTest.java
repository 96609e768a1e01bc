package com.altalio.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

/** Netty 文件服务：GET 送回文档根的文件，POST 回 405 */
public class HttpServerTest {
    @Test
    public void getSendsTheFileAndPostIsRefused() throws Exception {
        byte[] content = new byte[20000];       // 多于一个 8192 B 的块
        new Random(3).nextBytes(content);
        File file = Files.createTempFile("doc", ".bin").toFile();
        Files.write(file.toPath(), content);
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HttpServer server = new HttpServer(port, file.getPath());
        server.start();
        try {
            HttpURLConnection get = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
            get.setReadTimeout(5000);
            assertEquals(200, get.getResponseCode());
            assertArrayEquals(content, get.getInputStream().readAllBytes());

            HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
            post.setReadTimeout(5000);
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write(1);
            assertEquals(405, post.getResponseCode());
        } finally {
            server.stop();
        }
    }
}
