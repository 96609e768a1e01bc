package com.altalio.struct;
import android.util.Log;
import com.altalio.ctrl.EqParam;
import com.altalio.ctrl.FILTER;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * Static store for the channel, effect and scene state, and for the scene file those values are
 * saved in. The arrays are shared by all callers and must be allocated and filled before these
 * methods run.
 */
public class DefData {
    public static final String[] In_Name;
    public static final String[] Out_Name;
    public static final byte[] byteInitInData;
    public static final byte[] byteInitOutData;
    public static final byte[] byteInitEffectorData;
    public static final byte[][] byteInitEchoData;
    public static final byte[] byteInitGeqData;
    public static final byte[] byteInitBusFXData;
    public static final byte[] byteInitChName;

    static public short[][] InEQBypassGain;
    static public boolean[] bInBypass;
    static public short[][] OutEQBypassGain;
    public static boolean[] bOutBypass;
    static public byte[][] BtnState;
    public static  long nFirmwareFileSize;
    public static  int nFirmwareOffset;
    public static  RandomAccessFile Firmwarefile;
    public static  String FirmwarePath;
    static public MsgData msg;
    public static Lock lockfile;
    static public RandomAccessFile accessfile;


    static public SystemData SysData;

    static public InData[] InCh;
    static public OutData[] OutCh;
    static public Effector EffMoudle;
    static public Echo[] EchoMoudle;
    static public Geq[][] geq;
    static public BUS_FX[] FxCh;

    public static List<SceneData> arrScene;
    static public FILTER[] InFilter;
    static public FILTER[] OutFilter;
    static public FILTER EffFilter;
    static public FILTER[] EchoFilter;
    static public ChannelName[] InChColor;
    static public ChannelName[] OutChColor;

    static public int Scene_Length;
    static public int Config_Length;


    /**
     * Writes the in-memory state into scene slot SceneID, in the layout LoadScene reads. Does
     * nothing when no scene file is open.
     */
    static public void SaveScene(int SceneID) {
        if (accessfile == null) {
            return;
        }

        // Every seek and the reads or writes after it happen under lockfile, because another
        // thread's seek in between would move the shared file pointer.
        lockfile.lock();
        // scene records are stored after the config block and a 210-byte header
        int offset = Config_Length + 120 * 1 + 90 + SceneID * Scene_Length;

        try {
            accessfile.seek(offset);
            for (int i = 0; i < 18; i++) {
                accessfile.write(InChColor[i].getByteData());
                accessfile.write(InCh[i].getByteData());
            }
            for (int i = 0; i < 9; i++) {
                accessfile.write(OutChColor[i].getByteData());
                accessfile.write(OutCh[i].getByteData());
            }
            accessfile.write(EffMoudle.getByteData());

            for (int i = 0; i < EchoMoudle.length; i++)
                accessfile.write(EchoMoudle[i].getByteData());

            for (int k = 0; k < geq.length; k++)
                for (int i = 0; i < geq[k].length; i++)
                    accessfile.write(geq[k][i].getByteData());

            for (int i = 0; i < FxCh.length; i++)
                accessfile.write(FxCh[i].getByteData());

            // Flushes the scene to storage before the lock is released.
            accessfile.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockfile.unlock();
    }

    /**
     * Returns false when no scene file is open or when any read throws.
     */
    static public boolean LoadScene(int SceneID) {
        boolean lRes = false;
        if (accessfile == null) {
            return lRes;
        }

        lockfile.lock();
        try {
            // The record for scene N starts at Config_Length + 210 + N * Scene_Length, so scene 3
            // starts at Config_Length + 210 + 3 * Scene_Length. SaveScene, NewScene, CopyScene,
            // ExportScene and ImportScene use the same formula, so they must all change together.
            int offset = Config_Length + 120 * 1 + 90 + SceneID * Scene_Length;
            accessfile.length();
            accessfile.seek(offset);
            // Reads must follow the exact order SaveScene and NewScene write. Each of the 18
            // inputs is a 22-byte name then 88 bytes of data, and each of the 9 outputs is 22 + 72
            // bytes. Then come 48 effector bytes, 56 per echo, 2 per GEQ band and 56 per FX bus.
            // Changing one size without the matching getByteData shifts every later field.
            byte[] bywRead = new byte[88];

            for (int i = 0; i < 18; i++) {
                byte[] sysByte = new byte[22];
                accessfile.read(sysByte);
                InChColor[i].setByteData(sysByte);

                accessfile.read(bywRead);
                InCh[i].setByteData(bywRead);
                bInBypass[i] = InCh[i].getEqBypass() == 1;
            }

            bywRead = new byte[72];
            for (int i = 0; i < 9; i++) {
                byte[] sysByte = new byte[22];
                accessfile.read(sysByte);
                OutChColor[i].setByteData(sysByte);

                accessfile.read(bywRead);
                OutCh[i].setByteData(bywRead);
                bOutBypass[i] = OutCh[i].eq_reset == 1;
            }

            bywRead = new byte[48];
            accessfile.read(bywRead);
            EffMoudle.setByteData(bywRead);

            bywRead = new byte[56];
            for (int i = 0; i < EchoMoudle.length; i++) {
                accessfile.read(bywRead);
                EchoMoudle[i].setByteData(bywRead);
            }

            bywRead = new byte[2];
            for (int k = 0; k < geq.length; k++) {
                for (int i = 0; i < geq[k].length; i++) {
                    accessfile.read(bywRead);
                    geq[k][i].setByteData(bywRead);
                }
            }

            bywRead = new byte[56];
            for (int i = 0; i < FxCh.length; i++) {
                accessfile.read(bywRead);
                FxCh[i].setByteData(bywRead);
            }
            lRes = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockfile.unlock();

        return lRes;
    }

    static public boolean UpdateLoadSceneData(byte Scene_Index) {
        int i = 0;
        // The chosen scene is loaded, checked and then written to slot 0, so slot 0 holds the
        // scene just applied.
        LoadScene(Scene_Index);
        CheckData();
        SaveScene(0);

        for (i = 0; i < 18; i++) {
            for (int j = 0; j < 4; j++) {
                EqParam xt = InFilter[i].getFilter(j);
                if (xt == null)
                    continue;
                xt.setFreq(InCh[i].getEQFreq(j));
                xt.setGain(InCh[i].getEQGain(j));
                xt.setQ(InCh[i].getEQQ(j));
                xt.setShf_db(InCh[i].getEQShf_db(j));
                xt.setType(InCh[i].getEQType(j));
                InFilter[i].setFilter(j, xt);

                InEQBypassGain[i][j] = InCh[i].getEQGain(j);
            }
            // EQ bypass is always cleared when a scene is applied, and the gains just loaded are
            // kept in InEQBypassGain.
            bInBypass[i] = false;
            InCh[i].setEqByPass(bInBypass[i] ? (byte) 1 : (byte) 0);

            if (i < 16) {
                // crossover follows the four EQ bands
                EqParam xt = InFilter[i].getFilter(4);
                if (xt != null) {
                    xt.setType((byte) 8);
                    xt.setFreq(InCh[i].getXoverFreq());
                    InFilter[i].setFilter(4, xt);
                }
            }

            InFilter[i].UpdatePoint(-1);
            UpdateCHBusGainData(1, i);
        }

        for (i = 0; i < 9; i++) {
            for (int j = 0; j < 4; j++) {
                EqParam xt = OutFilter[i].getFilter(j);
                if (xt == null)
                    continue;
                xt.setFreq(OutCh[i].getEQFreq(j));
                xt.setGain(OutCh[i].getEQGain(j));
                xt.setQ(OutCh[i].getEQQ(j));
                xt.setShf_db(OutCh[i].getEQShf_db(j));
                xt.setType(OutCh[i].getEQType(j));
                OutFilter[i].setFilter(j, xt);

                OutEQBypassGain[i][j] = OutCh[i].getEQGain(j);
            }
            bOutBypass[i] = false;
            OutCh[i].eq_reset = bOutBypass[i] ? (byte) 1 : (byte) 0;

            //crossover
            EqParam xt = OutFilter[i].getFilter(4);
            // Outputs use type 9 for the crossover. The curve and the bus gain are refreshed only
            // when the crossover filter exists.
            if (xt != null) {
                xt.setType((byte) 9);
                xt.setFreq(OutCh[i].getXoverFreq());
                OutFilter[i].setFilter(4, xt);
                OutFilter[i].UpdatePoint(-1);
                UpdateCHBusGainData(4, i);
            }
        }

        for (i = 0; i < 1; i++) {
            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i + 1));
            eqLpf.setType(EffMoudle.getRev_lpf_type());
            eqLpf.setGain(EffMoudle.getRev_lpf_gain());
            eqLpf.setFreq(EffMoudle.getRev_lpf_freq());
            EffFilter.setFilter(0, eqLpf);

            new Xover();
            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i + 2));
            eqHpf.setType(EffMoudle.getRev_hpf_type());
            eqHpf.setGain(EffMoudle.getRev_hpf_gain());
            eqHpf.setFreq(EffMoudle.getRev_hpf_freq());
            EffFilter.setFilter(1, eqHpf);

            EffFilter.UpdatePoint(-1);
        }

        for (i = 0; i < 2; i++) {
            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i + 1));
            eqLpf.setType(EchoMoudle[i].getEqType(0));
            eqLpf.setGain(EchoMoudle[i].getEqLevel(0));
            eqLpf.setFreq(EchoMoudle[i].getEqFreq(0));
            EchoFilter[i].setFilter(0, eqLpf);

            new Xover();

            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i + 2));
            eqHpf.setType(EchoMoudle[i].getEqType(1));
            eqHpf.setGain(EchoMoudle[i].getEqLevel(1));
            eqHpf.setFreq(EchoMoudle[i].getEqFreq(1));
            EchoFilter[i].setFilter(1, eqHpf);
            EchoFilter[i].UpdatePoint(-1);

        }

        for (i = 0; i < 2; i++)
            UpdateCHBusGainData(7, i);

        // Each pair index i / 2 is written twice, so the odd channel's link flag is the one kept
        // for a pair. The 16 inputs give 8 link flags.
        for (i = 0; i < 16; i++) {
            if (InCh[i].getLink() == 1) {
                SysData.setInlink((int) (i / 2), (byte) 1);
            } else
                SysData.setInlink((int) (i / 2), (byte) 0);
        }

        SaveSystemData();
        BtnState[0][8] = 0;
        BtnState[2][8] = 0;
        return true;
    }


    /**
     * Writes a default scene into slot SceneID, built from the init templates with the standard
     * channel names. The layout matches SaveScene.
     */
    static public boolean NewScene(int SceneID) {
        boolean lRes = false;

        if (accessfile == null) {
            return lRes;
        }
        lockfile.lock();
        try {

            int offset = Config_Length + 120 * 1 + 90 + SceneID * Scene_Length;

            accessfile.seek(offset);
            for (int i = 0; i < 18; i++) {
                ChannelName chName = new ChannelName();
                chName.setByteData(byteInitChName);
                chName.setStrName(In_Name[i]);
                accessfile.write(chName.getByteData());

                InData inData = new InData();
                inData.setByteData(byteInitInData);
                accessfile.write(inData.getByteData());
            }
            for (int i = 0; i < 9; i++) {
                ChannelName chName = new ChannelName();
                chName.setByteData(byteInitChName);
                chName.setStrName(Out_Name[i]);
                accessfile.write(chName.getByteData());

                OutData outData = new OutData();
                outData.setByteData(byteInitOutData);
                accessfile.write(outData.getByteData());
            }

            Effector effector = new Effector();
            effector.setByteData(byteInitEffectorData);
            accessfile.write(effector.getByteData());

            for (int i = 0; i < EchoMoudle.length; i++) {
                Echo echo = new Echo();
                echo.setByteData(byteInitEchoData[i]);
                accessfile.write(echo.getByteData());
            }

            for (int k = 0; k < geq.length; k++)
                for (int i = 0; i < geq[k].length; i++) {
                    Geq geqData = new Geq();
                    geqData.setByteData(byteInitGeqData);
                    accessfile.write(geqData.getByteData());
                }

            for (int i = 0; i < FxCh.length; i++) {
                BUS_FX fxData = new BUS_FX();
                fxData.setByteData(byteInitBusFXData);
                accessfile.write(fxData.getByteData());
            }

            lRes = true;
        } catch (Exception e) {
            Log.d("OPen File", "copyFile: 复制文件报错");
            e.printStackTrace();
        }
        lockfile.unlock();

        return lRes;
    }

    /**
     * Copies the raw Scene_Length bytes, so the copy is exact whatever the content. The whole
     * source is read before writing, so fromId == toId only rewrites the same bytes.
     */
    static public boolean CopyScene(int fromId, int toId) {
        boolean lRes = false;

        if (accessfile == null) {
            return lRes;
        }

        lockfile.lock();
        try {

            int offset = Config_Length + 120 * 1 + 90 + fromId * Scene_Length;

            accessfile.seek(offset);

            byte[] sceneByte = new byte[Scene_Length];
            accessfile.read(sceneByte);

            offset = Config_Length + 120 * 1 + 90 + toId * Scene_Length;
            accessfile.seek(offset);

            accessfile.write(sceneByte);
            accessfile.getFD().sync();

            lRes = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockfile.unlock();

        return lRes;
    }

    /**
     * The export file holds the scene's own header bytes followed by its Scene_Length-byte record.
     * ImportScene expects that header to be 86 bytes.
     */
    static public boolean ExportScene(File file, SceneData scene) {
        boolean lRes = false;
        try {
            RandomAccessFile export = new RandomAccessFile(file, "rw");
            if (accessfile == null) {
                return lRes;
            }else {

            export.write(scene.getByteData());
            byte[] sceneByte = new byte[Scene_Length];

            int offset = Config_Length + 120 * 1 + 90 + scene.getId() * Scene_Length;
            // Only the read from the scene file is locked, because the export file is used by this
            // call alone.
            lockfile.lock();
            accessfile.seek(offset);
            accessfile.read(sceneByte);
            lockfile.unlock();

            export.write(sceneByte);
            export.getFD().sync();
            Log.i("TAG","写完成文件关闭");
            export.close();
            lRes= true;
        }} catch (Exception e) {
            Log.i("TAG", "ExportFile: 导出文件报错");
            e.printStackTrace();
        }

         return lRes;
    }
    /**
     * Each record in the file is an 86-byte header plus Scene_Length bytes, so a file with two
     * records is 2 * (86 + Scene_Length) bytes long. A scene whose name matches an existing one
     * overwrites that slot. Any other scene is added under a free id.
     */
    static public boolean ImportScene(String sourcePath) {
        File source = new File(sourcePath);
        boolean lRes = false;
        long offset;

        try {
            RandomAccessFile importFile = new RandomAccessFile(source, "r");

            if (accessfile == null) {
                return lRes;
            }else {
                long filelength = importFile.length();
                int read = 0;
            while (read < filelength) {
                SceneData scene = new SceneData();
                byte[] sceneByte = new byte[86];
                importFile.read(sceneByte);
                scene.setByteData(sceneByte);
                read += 86;

                sceneByte = new byte[Scene_Length];

                importFile.read(sceneByte);
                read += Scene_Length;

                int i=0;
                for (i=0;i<arrScene.size();i++){
                    SceneData sceneData = arrScene.get(i);
                    if (Arrays.equals(sceneData.getName(), scene.getName())){
                        offset = Config_Length + 120 * 1 + 90 + sceneData.getId() * Scene_Length;
                        accessfile.seek(offset);
                        accessfile.write(sceneByte);

                        break;
                    }
                }

                // i equals the list size only when the search above ended without a match.
                if (i==arrScene.size()){
                    // first free scene id in 1..50, or 0 if all are taken
                    int id=0;
                    for (int j=1;j<=50;j++){
                        boolean finded=true;
                        for(i=0;i<arrScene.size();i++){
                            if(j==arrScene.get(i).getId()) {
                                finded=false;
                                break;
                            }
                        }

                        if (finded)
                        {
                            id=j;
                            break;
                        }

                    }

                    scene.setId((byte)id);

                    arrScene.add(scene);

                    offset = Config_Length + 120 * 1 + 90 + scene.getId() * Scene_Length;
                    accessfile.seek(offset);
                    accessfile.write(sceneByte);
                }

            }
            importFile.close();
            // Persists arrScene, which may have gained entries above.
            SaveConfigData();
            lRes=true;
        }
        } catch (Exception e) {
            Log.d("OPen File", "copyFile: 复制文件报错");
            e.printStackTrace();
        }

    return  lRes;
    }
    /**
     * Sends firmware in chunks. Mode -6 rewinds to offset 0. Mode -3 opens FirmwarePath, records
     * its size and returns its first count bytes without moving the offset. Mode -2 returns the
     * next chunk from nFirmwareOffset. Any other mode returns null.
     */
    static public byte[] SendFileHex(byte mode, short count)
    {
        if (-6 == mode)
        {
            nFirmwareOffset = 0;
        }
        else if (-3 == mode)
        {
            try
            {
                Firmwarefile = new RandomAccessFile(FirmwarePath, "r");
                DefData.nFirmwareFileSize = Firmwarefile.length();
                byte[] m_byhexdata = new byte[count];
                Firmwarefile.read(m_byhexdata);
                Log.i("TAG", String.format("发送字节%d,偏移%d，", count, nFirmwareOffset));
                return m_byhexdata;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        else if (-2 == mode)
        {
            try
            {
                if (DefData.nFirmwareOffset < DefData.nFirmwareFileSize)
                {
                    // The last chunk is trimmed to what is left. With size 1000, offset 960 and
                    // count 64, it sends 40 bytes and leaves the offset at 1000 (100%).
                    if (DefData.nFirmwareFileSize - DefData.nFirmwareOffset < count)
                        count =(short)(DefData.nFirmwareFileSize - DefData.nFirmwareOffset );
                    Firmwarefile.seek(nFirmwareOffset);
                    byte[] m_byhexdata = new byte[count];
                    Firmwarefile.read(m_byhexdata);
                    DefData.nFirmwareOffset += count;
                    int per = (int)((DefData.nFirmwareOffset) * 100 / DefData.nFirmwareFileSize);
                    Log.i("TAG", String.format("发送字节%d,偏移%d，更新进度%d%%", count, nFirmwareOffset, per));
                    return m_byhexdata;
                }
                else
                {
                    // Once every byte has been sent, a message is written through msg, the file is
                    // closed and null is returned, which marks the end of the transfer.
                    msg.WriteData(2,(byte) 0, (byte) (-1) , (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                    Firmwarefile.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }
    /**
     * Builds the filter objects from the loaded channel data, so InCh, OutCh, EffMoudle and
     * EchoMoudle must already hold values. Bands are added in order: indices 0-3 are the EQ bands
     * and index 4 is the crossover, which UpdateLoadSceneData later fetches by index. Effect and
     * echo filters hold the LPF at index 0 and the HPF at index 1.
     */
    static public void InitEQData(){
        for (int i = 0; i < 18; i++) {
            InFilter[i] = new FILTER();
            int id = 0;
            for (id = 0; id < 4; id++) {
                EqParam ch_eq = new EqParam();
                ch_eq.setId((byte)id);
                ch_eq.setFreq(InCh[i].getEQFreq(id));
                ch_eq.setGain(InCh[i].getEQGain(id));
                ch_eq.setQ(InCh[i].getEQQ(id));
                ch_eq.setShf_db(InCh[i].getEQShf_db(id));
                ch_eq.setType(InCh[i].getEQType(id));

                InFilter[i].AddFilter(ch_eq);
            }

            if (i < 16) {
                new Xover();
                EqParam ch_eq = new EqParam();
                // id is 4 here, left over from the loop above.
                ch_eq.setId((byte)id);
                ch_eq.setType((byte) 8);
                ch_eq.setFreq(InCh[i].getXoverFreq());

                InFilter[i].AddFilter(ch_eq);
            }
        }

        for (int i = 0; i < 9; i++) {
            OutFilter[i] = new FILTER();
            int id = 0;
            for (id = 0; id < 4; id++) {
                EqParam ch_eq = new EqParam();
                ch_eq.setId((byte)id);
                ch_eq.setFreq(OutCh[i].getEQFreq(id));
                ch_eq.setGain(OutCh[i].getEQGain(id));
                ch_eq.setQ(OutCh[i].getEQQ(id));
                ch_eq.setShf_db(OutCh[i].getEQShf_db(id));
                ch_eq.setType(OutCh[i].getEQType(id));
                OutFilter[i].AddFilter(ch_eq);
            }
            {
                Xover ch_Xover = new Xover();
                ch_Xover.setFreq((short)20000);
                EqParam ch_eq = new EqParam();
                ch_eq.setId((byte)id);
                ch_eq.setType((byte) 9);
                ch_eq.setFreq(OutCh[i].getXoverFreq() );

                OutFilter[i].AddFilter(ch_eq);
            }
        }

        for (int i = 0; i < 1; i++) {
            EffFilter = new FILTER();
            new Xover();

            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i+1));
            eqLpf.setType(EffMoudle.getRev_lpf_type());
            eqLpf.setGain(EffMoudle.getRev_lpf_gain());
            eqLpf.setFreq(EffMoudle.getRev_lpf_freq());
            EffFilter.AddFilter(eqLpf);

            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i+2));
            eqHpf.setType(EffMoudle.getRev_hpf_type());
            eqHpf.setGain(EffMoudle.getRev_hpf_gain());
            eqHpf.setFreq(EffMoudle.getRev_hpf_freq());
            EffFilter.AddFilter( eqHpf);
        }

        for (int i = 0; i < 2; i++) {
            EchoFilter[i] = new FILTER();
            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i+1));
            eqLpf.setType(EchoMoudle[i].getEqType(0));
            eqLpf.setGain(EchoMoudle[i].getEqLevel(0));
            eqLpf.setFreq(EchoMoudle[i].getEqFreq(0));
            EchoFilter[i].AddFilter(eqLpf);

            new Xover();

            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i+2));
            eqHpf.setType(EchoMoudle[i].getEqType(1));
            eqHpf.setGain(EchoMoudle[i].getEqLevel(1));
            eqHpf.setFreq(EchoMoudle[i].getEqFreq(1));
            EchoFilter[i].AddFilter( eqHpf);
        }

    }
    // returns the paired input channel when linking is on, otherwise -1
    static public int getChLink(int channelType, int ch){
        // Inputs are linked in pairs (0,1), (2,3) and so on, so channel 5 checks pair 2 and
        // returns 4 when that pair is linked. Only channelType 1 is paired.
        if(1==channelType){
            int index = (int)(ch / 2);
            if(SysData.getInlink(index)==1){
                if(ch % 2 == 0)
                    return ch+1;
                else
                    return ch-1;
            }
        }
        return -1;
    }

}
