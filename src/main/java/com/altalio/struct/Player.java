/*
 * Holds player state and packs part of it into a fixed 65-byte layout: byte 0 is the play status
 * and bytes 1 to 64 are the file name. Seek position, total time, play mode and the shown path are
 * not part of that layout.
 */
package com.altalio.struct;

//播放器数据
public class Player {
	public static final int PathLen = 128;
	public static final int NameLen = 64;	
	/**
	 * One status byte plus the NameLen name bytes.
	 */
	public static final int DataLen = 64 + 1;	
	int playSeek = 0;		//播放位置
	byte[] filename = new byte[NameLen]; //正在播放的文件名称
	int  totalTime = 0;		//文件总时间
	byte playStatue = 0;	//播放器状态
	byte playMode = 0;			//播放顺序
	String strCurShowPath = "";
	public int getPlaySeek() {
		return playSeek;
	}
	public void setPlaySeek(int playSeek) {
		this.playSeek = playSeek;
	}
	public byte getPlayStatue() {
		return playStatue;
	}
	public void setPlayStatue(byte playStatue) {
		this.playStatue = playStatue;
	}
	public byte getPlayMode() {
		return playMode;
	}
	public void setPlayMode(byte playMode) {
		this.playMode = playMode;
	}
	public byte[] getFilename() {
		return filename;
	}
	public String getStrFilename() {
		return DefData.Trans.ByteArraytoString(filename, filename.length);
	}
	public void setFilename(byte[] filename) {
		this.filename = filename;
	}
	/**
	 * Writes into the existing array: a 3-byte conversion fills indices 0 to 2 and zeroes the
	 * rest, and bytes past the array length are dropped.
	 */
	public void setStrFilename(String filename) {
		byte[] buffer = DefData.Trans.StringToByteArray(filename);
		for (int i = 0; i < this.filename.length; i++) {
			if(i < buffer.length)
			{
				this.filename[i] = buffer[i];
			}
			else
			{
				this.filename[i] = 0;
			}
		}
	}
	public String getStrCurShowPath() {
		return strCurShowPath;
	}
	/**
	 * The result is always 128 bytes: shorter paths are zero-padded by the new array and longer
	 * ones are cut at PathLen.
	 */
	public byte[] getCurShowPath() {
		byte[] buffer = new byte[PathLen];
		byte[] str = DefData.Trans.StringToByteArray(strCurShowPath);
		System.arraycopy(str, 0, buffer, 0, (PathLen < str.length) ? PathLen : str.length);
		return buffer;
	}
	public void setStrCurShowPath(String curShowPath) {
		strCurShowPath = curShowPath;
	}
	public byte[] getByteData() {
		byte[] buffer = new byte[DataLen];
		buffer[0] = playStatue;
		System.arraycopy(filename, 0, buffer, 1, filename.length);
		return buffer;
	}
	/**
	 * The buffer needs at least DataLen bytes, or arraycopy throws.
	 */
	public void setByteData(byte[] buffer) {
		playStatue = buffer[0];
		System.arraycopy(buffer, 1, filename, 0, filename.length);
	}
}
