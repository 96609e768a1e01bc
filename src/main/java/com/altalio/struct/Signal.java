/*
 * Holds signal settings and packs them into an 8-byte layout: bytes 0 to 3 are enable, source,
 * type and level, bytes 4-5 the frequency and bytes 6-7 the bus, each short in the byte order
 * DefData.Trans uses. CheckData clamps the fields into range, but setByteData does not call it, so
 * decoded values stay as received until CheckData runs.
 */
package com.altalio.struct;

public class Signal {
	public static final int DataLen = 1 + 1 + 1 + 1 + 2 + 2;
	byte Enable = 0;
	byte Source;		//信号源
	byte SignalType;		//信号类型
	byte SignaldBFS;	//电平
	short freq;
	short Bus;			//输出线路
	public byte getEnable() {
		return Enable;
	}
	public void setEnable(byte enable) {
		Enable = enable;
	}
	public byte getSource() {
		return Source;
	}
	public void setSource(byte source) {
		Source = source;
	}
	public byte getSignalType() {
		return SignalType;
	}
	public void setSignalType(byte signalType) {
		SignalType = signalType;
	}
	public byte getSignaldBFS() {
		return SignaldBFS;
	}
	public void setSignaldBFS(byte signaldBFS) {
		SignaldBFS = signaldBFS;
	}
	public short getFreq() {
		return freq;
	}
	public void setFreq(short freq) {
		this.freq = freq;
	}
	public short getBus() {
		return Bus;
	}
	public void setBus(short bus) {
		Bus = bus;
	}
	/**
	 * Clamps each field to its bounds, for example freq 25000 becomes 20000 and Source 0 becomes
	 * 1; Bus is left unchanged.
	 */
	public void CheckData()
	{
		if(Enable < 0)
		{
			Enable = 0;
		}
		else if(Enable > 1)
		{
			Enable = 1;
		}
		
		if(Source < 1)
		{
			Source = 1;
		}
		else if(Source > 2)//线路数据源
		{
			Source = 2;
		}
		
		
		if(SignalType < 1)
		{
			SignalType = 1;
		}
		else if(SignalType > 3)//白噪声、粉噪声、扫频
		{
			SignalType = 3;
		}
		
		
		if(SignaldBFS < 0)
		{
			SignaldBFS = 0;
		}
		else if(SignaldBFS > 72)//0到72；
		{
			SignaldBFS = 72;
		}
		
		
		if(freq < 20)
		{
			freq = 20;
		}
		if(freq > 20000)
		{
			freq = 20000;
		}
	}
	byte[] getByteData()
	{
		byte[] buffer = new byte[DataLen];
		Integer pos = 0;
		buffer[pos] = Enable;
		pos ++;
		buffer[pos] = Source;
		pos ++;
		buffer[pos] = SignalType;
		pos ++;
		buffer[pos] = SignaldBFS;
		pos++;
		byte[] data = DefData.Trans.ShortToByteArray(freq);
		// Offset 4 is where pos stands after the four single bytes.
		System.arraycopy(data, 0, buffer, 4, 2);
		pos += data.length;
		data = DefData.Trans.ShortToByteArray(Bus);
		System.arraycopy(data, 0, buffer, pos, 2);
		pos += data.length;
		return buffer;
	}
	void setByteData(byte[] buffer)
	{
		Integer pos = 0;
		// Needs at least DataLen bytes; otherwise indexing or arraycopy throws.
		Enable = buffer[pos++];
		Source = buffer[pos++];
		SignalType = buffer[pos++];
		SignaldBFS = buffer[pos++];
		byte[] data = new byte[2];
		System.arraycopy(buffer, pos, data, 0, 2);
		pos += 2;
		freq = DefData.Trans.ByteArrayToShort(data);
		System.arraycopy(buffer, pos, data, 0, 2);
		pos += 2;
		Bus = DefData.Trans.ByteArrayToShort(data);
	}
}
