package com.altalio.struct;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * 数据类型与字节数组互转。帧里的多字节数值都是小端(低字节在前)，例如长度 0x0118 为 18 01。
 */
public class DataTypeTransform {

	//无符号字节
	public int ByteToInt(byte b)
	{
		return b & 0xFF;
	}

	/**
	 * Reads the first 2 bytes, low byte first.
	 */
	public short ByteArrayToShort(byte[] b)
	{
		return (short) ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
	}

	/**
	 * Takes an int so callers may pass short or int values; the low 16 bits go out low byte first.
	 */
	public byte[] ShortToByteArray(int s)
	{
		return new byte[] {(byte) s, (byte) (s >> 8)};
	}

	public byte[] IntToByteArray(int n)
	{
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (n >> (8 * i));
		return b;
	}

	/**
	 * Reads the first 4 bytes, low byte first.
	 */
	public int ByteArrayToInt(byte[] b)
	{
		int n = 0;
		for (int i = 0; i < 4; i++)
			n |= (b[i] & 0xFF) << (8 * i);
		return n;
	}

	public byte[] LongToByteArray(long n)
	{
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (n >> (8 * i));
		return b;
	}

	/**
	 * Reads the first 8 bytes, low byte first.
	 */
	public long ByteArrayToLong(byte[] b)
	{
		long n = 0;
		for (int i = 0; i < 8; i++)
			n |= (b[i] & 0xFFL) << (8 * i);
		return n;
	}

	/**
	 * "a.b.c.d" with a in the low byte, the inverse of DefData.IntToIp.
	 */
	public int StringIPToInt(String ip)
	{
		String[] s = ip.trim().split("\\.");
		int n = 0;
		for (int i = 0; i < 4 && i < s.length; i++)
			n |= (Integer.parseInt(s[i].trim()) & 0xFF) << (8 * i);
		return n;
	}

	/**
	 * UTF-8 text of the first len bytes (at most b.length), ending at the first zero byte.
	 */
	public static String ByteArraytoString(byte[] b, int len)
	{
		int n = 0;
		int max = Math.min(len, b.length);
		while (n < max && b[n] != 0)
			n++;
		return new String(b, 0, n, StandardCharsets.UTF_8);
	}

	public static byte[] StringToByteArray(String str)
	{
		return str.getBytes(StandardCharsets.UTF_8);
	}

	public static int dp2px(Context context, int dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
