/*
 * Holds the settings of one mixer input channel and converts them to and from the device's byte
 * layout. Fields keep raw device units, and the getStr methods turn them into display text with
 * fixed offsets, such as gain*0.1-80 dB. getByteData and setByteData move the whole 88-byte block,
 * while getIdByteData and setIdByteData move one 8-byte section chosen by an ID_TYPE value; the
 * sections taken in id order make up the same block. Bus routing is packed two 4-bit states per
 * byte, and getSortBus unpacks it to nine entries. Most setters and the byte loaders store values
 * unchecked, so CheckData clamps fields back into range.
 */
package com.altalio.struct;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class InData {
	/**
	 * Gain is stored in tenths of a dB with an 80 dB offset, as getStrGain shows gain*0.1-80; so
	 * 0..900 reads as -80..+10 dB and a stored 800 reads as 0 dB.
	 */
	public static final int InGainMin = 0;/*最小值*/
	public static final int InGainMax = 900;/*最大值*/
	public static final float InGainStep = 10;/*1个档位的步进*/
	public static final int InGainMiddle = 80;/*用于做零点基准*/
	
	/**
	 * Pan is a 0..100 split; getStrPan_lr shows a stored 30 as "30-70".
	 */
	public static final int InPanMin = 0;/*最小值*/
	public static final int InPanMax = 100;/*最大值*/
	public static final float InPanStep = 1;/*1个档位的步进*/
	public static final int InPanMiddle = 0;/*用于做零点基准*/

	/**
	 * Delay is kept in tenths of a millisecond: getStrDelay multiplies by 0.1, so the 2000 maximum
	 * reads as 200 ms.
	 */
	public static final int InDelayMin = 0;/*最小值*/
	public static final int InDelayMax = 2000;/*最大值*/
	public static final float InDelayStep = 1;/*1个档位的步进*/
	public static final int InDelayMiddle = 0;/*用于做零点基准*/
	
	/**
	 * Size of the serialized channel: 8 name + 8 mute section + 8 lim/exp + 8 solo section + 5*8
	 * EQ + 8 bus section + 8 bus gains = 88, laid out in ID_TYPE order.
	 */
	public static final int DataLen = 88;
	/**
	 * Section ids for getIdByteData and setIdByteData; each section is 8 bytes, and ids 4 through
	 * 8 select EQ bands 0 to 4, which is why ID_BUS follows at 9.
	 */
	public interface ID_TYPE
	{
		byte ID_NAME = 0;
		byte ID_MUTE = 1;
		byte ID_LIMEXP = 2;
		byte ID_SOLO = 3;
		byte ID_EQ = 4;
		byte ID_BUS = 9;
		byte ID_BUSGAIN = 10;
	}
	
	/**
	 * getStrGain_trim subtracts the middle, so the 0..52 range reads as -12..+40 dB and 12 reads
	 * as 0 dB.
	 */
	public static final int InGainTrimMin = 0;/*最小值*/
	public static final int InGainTrimMax = 52;/*最大值*/
	public static final float InGainTrimStep = 1;/*1个档位的步进*/
	public static final int InGainTrimMiddle = 12;/*用于做零点基准*/
	
	private byte[] name = new byte[8];
	private byte mute;
	private byte pol;
	private short gain;
	private short delay;
	private byte noisegate;/*噪音门(噪声门)*/
	private byte phantom;/*幻象电源*/
	private Lim_exp Limexp = new Lim_exp();
	/**
	 * Bit 0 holds the link flag and bit 1 the EQ bypass flag; CheckData clamps the byte to 0..3 to
	 * match these two bits.
	 */
	public byte eq_reset;/*EQ复位*/
	private byte solo;/*独听*/
	private byte revb_insert;/*回声插入*/
	private byte pan_lr;/*平衡*/
	private Xover xover = new Xover();
	private EQ[] eq = new EQ[5];
	/* 每个字节低4位和高4位各存一个总线状态 */
	private byte[] bus = new byte[5];
	private byte gain_trim;
	private byte Mute_Group;/*静音组*/
	/**
	 * The ninth bus gain: the index-taking bus-gain accessors map any index at or past
	 * bus_gain.length to this field, so the eight bus_gain entries plus this one line up with the
	 * nine unpacked bus states.
	 */
	private byte bus_lr_gain;
	private byte[] bus_gain = new byte[8];/*总线内部的增益位置设置*/	
	/**
	 * Guards bus, bus_gain, bus_lr_gain and gain only in the methods that call lock(); getGain,
	 * the byte serializers and the position lookups read these fields without it.
	 */
	private Lock lock = new ReentrantLock();
	
	/**
	 * Creates all five EQ bands up front, since the serializers and EQ accessors dereference every
	 * slot without a null check.
	 */
	public InData()
	{
		for(int i = 0; i < eq.length; ++i)
		{
			eq[i] = new EQ();
		}
	}
	
	public byte getGain_trim() {
		return gain_trim;
	}

	/**
	 * Shows the trim relative to its middle; a stored 12 gives "0 dB" and 52 gives "40 dB".
	 */
	public String getStrGain_trim()
	{
		return String.format("%d dB", gain_trim-InGainTrimMiddle);
	}
	
	public void setGain_trim(byte gain_trim) {
		this.gain_trim = gain_trim;
	}
	
	/**
	 * Language 0 selects the Chinese labels and anything else the English ones; 5 and any value
	 * not listed give an empty string.
	 */
	public String getStrRevb_insert()
	{
		switch(revb_insert)
		{
			case 1:return "GEQ1";
			case 2:return DefData.SysData.getLanguage() == 0 ? "混响" : "Reverb";
			case 3:return DefData.SysData.getLanguage() == 0 ? "回声1" : "Echo1";
			case 4:return DefData.SysData.getLanguage() == 0 ? "回声2" : "Echo2";
			case 6:return "GEQ2";
			default:return "";
		}
	}

	public void setRevb_insert(byte revb_insert) {
		this.revb_insert = revb_insert;
	}
	
	public byte getLink()
	{
		return (byte)((eq_reset & 1));
	}
	
	/**
	 * Any nonzero Link sets bit 0; zero masks eq_reset down to bit 1 alone, so the bypass flag
	 * survives while bit 0 is cleared, e.g. 3 becomes 2.
	 */
	public void setLink(byte Link)
	{
		if(Link == 0)
		{
			eq_reset &= 2;
		}
		else
		{
			eq_reset |= 1;
		}
	}
	
	/**
	 * For example eq_reset 1 and set 1 give 3; set is taken as 0 or 1, since larger values would
	 * shift into bits above 1.
	 */
	public void setEqByPass(int set)
	{
		// Writes set into bit 1 and keeps the other bits.
		eq_reset = (byte)((set << 1) | (eq_reset & ~2));
	}
	
	public int getEqBypass()
	{
		return (eq_reset >> 1) & 1;
	}
	
	public byte getNoisegate() {
		return noisegate;
	}
	
	/**
	 * Offsets by 120, so the 0..100 range kept by CheckData reads as -120.00..-20.00 dBu.
	 */
	public  String getStrNoisegate()
	{
		return String.format("%.2f dBu", noisegate*1.0f-120.0f);
	}
	
	public void setNoisegate(byte noisegate) {
		this.noisegate = noisegate;
	}
	
	public byte getPol() {
		return pol;
	}
	
	public void setPol(byte pol) {
		this.pol = pol;
	}
	
	public byte getPhantom() {
		return phantom;
	}
	
	public void setPhantom(byte phantom) {
		this.phantom = phantom;
	}
	
	public byte getMute_Group() {
		return Mute_Group;
	}

	public void setMute_Group(byte mute_Group) {
		Mute_Group = mute_Group;
	}

	public void setXoverFreq(short freq) {
		this.xover.setFreq(freq);
	}
	
	public void setXoverFilter(byte filter) {
		this.xover.setFilter(filter);
	}
	
	public void setXoverLevel(byte level) {
		this.xover.setLevel(level);
	}
	
	public short getXoverFreq()
	{
		return this.xover.getFreq();
	}
	
	/**
	 * Returns the first index of DefData.m_freq whose entry is at least the crossover frequency,
	 * and 0 when the frequency exceeds every entry.
	 */
	public short getXoverFreqPos()
	{
		short freq = this.xover.getFreq();
		for(short i = 0; i < DefData.m_freq.length; ++i)
		{
			if(freq <= DefData.m_freq[i])
			{
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Below 1000 the value is shown in Hz with one decimal, otherwise in kHz with two; 500 gives
	 * "500.0 Hz" and 1500 gives "1.50 kHz".
	 */
	public String getXoverStrFreq()
	{
		short freq = this.xover.getFreq();
		if(freq < 1000)
		{
			return String.format("%.1f Hz", freq*1.0f);
		}
		else
		{
			return String.format("%.2f kHz", (freq*1.0f)/1000);
		}
	}
	
	public byte getXoverFilter()
	{
		return this.xover.getFilter();
	}
	
	public byte getXoverLevel()
	{
		return this.xover.getLevel();
	}
	
	/**
	 * Out-of-range indexes give null here, while the other indexed EQ getters fall back to 0 or an
	 * empty string and the indexed setters do nothing.
	 */
	public EQ getEQ(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return null;
		}
		
		return eq[index];
	}
	
	/**
	 * Stores the caller's object itself, so later changes made through that reference show up in
	 * this channel.
	 */
	public void setEQ(int index, EQ obj)
	{
		if (index < 0 || index >= eq.length)
		{
			return;
		}
		
		eq[index] = obj;
	}
	
	public void setEQByteData(int index, byte[] obj)
	{
		if (index < 0 || index >= eq.length)
		{
			return;
		}
		
		eq[index].setByteData(obj);
	}

	/**
	 * 获取EQ频率
	 * @param index
	 * @return
	 */
	public short getEQFreq(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return 0;
		}
		
		return eq[index].getFreq();
	}
	
	/**
	 * 获取EQ频率位置
	 * @param index
	 * @return
	 */
	public short getEQFreqPos(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return 0;
		}
		
		// Same first-entry-at-least lookup as getXoverFreqPos, applied to this band's frequency.
		short freq = eq[index].getFreq();
		for(short i = 0; i < DefData.m_freq.length; ++i)
		{
			if(freq <= DefData.m_freq[i])
			{
				return i;
			}
		}
		return 0;
	}
	
	public String getEQStrFreq(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return "";
		}
		
		short freq = eq[index].getFreq();
		if(freq < 1000)
		{
			return String.format("%.1f Hz", freq*1.0f);
		}
		else
		{
			return String.format("%.2f kHz", (freq*1.0f)/1000);
		}
	}   
	
	public short getEQGain(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return 0;
		}
		
		return eq[index].getGain();
	}
	
	public String getEQStrGain(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return "";
		}
		
		// EQ gain is in tenths of a dB offset by 20: a stored 200 reads "0.0 dB" and 0 reads
		// "-20.0 dB".
		return String.format("%.1f dB", eq[index].getGain()*0.1f-20.0f);
	}
	
	public byte getEQType(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return 0;
		}
		
		return eq[index].getType();
	}

	public byte getEQShf_db(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return 0;
		}
		
		return eq[index].getShf_db();
	}
	
	public short getEQQ(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return 0;
		}
		
		return eq[index].getQ();
	}
	
	public String getEQStrQ(int index)
	{
		if(index < 0 || index >= eq.length)
		{
			return "";
		}
		
		// The stored Q is an index into DefData.m_nQ, not the Q value itself; an index at or past
		// the table length yields an empty string.
		int nPos = (int)(eq[index].getQ()*1.0f);
		if(nPos < DefData.m_nQ.length)
		{
			return String.format("%.3f", DefData.m_nQ[nPos]);
		}
		else
		{
			return "";
		}
	}
	
	public void setEQFreq(int index, short freq)
	{
		if(index < 0 || index >= eq.length)
		{
			return;
		}
		
		// Frequencies below 20 are raised to 20 before storing; no upper bound is applied here.
		if(freq < 20)
		{
			freq = 20;
		}
		eq[index].setFreq(freq);
	}
	
	public void setEQGain(int index, short gain)
	{
		if(index < 0 || index >= eq.length)
		{
			return;
		}
		
		eq[index].setGain(gain);
	}
	
	public void setEQQ(int index, short Q)
	{
		if(index < 0 || index >= eq.length)
		{
			return;
		}
		
		eq[index].setQ(Q);
	}
	
	public void setShf_db(int index, byte shf_db)
	{
		if(index < 0 || index >= eq.length)
		{
			return;
		}
		
		eq[index].setShf_db(shf_db);
	}
	
	public void setMute(byte mute)
	{
		this.mute = mute; 
	}
	
	public byte getMute()
	{
		return this.mute;
	}
	
	public byte[] getBus()
	{
		// Returns a copy taken under the lock, so callers can change it without affecting the
		// channel.
		lock.lock();
		byte[] BusTem = new byte[bus.length];
		System.arraycopy(bus, 0, BusTem, 0, bus.length);
		lock.unlock();
		return BusTem;
	}
	
	public byte[] getSortBus()
	{
		lock.lock();
		// Unpacks the five bytes into nine states: low nibble first, then high nibble, and only
		// the low nibble of the last byte. For example bus[0] = 0x21 gives entries 1 and 2.
		byte[] BusTem = new byte[bus.length*2-1];
		int j = 0;
		for(int i = 0; i < bus.length-1; ++i)
		{
			BusTem[j++] = (byte)(bus[i]&0xf);
			BusTem[j++] = (byte)((bus[i]>>4)&0xf);
		}
		BusTem[j++] = (byte)(bus[bus.length-1]&0xf);
		lock.unlock();
		return BusTem;
	}
	
	public void setSortBus(byte[] bytBus)
	{
		lock.lock();
		int j = 0;
		int i = 0;
		// Packs pairs back into bytes; with the nine-entry array from getSortBus the loop fills
		// bus[0..3] and the line after it fills bus[4] from entry 8. Shorter odd lengths leave the
		// remaining bytes unchanged, and any even length throws ArrayIndexOutOfBoundsException.
		for(; i < bytBus.length -1; i += 2)
		{
			bus[j] = (byte)((bytBus[i]&0xf) | ((bytBus[i+1]&0xf)<<4));
			++j;
		}
		bus[j] = (byte)((bytBus[i])&0xf);
		lock.unlock();
	}
	
	/**
	 * 更改bus
	 * @param nBusID
	 */
	public void UpdateBus(int nBusID)
	{
		// Flips bit 1 of the chosen state for values 0..3 (0 and 2 swap, 1 and 3 swap); any other
		// nibble value becomes 1. nBusID indexes the nine-entry unpacked array, so 0..8.
		byte[] tmpBus = getSortBus();
		if(tmpBus[nBusID] == 0)
		{
			tmpBus[nBusID] = 2;
		}
		else if(1 == tmpBus[nBusID])
		{
			tmpBus[nBusID] = 3;
		}
		else if(2 == tmpBus[nBusID])
		{
			tmpBus[nBusID] = 0;
		}
		else
		{	
			tmpBus[nBusID] = 1;
		}
		
		// Repacks the nine entries the same way setSortBus does; the read in getSortBus and this
		// write each take the lock separately.
		lock.lock();
		int j = 0;
		for(int i = 0; i < bus.length - 1; ++i)
		{
			bus[i] = tmpBus[j++];
			bus[i] = (byte) (bus[i] | (tmpBus[j++] << 4));			
		}
		bus[bus.length - 1] = tmpBus[j];
		
		lock.unlock();
	}
	
	/**
	 * 更改推子上的bus
	 * @param nBusID
	 */
	public void UpdatePushBus(int nBusID)
	{
		// Flips bit 0 of the chosen state for values 0..3 (0 and 1 swap, 2 and 3 swap); values
		// above 3 are repacked unchanged.
		byte[] tmpBus = getSortBus();
		if(tmpBus[nBusID] == 0)
		{
			tmpBus[nBusID] = 1;
		}
		else if(1 == tmpBus[nBusID])
		{
			tmpBus[nBusID] = 0;
		}
		else if(2 == tmpBus[nBusID])
		{
			tmpBus[nBusID] = 3;
		}
		else if(3 == tmpBus[nBusID])
		{	
			tmpBus[nBusID] = 2;
		}
		
		lock.lock();
		int j = 0;
		for(int i = 0; i < bus.length - 1; ++i)
		{
			bus[i] = tmpBus[j++];
			bus[i] = (byte) (bus[i] | (tmpBus[j++] << 4));			
		}
		bus[bus.length - 1] = tmpBus[j];
		 
		lock.unlock();
	}
	
	
	/**
	 * Returns one packed byte holding two states; an index outside 0..4 gives 0.
	 */
	public byte getBus(int index)
	{
		lock.lock();
		byte nBus = 0;
		if(0 <= index && index < bus.length)
		{
			nBus = bus[index];
		}
		lock.unlock();
		return nBus;
	}
	
	/**
	 * Extra input bytes are ignored, and bus bytes past the end of the input are set to 0.
	 */
	public void setBus(byte[] bytBus)
	{
		lock.lock();
		for(int i = 0; i < bus.length; ++i)
		{
			if(i < bytBus.length)
			{
				bus[i] = bytBus[i];
			}
			else
			{
				bus[i] = 0;/*初始化都为0*/
			}
		}
		
		lock.unlock();
	}
	
	/**
	 * No bounds check here: an index outside 0..4 throws ArrayIndexOutOfBoundsException.
	 */
	public void setBus(int index, byte value)
	{
		lock.lock();
		bus[index] = value;
		lock.unlock();
	}
	
	public byte getSortBus_gain(int index)
	{
		lock.lock();
		byte tmp = 0;
		if(index < bus_gain.length)
		{
			tmp = bus_gain[index];
		}
		else
		{
			tmp = bus_lr_gain;
		}
		lock.unlock();
		return tmp;
	}
	
	/**
	 * Bus gains are whole dB offset by 80: a stored 80 reads "0.0 dB" and 90, the CheckData
	 * maximum, reads "10.0 dB".
	 */
	public String getStrSortBus_gain(int index)
	{
		lock.lock();
		String str = "";
		if(index < bus_gain.length)
		{
			str = String.format("%.1f dB", bus_gain[index]*1.0f-80.0f);
		}
		else
		{
			str = String.format("%.1f dB", bus_lr_gain*1.0f-80.0f);
		}
		lock.unlock();
		return str;
	}
	
	/**
	 * Calls the indexed form for 0..8, so entry 8 is the bus_lr_gain text; each call takes the
	 * lock on its own.
	 */
	public String[] getStrSortBus_gain()
	{
		String mixstr[] = new String[bus_gain.length+1];
		for(int i = 0; i < bus_gain.length + 1; ++i)
		{
			mixstr[i] = getStrSortBus_gain(i);
		}
		return mixstr;
	}
	
	public byte[] getSortBus_gain()
	{
		lock.lock();
		int tmplen = bus_gain.length+1;
		byte[] gain = new byte[tmplen];
		for(int i = 0; i < bus_gain.length; ++i)
		{
			gain[i] = bus_gain[i];
		}
		gain[tmplen-1] = bus_lr_gain;
		lock.unlock();
		return gain;
	}

	/**
	 * For each of the nine gains, stores the first index of DefData.PusherBusGainTable whose entry
	 * is at least that gain; a gain with no match leaves its entry at 0.
	 */
	public byte[] getSortBus_gainPos()
	{
		int tmplen = bus_gain.length+1;
		byte[] gain = new byte[tmplen];
		for(int i = 0; i < bus_gain.length; ++i)
		{
			for(int j = 0; j < DefData.PusherBusGainTable.length; ++j)
			{
				if(DefData.PusherBusGainTable[j] >= bus_gain[i])
				{
					gain[i] = (byte)j;
					break;
				}
			}
		}
		
		for(int j = 0; j < DefData.PusherBusGainTable.length; ++j)
		{
			if(DefData.PusherBusGainTable[j] >= bus_lr_gain)
			{
				gain[tmplen-1] = (byte)j;
				break;
			}
		}
		return gain;
	}
	
	/**
	 * Same lookup for a single slot, where any index at or past bus_gain.length reads bus_lr_gain;
	 * returns 0 when no table entry is large enough.
	 */
	public int getSortBus_gainPos(int nBusID)
	{
		if(nBusID < bus_gain.length)
		{
			for(int i = 0; i < DefData.PusherBusGainTable.length; ++i)
			{
				if(DefData.PusherBusGainTable[i] >= bus_gain[nBusID])
				{
					return i;
				}
			}
		}
		else
		{
			for(int i = 0; i < DefData.PusherBusGainTable.length; ++i)
			{
				if(DefData.PusherBusGainTable[i] >= bus_lr_gain)
				{
					return i;
				}
			}
		}
		
		return 0;
	}
	
	public void setSortBus_gain(int index, byte bus_gain1)
	{
		lock.lock();
		if(index < bus_gain.length)
		{
			bus_gain[index] = bus_gain1;
		}
		else
		{
			bus_lr_gain = bus_gain1;
		}
		lock.unlock();
	}
	
	/**
	 * gain must hold at least nine entries: the first eight go to bus_gain and entry 8 to
	 * bus_lr_gain.
	 */
	public void setSortBus_gain(byte[] gain)
	{
		lock.lock();
		for(int i = 0; i < bus_gain.length; ++i)
		{
			bus_gain[i] = gain[i];
		}
		bus_lr_gain = gain[bus_gain.length];
		lock.unlock();
	}
	
	public void setSolo(byte solo)
	{
		this.solo = solo;
	}
	
	public byte getSolo()
	{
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
	
	/**
	 * Byte order is whatever DefData.Trans.ShortToByteArray uses; setByteData decodes with
	 * ByteArrayToShort, so the two must agree.
	 */
	public byte[] getByteGain()
	{
		return DefData.Trans.ShortToByteArray(gain);
	}
	/**
	 * 根据推子的位置设置增益
	 * @param nValue
	 */	
	public void setGainPos(int nValue)
	{
		// Only the upper end is clamped, to the last table index.
		if(nValue > DefData.PusherPostTable.length-1)
		{
			nValue = DefData.PusherPostTable.length-1;
		}
		lock.lock();
		gain = DefData.PusherPostTable[nValue];
		lock.unlock();
	}
	
	/**
	 * Reverse lookup for setGainPos: the first table index whose value is at least the current
	 * gain, or 0 when gain exceeds every entry.
	 */
	public int getGainPos()
	{
		for(int i = 0; i < DefData.PusherPostTable.length; ++i)
		{
			if(DefData.PusherPostTable[i] >= gain)
			{
				return i;
			}
		}
		return 0;
	}
	
	public  String getStrGain(int index)
	{
		lock.lock();
		// The cast truncates toward zero: gain 800 gives "0 dB", 900 gives "10 dB", and 795 (-0.5)
		// also gives "0 dB".
		String str = String.format("%d dB", (int)(gain*0.1f-80.0f));
		lock.unlock();
		return str;
	}
	
	public short getDelay() 
	{
		return this.delay;
	}
	
	/**
	 * Steps of up to 3 move the delay by 10 units (1 ms) each; larger steps move it by
	 * (int)(1.6^|step|*10), so a step of 4 moves 65 and 5 moves 104. The result is then clamped to
	 * 0..2000.
	 */
	public short spinDelay(int step)
	{
		if(Math.abs(step) <= 3)
		{
			this.delay += step*10;
		}
		else
		{
			if(step < 0)
			{
				int s = (int)(Math.pow(1.6, Math.abs(step))*10.0);
				this.delay -= s;
			}
			else
			{
				int s = (int)(Math.pow(1.6, Math.abs(step))*10.0);
				this.delay += s;
			}
		}

		if(this.delay < InDelayMin)
		{
			this.delay = InDelayMin;
		}
		if(this.delay > InDelayMax)
		{
			this.delay = InDelayMax;
		}
		return this.delay;
	}
	
	public String getStrDelay()
	{
		// InDelayStep is 1 and InDelayMiddle 0, so this is delay*0.1 truncated: 2000 gives "200
		// ms" and 15 gives "1 ms".
		return String.format("%d ms", (int)(delay*InDelayStep*0.1f+InDelayMiddle));
	}
	
	public void setDelay(short delay) 
	{
		this.delay = delay;
	}	
	
	public String getStrPan_lr()
	{
		return String.format("%d-%d", pan_lr,100-pan_lr);
	}
	
	public byte getPan_lr() {
		return pan_lr;
	}

	public void setPan_lr(byte lr) {
		pan_lr = lr;
	}
	
	public short getLim_exp_threshold()
	{
		return this.Limexp.getLim_exp_threshold();
	}
	
	public String getLim_exp_Strthreshold()
	{
		// Threshold is in tenths of a dB offset by 48: a stored 480 reads "0.0 dBu".
		return String.format("%.1f dBu", Limexp.getLim_exp_threshold()*0.1f-48.0f);
	}
	
	public void setLim_exp_threshold(short threshold)
	{
		this.Limexp.setLim_exp_threshold(threshold);
	}
	
	public byte getLim_exp_attack()
	{
		return this.Limexp.getLim_exp_attack();
	}
	
	public String getLim_exp_Strattack()
	{
		// Attack reads as the stored value plus 3, so 0 gives "3 ms".
		return String.format("%d ms", (short)(Limexp.getLim_exp_attack()*1.0f+3.0f));
	}
	
	public void setLim_exp_attack(byte attack)
	{
		this.Limexp.setLim_exp_attack(attack);
	}
	
	public byte getLim_exp_decay()
	{
		return this.Limexp.getLim_exp_decay();
	}
	
	public String getLim_exp_Strdecay()
	{
		// Decay codes 0..5 map to the listed multipliers; any other code gives an empty string.
		switch(Limexp.getLim_exp_decay())
		{
			case 0:return "2x";
			case 1:return "4x";
			case 2:return "6x";
			case 3:return "8x";
			case 4:return "16x";
			case 5:return "32x";
			default:return "";
		}
	}
	
	public void setLim_exp_decay(byte decay)
	{
		this.Limexp.setLim_exp_decay(decay);
	}
	
	public byte getLim_exp_ratio()
	{
		return this.Limexp.getLim_exp_ratio();
	}
	
	public String getLim_exp_Strratio()
	{
		// Ratio reads as the stored value plus one, so 0 gives "1:1" and 3 gives "4:1".
		return String.format("%d:1", (short)(Limexp.getLim_exp_ratio()*1.0f+1.0f));
	}
	
	public void setLim_exp_ratio(byte Ratio)
	{
		this.Limexp.setLim_exp_ratio(Ratio);
	}
	
	public byte getLim_exp_gain()
	{
		return this.Limexp.getLim_gain();
	}
	
	public String getLim_exp_Strgain()
	{
		// The converted byte is scaled by 0.1 and offset by 12, so a converted value of 120 gives
		// "0.0".
		return String.format("%.1f", DefData.Trans.ByteToInt(Limexp.getLim_gain())*0.1f-12.0f);
	}
	
	public void setLim_exp_gain(byte gain)
	{
		this.Limexp.setLim_gain(gain);
	}
	
	public byte getLim_exp_enable()
	{
		return this.Limexp.getLim_enable();
	}
	
	public void setLim_exp_enable(byte enable)
	{
		this.Limexp.setLim_enable(enable);
	}
	
	/**
	 * Builds one 8-byte section matching the same slice of getByteData. ID_MUTE packs mute, pol,
	 * gain, delay, noisegate and phantom; ID_SOLO packs solo, eq_reset, revb_insert, pan_lr and
	 * the 4 xover bytes; ID_BUS packs the five bus bytes, then gain_trim, Mute_Group and
	 * bus_lr_gain. An id outside 0..10 returns eight zero bytes.
	 */
	public byte[] getIdByteData(int id)
	{
		byte[] bytData = new byte[8];
		if(id == ID_TYPE.ID_NAME)
		{
			System.arraycopy(name, 0, bytData, 0, name.length);
		}
		else if(ID_TYPE.ID_MUTE == id)
		{
			bytData[0] = mute;
			bytData[1] = pol;
			int k = 2;
			byte[] surroundNumBytes = DefData.Trans.ShortToByteArray(gain);
			System.arraycopy(surroundNumBytes, 0, bytData, k, 2);
			k += surroundNumBytes.length;
	
			surroundNumBytes = DefData.Trans.ShortToByteArray(delay);
			System.arraycopy(surroundNumBytes, 0, bytData, k, 2);
			k += surroundNumBytes.length;
	
			bytData[k++] = noisegate;
			bytData[k++] = phantom;
		}
		else if(ID_TYPE.ID_LIMEXP == id)
		{
			System.arraycopy(this.Limexp.getByteData(), 0, bytData, 0, 8);
		}
		else if(ID_TYPE.ID_SOLO == id)
		{
			bytData[0] = solo;
			bytData[1] = this.eq_reset;
			bytData[2] = this.revb_insert;
			bytData[3] = this.pan_lr;
			System.arraycopy(this.xover.getByteData(), 0, bytData, 4, 4);
		}
		else if(ID_TYPE.ID_EQ <= id && ID_TYPE.ID_BUS > id)
		{
			// Returns the array from EQ.getByteData itself instead of the buffer allocated above.
			bytData = this.eq[id-ID_TYPE.ID_EQ].getByteData();
		}
		else if(ID_TYPE.ID_BUS == id)
		{
			int k = 0;
			System.arraycopy(this.bus, 0, bytData, 0, this.bus.length);
			k += this.bus.length;
			bytData[k++] = this.gain_trim;
			bytData[k++] = this.Mute_Group;
			bytData[k++] = this.bus_lr_gain;
		}
		else if(ID_TYPE.ID_BUSGAIN == id)
		{
			System.arraycopy(this.bus_gain, 0, bytData, 0, this.bus_gain.length);
		}
		
		return bytData;
	}
	
	/**
	 * Mirror of getIdByteData: reads data at the same offsets and returns the same array. For the
	 * non-EQ sections data needs at least 8 bytes, ids 4..8 hand data straight to EQ.setByteData,
	 * and an unknown id changes nothing.
	 */
	public byte[] setIdByteData(int id, byte[] data)
	{
		if(id == ID_TYPE.ID_NAME)
		{
			System.arraycopy(data, 0, name, 0, name.length);
		}else if(ID_TYPE.ID_MUTE == id)
		{
			int k = 0;
			mute = data[k++];
			pol = data[k++];
			byte[] strbuf = new byte[2];
			System.arraycopy(data, k, strbuf, 0, strbuf.length);
			gain = DefData.Trans.ByteArrayToShort(strbuf);
			k += strbuf.length;
			System.arraycopy(data, k, strbuf, 0, strbuf.length);
			delay = DefData.Trans.ByteArrayToShort(strbuf);
			k += strbuf.length;
			noisegate = data[k++];
			phantom = data[k++];
		}
		else if(ID_TYPE.ID_LIMEXP == id)
		{
			byte[] strbuf = new byte[8];
			System.arraycopy(data, 0, strbuf, 0, strbuf.length);
			this.Limexp.setByteData(strbuf);
		}
		else if(ID_TYPE.ID_SOLO == id)
		{
			int k = 0;
			solo = data[k++];
			this.eq_reset = data[k++];
			this.revb_insert = data[k++];
			this.pan_lr = data[k++];
			byte[] strbuf = new byte[4];
			System.arraycopy(data, k, strbuf, 0, strbuf.length);
			this.xover.setByteData(strbuf);
		}
		else if(ID_TYPE.ID_EQ <= id && ID_TYPE.ID_BUS > id)
		{
			this.eq[id-ID_TYPE.ID_EQ].setByteData(data);
		}
		else if(ID_TYPE.ID_BUS == id)
		{
			int k = 0;
			System.arraycopy(data, 0, this.bus, 0, this.bus.length);
			k += this.bus.length;
			
			this.gain_trim = data[k++];
			this.Mute_Group = data[k++];
			this.bus_lr_gain = data[k++];
		}
		else if(ID_TYPE.ID_BUSGAIN == id)
		{
			System.arraycopy(data, 0, this.bus_gain, 0, this.bus_gain.length);
		}
		
		return data;
	}
	
	/**
	 * Returns true at the first band whose EQ.CheckData returns true, so bands after it are not
	 * checked in that call.
	 */
	public boolean checkEqData()
	{
		for(int i = 0; i < 5; ++i)
		{
			if(eq[i].CheckData())
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clamps each field to its range: the flags mute, pol, phantom, solo and Mute_Group to 0..1,
	 * gain 0..900, delay 0..2000, noisegate 0..100, eq_reset 0..3, revb_insert 0..6, pan 0..100,
	 * gain_trim 0..52 and bus gains 0..90. name and the packed bus bytes are left as they are,
	 * while Limexp, xover and each EQ band run their own checks.
	 */
	public void CheckData()
	{
		if(this.mute < 0)
		{
			this.mute = 0;
		}
		else if(this.mute > 1)
		{
			this.mute = 1;
		}
		
		if(this.pol < 0)
		{
			this.pol = 0;
		}
		else if(this.pol > 1)
		{
			this.pol = 1;
		}
		
		if(this.gain < InGainMin)
		{
			this.gain = InGainMin;
		}
		else if(this.gain > InGainMax)
		{
			this.gain = InGainMax;
		}
		
		if(this.delay < InDelayMin)
		{
			this.delay = InDelayMin;
		}		
		if(this.delay > InDelayMax)
		{
			this.delay = InDelayMax;
		}
		
		if(this.noisegate < 0)
		{
			this.noisegate = 0;
		}
		else if(this.noisegate > 100)
		{
			this.noisegate = 100;
		}
		
		if(this.phantom < 0)
		{
			this.phantom = 0;
		}
		else if(this.phantom > 1)
		{
			this.phantom = 1;
		}
		
		Limexp.CheckData();
		
		if(this.solo < 0)
		{
			this.solo = 0;
		}
		else if(this.solo > 1)
		{
			this.solo = 1;
		}
		
		if(this.eq_reset < 0)
		{
			this.eq_reset = 0;
		}
		else if(this.eq_reset > 3)
		{
			this.eq_reset = 3;
		}
		
		if(this.revb_insert < 0)
		{
			this.revb_insert = 0;
		}
		else if(this.revb_insert > 6)
		{
			this.revb_insert = 6;
		}
		
		if(this.pan_lr < InPanMin)
		{
			this.pan_lr = InPanMin;
		}
		else if(this.pan_lr > InPanMax)
		{
			this.pan_lr = InPanMax;
		}
		
		xover.CheckData();
		
		for(int i = 0; i < 5; ++i)
		{
			eq[i].CheckData();
		}
		
		if(this.gain_trim < InGainTrimMin)
		{
			this.gain_trim = InGainTrimMin;
		}
		else if(this.gain_trim > InGainTrimMax)
		{
			this.gain_trim = InGainTrimMax;
		}
		
		if(this.Mute_Group < 0)
		{
			this.Mute_Group = 0;
		}
		else if(this.Mute_Group > 1)
		{
			this.Mute_Group = 1;
		}
		
		if(this.bus_lr_gain < 0)
		{
			this.bus_lr_gain = 0;
		}
		else if(this.bus_lr_gain > 90)
		{
			this.bus_lr_gain = 90;
		}
		
		for(int i = 0; i < this.bus_gain.length; ++i)
		{
			if(this.bus_gain[i] < 0)
			{
				this.bus_gain[i] = 0;
			}
			else if(this.bus_gain[i] > 90)
			{
				this.bus_gain[i] = 90;
			}
		}
	}
	
	/**
	 * Offsets: name 0-7, mute 8, pol 9, gain 10-11, delay 12-13, noisegate 14, phantom 15, lim/exp
	 * 16-23, solo 24, eq_reset 25, revb_insert 26, pan 27, xover 28-31, EQ bands 32-71, bus 72-76,
	 * gain_trim 77, Mute_Group 78, bus_lr_gain 79, bus gains 80-87.
	 */
	public byte[] getByteData()
	{
		byte[] bytData = new byte[DataLen];
		int k = 0;
		for(int i = 0; i < name.length; ++i, ++k)
		{
			bytData[k] = name[i];
		}
		bytData[k++] = mute;
		bytData[k++] = pol;
		
		byte[] surroundNumBytes = DefData.Trans.ShortToByteArray(gain);
		System.arraycopy(surroundNumBytes, 0, bytData, k, 2);
		k += surroundNumBytes.length;

		surroundNumBytes = DefData.Trans.ShortToByteArray(delay);
		System.arraycopy(surroundNumBytes, 0, bytData, k, 2);
		k += surroundNumBytes.length;

		bytData[k++] = noisegate;
		bytData[k++] = phantom;
		System.arraycopy(this.Limexp.getByteData(), 0, bytData, k, 8);
		k += 8;
		bytData[k++] = solo;
		bytData[k++] = this.eq_reset;
		bytData[k++] = this.revb_insert;
		bytData[k++] = this.pan_lr;
		System.arraycopy(this.xover.getByteData(), 0, bytData, k, 4);
		k += 4;
		
		for(int i = 0; i < eq.length;++i)
		{
			// Copies exactly 8 bytes from each band, so EQ.getByteData must return at least 8.
			System.arraycopy(eq[i].getByteData(), 0, bytData, k, 8);
			k += 8;
		}
		
		for(int i = 0; i < this.bus.length; ++i, ++k)
		{
			bytData[k] = this.bus[i];
		}
		bytData[k++] = this.gain_trim;
		bytData[k++] = this.Mute_Group;
		bytData[k++] = this.bus_lr_gain;
		for(int i = 0; i < this.bus_gain.length; ++i, ++k)
		{
			bytData[k] = this.bus_gain[i];
		}
		
		return bytData;
	}

	/**
	 * Reads the layout written by getByteData; bytData needs at least 88 bytes, or
	 * ArrayIndexOutOfBoundsException is thrown partway with the earlier fields already
	 * overwritten. Values are stored unclamped, so CheckData is what brings them into range.
	 */
	public void setByteData(byte[] bytData)
	{
		int k = 0;
		for(int i = 0; i < name.length; ++i, ++k)
		{
			name[i] = bytData[k];
		}
		mute = bytData[k++];
		pol = bytData[k++];
		byte[] strbuf = new byte[2];
		System.arraycopy(bytData, k, strbuf, 0, strbuf.length);
		gain = DefData.Trans.ByteArrayToShort(strbuf);
		k += strbuf.length;
		
		System.arraycopy(bytData, k, strbuf, 0, strbuf.length);
		delay = DefData.Trans.ByteArrayToShort(strbuf);
		k += strbuf.length;
		
		this.noisegate = bytData[k++];
		this.phantom = bytData[k++];
		byte[] strbuf8 = new byte[8];
		System.arraycopy(bytData, k, strbuf8, 0, strbuf8.length);
		this.Limexp.setByteData(strbuf8);
		k += 8;
		this.solo = bytData[k++];
		this.eq_reset = bytData[k++];
		this.revb_insert = bytData[k++];
		this.pan_lr = bytData[k++];
		byte[] strbuf4 = new byte[4];
		System.arraycopy(bytData, k, strbuf4, 0, strbuf4.length);
		this.xover.setByteData(strbuf4);
		k += 4;
		
		for(int i = 0; i < eq.length;++i)
		{
			byte[] strbuf_8 = new byte[8];
			System.arraycopy(bytData, k, strbuf_8, 0, strbuf_8.length);
			eq[i].setByteData(strbuf_8);
			k += 8;
		}
		
		for(int i = 0; i < this.bus.length; ++i, ++k)
		{
			this.bus[i] = bytData[k];
		}
		this.gain_trim = bytData[k++];
		this.Mute_Group = bytData[k++];
		this.bus_lr_gain = bytData[k++];
		for(int i = 0; i < this.bus_gain.length; ++i, ++k)
		{
			this.bus_gain[i] = bytData[k];
		}
	}

	public byte getRevb_insert() {
		return 0;
	}
}
