/*
 * Holds one effects bus's settings (mute, gain, solo, mute group, bus routing nibbles, nine bus
 * gains, an effector library id, and 16 source states and levels) and converts them to and from a
 * 56-byte record. getByteData and setByteData handle the whole record. getIdByteData and
 * setIdByteData handle one 8-byte block at a time, chosen by an ID_TYPE number. Position helpers
 * map a raw gain to the first index of a DefData lookup table whose entry is not below it. String
 * helpers format gains in dB.
 */
package com.altalio.struct;

public class BUS_FX {
	/**
	 * Sum of the record layout: 8 bytes of flags and gain, 5 bus bytes, bus_lr_gain, 2 library-id
	 * bytes, 8 bus gains, then 16 state bytes and 16 level bytes (8+8+8+16+16 = 56).
	 */
	public static final int DataLen = 56;//56字节
	public static final int FxGainMax = 900;
	public static final int FxGainMiddle = 80;
	public static final int FxGainMin = 0;
	public static final float FxGainStep = 10.0f;
	byte Mute_Group;
	byte solo;
	/**
	 * getStrGain reads this as tenths of a dB offset by 80 dB; it is set directly or, through
	 * setGainPos, to an entry of DefData.PusherPostTable.
	 */
	short gain;
	byte mute;
	byte resver1;//保留
	byte resver2;
	/**
	 * Acts as a ninth bus gain; the bus-gain accessors reach it with any index outside bus_gain,
	 * such as 8.
	 */
	byte bus_lr_gain;
	/**
	 * Written by setEffectorLibId and carried at bytes 14-15 of the full record.
	 */
	public byte[] effectorLibId = new byte[2];
	byte FX_switch;
	byte[] bus = new byte[5];//静音组接总线，每字节低4位、高4位各一路
	byte[] bus_gain = new byte[8];//总线分量增益匹配Bus增益表
	byte[] source_state=new byte[16];//广播效果源状态表
	byte[] source_vol=new byte[16];//广播效果源电平表

	/**
	 * Block numbers read by setIdByteData; getIdByteData compares the same values 0 to 6 as plain
	 * ints.
	 */
	public interface ID_TYPE{
		byte ID_MUTE = (byte) 0x00;
		byte ID_BUS = (byte) 0x01;
		byte ID_BUSGAIN = (byte) 0x02;
		byte ID_Source_State = (byte) 0x03;
		byte ID_Source_State1 = (byte) 0x04;
		byte ID_Source_Vol = (byte) 0x05;
		byte ID_Source_Vol1 = (byte) 0x06;
	}

	/**
	 * The int is cast to short, so only its low 16 bits survive; they are stored as the two bytes
	 * DefData.Trans.ShortToByteArray yields.
	 */
	public void setEffectorLibId(int effectorId){
		System.arraycopy(DefData.Trans.ShortToByteArray((short) effectorId), 0, effectorLibId, 0, 2);
	}
	
	public void setFX_switch(byte fX_switch) {
		FX_switch = fX_switch;
	}
	public byte getFX_switch() {
		return FX_switch;
	}
	/**
	 * Out-of-range positions are ignored here, and the matching getter returns 0 for them; valid
	 * positions are 0 to 15.
	 */
	public void setSouceState(int pos,byte state) {
		if(pos<0||pos>=source_state.length)
			return ;
		source_state[pos] = state;
	}
	/**
	 * Returns a fresh copy, so callers cannot change the stored states through it.
	 */
	public byte[] getSouceState() {
		byte[] data=new byte[source_state.length];
		for(int i=0;i<source_state.length;i++)
			data[i] = source_state[i];
		return data;
	}
	public byte getSouceState(int pos) {
		if(pos<0||pos>=source_state.length)
			return 0;
		return source_state[pos];
	}
	public void setSourceVol(int pos,byte vol) {
		if(pos<0||pos>=source_vol.length)
			return ;
		source_vol[pos] = vol;
	}
	public byte[] getSourceVol() {
		byte[] data=new byte[source_vol.length];
		for(int i=0;i<source_vol.length;i++)
			data[i] = source_vol[i];
		return data;
	}
	public byte getSourceVol(int pos) {
		if(pos<0||pos>=source_vol.length)
			return 0;
		return source_vol[pos];
	}
	
	/**
	 * Each level unit is one dB, with 80 as 0 dB; for example, a stored 70 gives "-10.0 dB". An
	 * out-of-range position gives an empty string.
	 */
	public String getStrSourceVol(int pos) {
		float gain=0;
		if(pos<0||pos>=source_vol.length)
			return "";
		gain = source_vol[pos] * 1.0f - 80;// db 对应增益
		return String.format("%.1f dB",gain);
	}
	public String[] getStrSourceVol() {
		float gain = 0;
		String[] data = new String[source_vol.length];
		for (int i = 0; i < source_vol.length; i++) {
			gain = source_vol[i] * 1.0f - 80;// db 对应增益
			data[i] = String.format("%.1f dB",gain);
		}
		return data;
	}
	/**
	 * For each level, stores the first index of DefData.PusherBusGainTable whose entry is at least
	 * that level; a level with no such entry stays 0.
	 */
	public byte[] getSourceVolPos() {
		byte[] data=new byte[source_vol.length+1];
		for(int i=0;i<source_vol.length;i++) {
			for(int j=0;j<DefData.PusherBusGainTable.length;j++) {
				if(DefData.PusherBusGainTable[j]>=source_vol[i]) {
					data[i] = (byte) j;
					break;
				}
			}
		}
		return data;
	}
	/**
	 * Runs the same search as the array form for one position; out-of-range positions and
	 * unmatched levels both give 0.
	 */
	public int getSourceVolPos(int pos) {
		if(pos<0||pos>=source_vol.length)
			return 0;
		for(int j=0;j<DefData.PusherBusGainTable.length;j++) {
			if(DefData.PusherBusGainTable[j]>=source_vol[pos]) {
				return j;
			}
		}
		return 0;
	}
	public void setMute(byte mute) {
		this.mute = mute;
	}
	public byte getMute() {
		return mute;
	}
	//参数为位置  需要的是增益
	public void setGainPos(int pos) {
		if(pos<0)
			pos = 0;
		if(pos>DefData.PusherPostTable.length-1)
			pos = DefData.PusherPostTable.length-1;
		gain = DefData.PusherPostTable[pos];
	}
	//返回的是位置
	public int getGainPos() {
		for(int i=0;i<DefData.PusherPostTable.length;i++) {
			if(DefData.PusherPostTable[i]>=gain)
				return i;
		}
		return 0;
	}
	public void setGain(short gain) {
		this.gain = gain;
	}
	public short getGain() {
		return gain;
	}
	public byte[] getByteGain() {
		return DefData.Trans.ShortToByteArray(gain);
	}
	/**
	 * Converts tenths to dB, subtracts 80 and truncates toward zero: gain 900 gives 10 dB, and
	 * gain 75 gives 7.5 - 80 = -72.5, shown as -72 dB.
	 */
	public String getStrGain(int vLen) {
		return String.format("%d dB", (int) (gain * 0.1f - 80));
	}
	public void setSolo(byte solo) {
		this.solo = solo;
	}
	public byte getSolo() {
		return solo;
	}
	public byte getMute_Group() {
		return Mute_Group;
	}
	public void setMute_Group(byte mute_Group) {
		Mute_Group = mute_Group;
	}
	public byte getBus(int pos) {
		if(pos<0||pos>=bus.length)
			return 0;
		return bus[pos];
	}
	/**
	 * Copies up to five bytes and zero-fills the rest, so a shorter array clears the trailing bus
	 * bytes and extra input is ignored.
	 */
	public void setBus(byte[] data) {
		for(int i=0;i<bus.length;i++) {
			if(i<data.length)
				bus[i] = data[i];
			else
				bus[i] = 0;
		}
	}
	public void setBus(int pos,byte data) {
		if(pos<0||pos>=bus.length)
			return ;
		bus[pos] = data;
	}
	//导出bus[]，每字节拆成低4位、高4位两个字节，最后一个字节只取低4位
	public byte[] getSortBus(){
		// Five bus bytes yield 5*2-1 = 9 values: bytes 0-3 give their low then high nibble, and
		// byte 4 gives only its low nibble; for example, bus[0] = 0x21 gives 1 then 2.
		byte[] data=new byte[bus.length*2-1];
		int index=0;
		
		for(int i=0;i<bus.length-1;i++) {
			data[index++] = (byte) (bus[i]&0x0F);
			data[index++] = (byte) ((bus[i]>>4)&0x0F);
		}
		data[index++] = (byte)(bus[bus.length-1]&0x0F);
		return data;
	}
	//data每两个字节合成一个字节导入到bus[]中，最后一个字节只取低4位
	public void setSortBus(byte[] data) {
		int index=0;
		int i=0;
		// Packs pairs (data[i] as low nibble, data[i+1] as high) while a pair remains, then the
		// leftover value becomes the last byte's low nibble. It expects the nine values getSortBus
		// produces, which fill bus[0] to bus[3] by pairs and bus[4] from data[8].
		for(;i< data.length-1;) {
			bus[index++] = (byte) ((data[i]&0x0F)|((data[i+1]&0x0F)<<4));
			i=i+2;
		}
		bus[index] = (byte)(data[i]&0x0F);
	}
	/**
	 * Any index outside 0-7, negative ones included, reads bus_lr_gain, so index 8 acts as the
	 * ninth gain.
	 */
	public byte getSortBus_gain(int pos) {
		if(pos<0||pos>=bus_gain.length)
			return bus_lr_gain;
		return bus_gain[pos];
	}
	
	/**
	 * Mirrors the getter: any out-of-range index, not just 8, overwrites bus_lr_gain.
	 */
	public void setSortBus_gain(int pos,byte data) {
		if(pos<0||pos>=bus_gain.length) {
			bus_lr_gain = data;
			return ;
		}
		bus_gain[pos] = data;
	}
	
	/**
	 * Builds nine strings; index 8 falls outside bus_gain and so formats bus_lr_gain.
	 */
	public String[] getStrSortBus_gain(){
		String[] data = new String[bus_gain.length+1];
		for (int i = 0; i < bus_gain.length+1; i++) {
			data[i] = getStrSortBus_gain(i);
		}
		return data;
	}
	/**
	 * Gain units are whole dB offset by 80, as for the source levels, so a stored 80 shows as "0.0
	 * dB".
	 */
	public String getStrSortBus_gain(int pos){
		float gain=0;
		if(pos<0||pos>=bus_gain.length)
			return String.format("%.1f dB",bus_lr_gain * 1.0f - 80);
		gain = bus_gain[pos] * 1.0f - 80;
		return String.format("%.1f dB",gain);
	}
	//返回为增益
	public byte[] getSortBus_gain(){
		// Holds nine entries: the eight bus gains followed by bus_lr_gain, matching the index
		// scheme of getSortBus_gain(int).
		byte[] data = new byte[bus_gain.length+1];
		for (int i = 0; i < bus_gain.length; i++) {
			data[i] = bus_gain[i];
		}
		data[bus_gain.length] = bus_lr_gain;
		return data;
	}
	//返回位置
	public byte[] getSortBus_gainPos() {
		// Maps each of the nine gains to the first PusherBusGainTable index whose entry is at
		// least that gain; unmatched gains keep 0.
		byte[] data=new byte[bus_gain.length+1];
		for(int i=0;i<bus_gain.length;i++) {
			for(int j=0;j<DefData.PusherBusGainTable.length;j++) {
				if(DefData.PusherBusGainTable[j]>=bus_gain[i]) {
					data[i] = (byte) j;
					break;
				}
			}
		}
		
		for(int i=0;i<DefData.PusherBusGainTable.length;i++) {
			if(DefData.PusherBusGainTable[i]>=bus_lr_gain) {
				data[bus_gain.length] = (byte) i;
				break;
			}
		}
		
		return data;
	}
	/**
	 * Out-of-range positions search with bus_lr_gain instead of returning 0; a gain above every
	 * table entry gives 0.
	 */
	public int getSortBus_gainPos(int pos) {
		if(pos<0||pos>=bus_gain.length) {
			for(int j=0;j<DefData.PusherBusGainTable.length;j++) {
				if(DefData.PusherBusGainTable[j]>=bus_lr_gain) {
					return j;
				}
			}
			return 0;
		}
		for(int j=0;j<DefData.PusherBusGainTable.length;j++) {
			if(DefData.PusherBusGainTable[j]>=bus_gain[pos]) {
				return j;
			}
		}
		return 0;
	}
	
	/**
	 * Unknown ids return eight zero bytes instead of failing.
	 */
	public byte[] getIdByteData(int nId){
		byte[] data;
		int index=0;
		// Block 0 is the record's first 8 bytes: mute, resver1, the two gain bytes, Mute_Group,
		// solo, FX_switch and resver2.
		if(nId==0) {
			data=new byte[8];
			data[index++] = mute;
			data[index++] = resver1;

			byte[] data2 = DefData.Trans.ShortToByteArray(gain);
			System.arraycopy(data2, 0, data, index, 2);
			index+=data2.length;
			
			data[index++] = Mute_Group;
			data[index++] = solo;
			data[index++] = FX_switch;
			data[index++] = resver2;
			
			return data;
		}else if(nId==1) {
			data=new byte[8];
			for (int i = 0; i < bus.length; i++) {
				data[index++] = bus[i];
			}
			data[index++] = bus_lr_gain;
			data[index++] = effectorLibId[0];
			data[index++] = effectorLibId[1];
			return data;
		}else if(nId==2) {
			data=new byte[bus_gain.length];
			for (int i = 0; i < bus_gain.length; i++) {
				data[index++] = bus_gain[i];
			}
			return data;
		}else if(nId==3) {
			data=new byte[8];
			for(int i = 0;i <8;i++) {
				data[index++] = source_state[i];
			}
			return data;
		}else if(nId==4) {
			data=new byte[source_state.length-8];
			for(int i = 8;i < source_state.length;i++) {
				data[index++] = source_state[i];
			}
			return data;
		}else if(nId==5) {
			data=new byte[8];
			for(int i = 0;i <8;i++) {
				data[index++] = source_vol[i];
			}
			return data;
		}else if(nId==6) {
			data=new byte[source_vol.length-8];
			for(int i = 8;i < source_vol.length;i++) {
				data[index++] = source_vol[i];
			}
			return data;
		}
		return new byte[8];
	}
	
	/**
	 * Reads the same block layouts that getIdByteData writes. data must hold at least as many
	 * bytes as the block, or the array access throws; an unknown id changes nothing.
	 */
	public void setIdByteData(int nId,byte[] data){
		int index=0;
		if(nId==ID_TYPE.ID_MUTE) {
			mute = data[index++];
			resver1 = data[index++];

			byte[] data2 = new byte[2];
			// Gain always comes from bytes 2-3 of the block, decoded with
			// DefData.Trans.ByteArrayToShort.
			System.arraycopy(data, 2, data2, 0, 2);
			gain = DefData.Trans.ByteArrayToShort(data2);
			index+=data2.length;
			
			Mute_Group = data[index++];
			solo = data[index++];
			FX_switch = data[index++];
			resver2 = data[index];
		}else if(nId==ID_TYPE.ID_BUS) {
			for (int i = 0; i < bus.length; i++) {
				bus[i] = data[index++];
			}
			bus_lr_gain = data[index++];
			effectorLibId[0] = data[index++];
			effectorLibId[1] = data[index++];
		}else if(nId==ID_TYPE.ID_BUSGAIN) {
			int j=0;
			for (int i = 0; i < bus_gain.length; i++) {
				bus_gain[j] = data[index++];
				j++;
			}
		}else if(nId==ID_TYPE.ID_Source_State) {
			int j=0;
			for(int i = 0;i <8;i++) {
				source_state[j]=data[index++];
				j++;
			}
		}else if(nId==ID_TYPE.ID_Source_State1) {
			int j=8;
			for(int i = 8;i < source_state.length;i++) {
				source_state[j] = data[index++];
				j++;
			}
		}else if(nId==ID_TYPE.ID_Source_Vol) {
			int j=0;
			for(int i = 0;i <8;i++) {
				source_vol[j]=data[index++];
				j++;
			}
		}else if(nId==ID_TYPE.ID_Source_Vol1) {
			int j=8;
			for(int i = 8;i < source_vol.length;i++) {
				source_vol[j] = data[index++];
				j++;
			}
		}
		
	}

	/**
	 * Writes the fields in block order, so block n of getIdByteData (n from 0 to 6) equals bytes
	 * 8n to 8n+7 here; for example, block 5 (levels 0-7) sits at bytes 40-47.
	 */
	public byte[] getByteData(){
		byte[] data=new byte[DataLen];
		int index=0;
		
		data[index++] = mute;
		data[index++] = resver1;

		byte[] data2 = DefData.Trans.ShortToByteArray(gain);
		System.arraycopy(data2, 0, data, index, 2);
		index+=data2.length;
		
		data[index++] = Mute_Group;
		data[index++] = solo;
		data[index++] = FX_switch;
		data[index++] = resver2;
		for (int i = 0; i < bus.length; i++) {
			data[index++] = bus[i];
		}
		data[index++] = bus_lr_gain;
		data[index++] = effectorLibId[0];
		data[index++] = effectorLibId[1];
		for (int i = 0; i < bus_gain.length; i++) {
			data[index++] = bus_gain[i];
		}
		for (int i = 0; i < source_state.length; i++) {
			data[index++] = source_state[i];
		}
		for(int i=0;i<source_vol.length;i++) {
			data[index++] = source_vol[i];
		}
		return data;
	}

	/**
	 * Reads the 56-byte layout of getByteData. A shorter array throws
	 * ArrayIndexOutOfBoundsException after the fields before the overrun have already been
	 * overwritten.
	 */
	public void setByteData(byte[] data){
		int index=0;
		
		mute = data[index++];
		resver1 = data[index++];
		
		byte[] dataTemp = new byte[2];
		System.arraycopy(data, 2, dataTemp, 0, dataTemp.length);
		gain = DefData.Trans.ByteArrayToShort(dataTemp);
		index+=dataTemp.length;
		
		Mute_Group = data[index++];
		solo = data[index++];
		FX_switch = data[index++];
		resver2 = data[index++];
		
		for (int i = 0; i < bus.length; i++) {
			bus[i] = data[index++];
		}
		bus_lr_gain = data[index++];
		effectorLibId[0] = data[index++];
		effectorLibId[1] = data[index++];
		for (int i = 0; i < bus_gain.length; i++) {
			bus_gain[i] = data[index++];
		}
		for (int i = 0; i < source_state.length; i++) {
			source_state[i] = data[index++];
		}
		for (int i = 0; i < source_vol.length; i++) {
			source_vol[i] = data[index++];
		}
	}
	public void CheckData() {
		
	}
}
