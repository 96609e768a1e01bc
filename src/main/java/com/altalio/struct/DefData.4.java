package com.altalio.struct;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class DefData {

    public static final byte[] byteConfigVersion;

    public  static Boolean AGING_TEST;

    public static  final byte[] byteInitAutoLayer;
    public static boolean bCustomOutInterfaceEnable;
     public static byte[] byteCustomOutInterface;
    public static byte[] AutoLayer;

    public static byte[][] BtnState;
    public static byte[] nLeveValue;

    public static Lock lockfile;
    public static RandomAccessFile accessfile;
    public static SystemData SysData;
    public static InData[] InCh;
    public static OutData[] OutCh;
    public static Effector EffMoudle;
    public static Echo[] EchoMoudle;
    public static Geq[][] geq;
    public static BUS_FX[] FxCh;
    public static List<SceneData> arrScene;
    public static List<Fingerprint> arrFingerprint;
    public static List<BusGainListData>[] InBusGainList;
    public static List<BusGainListData>[] OutBusGainList;
    public static List<BusGainListData>[] FXBusGainList;
    public static ChannelName[] InChColor;
    public static ChannelName[] OutChColor;

    public static int Scene_Length;
    public static int Config_Length;

    public static byte[] byteMachineVersion;
    public static byte OldLock;

    /**
     * All arrays must already be allocated. InCh and its lists need at least 18 slots, and OutCh
     * and its lists at least 9. Defaults are built first, then overwritten by the file when one is
     * open.
     */
    public static void InitData() {
        for (int i = 0; i < nLeveValue.length; i++) {
            DefData.nLeveValue[i] = 0;
        }
        for (int i = 0; i < BtnState.length; i++) {
            for (int j = 0; j < BtnState[i].length; j++) {
                DefData.BtnState[i][j] = 0;
            }
        }
        DefData.BtnState[2][0] = 1;
        for (int i = 0; i < byteMachineVersion.length; i++) {
            byteMachineVersion[i] = 0;
        }
        // Starts from the built-in layer layout. LoadConfigData overwrites it only if a file is
        // open.
        System.arraycopy(byteInitAutoLayer, 0, AutoLayer, 0, AutoLayer.length);
        int i;
        for (i = 0; i < 18; i++) {
            DefData.InCh[i] = new InData();
            InBusGainList[i] = new ArrayList<>();
            InChColor[i] = new ChannelName();
        }
        for (i = 0; i < 9; i++) {
            DefData.OutCh[i] = new OutData();
            OutBusGainList[i] = new ArrayList<>();
            OutChColor[i]= new ChannelName();
        }
        DefData.EffMoudle = new Effector();
        for (i = 0; i < EchoMoudle.length; i++) {
            DefData.EchoMoudle[i] = new Echo();
        }
        for(i=0; i< geq.length; i++){
            for(int j=0; j< geq[i].length; j++){
                geq[i][j]=new Geq();
            }
        }
        for (i = 0; i < DefData.FxCh.length; i++) {
            DefData.FxCh[i] = new BUS_FX();
            FXBusGainList[i] = new ArrayList<>();
        }

        LoadConfigData();
        LoadSystemData();
        LoadScene(0);
        // Taken after loading so later changes to the lock can be compared with the stored value.
        OldLock = SysData.getLock();
        UpdateSoloState();
        SysData.setEnglishSys((byte)0);

        // AGING_TEST must be set before this call. A null Boolean throws NullPointerException on
        // unboxing.
        if (AGING_TEST) {
            // Inputs 0-7 and 8-15 are each routed to bus i and to bus 8 at gain 80, trim 12 and
            // mute 1, with phantom off.
            for (i = 0; i < 8; i++) {
                InCh[i].setGain_trim((byte) 12);
                InCh[i].setPhantom((byte) 0);
                InCh[i].setMute((byte) 1 );
                InCh[i].setSortBus_gain(i, (byte) 80);
                InCh[i].setSortBus_gain(8, (byte) 80);
                // The changed routing array is passed back through setSortBus so the channel keeps
                // it.
                byte[] sortbus = InCh[i].getSortBus();
                sortbus[i] = 2;
                sortbus[8] = 2;
                InCh[i].setSortBus(sortbus);
            }
            for (i = 0; i < 8; i++) {
                InCh[i + 8].setGain_trim((byte) 12);
                InCh[i + 8].setPhantom((byte) 0);
                InCh[i + 8].setMute((byte) 1);
                InCh[i + 8].setSortBus_gain(i, (byte) 80);
                InCh[i + 8].setSortBus_gain(8, (byte) 80);
                byte[] sortbus = InCh[i + 8].getSortBus();
                sortbus[i] = 2;
                sortbus[8] = 2;
                InCh[i + 8].setSortBus(sortbus);
            }
            // Inputs 16 and 17 only feed bus 8.
            InCh[16].setSortBus_gain(8, (byte) 80);
            byte[] sortbus = InCh[16].getSortBus();
            sortbus[8] = 2;
            InCh[16].setSortBus(sortbus);
            InCh[17].setSortBus_gain(8, (byte) 80);
            sortbus = InCh[17].getSortBus();
            sortbus[8] = 2;
            InCh[17].setSortBus(sortbus);

            for (i = 0; i < 8; i++) {
                OutCh[i].setGain((short) (800));
            }
            OutCh[8].setGain((short) (600));
            OutCh[8].setSolo((byte) 1);
            SysData.setUsbDigiSelect((byte) 1);
            SysData.setPhoneFaderPrePost((byte) 1);
            SysData.setPhoneGain((byte) 76);

            // Output config slots 0-11 get fixed values for the test. Slots 8-11 all get 4.
            SysData.setOut_config(0, (byte) 0);
            SysData.setOut_config(1, (byte) 1);
            SysData.setOut_config(2, (byte) 2);
            SysData.setOut_config(3, (byte) 3);
            SysData.setOut_config(4, (byte) 4);
            SysData.setOut_config(5, (byte) 6);
            SysData.setOut_config(6, (byte) 8);
            SysData.setOut_config(7, (byte) 10);
            SysData.setOut_config(8, (byte) 4);
            SysData.setOut_config(9, (byte) 4);
            SysData.setOut_config(10, (byte) 4);
            SysData.setOut_config(11, (byte) 4);
        }
    }


    public static void CheckData() {
        for (int i = 0; i < AutoLayer.length; i++) {
            // Each layer byte holds the channel in the low 5 bits and the type in the top 3. The &
            // 0x7 removes the sign extension of the byte shift. For example, 0x83 gives type 4,
            // output, channel 3.
            int nCh = AutoLayer[i] & 0x1F;
            int nType = (AutoLayer[i] >> 5) & 0x7;
            // Valid types are 1 for input (channel under 18), 4 for output (channel under 9) and 7
            // for FX (channel under 2). Anything else is cleared to 0.
            if( 0x1 == nType ){
                if( nCh<0||nCh>=18 ) { AutoLayer[i]=0; }
            }
            else if( 0x4 == nType ){
                if( nCh<0||nCh>=9 ) { AutoLayer[i]=0; }
            }
            else  if( 0x7 == nType ){
                if( nCh<0||nCh>=2 ) { AutoLayer[i]=0; }
            }
            else{
                AutoLayer[i]=0;
            }
        }
        for (int i = 0; i < DefData.arrScene.size(); i++) {
            byte id = DefData.arrScene.get(i).getId();
            if (id < 0 || id > 50) {
                arrScene.remove(i);
                // Steps back so the element moved into slot i is also checked.
                i--;
            }
        }
        DefData.SysData.CheckData();
        int i;
        for (i = 0; i < 18; i++) {
            DefData.InChColor[i].CheckData();
            DefData.InCh[i].CheckData();
        }
        for (i = 0; i < 9; i++) {
            DefData.OutChColor[i].CheckData();
            DefData.OutCh[i].CheckData();
        }
        DefData.EffMoudle.CheckData();
        for (i = 0; i < EchoMoudle.length; i++) {
            DefData.EchoMoudle[i].CheckData();
        }
        for(i=0; i< geq.length; i++){
            for(int j=0; j< geq[i].length; j++){
                geq[i][j].CheckData();
            }
        }
        for (i = 0; i < DefData.FxCh.length; i++) {
            DefData.FxCh[i].CheckData();
        }
    }

    /**
     * File layout after the version header: AutoLayer, a boolean flag, the custom output bytes, 20
     * fingerprints of Fingerprint.DataLen, then 50 scenes of 86 bytes.
     */
    public static void LoadConfigData() {
        if( null != accessfile){
            int ReadLen = 0;
            try {
                accessfile.seek(byteConfigVersion.length);
                ReadLen = 0;
                accessfile.read(AutoLayer,0,AutoLayer.length);
                ReadLen += AutoLayer.length;
                bCustomOutInterfaceEnable = accessfile.readBoolean();
                ReadLen += 1;
                accessfile.read(byteCustomOutInterface);
                ReadLen += byteCustomOutInterface.length;
                int i;
                byte[] data = new byte[Fingerprint.DataLen];
                for (i = 0; i < 20; i++) {
                    accessfile.read(data);
                    ReadLen += data.length;
                    Fingerprint fp = new Fingerprint();
                    fp.setByteData(data);
                    // Slots with id 0 are empty and are skipped, so the lists hold only used
                    // entries, in file order.
                    if (fp.getId() != 0) {
                        DefData.arrFingerprint.add(fp);
                    }
                }
                data = new byte[86];
                DefData.arrScene.clear();
                for (i = 0; i < 50; i++) {
                    accessfile.read(data);
                    ReadLen += Fingerprint.DataLen;
                    SceneData sc = new SceneData();
                    sc.setByteData(data);
                    if (sc.getId() != 0) {
                        DefData.arrScene.add(sc);
                    }
                }
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }


    public static void SaveConfigData() {
        if( null != accessfile){
            int writeLen = 0;
            try {
                accessfile.seek(byteConfigVersion.length);
                accessfile.write(AutoLayer,0,AutoLayer.length);
                writeLen += AutoLayer.length;
                accessfile.writeBoolean(bCustomOutInterfaceEnable);
                writeLen += 1;
                accessfile.write(byteCustomOutInterface);
                writeLen += byteCustomOutInterface.length;
                int i;
                for (i = 0; i < 20; i++) {
                    if (i < DefData.arrFingerprint.size()) {
                        Fingerprint fp = DefData.arrFingerprint.get(i);
                        byte[] data = fp.getByteData();
                        accessfile.write(data);
                    } else {
                        byte[] data = new byte[Fingerprint.DataLen];
                        accessfile.write(data);
                    }
                    writeLen += Fingerprint.DataLen;
                }
                for (i = 0; i < 50; i++) {
                    if (i < DefData.arrScene.size()) {
                        SceneData sc = DefData.arrScene.get(i);
                        byte[] data = sc.getByteData();
                        accessfile.write(data);
                    } else {
                        byte[] data = new byte[86];
                        accessfile.write(data);
                    }
                }
                accessfile.getFD().sync();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }



    public static void LoadSystemData() {
        if( null != accessfile){
            try {
                // The system block is the 210 bytes right after the config area.
                accessfile.seek(DefData.Config_Length);
                byte[] data = new byte[210];
                accessfile.read(data, 0, 210);
                DefData.SysData.setByteData(data);
                // Button row 2 mirrors the system mute. Row 0 is its inverse, 1 whenever SysMute
                // is not 1.
                DefData.BtnState[2][8] = DefData.SysData.SysMute;
                DefData.BtnState[0][8] = (byte) (DefData.SysData.SysMute == 1 ? 0 : 1);
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    public static void SaveSystemData() {
        if( null != accessfile){
            try {
                accessfile.seek(DefData.Config_Length);
                byte[] data = DefData.SysData.getByteData();
                accessfile.write(data, 0, 210);
                accessfile.getFD().sync();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

    }




    public static void WriteFileData(byte cmd, byte sendpkg, byte idx, byte ch, byte id, byte[] data) {
        // A negative scene index would give an offset before the scene area, so it writes nothing.
        if( idx < 0 ){
          return;
        }
        int offset = 0;

        if( null != accessfile){
            // The lock covers every seek and write in this method. The finally block releases it
            // even when an IOException is thrown.
            lockfile.lock();
            try {
                if( (byte)0xA1 == cmd ){
                    switch( sendpkg ){
                        case (byte)0x01:
                            if (!inRange(ch, InCh.length) || id < 0) { offset = 0; break; }
                            // Each scene lies after the config area and the 210-byte system block,
                            // taking Scene_Length bytes per index. Input channels take 110 bytes
                            // each, with item data 22 bytes in and 8 bytes per id. For example, ch
                            // 2 and id 1 give a scene offset of 220 + 22 + 8 = 250.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 110 * ch + 22 + 8 * id;
                            break;
                        case (byte)0x02:
                            if (id < 0) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 8 * id;
                            break;
                        case (byte)0x03:
                            if (!inRange(ch, EchoMoudle.length) || id < 0) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + 56 * ch + 8 * id;
                            break;
                        case (byte)0x04:
                            if (!inRange(ch, OutCh.length) || id < 0) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 94 * ch + 22 + 8 * id;
                            break;
                        case (byte)0x05:
                            //Geq
                            if (!inRange(ch, geq.length) || !inRange(id, geq[ch].length)) { offset = 0; break; }
                            // Scene layout after the 1980 input bytes: 846 output bytes, a 48-byte
                            // effector block, 56 bytes per echo, then a geq block of 2 bytes per
                            // band for each geq row.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56;
                            offset += geq[ch].length * 2 * ch + id * 2;
                            // For geq, the passed data is ignored and the band's own bytes are
                            // written instead.
                            data = geq[ch][id].getByteData();
                            break;
                        case (byte)0x06:
                            // These ids address the 210-byte system block directly at
                            // Config_Length + id. Id 0x48 maps to byte 88 instead. Id 4 falls
                            // through to rewrite the id data of the scene's channels.
                            if (0x0D == id || 0x28 == id || 0x38 == id) {
                                offset = Config_Length + id;
                                break;
                            } else if (0x48 == id) {
                                offset = Config_Length + 88;
                                break;
                            } else if (0x68 == id || 0x6C == id || 0x70 == id) {
                                offset = Config_Length + id;
                                break;
                            } else if (4 != id) {
                                offset = 0;
                                break;
                            }
                            // write the id data of every input, output and fx channel of the scene
                            {
                                offset = Config_Length + 210 + ( Scene_Length * idx);
                                for(int i=0; i< 18; i++ ) {
                                    byte[] InData = InCh[i].getIdByteData(0x01);
                                    accessfile.seek(offset + 110 * i + 22 + 8);
                                    accessfile.write(InData, 0, InData.length);
                                }

                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980;
                                for(int i=0; i< 9; i++ ) {
                                    byte[] InData = OutCh[i].getIdByteData(0x01);
                                    accessfile.seek(offset + 94 * i+22 + 8);
                                    accessfile.write(InData, 0, InData.length);
                                }

                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[0].length * 2 * 2;
                                for(int i=0; i< 2; i++ ) {
                                    byte[] InData = FxCh[i].getIdByteData(0x00);
                                    accessfile.seek(offset + 56 * i + 00);
                                    accessfile.write(InData, 0, InData.length);
                                }
                                // Set to -1 so the shared write at the end does nothing, since the
                                // channel data was already written above.
                                offset = -1;
                                data = null;
                            }
                            break;
                        case (byte)0x07:
                            if (!inRange(ch, FxCh.length) || id < 0) { offset = 0; break; }
                            // FX channels follow two geq blocks sized from geq[0], then take 56
                            // bytes each with 8 bytes per id.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[0].length * 2 * 2;
                            offset += 56 * ch + id * 8;
                            break;

                        default:
                            offset = 0;
                            break;
                    }
                }   else if( (byte)0xA3 == cmd ){
                    switch( sendpkg ){
                        case 0x01:
                            if (0x01 != id && inRange(ch, InCh.length)) {
                                offset = Config_Length + 210 + ( Scene_Length * idx) + ( ch * 110 ) + 22;
                            }
                            break;
                        case 0x02:
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1606 + 846;
                            break;
                        case 0x03:
                            if (!inRange(ch, EchoMoudle.length)) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + ch * 56;
                            break;
                        case 0x04:
                            if (0x01 == id) {
                                offset = 0;
                            }
                            else {
                                if (!inRange(ch, OutCh.length)) { offset = 0; break; }
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + ch * 94 + 22;
                            }
                            break;
                        case 0x05:
                            if (!inRange(ch, geq.length)) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[ch].length * ch * 2;
                            break;
                        case 0x07:
                            if (!inRange(ch, FxCh.length)) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 +  geq[0].length * 2 * 2 + ch * 56;
                            break;
                        case 0x09:
                            if(( 3==id )||( 0x10==id )){
                                // id data of every input and output channel
                                offset = Config_Length + 210 + ( Scene_Length * idx);
                                for(int i=0; i< 18; i++ ) {
                                    byte[] idData = InCh[i].getIdByteData(0x01);
                                    accessfile.seek(i * 110 + offset + 22 + 8);
                                    accessfile.write(idData, 0, idData.length);
                                }
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980;
                                for(int i=0; i< 9; i++ ) {
                                    byte[] idData = OutCh[i].getIdByteData(0x01);
                                    accessfile.seek(i * 94 + offset + 22 + 8);
                                    accessfile.write(idData, 0, idData.length);
                                }
                                offset = -1;
                                data = null;
                            }
                            else if(( 4==id )||( 6==id )){
                                // output channel 8 and the whole geq block of channel ch
                                if (!inRange(ch, geq.length)) { offset = 0; break; }
                                // 774 is the start of output channel 8 inside the output area: 94
                                // * 8 + 22 = 774. This matches the 94 * ch + 22 used for the other
                                // outputs.
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 774;
                                byte[] outData = OutCh[8].getByteData();
                                accessfile.seek(offset);
                                accessfile.write(outData, 0, outData.length);
                                // Only the block of row ch is rewritten. It is built band by band,
                                // each band taking 2 bytes.
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[0].length * 2 * ch;
                                int geqLen = geq[ch].length * 2;
                                byte[] geqData = new byte[geqLen];
                                int pos = 0;
                                for(int i=0; i< geq[ch].length; i++ ) {
                                    byte[] bandData = geq[ch][i].getByteData();
                                    System.arraycopy(bandData, 0, geqData, pos, bandData.length);
                                    pos += bandData.length;
                                }
                                accessfile.seek(offset);
                                accessfile.write(geqData, 0, geqLen);
                                offset = -1;
                                data = null;
                            }
                            else if(( 5==id )||( 7==id )){
                                // output channel 8 and input channel ch
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 774;
                                byte[] outData = OutCh[8].getByteData();
                                accessfile.seek(offset);
                                accessfile.write(outData, 0, outData.length);
                                // Output channel 8 is always written here. The input is written
                                // only for a valid ch.
                                if (ch >= 0 && ch < 18) {
                                    offset = Config_Length + 210 + ( Scene_Length * idx) + ch * 110 + 22;
                                    byte[] inData = InCh[ch].getByteData();
                                    accessfile.seek(offset);
                                    accessfile.write(inData, 0, inData.length);
                                }
                                offset = -1;
                                data = null;
                            }   else {
                                offset = 0;
                            }
                            break;
                        default:
                            offset = 0;
                            break;
                    }
                }   else if( (byte)0xB0 == cmd ) {
                    // Offsets for 0xB0 lie in the system block from byte 120 on. A sendpkg of -1
                    // targets byte 120 itself. A negative ch for packages 0, 5 and 6 writes
                    // nothing.
                    if( -1 == sendpkg ){
                        offset = Config_Length + 120;
                    }   else if( ch < 0 && ( 0 == sendpkg || 5 == sendpkg || 6 == sendpkg ) ){
                        offset = -1;
                    }   else if( 0 == sendpkg ){
                        // Three bytes per channel, so ch 4 writes at byte 132.
                        offset = Config_Length + 120 + (ch * 3);
                    }   else if( 1 == sendpkg ) {
                        offset = Config_Length + 120 + 54;
                    }   else if( 2 == sendpkg ) {
                        offset = Config_Length + 120 + 48;
                    }   else if( 3 == sendpkg ) {
                        offset = Config_Length + 120 + 49;
                    }   else if( 4 == sendpkg ) {
                        offset = Config_Length + 120 + 52;
                    }   else if( 5 == sendpkg ) {
                        offset = Config_Length + 120 + 56 + (ch * 2);
                    }   else if( 6 == sendpkg ) {
                        offset = Config_Length + 120 + 74 + ch;
                    }   else {
                        offset = -1;
                    }
                }
                else if( (byte)0xA7 == cmd ) {
                    // 0xA7 never writes to the file.
                    offset = -1;

                } else{
                    offset = 0;

                }
                accessfile.length();
                // Offset 0 means no write, and -1 means the branch already wrote its own data.
                // Only a positive offset with non-null data reaches this write. The sync flushes
                // it to the device.
                if( ( offset>0 ) && (null!=data) ){
                    accessfile.seek(offset);
                    accessfile.write(data, 0, data.length);
                    accessfile.getFD().sync();
                }

            }  catch (IOException e){
                e.printStackTrace();
            } finally {
                lockfile.unlock();
            }
        }
    }

    /**
     * True only for 0 <= value < length, so negative byte arguments fail too.
     */
    private static boolean inRange(int value, int length) {
        return value >= 0 && value < length;
    }


}
