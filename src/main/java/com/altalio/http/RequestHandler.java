/*
 * Answers each fully aggregated HTTP request by streaming the one file given by documentRoot. The
 * request path is never read: only the decode result and the method are checked, so every valid
 * GET gets the same file. A failed check goes through sendError, which answers with a short text
 * status and closes the connection. On success the header is written first and then the chunked
 * body, with a listener that releases the file when the transfer ends.
 */
package com.altalio.http;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpChunkedInput;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.stream.ChunkedFile;
import io.netty.util.CharsetUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import static io.netty.handler.codec.http.HttpMethod.GET;
import static io.netty.handler.codec.http.HttpResponseStatus.BAD_REQUEST;
import static io.netty.handler.codec.http.HttpResponseStatus.METHOD_NOT_ALLOWED;
import static io.netty.handler.codec.http.HttpResponseStatus.NOT_FOUND;
import static io.netty.handler.codec.http.HttpResponseStatus.OK;
import static io.netty.handler.codec.http.HttpVersion.HTTP_1_1;

public class RequestHandler extends SimpleChannelInboundHandler<FullHttpRequest>
{
    /**
     * Path of the file served, fixed at construction.
     */
    private final String documentRoot;

    public RequestHandler(String documentRoot)
    {
        this.documentRoot = documentRoot;
    }

    /**
     * The checks run in the order 400, 405, 404, so a malformed non-GET request gets 400.
     * SimpleChannelInboundHandler releases the request after this method returns.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext context, FullHttpRequest request) throws Exception
    {
        if (!request.decoderResult().isSuccess())
        {
            sendError(context, BAD_REQUEST);
            return;
        }

        if (request.method() != GET)
        {
            sendError(context, METHOD_NOT_ALLOWED);
            return;
        }

        // The file is built from documentRoot alone; a hidden, missing or directory path gets 404,
        // and so does a file that can't be opened after passing these checks.
        File file = new File(documentRoot, "");
        if (file.isHidden() || !file.exists())
        {
            sendError(context, NOT_FOUND);
            return;
        }

        if (file.isDirectory())
        {
            sendError(context, NOT_FOUND);
            return;
        }

        final RandomAccessFile randomAccessFile;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException ex) {
            sendError(context, NOT_FOUND);
            return;
        }

        long fileLength = randomAccessFile.length();

        HttpResponse response = new DefaultHttpResponse(HTTP_1_1, OK);
        // The headers carry the file length because the body follows separately as 8192-byte
        // chunks of a ChunkedFile, which Netty streams through a ChunkedWriteHandler. The
        // HttpChunkedInput ends it with a LastHttpContent, so the connection can carry another request.
        HttpUtil.setContentLength(response, fileLength);

        // write without a flush queues the header ahead of the body, so the writeAndFlush below
        // sends both in order.
        context.write(response);

        // The progressive promise lets listeners see progress for each chunk as well as the
        // completion.
        ChannelFuture sendFileFuture = context.writeAndFlush(new HttpChunkedInput(new ChunkedFile(randomAccessFile, 0, fileLength, 8192)), context.newProgressivePromise());

        // The file is closed on success and on failure alike, and a failure is logged and closes the connection.
        sendFileFuture.addListener((ChannelFutureListener) future ->
        {
            if (!future.isSuccess())
            {
                System.err.println("Transfer failed: " + future.cause());
                context.close();
            }
            randomAccessFile.close();
            context.flush();
        });
    }

    /**
     * Builds a complete response whose body names the status, e.g. NOT_FOUND gives "Failure: 404
     * Not Found" followed by CRLF. The channel is closed once the response is written, so the
     * client sees the end of the body at the close.
     */
    private void sendError(ChannelHandlerContext context, HttpResponseStatus status)
    {
        FullHttpResponse response = new DefaultFullHttpResponse(HTTP_1_1, status, Unpooled.copiedBuffer("Failure: " + status.toString() + "\r\n", CharsetUtil.UTF_8));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8");
        context.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
    }
}
