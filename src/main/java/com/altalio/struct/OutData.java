/*
 * Holds the settings of one output channel and converts them to and from a fixed 72-byte record,
 * or to 8-byte blocks picked by an id. getByteData and setByteData walk the same field order, so
 * the two must change together. getIdByteData and setIdByteData cut that record into blocks of
 * eight bytes. Setters and the spin and position helpers change fields in place, and display
 * helpers turn raw values into dB, Hz, ms or pan strings. CheckData clamps most fields back into
 * range after bytes are loaded.
 */
package com.altalio.struct;

import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OutData
{	
	/**
	 * Raw gain runs from 0 to 900, the same bounds CheckData enforces; getStrGain shows 0 as -80
	 * dB and 900 as +10 dB.
	 */
	public static final int OutGainMin 		= 0;
	public static final int OutGainMax 		= 900;
	public static final int OutGainMiddle 	= 80;
	public static final float OutGainStep	= 10f;
	
	/**
	 * Raw delay runs from 0 to 2000, the bounds used by both spinDelay and CheckData; getStrDelay
	 * shows 2000 as 200 ms.
	 */
	public static final int OutDelayMin 	= 0;
	public static final int OutDelayMax 	= 2000;
	public static final int OutDelayMiddle 	= 0;
	public static final float OutDelayStep	=  1f;
	
	/**
	 * Pan runs from 0 to 100, and getStrPan_lr prints it as a left-right split.
	 */
	public static final int OutPanMin 		= 0;
	public static final int OutPanMax 		= 100;
	public static final int OutPanMiddle 	= 0;
	public static final float OutPanStep	=  1f;
	
	/**
	 * Bus gain runs from 0 to 90, the bounds CheckData enforces; getStrBus_gain shows 80 as 0.0
	 * dB.
	 */
	public static final int OutBusGainMin 		= 0;
	public static final int OutBusGainMax 		= 90;
	public static final int OutBusGainMiddle 	= 80;
	public static final float OutBusGainStep	=  1f;
	
	
	
	/**
	 * Total record size: 8 name bytes, an 8-byte mute block, an 8-byte solo block, 5 EQ bands of 8
	 * bytes, 3 bus bytes and 5 bus gain bytes.
	 */
	public static final int DataLen = 72;
	private byte[] name = new byte[8];
	private byte mute;
	private byte Revs;
	private short gain;				//输出电平
	private short delay;			//延迟
	private byte Mute_Group;
	private byte Revs1;				
	private byte solo;
	public byte eq_reset;
	private byte revb_insert;
	private byte pan_lr;
	/**
	 * The first two bytes hold the crossover frequency short used by the Xover methods; the last
	 * two are only carried through serialization.
	 */
	private byte [] Revs2 = new byte[4];
	/**
	 * Five bands, each written as exactly 8 bytes in the record.
	 */
	private EQ[] eq = new EQ[5];
	/**
	 * Three bytes that pack five 4-bit entries, unpacked by getSortBus.
	 */
	private byte[] bus = new byte[3];
	private byte[] bus_gain = new byte[5];
	/**
	 * Held by setGain and getStrGain around their access to gain.
	 */
	private Lock lock = new ReentrantLock();
	
	/**
	 * Fills every band so later calls never meet a null EQ.
	 */
	public OutData()
	{
		for(int i=0; i<eq.length; i++)
		{
			eq[i] = new EQ();
		}
	}
	/**
	 * Ids name 8-byte blocks of the record, and ids 3 to 7 select EQ bands 0 to 4.
	 */
	public interface ID_TYPE
	{
		byte ID_NAME	= 0;
		byte ID_MUTE	= 1;
		byte ID_SOLO	= 2;
		byte ID_EQ		= 3;
		byte ID_BUS		= 8;
	}
	/**
	 * Always returns 8 bytes, and an id with no matching branch gives all zeros. For id 1 the
	 * layout is mute, Revs, gain at bytes 2-3, delay at 4-5, Mute_Group and Revs1, the same as
	 * record bytes 8-15.
	 */
	public byte[] getIdByteData(int id)
	{
		byte[] pData = new byte[8];
		if(ID_TYPE.ID_NAME == id)
		{
			System.arraycopy(name, 0, pData, 0, name.length);
		}
		else if(ID_TYPE.ID_MUTE == id)
		{
			pData[0] = mute;
			pData[1] = Revs;
			byte[] p = DefData.Trans.ShortToByteArray(gain);
			System.arraycopy(p, 0, pData, 2, 2);
			p = DefData.Trans.ShortToByteArray(delay);
			// Offset 2+p.length is 4 when the converted gain took two bytes, placing delay right
			// after it.
			System.arraycopy(p, 0, pData, 2+p.length, 2);
			pData[6] = Mute_Group;
			pData[7] = Revs1;
			
		}
		else if(ID_TYPE.ID_SOLO == id)
		{
			pData[0] = solo;
			pData[1] = eq_reset;
			pData[2] = revb_insert;
			pData[3] = pan_lr;
			for(int i=0; i<Revs2.length; i++)
			{
				pData[i+4] = Revs2[i];
			}
		}
		else if(ID_TYPE.ID_EQ <= id && id < ID_TYPE.ID_BUS)
		{
			// An id of 5 reads band 2.
			byte[] eqData = eq[id - ID_TYPE.ID_EQ].getByteData();
			System.arraycopy(eqData, 0, pData, 0, eqData.length);
		}
		else if(ID_TYPE.ID_BUS == id)
		{
			// Bus bytes fill 0-2 and bus gains fill 3-7, matching record bytes 64-71.
			int j = 0;
			for(int i=0; i<bus.length; i++)
			{
				pData[i+j] = bus[i];
			}
			j += bus.length;
			for(int i=0; i<bus_gain.length; i++)
			{
				pData[i+j] = bus_gain[i];
			}
		}
		return pData;
	}
	/**
	 * Reads the same block layouts getIdByteData writes, with the data array needing at least 8
	 * bytes. It returns the very array it was given.
	 */
	public byte[] setIdByteData(int id, byte[] data)
	{
		byte [] _data = data;
		if(ID_TYPE.ID_MUTE == id)
		{
			mute = data[0];
			Revs = data[1];
			int pos = 2;
			byte []temp4 = new byte[2];
			System.arraycopy(data, pos, temp4, 0, 2);
			gain = DefData.Trans.ByteArrayToShort(temp4);
			pos += 2;
			System.arraycopy(data, pos, temp4, 0, 2);
			delay = DefData.Trans.ByteArrayToShort(temp4);
			pos += 2;
			Mute_Group = data[pos++];
			Revs1 = data[pos++];
		}
		else if(ID_TYPE.ID_SOLO == id)
		{
			solo = data[0];
			eq_reset = data[1];
			revb_insert = data[2];
			pan_lr = data[3];
			int pos = 4;
			for(int i=0; i<Revs2.length; i++)
			{
				Revs2[i] = data[pos++];
			}
		}
		else if(ID_TYPE.ID_EQ <= id && id < ID_TYPE.ID_BUS)
		{
			eq[id - ID_TYPE.ID_EQ].setByteData(data);
		}
		else if(ID_TYPE.ID_BUS == id)
		{
			int j = 0;
			for(int i=0; i<bus.length; i++)
			{
				bus[i] = data[j++];
			}
			for(int i=0; i<bus_gain.length; i++)
			{
				bus_gain[i] = data[j++];
			}
		}
		
		return _data;
	}
	/**
	 * Each step advances k by the bytes just written, so the field order here fixes the wire
	 * format. For example, mute lands at 8, gain at 10-11, pan_lr at 19, the EQ bands at 24-63 and
	 * bus_gain at 67-71.
	 */
	public byte[] getByteData(){
		byte [] data = new byte[DataLen];
		int j=0, k=0;
		for(int i=0; i<name.length; i++)
		{
			data[i+j] = name[i];
		}
		j += name.length;
		
		data[j+k] = mute;
		k++;
		data[j+k] = Revs;
		k++;
		
		byte[] p = DefData.Trans.ShortToByteArray(gain);
		System.arraycopy(p, 0, data, j+k, 2);
		k += p.length;

		p = DefData.Trans.ShortToByteArray(delay);
		System.arraycopy(p, 0, data, j+k, 2);
		k += p.length;
		
		data[j+k] = Mute_Group;
		k++;
		data[j+k] = Revs1;
		k++;
		
		data[j+k] = solo;
		k++;
		
		data[j+k] = eq_reset;
		k++;
	
		data[j+k] = revb_insert;
		k++;
		
	    data[j+k] = pan_lr;
		k++;
		
		for(int i=0; i<Revs2.length; i++)
		{
			data[j+k] = Revs2[i];
			k++;
		}
		
		for(int jj=0; jj<eq.length; jj++)
		{
			byte[] eqData = eq[jj].getByteData();
			// Copies exactly 8 bytes per band, so each band's getByteData must return at least 8
			// bytes.
			System.arraycopy(eqData, 0, data, j+k, 8);
			k += 8;
		}
		

		for(int i=0; i<bus.length; i++)
		{
			data[j+k] = bus[i];
			k++;
		}
		
		for(int i=0; i<bus_gain.length; i++)
		{
			data[j+k] = bus_gain[i];
			k++;
		}
		
		return data;
	}
	
	/**
	 * Mirror of getByteData, and data must hold at least 72 bytes or an
	 * ArrayIndexOutOfBoundsException is thrown partway through, leaving earlier fields already
	 * overwritten.
	 */
	public void setByteData(byte[] data)
	{
		int j=0, k=0;
		for(int i=0; i<name.length; i++)
		{
			name[i] = data[j+i];
		}
		j += name.length;
		
		mute = data[j+k];
		k++;
		Revs = data[j+k];
		k++;
		
		byte []temp4 = new byte[2];
		System.arraycopy(data, j+k, temp4, 0, temp4.length);
		gain = DefData.Trans.ByteArrayToShort(temp4);
		k += temp4.length;
		
		System.arraycopy(data, j+k, temp4, 0, temp4.length);
		delay = DefData.Trans.ByteArrayToShort(temp4);
		k += temp4.length;
		
		Mute_Group = data[j+k];
		k++;
		Revs1 = data[j+k];
		k++;
		
		solo = data[j+k];
		k++;
		
		eq_reset = data[j+k];
		k++;
		revb_insert = data[j+k];
		k++;
	
	    pan_lr = data[j+k];
		k++;
		
		for(int i=0; i<Revs2.length; i++)
		{
			Revs2[i] = data[j+k];
			k++;
		}
		
		// Folds the header offset into j so the EQ and bus loops below index from j alone,
		// starting at 24.
		j += k;
		
		for(int i=0; i<eq.length; i++)
		{
			// A fresh array per band, so no band keeps a reference to another band's bytes.
			byte[] p = new byte[8];
			System.arraycopy(data, j, p, 0, 8);
			eq[i].setByteData(p);
			j += 8;
		}
		for(int i=0; i<bus.length; i++)
		{
			bus[i] = data[j+i];
		}
		j += bus.length;
		
		for(int i=0; i<bus_gain.length; i++)
		{
			bus_gain[i] = data[j+i];
		}
	}
	
	/**
	 * Returns the first index whose DefData.m_freq entry is at least the stored crossover value. A
	 * value above every entry falls back to index 0, not the last index.
	 */
	public int getXoverFreqPos()
	{
    	short pos = 0;
    	byte[] temp2 = new byte [2];
 		
 		System.arraycopy(Revs2, 0, temp2, 0, temp2.length);
 		short data = DefData.Trans.ByteArrayToShort(temp2);
 		
 		for(pos=0; pos<DefData.m_freq.length; pos++)
 		{
 			if(data <= DefData.m_freq[pos])
 			{
 				break;
 			}
 		}
 		
 		if(pos >= DefData.m_freq.length)
 		{
 			pos = 0;
 		}
 		return pos;
	}

	public void setXoverFreq(short f) // 输出高切
	{
		byte [] data = DefData.Trans.ShortToByteArray(f);
		Log.i("", "输出高切---" + f);
		System.arraycopy(data, 0, Revs2, 0, 2);
	}

	/**
	 * Values below 1000 print in Hz, others in kHz. 250 gives "250.0 Hz" and 1500 gives "1.50
	 * kHz", with the decimal mark following the default locale.
	 */
	public String getXoverStrFreq() // 输出高切
	{
		byte[] temp2 = new byte[2];

		System.arraycopy(Revs2, 0, temp2, 0, temp2.length);
		short data = DefData.Trans.ByteArrayToShort(temp2);

		if (data < 1000) {
			return String.format("%.1f Hz", data * 1f - 0);
		} else {
			return String.format("%.2f kHz", (data * 1f - 0) / 1000);
		}
	}
	
	public short getXoverFreq() // 输出高切
	{
  		byte[] temp2 = new byte[2];
  		System.arraycopy(Revs2, 0, temp2, 0, temp2.length);
  		short data = DefData.Trans.ByteArrayToShort(temp2);
  		return data;
	}
	
	/**
	 * Values 1 to 3 get a label, and 0 or anything else gives an empty string, including 4 to 6,
	 * which CheckData still allows.
	 */
	public String getStrRevb_insert()
	{
		String str = "";
		switch (revb_insert) {
		case 0:
			str = "";
			break;
		case 1:
			str = "GEQ1";
			break;
		case 2:
			str = "GEQ2";
			break;
		case 3:
			str = "GEQ1/2";
			break;
		default:
			break;
		}
		return str;
	}
	
	/**
	 * Only a Revs value of exactly 1 counts as linked.
	 */
	public boolean getGeqLinkState()
	{
		boolean flag = false;
		if(Revs == 0)
		{
			flag = false;
		}
		else if (Revs == 1) {
			flag = true;
		}
		return flag;
	}
	/**
	 * Keeps only the low byte of flag.
	 */
	public void setGeqLink(int flag)
	{
		Revs = (byte)flag;
	}
	
	public byte getRevb_insert() {
		return revb_insert;
	}

	public void setRevb_insert(byte revb_insert) {
		this.revb_insert = revb_insert;
	}

	public byte getMute_Group() {
		return Mute_Group;
	}

	public void setMute_Group(byte mute_Group) {
		Mute_Group = mute_Group;
	}

	
	public EQ getEQ(int index)
	{
		EQ temp = null;
		if(0>index && index>=5)
		{
			return temp;
		}
		
		return eq[index];
	}
	
	public void setEQ(int index, EQ eq)
	{
		if(0>index && index>=5)
		{
			return;
		}
		
		this.eq[index] = eq;
	}
	
	
	public void setEQByteData(int index, byte[] byteData)
	{
		if(0>index && index>=5)
		{
			return;
		}
		this.eq[index].setByteData(byteData);
	}
	
	public short getEQFreq(int index)
	{
		short freq = 0;
		if(0>index && index>=5)
		{
			return (short)0;
		}
		freq = eq[index].getFreq();
		return freq;
	}
	
	/**
	 * Same search as getXoverFreqPos but on the band's frequency, so a frequency above the table
	 * also maps to 0.
	 */
	public short getEQFreqPos(int index)
	{
		short pos = 0;
		if(0>index && index>=5)
		{
			return (short)0;
		}
		short freq = eq[index].getFreq();
		for(pos=0; pos<DefData.m_freq.length; pos++)
		{
			if(freq <= DefData.m_freq[pos])
			{
				break;
			}
		}
		if(pos >= DefData.m_freq.length)
		{
			pos = 0;
		}
		return pos;
	}
	
	public String getEQStrFreq(int index)
	{
		if(0>index && index>=5)
		{
			return "";
		}
		short data = eq[index].getFreq();
		
		if(data < 1000)
		{
			return String.format("%.1f Hz", data*1f - 0);
		}
		else
		{
			return String.format("%.2f kHz", (data*1f - 0) / 1000);
		}
	}
	
	public short getEQGain(int index)
	{
		if(0>index && index>=5)
		{
			return (short)0;
		}
		return eq[index].getGain();
	}
	
	public String getEQStrGain(int index)
	{
		if(0>index && index>=5)
		{
			return "";
		}
		// Raw gain is in 0.1 dB steps offset by 20 dB, so 200 shows "0.0 dB" and 0 shows "-20.0
		// dB".
		return String.format("%.1f dB", eq[index].getGain()*0.1f - 20.0f);
	}
	
	
	public byte getEQType(int index)
	{
		if(0>index && index>=5)
		{
			return (byte)0;
		}
		return eq[index].getType();
	}
	
	public byte getEQShf_db(int index)
	{
		if(0>index && index>=5)
		{
			return (byte)0;
		}
		return eq[index].getShf_db();
	}
	
	public short getEQQ(int index)
	{
		if(0>index && index>=5)
		{
			return (short)0;
		}
		return eq[index].getQ();
	}
	
	/**
	 * The raw Q is used as an index into DefData.m_nQ and printed with three decimals. An index at
	 * or past the table end gives an empty string.
	 */
	public String getEQStrQ(int index)
	{
		String str = "";
		if(0>index && index>=5)
		{
			return "";
		}
		int q = (int)(eq[index].getQ()*1f - 0);
		if(q<DefData.m_nQ.length)
		{
			str = String.format("%.3f", DefData.m_nQ[q]);
		}
		return str;
	}
	
	public void setEQFreq(int index, short freq)
	{
		if(0>index && index>=5)
		{
			return;
		}
		eq[index].setFreq(freq);
	}
	
	public void setEQGain(int index, short gain)
	{
		if(0>index && index>=5)
		{
			return;
		}
		eq[index].setGain(gain);
		
	}
	
	public void setEQQ(int index, short q)
	{
		if(0>index && index>=5)
		{
			return;
		}
		eq[index].setQ(q);
	}
	public void setShf_db(int index,byte shf_db)
	{
		if(0>index && index>=5)
		{
			return;
		}
		eq[index].setShf_db(shf_db);
	}

	public void setMute(byte mute) {
		this.mute = mute;
	}

	public byte getMute() {
		return mute;
	}

	/**
	 * Returns a copy, so changing the result leaves the channel unchanged.
	 */
	public byte[] getBus() {
		byte[] item = new byte[bus.length];
		System.arraycopy(bus, 0, item, 0, bus.length);
		return item;
	}
	
	public byte getBus(int index) {
		byte item=0;
		if(0>index && index>=bus.length)
		{
			return item;
		}
		return bus[index];
	}
	
	/**
	 * A shorter input zero-fills the remaining bus bytes, and extra input bytes are ignored.
	 */
	public void setBus(byte[] temp) {
		for(int i=0; i<bus.length; i++)
		{
			if(i<temp.length)
			{
				bus[i] = temp[i];
			}
			else
			{
				bus[i] = 0;
			}
		}
	}
	// Each bus byte packs two 4-bit entries; the last byte contributes only its low nibble.
	public byte[] getSortBus() 
	{
		// Length follows bus_gain, five entries. For bus {0x21, 0x43, 0x05} the result is {1, 2,
		// 3, 4, 5}, low nibble first. The & 0xf drops the sign bits that >> 4 copies in from a
		// negative byte.
		byte[] temp = new byte[bus_gain.length];
		for(int i=0, j=0; i<bus.length-1; i++)
		{
			temp[j++] = (byte)(bus[i] & 0xf);
			temp[j++] = (byte)((bus[i]>>4) & 0xf);
			
		}
		temp[(bus.length-1)*2] =  (byte)(bus[bus.length-1] & 0xf);
		
		return temp;
	}

	public void setBus(int index, byte value) {
		if(0>index && index>=bus.length)
		{
			return;
		}
		bus[index] = value;
	}
	
	public byte[] getSortBus_gain() {
		byte[] temp = new byte[bus_gain.length];
		for(int i=0; i<bus_gain.length; i++)
		{
			temp[i] = bus_gain[i];
		}
		
		return temp;
	}
	
	/**
	 * For each bus gain, stores the first table index whose value is at least that gain. If no
	 * entry qualifies, the slot stays 0.
	 */
	public byte[] getSortBus_gainPos() {
		byte[] temp = new byte[bus_gain.length];
		for(int i=0; i<bus_gain.length; i++)
		{
			for(int j=0;j<DefData.PusherBusGainTable.length; j++)
			{
				if(DefData.PusherBusGainTable[j] >= bus_gain[i])
				{
					temp[i] = (byte)j;
					break;
				}
			}
		}
		
		return temp;
	}
	
	public int getSortBus_gainPos(int index) {
		int pos = 0;
	
		if(0>index && index>=bus_gain.length)
		{
			return 0;
		}
		for(int j=0;j<DefData.PusherBusGainTable.length; j++)
		{
			if(DefData.PusherBusGainTable[j] >= bus_gain[index])
			{
				pos = j;
				break;
			}
		}

		return pos;
	}

	public byte getBus_gain(int index) {
		if(0>index && index>=bus_gain.length)
		{
			return 0;
		}

		return bus_gain[index];
	}
	
	public String getStrBus_gain(int index) {
		if(0>index && index>=bus_gain.length)
		{
			return "";
		}

		// Shifts by 80, so 0 shows "-80.0 dB" and 90 shows "10.0 dB".
		return String.format("%.1f dB", bus_gain[index]*1f - 80);
	}
	public String[] getStrBus_gain() {
		String[] str = new String[bus_gain.length];
	
		for(int i=0; i<bus_gain.length; i++)
		{
			str[i] = getStrBus_gain(i);
		}

		return str;
	}
	
	
	/**
	 * Same fill rule as setBus(byte[]): missing entries become 0.
	 */
	public void setBus_gain(byte[] temp) {
		for(int i=0; i<bus_gain.length; i++)
		{
			if(i < temp.length)
			{
				bus_gain[i] = temp[i];
			}
			else
			{
				bus_gain[i] = 0;
			}
		}
		
	}
	
	public void setBus_gain(int index, byte value) {
		if(0>index && index>=bus_gain.length)
		{
			return;
		}
		bus_gain[index] = value;
	}
	
	public void setSolo(byte solo) {
		this.solo = solo;
	}

	public byte getSolo() {
		return solo;
	}

	

	public void setGain(short gain) {
		lock.lock();
		this.gain = gain;
		lock.unlock();
	}

	public short getGain() {
		return gain;
	}
	
	public byte[] getByteGain()
	{
		byte[] p = DefData.Trans.ShortToByteArray(gain);
		return p;
	}
	
	/**
	 * Clamps pos into the table first, so -3 selects entry 0 and any overlarge pos selects the
	 * last entry.
	 */
	public void setGainPos(int pos)
	{
		if(pos < 0)
		{
			pos = 0;
		}
		if(pos>DefData.PusherPostTable.length-1)
		{
			pos = DefData.PusherPostTable.length-1;
		}
		gain = DefData.PusherPostTable[pos];
	}
	
	/**
	 * Inverse of setGainPos: the first table entry at least gain. A gain above every entry maps to
	 * 0.
	 */
	public int getGainPos()
	{
		int pos = 0;
    	for(pos=0; pos<DefData.PusherPostTable.length; pos++)
    	{
    		if(DefData.PusherPostTable[pos] >= gain)
    		{
    			break;
    		}
    	}
		if(pos >= DefData.PusherPostTable.length)
		{
			pos = 0;
		}
		return pos;
	}
	
	public String getStrGain(int index) {
		lock.lock();
		// Gain is in 0.1 dB steps offset by 80 and truncated toward zero, so 800 gives "0 dB", 900
		// gives "10 dB" and 795 also gives "0 dB". The index argument plays no part.
		String str= String.format("%d dB", (int)(gain*0.1f - 80));
		
		lock.unlock();
		return str;
	}
	
	/**
	 * Small turns of up to 3 detents move delay by 10 per detent. Larger turns grow as 1.6 to the
	 * power of the turn size, times 10, so 4 adds 65 and -5 subtracts 104. The result is clamped
	 * to 0..2000 and also returned.
	 */
	public short spinDelay(int nPos)
	{
		Log.i("TAG", "旋转"+nPos);
		int t;
		if(Math.abs(nPos) <= 3)
    	{
			t = nPos * 10;
			delay += t;
    	}
		else 
		{
			if(nPos < 0)
			{
				t = (int) (Math.pow(1.6, Math.abs(nPos))*10);
				delay -= t;
			}
			else
			{
				t = (int)(Math.pow(1.6, Math.abs(nPos))*10);
				delay += t;
			}
		}
		
		if(delay < 0 )
		{
			delay = 0;
		}
		if(delay > 2000 )
		{
			delay = 2000;
		}
		
		return delay;
	}

	public void setDelay(short delay) {
		this.delay = delay;
	}

	public short getDelay() {
		return delay;
	}

	public String getStrDelay() {
		// Delay is in 0.1 ms steps and truncated, so 15 shows "1 ms".
		return String.format("%d ms", (int)(delay*1f*0.1f - 0));
	}

	public byte getPan_lr() {
		return pan_lr;
	}

	public void setPan_lr(byte pan_lr) {
		this.pan_lr = pan_lr;
	}
	
	public String getStrPan_lr()
	{
		// Pan 30 shows "30-70".
		return String.format("%d-%d", pan_lr, 100-pan_lr);
	}
	
	/**
	 * Returns true as soon as one band's CheckData reports true, and the bands after it are not
	 * checked.
	 */
	public boolean checkEqData()
	{
		for(int i=0; i<5; i++)
		{
			if(eq[i].CheckData())
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clamps fields in place: mute, Mute_Group, solo and eq_reset to 0..1, gain to 0..900, delay
	 * to 0..2000, revb_insert to 0..6, pan to 0..100 and each bus gain to 0..90. Revs, Revs1,
	 * Revs2 and bus are left as they are.
	 */
	public void CheckData()
	{
		if(mute<0)
		{
			mute = 0;
		}
		else if(mute>1)
		{
			mute = 1;
		}
		
		if(gain<0)
		{
			gain = 0;
		}
		else if(gain > 900)
		{
			gain = 900;
		}
		
		if(delay<0)
		{
			delay = 0;
		}
		else if(delay>2000)
		{
			delay = 2000;
		}
		
		if(Mute_Group<0)
		{
			Mute_Group = 0;
		}
		else if(Mute_Group>1)
		{
			Mute_Group = 1;
		}
		
		if(solo<0)
		{
			solo = 0;
		}
		else if(solo>1)
		{
			solo = 1;
		}
		if(eq_reset<0)
		{
			eq_reset = 0;
		}
		else if(eq_reset>1)
		{
			eq_reset = 1;
		}
		if(revb_insert<0)
		{
			revb_insert = 0;
		}
		else if(revb_insert>6)
		{
			revb_insert = 6;
		}
		if(pan_lr<0)
		{
			pan_lr = 0;
		}
		else if(pan_lr>OutPanMax)
		{
			pan_lr = OutPanMax;
		}
		
		for(int i=0; i<5; i++)
		{
			// The bands' results are ignored here, unlike in checkEqData.
			eq[i].CheckData();
		}
		
		for(int i=0; i<bus_gain.length; i++)
		{
			if(bus_gain[i]<0)
			{
				bus_gain[i] = 0;
			}
			if(bus_gain[i]>90)
			{
				bus_gain[i] = 90;
			}
		}
	}
}
