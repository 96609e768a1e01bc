/*
 * Holds one chat message as a command name, a timestamp, a sender and optional content. The
 * constructors set every field except online, which stays 0 until setOnline is called. The
 * three-argument constructor leaves content null.
 */
package com.altalio.http.protocol;

/**
 * 一条消息：命令、时间戳、发送者、在线人数(SYSTEM)和内容，格式见 ChatEncoder。
 */
public class ChatMessage {
    private String cmd;
    private long time;
    private String sender;
    private int online;
    private String content;

    public ChatMessage(String cmd, long time, String sender) {
        this(cmd, time, sender, null);
    }

    public ChatMessage(String cmd, long time, String sender, String content) {
        this.cmd = cmd;
        this.time = time;
        this.sender = sender;
        this.content = content;
    }

    public String getCmd() {
        return cmd;
    }

    public long getTime() {
        return time;
    }

    public String getSender() {
        return sender;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getContent() {
        return content;
    }
}
