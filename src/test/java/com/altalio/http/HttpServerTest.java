/*
 * Starts an HttpServer on a just-freed local port, with a random 20000-byte temp file as its
 * document root. It reads that file back twice over one raw socket, then sends a POST through
 * HttpURLConnection. The server is stopped in finally, so a failed assertion does not leave the
 * port bound.
 */
package com.altalio.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

/** Netty 文件服务：GET 送回文档根的文件（同一连接上可再 GET），POST 回 405 */
public class HttpServerTest {
    @Test
    public void getSendsTheFileAndPostIsRefused() throws Exception {
        byte[] content = new byte[20000];       // 多于一个 8192 B 的块
        // A fixed seed gives the same bytes on every run, so a mismatch can be reproduced.
        new Random(3).nextBytes(content);
        File file = Files.createTempFile("doc", ".bin").toFile();
        Files.write(file.toPath(), content);
        int port;
        // Port 0 makes the OS pick a free port. The socket is closed before the server binds, so
        // the port is only very likely to still be free.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HttpServer server = new HttpServer(port, file.getPath());
        server.start();
        try {
            // HTTP/1.1 保持连接：同一连接上的两次 GET 都应是完整的 200 回应
            try (Socket socket = new Socket("localhost", port)) {
                // A 5000 ms read timeout turns a stalled server into a test failure instead of a
                // hang.
                socket.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                for (int i = 0; i < 2; i++) {
                    socket.getOutputStream().write("GET / HTTP/1.1\r\nHost: localhost\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    String head = "";
                    // The head is read one byte at a time up to the blank line, so no body byte is
                    // taken into it. readFully then takes exactly 20000 bytes, leaving the stream
                    // lined up for the second request.
                    while (!head.endsWith("\r\n\r\n")) {
                        head += (char) in.readUnsignedByte();
                    }
                    assertTrue(head, head.startsWith("HTTP/1.1 200 OK"));
                    // Lowercased so the header name may use any case; here it must contain
                    // "content-length: 20000".
                    assertTrue(head, head.toLowerCase().contains("content-length: " + content.length));
                    byte[] body = new byte[content.length];
                    in.readFully(body);
                    assertArrayEquals(content, body);
                }
            }

            HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
            post.setReadTimeout(5000);
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            // One body byte is written. getResponseCode sends the request and returns the status
            // line's code.
            post.getOutputStream().write(1);
            assertEquals(405, post.getResponseCode());
        } finally {
            server.stop();
        }
    }
}
