/*
 * Builds the bracketed text line for a ChatMessage, in the form that ChatDecoder.decode(String)
 * parses back; the Netty encode override writes no bytes.
 */
package com.altalio.http.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ChatEncoder extends MessageToByteEncoder<ChatMessage> {

    public String encode(ChatMessage message) {
        String msg = "";
        if(message == null) {
            return msg;
        }
        // Example: time 123, sender bob and content hi for a chat command give "[cmd][123][bob] -
        // hi", with cmd the message's own command string. A system command puts the online value
        // in the third bracket, and any other command keeps only two brackets.
        msg = "[" + message.getCmd() + "][" + message.getTime() + "]";
        if(ChatType.LOGIN.getName().equals(message.getCmd())
                || ChatType.CHAT.getName().equals(message.getCmd())
                || ChatType.FLOWER.getName().equals(message.getCmd())) {
            // [命令][时间戳][指令接收者|指令发送者] - 消息内容

            msg += "[" + message.getSender() + "]";
        } else if(ChatType.SYSTEM.getName().equals(message.getCmd())) {
            msg += "[" + message.getOnline() + "]";
        }
        if(message.getContent() != null &&  ! "".equals(message.getContent())) {
            msg += " - " +  message.getContent();
        }
        return msg;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, ChatMessage msg, ByteBuf out) throws Exception {

    }
}
