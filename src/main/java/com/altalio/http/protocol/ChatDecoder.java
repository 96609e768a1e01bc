/*
 * Netty inbound handler that, while incoming buffers expose a backing array, consumes their bytes
 * without emitting anything, and removes itself from the pipeline at the first buffer that has no
 * backing array. Separately, a string parser turns bracketed chat lines into ChatMessage objects,
 * reading the same layout that ChatEncoder writes.
 */
package com.altalio.http.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatDecoder extends ByteToMessageDecoder {

    /**
     * With matches() the lazy group widens until the rest is empty or " - text": "[a][123][bob] -
     * hi" gives group 1 "a][123][bob" and group 3 "hi".
     */
    private Pattern pattern = Pattern.compile("^\\[(.*?)\\](\\s\\-\\s(.*))?");

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // The duplicate shares the bytes but adds one to the reference count, which the finally
        // block gives back whether array() succeeds or throws.
        ByteBuf message = in.retainedDuplicate();
        try {
            // throws for buffers without a backing array
            message.array();
            in.skipBytes(in.readableBytes());
        }catch (Exception e) {
            // Once removed, the handler no longer sees later bytes, which go on to the next
            // handler in the pipeline.
            ctx.channel().pipeline().remove(this);
        } finally {
            message.release();
        }

    }

    public ChatMessage decode(String message) {
        if(message == null || "".equals(message.trim())) {
            return null;
        }
        try {
            Matcher matcher = pattern.matcher(message);
            String content = "";
            String tmp = "";
            if (matcher.matches()) {
                tmp = matcher.group(1);
                content = matcher.group(3);
            }
            // A line that does not match leaves tmp empty, so info holds one element; info[2] then
            // throws and the outer catch returns null.
            String[] info = tmp.split("\\]\\[");
            long time = 0; // 时间
            try{
                // An unparsable timestamp is ignored and the message keeps time 0.
                time = Long.parseLong(info[1]);
            }catch (Exception e) {

            }
            String sender = info[2];
            // Names of 10 or more characters are cut to their first 9.
            if(sender.length() >= 10) sender = sender.substring(0,9);

            if(message.startsWith("[" + ChatType.LOGIN.getName() + "]")) {
                return new ChatMessage(info[0], time, sender);
            } else if(message.startsWith("[" + ChatType.CHAT.getName() + "]")) {
                return new ChatMessage(info[0], time, sender, content);
            }else if(message.startsWith("[" + ChatType.FLOWER.getName() + "]")) {
                return new ChatMessage(info[0], time, sender);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Any command other than the three handled above ends here with null.
        return null;
    }
}
