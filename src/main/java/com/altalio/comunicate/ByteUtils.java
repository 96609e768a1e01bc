package com.altalio.comunicate;

/**
 * 字节数组与文本、十六进制串的转换，用于串口暗号和日志。
 */
public class ByteUtils {

    public static String toString(byte[] b) {
        return new String(b);
    }

    public static byte[] getBytes(String s) {
        return s.getBytes();
    }

    /**
     * Lower-case hex in brackets, two spaces apart: {0x5a, 0x00} gives "[5a  00]".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append("  ");
            }
            sb.append(byteToHex(b[i]));
        }
        return sb.append("]").toString();
    }

    public static String byteToHex(byte b) {
        return String.format("%02x", b & 0xFF);
    }

    /**
     * Low byte first, as the length goes on the wire.
     */
    public static byte[] short2Bytes(short s) {
        return new byte[] {(byte) s, (byte) (s >> 8)};
    }
}
