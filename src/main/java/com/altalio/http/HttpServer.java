/*
 * Runs a Netty HTTP server on one port, and start binds the listening channel. Each accepted
 * connection gets a pipeline that decodes HTTP, merges each request into one full message and
 * passes it to its own RequestHandler serving documentRoot. start and stop are synchronized and
 * share the channel and the two event loop groups. start does nothing while a channel is open, and
 * stop can be called at any time, also after a failed start.
 */
package com.altalio.http;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.stream.ChunkedWriteHandler;

/**
 * Netty HTTP server that hands each request to a RequestHandler for documentRoot. The
 * ChunkedWriteHandler streams the ChunkedFile that RequestHandler writes.
 */
public class HttpServer
{
    private final int port;
    private final String documentRoot;
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel channel;

    public HttpServer(int port, String documentRoot)
    {
        this.port = port;
        this.documentRoot = documentRoot;
    }

    /**
     * Binds the port and returns once it is listening; a failed bind releases the threads and
     * throws.
     */
    public synchronized void start() throws InterruptedException
    {
        if (channel != null)
        {
            return;
        }
        // One thread accepts connections, and the worker group handles the channels it accepts.
        bossGroup = new NioEventLoopGroup(1);
        workerGroup = new NioEventLoopGroup();
        try
        {
            channel = new ServerBootstrap()
                    .group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>()
                    {
                        @Override
                        protected void initChannel(SocketChannel ch)
                        {
                            ch.pipeline().addLast(new HttpServerCodec(),
                                    new HttpObjectAggregator(65536),
                                    new ChunkedWriteHandler(),
                                    new RequestHandler(documentRoot));
                        }
                    })
                    .bind(port).sync().channel();
        }
        catch (Exception e)
        {
            // channel is still null here, so stop only shuts down the two groups before the
            // exception is passed on.
            stop();
            throw e;
        }
    }

    public synchronized void stop()
    {
        if (channel != null)
        {
            // This waits until the port is closed, while the groups below are shut down without
            // waiting.
            channel.close().syncUninterruptibly();
            channel = null;
        }
        if (bossGroup != null)
        {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
            bossGroup = null;
            workerGroup = null;
        }
    }
}
