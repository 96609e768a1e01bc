/*
 * Holds one crossover's frequency, filter type and level and converts them to and from a 4-byte
 * block. getByteData and setByteData use the same layout: frequency through DefData.Trans in bytes
 * 0-1, filter in byte 2, level in byte 3. CheckData clamps the frequency into 20-20000.
 */
package com.altalio.struct;

/**
 * 分频(高通/低通)：频点2字节(小端)、滤波器类型、电平，共4字节，InData里紧跟solo等4个字节。
 */
public class Xover {
	public static final int DataLen = 4;
	private short freq;//频点 范围:20-20KHZ
	private byte filter;//滤波器类型
	private byte level;//电平

	public short getFreq() {
		return freq;
	}

	public void setFreq(short freq) {
		this.freq = freq;
	}

	public byte getFilter() {
		return filter;
	}

	public void setFilter(byte filter) {
		this.filter = filter;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	//数据校验，频点限定在20-20000
	public void CheckData() {
		// Example: 15 becomes 20 and 25000 becomes 20000; a negative short, which a 2-byte value
		// above 32767 reads back as, also clamps to 20.
		if (this.freq < 20)
			this.freq = 20;
		else if (this.freq > 20000)
			this.freq = 20000;
	}

	public byte[] getByteData() {
		byte[] b = new byte[DataLen];
		System.arraycopy(DefData.Trans.ShortToByteArray(freq), 0, b, 0, 2);
		b[2] = filter;
		b[3] = level;
		return b;
	}

	/**
	 * b needs at least 4 bytes, in the order getByteData writes them.
	 */
	public void setByteData(byte[] b) {
		// Only bytes 0-3 are read, so a longer array is accepted and its tail ignored.
		this.freq = DefData.Trans.ByteArrayToShort(b);
		this.filter = b[2];
		this.level = b[3];
	}
}
