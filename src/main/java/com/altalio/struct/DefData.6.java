package com.altalio.struct;

import android.util.Log;
import com.altalio.ctrl.EqParam;
import com.altalio.ctrl.FILTER;
import com.altalio.demo.R;
import java.util.List;

public class DefData {

    public static int nCurTabItem;

    public static final String[] In_Bus_Name;

    public static final String[] Out_Bus_Name;

    public static final String[] Fx_Bus_Name;

    public static SystemData SysData;

    public static InData[] InCh;
    public static OutData[] OutCh;

    public static BUS_FX[] FxCh;

    public static Geq[][] geq;

    public static FILTER[] InFilter;

    public static boolean[] bInBypass;

    public static short[][] InEQBypassGain;

    public static short[] PusherPostTable;

    public static List<BusGainListData>[] InBusGainList;
    public static List<BusGainListData>[] OutBusGainList;
    public static List<BusGainListData>[] FXBusGainList;


    /**
     * 每项高3位为层类型，低5位为通道号
     */
    public static byte[] AutoLayer;

    public static int getGainPos(short maxgain) {
        // This returns the first table index whose value reaches maxgain. When no entry does, it
        // returns 0, the same as a match at index 0.
        for (int i = 0; i < PusherPostTable.length; i++) {
            if (PusherPostTable[i] >= maxgain) {
                return i;
            }
        }
        return 0;
    }

    public static byte[] GetPusherPos(int layer, int ch, int geqStart) {
        byte data[] = null;
        // Null is returned here only when both ch and geqStart are negative. It is also returned
        // for an unknown layer, a tab other than 0–3, or layer 1 with ch of 18 or more.
        if (ch < 0 && geqStart < 0) {
            return null;
        }

        if (layer == 0) //当前页面刷新所有推子
        {
            Log.i("TAG", "发送的推子位置页面为:" + DefData.nCurTabItem);
            if (DefData.nCurTabItem == 0) {
                data = new byte[9];

                // AutoLayer may hold at most 9 entries or the write goes past data. Slot 8 is
                // always replaced by OutCh[8] afterwards.
                for (int i = 0; i < AutoLayer.length; i++) {
                    // Each entry packs a layer type in the top 3 bits and a channel in the low 5.
                    // For example, 0x25 gives type 1, channel 5.
                    int currentChaTmp = AutoLayer[i] & 0x1f;//输入通道
                    int currentBusTmp = (AutoLayer[i] >> 5) & 0x7;//输入级别

                    // Type 1 picks an input (below 18), type 4 an output (below 9), type 7 an FX
                    // bus (below 2). Any other type, or a channel out of range, sends position 0.
                    if (1 == currentBusTmp && currentChaTmp < 18) {
                        data[i] = (byte) (InCh[currentChaTmp].getGainPos());
                    } else if (4 == currentBusTmp && currentChaTmp < 9) {
                        data[i] = (byte) (OutCh[currentChaTmp].getGainPos());
                    } else if (7 == currentBusTmp && currentChaTmp < 2) {
                        data[i] = (byte) (FxCh[currentChaTmp].getGainPos());
                    } else {
                        data[i] = (byte) (0);
                    }
                }
                data[8] = (byte) (OutCh[8].getGainPos());

            } else if (DefData.nCurTabItem == 1) {
                data = new byte[9];
                for (int i = 0; i < 8; i++) {
                    data[i] = (byte) (InCh[0 + i].getGainPos());
                }
                data[8] = (byte) (OutCh[8].getGainPos());
            } else if (DefData.nCurTabItem == 2) {
                data = new byte[9];
                for (int i = 0; i < 8; i++) {
                    data[i] = (byte) (InCh[8 + i].getGainPos());
                }
                data[8] = (byte) (OutCh[8].getGainPos());


            } else if (DefData.nCurTabItem == 3) {
                data = new byte[9];
                for (int i = 0; i < 9; i++) {
                    data[i] = (byte) (OutCh[i].getGainPos());
                }
            }

        } else if (1 == layer) //刷新单个通道推子
        {
            if (ch < 18) {
                data = new byte[9];
                // The sort bus positions must fit in 9 bytes or arraycopy throws. Slots left over
                // stay 0.
                byte temp[] = (byte[]) InCh[ch].getSortBus_gainPos();
                System.arraycopy(temp, 0, data, 0, temp.length);
            }
        } else if (2 == layer) {
            data = new byte[9];
            if (ch < 2) {
                for (int i = 0; i < 8; i++)
                    data[i] = (byte) ((int) (geq[ch][geqStart + i].getLevel() * 100.0F / 400.0F));
            }
            data[8] = (byte) (OutCh[8].getGainPos());

            Log.i("TAG", String.format("GEQ推子ch=%d,EQ=%d,data=%d,%d,%d,%d,%d,%d,%d,%d,%d", ch, geqStart
                    , data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]));


        }
        return data;
    }

    /*
            同步link的输入通道数据
            paramId:3:对应HPF
                    4~8:对应EQ1~EQ5
            busType：1为输入通道
            chId:0,2,4,6,8,10,12,14,16与其后一个通道成对link
            返回另外一个link通道,-1参数有误或未link
    */
    public static int setChLink(int busType, int chId) {
        if (1 != busType || chId < 0 || chId >= 18) {
            return -1;
        }
        int chID2 = -1;
        // Inputs link in pairs 0/1, 2/3 … 16/17, and one flag per pair is indexed by chId / 2. For
        // example, chId 5 is pair 2 and its partner is 4. Without the link the method returns -1
        // and copies nothing.
        if (SysData.getInlink(chId / 2) != 1) {
            return chID2;
        }
        if (chId % 2 == 0) {
            chID2 = chId + 1;
        } else {
            chID2 = chId - 1;
        }
        byte fxsource = FxCh[0].getSouceState(chId);
        byte fx1 = FxCh[0].getSourceVol(chId);
        byte fxsource2 = FxCh[1].getSouceState(chId);
        byte fx2 = FxCh[1].getSourceVol(chId);
        byte dat[] = InCh[chId].getByteData();
        // The partner's reverb insert and pan are read before setByteData overwrites its data and
        // are written back after, so these two stay per channel while everything else is copied.
        byte rev = InCh[chID2].getRevb_insert();
        byte pan = InCh[chID2].getPan_lr();

        FxCh[0].setSouceState(chID2, fxsource);
        FxCh[0].setSourceVol(chID2, fx1);
        FxCh[1].setSouceState(chID2, fxsource2);
        FxCh[1].setSourceVol(chID2, fx2);

        InCh[chID2].setByteData(dat);
        InCh[chID2].setRevb_insert(rev);
        InCh[chID2].setPan_lr(pan);
        bInBypass[chID2] = bInBypass[chId];
        // This assigns the same row array rather than copying its values, so both channels then
        // hold one array object.
        InEQBypassGain[chID2] = InEQBypassGain[chId];

        for (int i = 0; i < InFilter[chId].getFilterSize(); i++) {
            EqParam eq = InFilter[chId].getFilter(i);
            InFilter[chID2].setFilterQ(i, eq.getQ());
            InFilter[chID2].setFilterFreq(i, eq.getFreq());
            InFilter[chID2].setFilterGain(i, eq.getGain());
            InFilter[chID2].setFilterShf_db(i, eq.getShf_db());
            InFilter[chID2].setFilterType(i, eq.getType());
        }
        // After every band has changed, -1 is passed. After a single band changes, that band's
        // index is passed instead.
        InFilter[chID2].UpdatePoint(-1);

        UpdateCHBusGainData(busType, chID2);
        // Every output list is rebuilt because each one is built from the sends of all 18 inputs,
        // and the partner's sends just changed.
        for (int i = 0; i < 9; i++) {
            UpdateCHBusGainData(4, i);
        }
        byte[] dataSend = InCh[chID2].getByteData();

        //发送通道数据
        WriteFileData((byte) 0xa3, (byte) 0x01, (byte) 0x00, (byte) chID2, (byte) 0x00, dataSend);

        return chID2;
    }

    public static int setChLinkID(int busType, int chId, int paramId) {
        if (1 != busType || chId < 0 || chId >= 18) {
            return -1;
        }
        int chID2 = -1;
        if (SysData.getInlink(chId / 2) != 1) {
            return chID2;
        }
        if (chId % 2 == 0) {
            chID2 = chId + 1;
        } else {
            chID2 = chId - 1;
        }
        byte[] dat = InCh[chId].getIdByteData(paramId);
        byte rev = InCh[chID2].getRevb_insert();
        byte pan = InCh[chID2].getPan_lr();
        InCh[chID2].setIdByteData(paramId, dat);
        InCh[chID2].setRevb_insert(rev);
        InCh[chID2].setPan_lr(pan);

        // The HPF lives in the last filter slot and takes its frequency from the channel's Xover
        // setting. Channels 16 and 17 are skipped.
        if (paramId == 3 && chID2 < 16)//Xover高通
        {
            int nIndex = InFilter[chID2].getFilterSize() - 1;
            InFilter[chID2].setFilterFreq(nIndex, InCh[chID2].getXoverFreq());
            InFilter[chID2].UpdatePoint(nIndex);
        }
        else if (paramId >= 4 && paramId < 9)//如果link EQ
        {
            // paramId 4–8 maps to EQ band 0–4. For example, paramId 6 is band 2. The filter is
            // loaded from the partner's EQ after setIdByteData has copied it in.
            int nIndex = paramId - 4;
            bInBypass[chID2] = bInBypass[chId];
            InEQBypassGain[chID2][nIndex] = InEQBypassGain[chId][nIndex];

            EQ mEQ = InCh[chID2].getEQ(nIndex);
            InFilter[chID2].setFilterQ(nIndex, mEQ.getQ());
            InFilter[chID2].setFilterFreq(nIndex, mEQ.getFreq());
            InFilter[chID2].setFilterGain(nIndex, mEQ.getGain());
            InFilter[chID2].setFilterShf_db(nIndex, mEQ.getShf_db());

            InFilter[chID2].setFilterType(nIndex, mEQ.getType());
            InFilter[chID2].UpdatePoint(-1);
        } else if (paramId >= 9 || paramId <= 10) {
            UpdateCHBusGainData(busType, chID2);
            for (int i = 0; i < 9; i++) {
                UpdateCHBusGainData(4, i);
            }
        }

        // FX sends are mirrored to the partner for every paramId, not only for the branches above.
        byte fxsource = FxCh[0].getSouceState(chId);
        byte fx1 = FxCh[0].getSourceVol(chId);
        byte fxsource2 = FxCh[1].getSouceState(chId);
        byte fx2 = FxCh[1].getSourceVol(chId);
        FxCh[0].setSouceState(chID2, fxsource);
        FxCh[0].setSourceVol(chID2, fx1);
        FxCh[1].setSouceState(chID2, fxsource2);
        FxCh[1].setSourceVol(chID2, fx2);
        //发送通道数据
        byte[] dataSend = InCh[chID2].getByteData();
        WriteFileData((byte) 0xa3, (byte) 0x01, (byte) 0x00, (byte) chID2, (byte) 0x00, dataSend);
        return chID2;

    }

    public static void UpdateCHBusGainData(int layer, int ch) {
        if (ch < 0) {
            return;
        }
        String strName[] = new String[20];
        byte color[] = new byte[20];
        byte curpos[] = new byte[20];
        byte fxcolor[] = new byte[9];
        byte fxcurpos[] = new byte[9];
        String strInTag;
        String strOutTag;

        // A language value above 0 selects English headers, and 0 or below selects Chinese ones.
        if (0 < SysData.getLanguage()) {
            strInTag = "IN";
            strOutTag = "BUS";
        } else {
            strInTag = "输入";
            strOutTag = "输出";
        }

        if (1 == layer) {
            if (ch < 18) {
                InBusGainList[ch].clear();
                byte color_tmp[] = (byte[]) InCh[ch].getSortBus();
                byte pos_tmp[] = (byte[]) InCh[ch].getSortBus_gainPos();
                int start = 0;
                boolean isTagNative = true;
                // Inputs 16 and 17 start at bus position 4, so they never list the first four
                // buses.
                if (ch >= 16) {
                    start = 4;
                }
                for (int i = start; i < pos_tmp.length; i++) {
                    // A bus is listed only if its color is above 1 or its position above 0. Color
                    // 3 shows red, 2 green, anything else blue.
                    if (color_tmp[i] > 1 || pos_tmp[i] > 0) {
                        //添加OUT表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strOutTag, 0, R.color.colorwhite);
                            InBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        String strBusName = "";
                        if (i >= 0 && i < Out_Bus_Name.length) {
                            strBusName = Out_Bus_Name[i];
                        }
                        itemListData.setName(strBusName);
                        itemListData.setProgress(pos_tmp[i]);
                        itemListData.setColor(R.color.colorwhite);
                        if (3 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        InBusGainList[ch].add(itemListData);
                    }
                }
                // FX sends are listed only for inputs 0–15.
                if (ch < 16) {
                    for (int i = 0; i < 2; i++) {
                        byte color_tmp1 = FxCh[i].getSouceState(ch);
                        int pos_tmp1 = FxCh[i].getSourceVolPos(ch);

                        if (color_tmp1 > 1 || pos_tmp1 > 0) {
                            BusGainListData itemListData = new BusGainListData();
                            itemListData.setName(Fx_Bus_Name[i]);
                            itemListData.setProgress(pos_tmp1);
                            itemListData.setColor(R.color.colorwhite);
                            if (3 == color_tmp1) {
                                itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                            } else if (2 == color_tmp1) {
                                itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                            } else {
                                itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                            }
                            InBusGainList[ch].add(itemListData);
                        }
                    }
                }
            }
        } else if (4 == layer) {
            if (ch < 9) {
                OutBusGainList[ch].clear();
                for (int i = 0; i < 18; i++) {
                    byte color_tmp[] = (byte[]) InCh[i].getSortBus();
                    byte pos_tmp[] = (byte[]) InCh[i].getSortBus_gainPos();
                    // For output ch, column ch is taken from every input's sort bus arrays.
                    color[i] = color_tmp[ch];
                    curpos[i] = pos_tmp[ch];
                    strName[i] = In_Bus_Name[i];
                }

                int nLength = 18;
                int nColor = R.color.colorwhite;
                // Output 8 also scans two more slots and draws its rows in black.
                if (ch == 8) {
                    nLength += 2;
                    nColor = R.color.colorblack;
                }
                boolean isTagNative = true;
                for (int i = 0; i < nLength; i++) {
                    //从输入通道加入数据到列表
                    if (color[i] > 1 || curpos[i] > 0) {
                        //添加IN表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strInTag, 0, nColor);
                            OutBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(strName[i]);
                        itemListData.setProgress(curpos[i]);
                        itemListData.setColor(nColor);
                        if (3 == color[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        OutBusGainList[ch].add(itemListData);
                    }
                }
                for (int i = 0; i < 2; i++) {
                    byte color_tmp[] = (byte[]) FxCh[i].getSortBus();
                    byte pos_tmp[] = (byte[]) FxCh[i].getSortBus_gainPos();
                    fxcolor[i] = color_tmp[ch];
                    fxcurpos[i] = pos_tmp[ch];
                }


                for (int i = 0; i < 2; i++) {
                    //从FX加入数据到列表
                    if (fxcolor[i] > 1 || fxcurpos[i] > 0) {
                        //添加IN表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strInTag, 0, nColor);
                            OutBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(Fx_Bus_Name[i]);
                        itemListData.setProgress(fxcurpos[i]);
                        itemListData.setColor(nColor);
                        if (3 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        OutBusGainList[ch].add(itemListData);
                    }
                }
                boolean isTagBusNative = true;
                int nOutLen = 0;
                // Outputs 4–7 list sends from outputs 0–3, read from column ch - 4. Output 8 lists
                // sends from outputs 0–7, read from column 4.
                if (ch >= 4 && ch < 8) {
                    nOutLen = 4;
                    for (int i = 0; i < 8; i++) {
                        byte color_tmp[] = (byte[]) OutCh[i].getSortBus();
                        byte pos_tmp[] = (byte[]) OutCh[i].getSortBus_gainPos();
                        fxcolor[i] = color_tmp[ch - 4];
                        fxcurpos[i] = pos_tmp[ch - 4];
                    }
                } else if (ch == 8) {
                    nOutLen = 8;
                    for (int i = 0; i < 8; i++) {
                        byte color_tmp[] = (byte[]) OutCh[i].getSortBus();
                        byte pos_tmp[] = (byte[]) OutCh[i].getSortBus_gainPos();
                        fxcolor[i] = color_tmp[ch - 4];
                        fxcurpos[i] = pos_tmp[ch - 4];
                    }
                }
                for (int i = 0; i < nOutLen; i++) {
                    //从bus加入数据到列表
                    if (fxcolor[i] > 1 || fxcurpos[i] > 0) {
                        //添加OUT表头标记
                        if (isTagBusNative) {
                            BusGainListData busOutTagListData = new BusGainListData(0, false, strOutTag, 0, nColor);
                            OutBusGainList[ch].add(busOutTagListData);
                            isTagBusNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(Out_Bus_Name[i]);
                        itemListData.setProgress(fxcurpos[i]);
                        itemListData.setColor(nColor);
                        if (3 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        OutBusGainList[ch].add(itemListData);
                    }
                }
            }
        } else if (7 == layer) {
            if (ch < 2) {
                FXBusGainList[ch].clear();
                // An FX list shows its input sources first under the IN header, then its own bus
                // sends under the OUT header.
                byte color_tmp[] = (byte[]) FxCh[ch].getSouceState();
                byte pos_tmp[] = (byte[]) FxCh[ch].getSourceVolPos();

                boolean isTagNative = true;
                for (int i = 0; i < color_tmp.length; i++) {
                    if (color_tmp[i] > 1 || pos_tmp[i] > 0) {
                        //添加IN表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strInTag, 0, R.color.colorwhite);
                            FXBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(In_Bus_Name[i]);
                        itemListData.setProgress(pos_tmp[i]);
                        itemListData.setColor(R.color.colorwhite);
                        if (3 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        FXBusGainList[ch].add(itemListData);
                    }
                }

                color_tmp = (byte[]) FxCh[ch].getSortBus();
                pos_tmp = (byte[]) FxCh[ch].getSortBus_gainPos();

                boolean isTagBusNative = true;
                for (int i = 0; i < pos_tmp.length; i++) {
                    if (color_tmp[i] > 1 || pos_tmp[i] > 0) {
                        //添加OUT表头标记
                        if (isTagBusNative) {
                            BusGainListData busOutTagListData = new BusGainListData(0, false, strOutTag, 0, R.color.colorwhite);
                            FXBusGainList[ch].add(busOutTagListData);
                            isTagBusNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(Out_Bus_Name[i]);
                        itemListData.setProgress(pos_tmp[i]);
                        itemListData.setColor(R.color.colorwhite);
                        if (3 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        FXBusGainList[ch].add(itemListData);
                    }
                }

            }
        }
    }

}
