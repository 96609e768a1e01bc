/*
 * Holds the device's system settings block and converts it to and from a fixed 210-byte record.
 * setByteData unpacks a received array field by field at fixed offsets. getByteData packs the same
 * fields back in the same order, ending with an 8-byte block from Signal and a 90-byte block from
 * AutoMix, which each class serializes itself. CheckData clamps fields into their allowed ranges
 * and is separate from loading. Array getters hand out copies, array setters pad or cut input to
 * the fixed sizes, shorts go through DefData.Trans, and setLock mirrors valid lock values into
 * DefData.OldLock.
 */
package com.altalio.struct;

import android.util.Log;

public class SystemData {

    /**
     * Four address bytes, written at record offsets 16 to 19, right after the two BaudRate bytes.
     */
    byte [] IpAddr = new byte[4];

    /**
     * Total record size: 14 single bytes, 2 baud, 4 address, two 2-byte shorts, two 8-byte
     * passwords, four 16-byte arrays, 6 phone and level bytes, 2 reserve bytes, 8 signal bytes and
     * 90 AutoMix bytes add up to 210.
     */
    public static final int DataLen = 210;
    /**
     * Equals the length of out_config.
     */
    public static final int OutConfigLen = 16;
    byte power_on;//开机方式
    byte language;//语言 0中，1英
    byte lock; //设备锁定 0不锁， 1按键锁， 2面板锁
    byte copyrightflg;//版权申明
    byte SysMute;
    byte  loadid;//加载id
    byte saveid;//保存id
    byte  englishSys; //是否英语系统，1是
    byte deviceid;
    byte unit_q;
    byte unit_d;//温度单位， 0华氏, 1摄氏
    byte blacklight;
    byte initsystem;
    byte UsbDigiSelect;//usb数播输出选择, 0 usb输出,1 数播输出

    /**
     * Both counters are stored as shorts at offsets 20 to 21 and 22 to 23 and are converted
     * through DefData.Trans.
     */
    short poweroncnt;
    short poweronset;
    /**
     * syspassword fills offsets 24 to 31 and panelpassword fills offsets 32 to 39 of the record.
     */
    byte [] syspassword = new byte[8];//密码
    byte [] panelpassword = new byte[8];//密码

    public byte getLock() {
        return lock;
    }

    public void setLock(byte lock) {
        this.lock = lock;
        // Any value is stored in lock, but only 0, 1 or 2 is copied to DefData.OldLock; an
        // out-of-range value stays in lock until CheckData clamps it.
        if(lock>=0&&lock<=2)
        {
            DefData.OldLock=lock;
        }
    }

    public byte[] getPanelpassword() {
        // Returns a copy, so changing the result does not change the stored password.
        byte []p = new byte[panelpassword.length];
        System.arraycopy(panelpassword,0,p,0,panelpassword.length);
        return p;
    }

    public void setPanelpassword(byte[] panelpassword) {
        // Copies up to 8 bytes and zero-fills the rest, so a 4-byte input leaves bytes 4 to 7 at 0
        // and a 10-byte input is cut to 8; a null input throws.
        for(int i = 0;i<this.panelpassword.length;i++)
        {
            if(i<panelpassword.length)
            {
                this.panelpassword[i] = panelpassword[i];
            }
            else
            {
                this.panelpassword[i] = 0;
            }

        }
    }

    public byte getUsbDigiSelect() {
        return UsbDigiSelect;
    }

    public void setUsbDigiSelect(byte usbDigiSelect) {
        UsbDigiSelect = usbDigiSelect;
    }

    public byte[] getMicSensi() {
        byte[] mic = new byte[MicSensi.length];
        System.arraycopy(MicSensi,0,mic,0,MicSensi.length);
        return mic;
    }
    public byte getMicSensi(int i) {
        return MicSensi[i];
    }
    /**
     * Has no bounds check: an index outside 0 to 15 throws ArrayIndexOutOfBoundsException.
     */
    public void setMicSensi(int index,byte sen){MicSensi[index]=sen;}
    public void setMicSensi(byte [] MicSensi) {
        for(int i = 0;i<this.MicSensi.length;i++)
        {
            if(i<MicSensi.length)
            {
                this.MicSensi[i] = MicSensi[i];
            }
            else
            {
                this.MicSensi[i] = 0;
            }
        }
    }

    public byte getInlink(int i) { return inlink[i]; }

    public byte[] getInlink() {
        byte[] inlinks = new byte[inlink.length];
        System.arraycopy(inlink,0,inlinks,0,inlink.length);
        return inlinks;
    }

    /**
     * Unlike the other array setters, slots past the end of a shorter input keep their old values
     * instead of being zeroed.
     */
    public void setInlink(byte[] inlink) {
        for(int i = 0;i<this.inlink.length;i++)
        {
            if(i<inlink.length)
                this.inlink[i] = inlink[i];
        }
    }
    public void setInlink(int index,byte v)
    {
        // Only the upper bound is checked: an index of 16 or more is ignored, while a negative
        // index throws.
        if(index<inlink.length)
            this.inlink[index] = v;
    }

    byte [] inlink = new byte[16];//输入配接，8模，8数，0麦克，1线

    public byte[] getOut_config() {
        byte[] out_configs = new byte[out_config.length];
        System.arraycopy(out_config,0,out_configs,0,out_config.length);
        return out_configs;
    }
    public byte getOut_config(int i)
    {
        // An index of 16 or more returns 0 instead of throwing.
        if(i<out_config.length)
        return out_config[i];
        else
            return 0;
    }

    public void setOut_config(byte[] out_config) {
        for(int i = 0;i < this.out_config.length;i++)
        {
            if(i<out_config.length)
                this.out_config[i] = out_config[i];
            else
                this.out_config[i] = 0;

            // The first 8 entries are expected to be at most 15 and the last 8 at most 5; a value
            // over the limit is only logged and is still stored.
            if(i<8&&this.out_config[i]>15||
                    (i>=8&&this.out_config[i]>5))
            {
                Log.e("输出配接设置异常2222","index:" + i+"value:" + this.out_config[i]);

            }
        }
    }
    public void setOut_config(int i,byte v)
    {
        // An index past the array is not stored, but it can still be logged below, since any i of
        // 8 or more with v above 5 passes the check.
        if(i<out_config.length)
            this.out_config[i] = v;

        if(i<8&&v>15||
                (i>=8&&v>5))
        {
            Log.e("输出配接设置异常-","index:" + i+"value:" + v);

        }
    }

    byte [] out_config = new byte[16];

    /**
     * Filled only by setByteData, at offsets 72 to 87, and written back unchanged by getByteData.
     */
    byte []version = new byte[16];
    byte[]MicSensi=new byte[16];
    /**
     * Serialized at offsets 110 to 111; getGeqByPassData returns a copy of these two bytes.
     */
    public byte [] Reserve4 = new byte[2];
    /**
     * Serialized at offsets 14 to 15, between UsbDigiSelect and IpAddr.
     */
    short BaudRate;

    public byte getPhoneGain() {
        return PhoneGain;
    }
    public void setPhoneGain(byte phoneGain) {
        PhoneGain = phoneGain;
    }
    public String getStrPhoneGain()
    {
        float f = PhoneGain*1.0f;
        // Shows the stored byte as a dB value offset by 76, so 70 gives "-6.00 dB" and 76 gives
        // "0.00 dB". String.format uses the default locale, so the decimal mark can differ.
        String strGain = String.format("%.2f dB",f-76);
        return strGain;
    }

    public byte getPhoneMute() {
        return PhoneMute;
    }

    public void setPhoneMute(byte phoneMute) {
        PhoneMute = phoneMute;
    }

    public byte getPhoneFaderPrePost() {
        return PhoneFaderPrePost;
    }

    public void setPhoneFaderPrePost(byte phoneFaderPrePost) {
        PhoneFaderPrePost = phoneFaderPrePost;
    }

    byte PhoneFaderPrePost;// 电话音量前置后置设置, 0前置, 1后置
    byte PhoneGain ;
    byte PhoneMute;

    /**
     * Stored at offset 107 and clamped by CheckData to the same 0 to 76 range as PhoneGain.
     */
    byte pfPhoneGain;

    public byte getLanguage() {
        return language;
    }

    public void setLanguage(byte language) {
        this.language = language;
    }

    public byte getLoadid() {
        return loadid;
    }

    public void setLoadid(byte loadid) {
        this.loadid = loadid;
    }

    public byte getSaveid() {
        return saveid;
    }

    public void setSaveid(byte saveid) {
        this.saveid = saveid;
    }

    public byte getEnglishSys() {
        return englishSys;
    }

    public void setEnglishSys(byte englishSys) {
        this.englishSys = englishSys;
        // Setting 1 also forces language to 1; setting 0 leaves language unchanged.
        if(englishSys==1)
        {
            this.language = 1;
        }
    }

    /**
     * 输入电平前置后置(0前置,1后置)
     */
    byte InLevelFaderPrePost;

    /**
     * 输出电平前置后置(0前置,1后置)
     */
    byte OutLevelFaderPrePost;

    public byte getInLevelFaderPrePost() {
        return InLevelFaderPrePost;
    }

    public void setInLevelFaderPrePost(byte inLevelFaderPrePost) {
        InLevelFaderPrePost = inLevelFaderPrePost;
    }

    public byte getOutLevelFaderPrePost() {
        return OutLevelFaderPrePost;
    }

    public void setOutLevelFaderPrePost(byte outLevelFaderPrePost) {
        OutLevelFaderPrePost = outLevelFaderPrePost;
    }

    /**
     * The signal's fields occupy offsets 112 to 119 of the record; the accessors below only pass
     * values through to it.
     */
    Signal signal = new Signal();

    public byte getSignalEnable() {
        return signal.getEnable();
    }

    public void setSignalEnable(byte enable) {
        signal.setEnable(enable);
    }

    public byte getSignalSource() {
        return signal.getSource();
    }

    public void setSignalSource(byte source) {
        signal.setSource(source);
    }

    public byte getSignalType() {
        return signal.getSignalType();
    }

    public void setSignalType(byte type) {
        signal.setSignalType(type);
    }

    public byte getSignaldBFS() {
        return signal.getSignaldBFS();
    }

    public String getStrSignaldBFS()
    {
        float f = signal.getSignaldBFS()*1f;
        // Shows the stored value minus 72 as a whole dB number: 60 gives "-12 dB". The cast
        // truncates toward zero.
        String str = String.format("%d dB",(int)(f-72));
        return str;
    }
    public void setSignaldBFS(byte signaldBFS) {
        signal.setSignaldBFS(signaldBFS);
    }

    public short getSignalFreq() {
        return signal.getFreq();
    }

    public String getStrSignalFreq(){
        short freq = signal.getFreq();
        String strFreq = "",Hz = "Hz",KHz = "kHz";
        // Values under 1000 print in Hz with one decimal, so 440 gives "440.0 Hz"; larger values
        // print in kHz with two decimals, so 2500 gives "2.50 kHz". A negative short also takes
        // the Hz branch.
        if(freq < 1000)
        {
            strFreq = String.format("%.1f "+Hz,freq*1f);
        }
        else
        {
            strFreq = String.format("%.2f "+KHz,freq*1f/1000);
        }

        return strFreq;
    }

    public void setSignalFreq(short freq) {
        signal.setFreq(freq);
    }

    public short getSignalBus() {
        return signal.getBus();
    }

    public void setSignalBus(short bus) {
        signal.setBus(bus);
    }

    public byte[] getSignalByteData() {
        return signal.getByteData();
    }
    public void setSignalByteData(byte[] data) {
        signal.setByteData(data);
    }

    /**
     * Owns the last 90 bytes of the record, offsets 120 to 209.
     */
    public AutoMix mAutoMix = new AutoMix();
    /**
     * Clamps each field into its range. Java bytes are signed, so a raw value of 200 reads as -56
     * and is raised to 0 rather than lowered to 50 for loadid.
     */
    public void CheckData(){
        if(language<0)
        {
            language = 0;
        }
        else if(language>1)
        {
            language = 1;
        }

        if(englishSys<0)
        {
            englishSys = 0;
        }
        else if(englishSys>1)
        {
            englishSys = 1;
        }

        // Runs after englishSys is clamped, so an English system always ends with language 1,
        // whatever was loaded.
        if(englishSys==1)
        {
            language = 1;
        }

        if(lock<0)
        {
            lock = 0;
        }
        else if(lock>2)
        {
            lock = 2;
        }

        if(loadid<0)
        {
            loadid = 0;
        }
        else if(loadid>50)
        {
            loadid = 50;
        }

        if(saveid<0)
        {
            saveid = 0;
        }
        else if(saveid>50)
        {
            saveid = 50;
        }

        if(UsbDigiSelect<0)
        {
            UsbDigiSelect = 0;
        }
        else if(UsbDigiSelect>1)
        {
            UsbDigiSelect = 1;
        }

        for(int i = 0 ;i<inlink.length;i++)
        {
            if(inlink[i]<0)
            {
                inlink[i] = 0;
            }
            else if(inlink[i]>1)
            {
                inlink[i] = 1;
            }
        }

        // Only negatives are corrected here; the upper limits of 15 and 5 are only logged by the
        // setters and by setByteData.
        for(int i=0;i<out_config.length;i++)
        {
            if(out_config[i]<0)
            {
                out_config[i] = 0;
            }
        }

        for(int i=0;i<MicSensi.length;i++)
        {
            if(MicSensi[i]<0)
            {
                MicSensi[i] = 0;
            }
            else if(MicSensi[i]>1)
            {
                MicSensi[i]= 1;
            }
        }

        if(PhoneFaderPrePost<0)
        {
            PhoneFaderPrePost = 0;
        }
        else if(PhoneFaderPrePost>1)
        {
            PhoneFaderPrePost = 1;
        }

        if(PhoneGain<0)
        {
            PhoneGain = 0;
        }
        else if(PhoneGain>76)
        {
            PhoneGain = 76;
        }

        if(PhoneMute<0)
        {
            PhoneMute = 0;
        }
        else if(PhoneMute>1)
        {
            PhoneMute = 1;
        }

        if(pfPhoneGain<0)
        {
            pfPhoneGain = 0;
        }
        else if(pfPhoneGain>76)
        {
            pfPhoneGain = 76;
        }

        if(InLevelFaderPrePost<0)
        {
            InLevelFaderPrePost = 0;
        }
        else if(InLevelFaderPrePost>1)
        {
            InLevelFaderPrePost = 1;
        }

        if(OutLevelFaderPrePost<0)
        {
            OutLevelFaderPrePost = 0;
        }
        else if(OutLevelFaderPrePost>1)
        {
            OutLevelFaderPrePost = 1;
        }
        // Signal validates its own fields; mAutoMix is not checked here.
        signal.CheckData();
    }

    public byte[] getByteData() {
        // The new array starts zero-filled, so any byte not written stays 0.
        byte[] b = new byte[DataLen];
        int index = 0;
        b[index++] = power_on;
        b[index++] = language;
        b[index++] = lock;
        b[index++] = copyrightflg;
        b[index++] = SysMute;
        b[index++] = loadid;
        b[index++] = saveid;
        b[index++] = englishSys;
        b[index++] = deviceid;
        b[index++] = unit_q;
        b[index++] = unit_d;
        b[index++] = blacklight;
        b[index++] = initsystem;
        b[index++] = UsbDigiSelect;

        // The index advances by the length of the converted array, while exactly 2 bytes are
        // copied.
        byte [] temp = DefData.Trans.ShortToByteArray(BaudRate);
        System.arraycopy(temp,0,b,index,2);
        index += temp.length;
        for(int i = 0;i<IpAddr.length;i++)
        {
            b[index++] = IpAddr[i];
        }
        temp = DefData.Trans.ShortToByteArray(poweroncnt);
        System.arraycopy(temp,0,b,index,2);
        index += temp.length;
        temp = DefData.Trans.ShortToByteArray(poweronset);
        System.arraycopy(temp,0,b,index,2);
        index += temp.length;
        for(int i = 0;i<syspassword.length;i++)
        {
            b[index] = syspassword[i];
            index++;
        }
        for(int i = 0 ;i<panelpassword.length;i++)
        {
            b[index] = panelpassword[i];
            index++;
        }
        for(int i = 0 ;i<inlink.length;i++)
        {
            b[index] = inlink[i];
            index++;
        }
        for(int i = 0 ;i<out_config.length;i++)
        {
            b[index] = out_config[i];
            index++;
        }
        for(int i = 0 ;i<version.length;i++)
        {
            b[index] = version[i];
            index++;
        }

        for(int i = 0 ;i<MicSensi.length;i++)
        {
            b[index] = MicSensi[i];
            index++;
        }
        b[index++]=PhoneFaderPrePost;
        b[index++]=PhoneGain;
        b[index++]=PhoneMute;
        b[index++]=pfPhoneGain;

        b[index++]=InLevelFaderPrePost;
        b[index++]=OutLevelFaderPrePost;

        for(int i = 0;i<Reserve4.length;i++)
        {
            b[index] = Reserve4[i];
            index++;
        }

        // Copies exactly 8 bytes from signal and 90 from AutoMix, which fills the record to offset
        // 209; a shorter returned array would make arraycopy throw.
        temp = signal.getByteData();
        System.arraycopy(temp,0,b,index,8);
        index += 8;
        byte[] autoMixTemp = mAutoMix.getByteData();
        System.arraycopy(autoMixTemp, 0, b, index, 90);
        return b;
    }

    /**
     * Expects at least 210 bytes or it throws ArrayIndexOutOfBoundsException. The offsets mirror
     * getByteData exactly, and values are stored without range checks, since clamping is done
     * separately by CheckData.
     */
    public void setByteData(byte[] b)
    {
        int index = 0;
        power_on = b[index++];
        language = b[index++];
        lock = b[index++];
        copyrightflg = b[index++];
        SysMute = b[index++];
        loadid = b[index++];
        saveid = b[index++];
        englishSys = b[index++];
        deviceid = b[index++];
        unit_q = b[index++];
        unit_d = b[index++];
        blacklight = b[index++];
        initsystem = b[index++];
        UsbDigiSelect = b[index++];

        // This 2-byte buffer is reused for BaudRate, poweroncnt and poweronset.
        byte [] temp = new byte[2];
        System.arraycopy(b,index,temp,0,temp.length);
        BaudRate = DefData.Trans.ByteArrayToShort(temp);
        index += temp.length;
        for(int i = 0;i<IpAddr.length;i++)
        {
            IpAddr[i] = b[index++];
        }
        System.arraycopy(b,index,temp,0,temp.length);
        poweroncnt = DefData.Trans.ByteArrayToShort(temp);
        index += temp.length;
        System.arraycopy(b,index,temp,0,temp.length);
        poweronset = DefData.Trans.ByteArrayToShort(temp);
        index += temp.length;
        for(int i = 0;i<syspassword.length;i++)
        {
            syspassword[i] = b[index];
            index++;
        }
        for(int i = 0 ;i<panelpassword.length;i++)
        {
            panelpassword[i] = b[index];
            index++;
        }
        for(int i = 0 ;i<inlink.length;i++)
        {
            inlink[i] = b[index];
            index++;
        }
        for(int i = 0 ;i<out_config.length;i++)
        {
            out_config[i] = b[index++];
            // An out-of-range output value is logged here but still kept.
            if(i<8&&out_config[i]>15||
                    (i>=8&&out_config[i]>5))
            {
                Log.e("输出配接设置异常3333","index:" + i+"value:" + out_config[i]);

            }
        }
        for(int i = 0 ;i<version.length;i++)
        {
            version[i] = b[index];
            index++;
        }

        for(int i = 0 ;i<MicSensi.length;i++)
        {
            MicSensi[i]=b[index];
            index++;
        }

        PhoneFaderPrePost=b[index++];
        PhoneGain=b[index++];
        PhoneMute=b[index++];
        pfPhoneGain=b[index++];

        InLevelFaderPrePost=b[index++];
        OutLevelFaderPrePost=b[index++];

        for(int i = 0;i<Reserve4.length;i++)
        {
            Reserve4[i] = b[index];
            index++;
        }

        //signal
        temp = new byte[8];
        // Signal and AutoMix each receive their own new sub-array: 8 bytes from offset 112, then
        // 90 bytes from offset 120.
        System.arraycopy(b, index, temp, 0, temp.length);
        signal.setByteData(temp);
        index += temp.length;
        byte[] autoMixTemp = new byte[90];
        System.arraycopy(b, index, autoMixTemp, 0, autoMixTemp.length);
        mAutoMix.setByteData(autoMixTemp);
    }

    public void setSysMute(byte value)
    {
        SysMute = value;
    }

    /**
     * Returns a copy of the two Reserve4 bytes.
     */
    public byte[] getGeqByPassData() {
        byte [] geq = new byte[2];
        System.arraycopy(Reserve4,0,geq,0,geq.length);
        return geq;
    }
}
