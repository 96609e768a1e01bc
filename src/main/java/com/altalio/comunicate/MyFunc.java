package com.altalio.comunicate;

/**
 * 十六进制串转字节数组。
 */
public class MyFunc {

    /**
     * Spaces are ignored and an odd digit count gets a leading 0: "A 5A" gives {0x0A, 0x5A}.
     */
    static public byte[] HexToByteArr(String inHex) {
        String hex = inHex.replaceAll("\\s", "");
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
