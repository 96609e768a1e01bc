/*
 * Lists the command names, and getName returns the constant's name, such as CHAT.
 */
package com.altalio.http.protocol;

/**
 * 命令名，即消息开头方括号里的文字，如 [CHAT]。
 */
public enum ChatType {
    LOGIN, CHAT, FLOWER, SYSTEM;

    public String getName() {
        return name();
    }
}
