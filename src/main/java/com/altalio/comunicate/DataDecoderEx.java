/*
 * Decodes length-prefixed binary frames from a MINA session, applies them to the static mixer
 * state held in DefData, and ends each handled frame by building a MsgData reply. doDecode cuts
 * one frame out of the cumulative buffer: a 12-byte header, a body of the header's length, and 2
 * trailing bytes. It passes the routing fields and body to ProcMsg, which switches on frame type
 * and data type. Write frames copy body bytes into channel, effect, echo, GEQ, system, player or
 * scene objects and refresh the derived filter, link and bus-gain state, while read frames build a
 * payload. After the switch, ProcMsg writes the reply to the session when one is given, may
 * re-post the frame through DefData.msg, and may notify activities. On 0xA9 poll frames, a message
 * queued on the session's ClientIoHandler is turned into a payload by ProcData, which reads the
 * same state that ProcMsg writes and uses parseA2Data for bulk library and scene data.
 */
package com.altalio.comunicate;

import android.content.Context;
import android.util.Log;

import com.altalio.ctrl.EqParam;
import com.altalio.demo.ComAssistantActivity;
import com.altalio.demo.SettingFragment;
import com.altalio.demo.SystemActivity;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.EQ;
import com.altalio.struct.MsgData;
import com.altalio.struct.MusicFileData;
import com.altalio.struct.Player;
import com.altalio.struct.SceneData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Holds no decoding state of its own besides the Context; every decoded value lands in static
 * DefData fields that the imported activities and fragments also read, so the order of writes here
 * is visible to them.
 */
public class DataDecoderEx extends CumulativeProtocolDecoder {

    /**
     * Passed on to DefData notification, player, recorder, file-browsing and library calls that
     * need an Android Context.
     */
    private Context context;

    public DataDecoderEx(Context context)
    {
        // The same Context is reused for every frame decoded by this instance.
        this.context = context;
    }

    /**
     * Returning true asks the cumulative decoder to call again on the same buffer; returning false
     * makes it keep any unread bytes and wait for the next read before calling again.
     */
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // The test is strictly greater than 12, so a buffer holding exactly one header with
        // nothing after it waits for more data.
        if (in.remaining() > 12) {// 消息头在这里写12个字节
            // The mark lets reset rewind to the start of the header when the body has not fully
            // arrived yet.
            in.mark();
            in.position();
            byte[] header = new byte[12];
            in.get(header);
            byte B0 = header[0];
            byte B1 = header[1];
            byte B2 = header[2];
            byte B3 = header[3];
            byte B4 = header[4];
            // Header bytes 5 to 9 carry the routing fields: frame type, data type, user, channel
            // and id.
            byte frametype = header[5];
            byte datatype = header[6];
            byte user = header[7];
            byte ch = header[8];
            byte id = header[9];
            // Header bytes 10 and 11 hold the body length, converted by
            // MsgData.Transform.ByteArrayToShort with whatever byte order that helper uses.
            byte[] buffer = new byte[2];
            System.arraycopy(header, 10, buffer, 0, 2);
            // Because the result is a short, any length with the top bit set becomes negative and
            // is handled by the next check rather than as a large body.
            short len = MsgData.Transform.ByteArrayToShort(buffer);//数据长度
            // A negative length cannot be framed, so every byte in the buffer, including any later
            // frames, is skipped by moving the position to the limit, and nothing is decoded.
            if (len < 0) {
                Log.w("TAG", "invalid package length=" + len);
                in.position(in.limit());
                return false;
            }

            // Counted after the 12 header bytes have already been consumed.
            int lastSize = in.remaining(); //剩余 大小
            // The body needs len bytes plus the 2-byte tail; for example, len 8 needs at least 10
            // bytes after the header, otherwise the header is un-read and the decoder waits.
            if (lastSize < (len + 2)) {// 2：是包尾标识
                in.reset();
                return false;// 需要再收集
            }
            // The tail is kept in the array, so Buf in ProcMsg always holds len + 2 bytes; the
            // player path handler relies on this by dropping the last 2 bytes.
            byte[] bytes = new byte[len + 2];
            in.get(bytes);

            in.position();
            // The hex text of the header is only used to choose whether to log the frame.
            String str = ByteUtils.toHexString(header);

            // 心跳包不打印
            if(!(str.equals("[5a  5a  5a  00  00  a9  00  00  00  00  00  00]")||str.equals("[5a  5a  5a  00  00  a9  00  00  00  00  08  00]"))) {
                // Frames whose header text matches either of the two fixed strings are processed
                // but not logged.
                Log.e("数据", "doDecode:----------------------------------");
                Log.i("数据", "doDecode:头部 " + str);
                Log.i("数据", "doDecode:内容长度" + len);
                Log.i("数据", "doDecode:内容+尾部" + ByteUtils.toHexString(bytes));
                Log.i("数据", "frametype: " + ByteUtils.byteToHex(frametype));
                Log.i("数据", "datatype: " + ByteUtils.byteToHex(datatype));
            }

            // The returned reply bytes are ignored here because ProcMsg writes to the session
            // itself.
            try {
                ProcMsg(frametype,datatype,user,ch,id,len,bytes,session);
            } catch (IndexOutOfBoundsException e) {
                Log.w("TAG", "package out of range frametype=" + ByteUtils.byteToHex(frametype)
                        + " datatype=" + ByteUtils.byteToHex(datatype) + " ch=" + ch + " id=" + id + " length=" + len, e);
            }
            // More bytes after this frame means a second frame arrived in the same read; returning
            // true makes the decoder call again only if at least MsgData.MSG_LEN bytes remain,
            // otherwise the leftover is kept for the next read.
            if (in.remaining() > 0) {// 如果读取内容后还粘了包，就让父类再重读
                if(in.remaining() >= MsgData.MSG_LEN){ return true;}
                Log.i("TAG","package notenough  left=" + in.remaining() + " length=" + len + "\n" );
            }else {
                // The buffer is freed only when this frame used up every byte in it.
                in.free();
            }
        }
        // Reached both after an incomplete frame and after a fully consumed buffer; either way the
        // decoder waits for the next read.
        return false;// 处理成功，让父类进行接收下个包
    }

    //返回应答帧；session为null时(WebSocket客户端，CommunicateMrg.ProccesRcvServer)由调用者发送
    byte[] ProcMsg(byte frametype,byte datatype,byte user,byte ch,byte id,short len,byte[] Buf,IoSession session){
        // nSend set means the same routing fields are re-posted through DefData.msg.WriteData
        // after the reply; handlers clear it when they queue their own follow-up messages.
        boolean nSend=true;
        // nUpdate set means all activities receive the routing fields plus the first four body
        // bytes after the reply.
        boolean nUpdate=true; // 是否通知界面刷新
        // The reply payload; branches that only store incoming data leave it null and the reply
        // carries just the routing fields.
        byte[] SendBuf=null;
        switch (frametype)
        {
            // Poll frame: if the session's handler has a queued message, that message's payload is
            // built and the routing fields are swapped so the reply goes out as that message;
            // otherwise a status block is returned.
            case (byte)0xA9: {
                // No handler for the session, or an empty queue, both lead to the status branch
                // below.
                ClientIoHandler clientIoHandler = MinaClientThread.mapIoSessions.get(session);
                MsgData data = clientIoHandler == null ? null : clientIoHandler.getMsgData();
                // The queue size is only used for the log line.
                int SendNum = data == null ? 0 : clientIoHandler.getMsgDataSize();
                if (data != null){
                    SendBuf = ProcData(1,(byte)0x00,data.getFrametype(),data.getDatatype() ,data.getUser() ,data.getCh() ,data.getId());
                    // The routing variables are overwritten so the MsgData built after the switch
                    // carries the queued message's header, not the poll frame's header.
                    frametype = data.getFrametype();
                    datatype = data.getDatatype();
                    user = data.getUser();
                    ch = data.getCh();
                    id = data.getId();
                    Log.i("TAG", "发送到IOS,消息数量=" + SendNum + "frametype=" + ByteUtils.byteToHex(data.getFrametype()) + "datatype=" + data.getDatatype() + "ch=" + data.getCh() + "id=" + data.getId() );
                }
                else{
                    // The status layout is the DefData.nLeveValue bytes followed by three 4-byte
                    // ints: duration, position and recording time; with 30 level bytes the buffer
                    // is 42 bytes and the ints start at 30, 34 and 38.
                    SendBuf = new byte[DefData.nLeveValue.length + 8 + 4];
                    System.arraycopy(DefData.nLeveValue,0,SendBuf,0,DefData.nLeveValue.length);
                    int pos=DefData.nLeveValue.length+0;
                    int duration = 0,position = 0;
                    // Status 1 takes the live player position and status 2 takes the stored seek;
                    // any other status leaves duration and position at zero, and a position past
                    // the duration is sent as 0.
                    if(DefData.playerinfo.getPlayStatue() == 1){
                        duration = DefData.mPlayer.getDuration();
                        position = DefData.mPlayer.getCurrentPosition();
                        if(position > duration){ position = 0; }
                    }else if(DefData.playerinfo.getPlayStatue() == 2){
                        duration = DefData.mPlayer.getDuration();
                        position = DefData.playerinfo.getPlaySeek();
                        if(position > duration){ position = 0; }
                    }

                    int ReocrdTime = 0;
                    // Recording time is milliseconds since the recorder's start time, sent only
                    // while the record status is 1 and truncated to int.
                    if(1 == DefData.mrgRecord.getRecordStatue()){ ReocrdTime = (int)(System.currentTimeMillis() - DefData.mrgRecord.getlRecoderStatTime()); }
                    byte[] bytes = DefData.Trans.IntToByteArray(duration);
                    System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                    pos = pos + bytes.length;

                    position = position > duration ? duration : position;
                    bytes = DefData.Trans.IntToByteArray(position);
                    System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                    pos = pos + bytes.length;

                    bytes = DefData.Trans.IntToByteArray(ReocrdTime);
                    System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                    pos = pos + bytes.length;
                }
                // Poll replies are neither re-posted nor broadcast to the activities.
                nSend = false;
                nUpdate = false;
                break;
            }
            // Auto-mix frames go to the auto-mix object keyed by data type and channel; the reply
            // has no payload and both the re-post and the broadcast still happen.
            case (byte)0xB0:
                DefData.SysData.mAutoMix.refreshDataByType(datatype, ch, Buf);
                break;
            // Single-parameter writes: the data type picks the object family, ch picks the
            // instance, and id picks the parameter block passed to setIdByteData.
            case (byte)0xA1:
                switch (datatype)
                {
                    // Library commands are handled in parseLibData; the reply is 8 zero bytes and
                    // no re-post or broadcast follows.
                    case MsgData.DATA_LIB:
                        parseLibData(user, ch, id, len, Buf);
                        SendBuf = new byte[8];
                        nSend = false;
                        nUpdate = false;
                        break;
                    // Data type 9 is acknowledged with an empty reply and nothing else.
                    case 9:
                        nSend = false;
                        nUpdate = false;
                        break;
                    // Input channel parameter: id 0 is the colour block and every other id is
                    // stored into the channel before the per-id refresh below.
                    case 1:
                        Log.i(""+this, "onReceive: .网络数据刷新");
                        if(id==0) //颜色
                        {
                            DefData.InChColor[ch].setByteData(Buf);
                        }
                        else
                        {
                            DefData.InCh[ch].setIdByteData(id, Buf);
                            // Id 1 relinks the channel and queues a data type 9, id 3 request
                            // (frame 0xA3, shown as byte -93) unless one of the two screen states
                            // tested here is active.
                            if(id==1)
                            {
                                DefData.setChLinkID(1, ch, id);
                                // The two empty branches exist only to skip the queued request for
                                // these screen states.
                                if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem))
                                {}
                                else if(SystemActivity.nTabSel == 4 && (SystemActivity.nModuleSel==9||SystemActivity.nModuleSel==10))
                                {}
                                else
                                {
                                    DefData.msg.WriteData(2, (byte) 2, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                }
                            }
                            else if(id==2)
                            {
                                DefData.setChLinkID(1, ch, id);
                            }
                            else if(id==3)
                            {
                                // Only channels below 16 mirror the crossover frequency into their
                                // last filter slot; with 5 filters that is slot 4.
                                if(ch<16)
                                {
                                    int loc=DefData.InFilter[ch].getFilterSize()-1;
                                    DefData.InFilter[ch].setFilterFreq(loc, DefData.InCh[ch].getXoverFreq());
                                    DefData.InFilter[ch].UpdatePoint(loc);
                                }
                                DefData.setChLinkID(1, ch, id);
                                DefData.InCh[ch].getRevb_insert();
                                // The solo state is recomputed after the crossover change and link
                                // update.
                                DefData.UpdateSoloState();
                            }
                            else if(id>=4&&id<9) //eq
                            {
                                // EQ ids 4 to 8 map to filter bands 0 to 4; for example, id 6
                                // updates band 2 from the channel's EQ object.
                                int posId=id-4;
                                EQ temp=DefData.InCh[ch].getEQ(posId);
                                DefData.InFilter[ch].setFilterQ(posId, temp.getQ());
                                DefData.InFilter[ch].setFilterFreq(posId, temp.getFreq());
                                DefData.InFilter[ch].setFilterGain(posId, temp.getGain());
                                DefData.InFilter[ch].setFilterShf_db(posId, temp.getShf_db());
                                DefData.InFilter[ch].setFilterType(posId, temp.getType());
                                DefData.InFilter[ch].UpdatePoint(posId);
                                // The bypass-gain snapshot covers only bands 0 to 3, even when
                                // band 4 was the one changed.
                                for (int j = 0; j < 4; j++) {
                                    DefData.InEQBypassGain[ch][j] = DefData.InCh[ch].getEQ(j).getGain();
                                }
                                // Any band gain other than 128 clears the channel's bypass flag,
                                // and the flag is then written back into the channel data as 1 or
                                // 0.
                                if(temp.getGain() != 128){DefData.bInBypass[ch] = false;}
                                DefData.InCh[ch].setEqByPass((byte) (DefData.bInBypass[ch] ? 1 : 0));
                                DefData.setChLinkID(1, ch, id);
                            }
                            else if(id == 9||id == 10)//GAIN
                            {
                                // Gain ids 9 and 10 recompute this channel's bus gains and then
                                // the bus gains of outputs 0 to 8.
                                DefData.setChLinkID(1, ch, id);
                                DefData.UpdateCHBusGainData(1, ch);
                                for (int i = 0; i < 9; i++) {
                                    DefData.UpdateCHBusGainData(4, i);
                                }

                                // When the selected-channel screen is active, the data type 9, id
                                // 5 request for the selected channel is queued.
                                if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem)){
                                    int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                    DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) nCurSelCH,(byte) 5);
                                }
                            }
                        }
                        break;
                    // Output channel parameter, handled like the input case with output objects;
                    // id 0 is colour.
                    case 4:
                        if(id==0) //颜色
                        {
                            DefData.OutChColor[ch].setByteData(Buf);
                        }
                        else
                        {
                            DefData.OutCh[ch].setIdByteData(id, Buf);
                            // Id 1 queues one of three data type 9 requests depending on the
                            // screen: id 5 for the selected channel, id 4 for the current GEQ
                            // channel, or id 3 otherwise.
                            if(id==1)
                            {
                                if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem))
                                {

                                    int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                    DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) nCurSelCH,(byte) 5);
                                }
                                else if(4==SystemActivity.nTabSel&&(9==SystemActivity.nModuleSel||10==SystemActivity.nModuleSel))
                                {
                                    DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) SettingFragment.nCurGeqCh,(byte) 4);
                                }
                                else
                                {
                                    DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) 0,(byte) 3);
                                }
                            }
                            else if(id==2)
                            {
                                // Id 2 is the output crossover, which always goes into filter slot
                                // 4.
                                DefData.OutFilter[ch].setFilterFreq(4, DefData.OutCh[ch].getXoverFreq());
                                DefData.OutFilter[ch].UpdatePoint(4);
                                DefData.setChLinkID(4, ch, id);
                                DefData.UpdateSoloState();
                            }
                            else if(id>=3&&id<8) //eq
                            {
                                // Output EQ ids 3 to 7 map to bands 0 to 4, one lower than on
                                // inputs.
                                int posId=id-3;
                                EQ temp=DefData.OutCh[ch].getEQ(posId);
                                DefData.OutFilter[ch].setFilterQ(posId, temp.getQ());
                                DefData.OutFilter[ch].setFilterFreq(posId, temp.getFreq());
                                DefData.OutFilter[ch].setFilterGain(posId, temp.getGain());
                                DefData.OutFilter[ch].setFilterShf_db(posId, temp.getShf_db());
                                DefData.OutFilter[ch].setFilterType(posId, temp.getType());
                                DefData.OutFilter[ch].UpdatePoint(posId);
                                for (int j = 0; j < 4; j++) {
                                    DefData.OutEQBypassGain[ch][j] = DefData.OutCh[ch].getEQ(j).getGain();
                                }
                                if(temp.getGain() != 128){DefData.bOutBypass[ch] = false;}
                                // Outputs keep their bypass flag in the eq_reset field instead of
                                // a setter.
                                DefData.OutCh[ch].eq_reset = ((byte) (DefData.bOutBypass[ch] ? 1 : 0));
                            }
                            else if(id == 8)
                            {
                                // Id 8 recomputes the bus gains of outputs 4 to 8.
                                for (int i = 4; i < 9; i++) {
                                    DefData.UpdateCHBusGainData(4, i);
                                }
                            }
                        }
                        break;
                    // Effect module parameter: id 1 feeds the low-pass filter into slot 0 and id 2
                    // feeds the high-pass filter into slot 1 of the effect filter display.
                    case 2:
                        DefData.EffMoudle.setIdByteData(id, Buf);
                        if(id==1)
                        {
                            DefData.EffFilter.setFilterType(0, DefData.EffMoudle.getRev_lpf_type());
                            DefData.EffFilter.setFilterFreq(0, DefData.EffMoudle.getRev_lpf_freq());
                            DefData.EffFilter.setFilterGain(0, DefData.EffMoudle.getRev_lpf_gain());
                            DefData.EffFilter.UpdatePoint(0);
                        }
                        else if(id==2)
                        {
                            DefData.EffFilter.setFilterType(1, DefData.EffMoudle.getRev_hpf_type());
                            DefData.EffFilter.setFilterFreq(1, DefData.EffMoudle.getRev_hpf_freq());
                            DefData.EffFilter.setFilterGain(1, DefData.EffMoudle.getRev_hpf_gain());
                            DefData.EffFilter.UpdatePoint(1);
                        }
                        break;
                    // Echo module parameter for echo ch; ids 2 and 3 are its two EQ bands, 0 and
                    // 1.
                    case 3:
                        DefData.EchoMoudle[ch].setIdByteData(id, Buf);
                        if(id>=2&&id<4) //eq
                        {
                            int posId=id-2;
                            DefData.EchoFilter[ch].setFilterType(posId,DefData.EchoMoudle[ch].getEqType(posId));
                            DefData.EchoFilter[ch].setFilterFreq(posId,DefData.EchoMoudle[ch].getEqFreq(posId));
                            DefData.EchoFilter[ch].setFilterGain(posId,DefData.EchoMoudle[ch].getEqLevel(posId));
                            DefData.EchoFilter[ch].UpdatePoint(posId);
                        }
                        break;
                    // GEQ band write: ch selects the GEQ and id the band; the band is also passed
                    // to DefData.WriteFileData.
                    case 5:
                        DefData.geq[ch][id].setByteData(Buf);
                        DefData.WriteFileData(frametype, datatype, user, ch, id, DefData.geq[ch][id].getByteData());

                        // Data type 9, id 4 is queued when the GEQ screen is showing this channel;
                        // otherwise id 6 is queued for ch.
                        if(SystemActivity.nTabSel == 4 && ((9==SystemActivity.nModuleSel && ch == SettingFragment.nCurGeqCh) || (10==SystemActivity.nModuleSel && ch == SettingFragment.nCurGeqCh))){
                            DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) SettingFragment.nCurGeqCh,(byte) 4);
                        }else{
                            DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,ch,(byte) 6);
                        }
                        // A band level other than 200 clears the bypass flag, and the flag is
                        // mirrored into SysData.Reserve4 for that GEQ.
                        if( (DefData.bGEQBypass[ch] && (DefData.geq[ch][id].getLevel() != 200)) ){
                            DefData.bGEQBypass[ch] = false;
                            DefData.SysData.Reserve4[ch] = ((byte) (DefData.bGEQBypass[ch] ? 1 : 0));
                        }

                        // All band levels are re-snapshotted so a later bypass can restore them.
                        for (int i = 0, count = DefData.GEQBypassGain[ch].length; i < count; i++) {
                            DefData.GEQBypassGain[ch][i] = DefData.geq[ch][i].getLevel();
                        }
                        nSend = false;
                        break;
                    // System parameter writes: id selects which SysData field the body fills.
                    case 6:
                        if(id==MsgData.SYS_MUTE_STATE)
                        {
                            // The system mute byte applies only to members of the mute group: 1
                            // unmutes them and any other value mutes them, across 18 inputs, 9
                            // outputs and 2 effect channels.
                            if(Buf[0] == 0x01)
                            {
                                for(int i = 0 ; i < 18 ; ++ i){
                                    if(1 == DefData.InCh[i].getMute_Group() ){
                                        DefData.InCh[i].setMute((byte)0);
                                        // Input members are also pushed to their linked partner
                                        // through setChLink.
                                        DefData.setChLink(1,i);
                                    }
                                }
                                for(int i = 0 ; i < 9 ; ++ i){
                                    if(1 == DefData.OutCh[i].getMute_Group()){
                                        DefData.OutCh[i].setMute((byte)0);
                                    }
                                }
                                for(int i = 0 ; i < 2 ; ++ i){
                                    if(1 == DefData.FxCh[i].getMute_Group()){
                                        DefData.FxCh[i].setMute((byte)0);
                                    }
                                }
                            }else{
                                for(int i = 0 ; i < 18 ; ++ i){
                                    if(1 == DefData.InCh[i].getMute_Group()){
                                        DefData.InCh[i].setMute((byte)1);
                                        DefData.setChLink(1,i);
                                    }
                                }
                                for(int i = 0 ; i < 9 ; ++ i){
                                    if(1 == DefData.OutCh[i].getMute_Group()){
                                        DefData.OutCh[i].setMute((byte)1);
                                    }
                                }
                                for(int i = 0 ; i < 2 ; ++ i){
                                    if(1 == DefData.FxCh[i].getMute_Group()){
                                        DefData.FxCh[i].setMute((byte)1);
                                    }
                                }
                            }
                            // The two button states hold the received byte and its inverse, 1
                            // mapping to 0 and anything else to 1.
                            DefData.BtnState[2][8] = Buf[0];
                            DefData.BtnState[0][8] = (byte) ((Buf[0] == 0x01) ? 0x00 : 0x01);
                            DefData.SysData.setSysMute(Buf[0]);
                            // Two follow-up messages are queued (frame 0xA1 data type 6 id 4, then
                            // frame 0xA3 data type 9 id 1), so no re-post is needed.
                            DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 6,(byte)0x00,(byte)0x00,(byte) 4);
                            DefData.msg.WriteData(2, (byte) 2, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                            nSend = false;
                        }
                        else if(id==MsgData.SYS_DATA_USBDIGISELECT)
                        {
                            DefData.SysData.setUsbDigiSelect(Buf[0]);
                        }
                        else if(id==MsgData.SYS_DATA_INLINK)
                        {
                            // The previous link partner is read before the new link data is
                            // stored, so both old and new partners can have their pan reset.
                            int link=DefData.getChLink(1, ch);
                            DefData.SysData.setInlink(Buf);
                            DefData.SaveSystemData();
                            int newLink=DefData.setChLink(1,ch);
                            // A negative new link means the channel is now unlinked, and both it
                            // and its old partner are centred at 50.
                            if(newLink < 0){
                                DefData.InCh[ch].setPan_lr((byte)50);
                                DefData.InCh[link].setPan_lr((byte)50);
                            }else{

                                // In a new pair the even channel is panned fully to 0 and its
                                // partner to 100; for example, ch 2 linked to 3 gives pans 0 and
                                // 100, while ch 3 linked to 2 gives 100 and 0.
                                if(ch % 2 == 0) {
                                    DefData.InCh[ch].setPan_lr((byte)0);
                                    DefData.InCh[newLink].setPan_lr((byte)100);
                                }
                                else{
                                    DefData.InCh[ch].setPan_lr((byte)100);
                                    DefData.InCh[newLink].setPan_lr((byte)0);
                                }
                                // The channel is re-announced with id 0xF1 under frame 0xA3 data
                                // type 1, and a fader refresh is chosen by screen state.
                                DefData.msg.WriteData(2, (byte) 2, (byte) -93, (byte) 1, (byte) 0x00, ch, (byte) 0xF1);
                                if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem)){
                                    int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                    DefData.msg.WriteData(2, (byte) 2, (byte) -95, (byte) 9, (byte) 0x00, (byte) nCurSelCH, (byte) 5);
                                }else if(SystemActivity.nTabSel != 4 || (9 != SystemActivity.nModuleSel && 10 != SystemActivity.nModuleSel)){
                                    DefData.msg.WriteData(2, (byte) 2, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                }
                                nSend = false;
                            }
                        }
                        else if(id==MsgData.SYS_DATA_OUT_CONFIG)
                        {
                            DefData.SysData.setOut_config(Buf);
                        }
                        else if(id==MsgData.SYS_DATA_SENSITIVITY)
                        {
                            DefData.SysData.setMicSensi(Buf);
                        }
                        else if(id==MsgData.SYS_DATA_EARPHONES)
                        {
                            // Earphone data is three bytes: fader pre/post, gain and mute.
                            DefData.SysData.setPhoneFaderPrePost(Buf[0]);
                            DefData.SysData.setPhoneGain(Buf[1]);
                            DefData.SysData.setPhoneMute(Buf[2]);
                        }
                        else if(id == MsgData.SYS_DATA_LEVELFADERPREPOST)
                        {
                            // Byte 0 is the input level pre/post setting and byte 1 is the output
                            // level pre/post setting.
                            DefData.SysData.setInLevelFaderPrePost(Buf[0]);
                            DefData.SysData.setOutLevelFaderPrePost(Buf[1]);
                        }
                        else if(id == MsgData.SYS_DATA_SIGNAL)
                        {
                            DefData.SysData.setSignalByteData(Buf);
                        }
                        else if(id == 0x03)
                        {
                            // Lock changes are saved at once, announced to all activities as frame
                            // 0xA1 data type 6 id 3, and followed by a fader refresh request.
                            DefData.SysData.setLock(Buf[0]);
                            DefData.SaveSystemData();
                            DefData.SenUpdateAllACtivityMsg(context,(byte) -95,(byte) 6,(byte)0x00, (byte)0x00, (byte)0x03, null);
                            DefData.msg.WriteData(2,(byte) 0,(byte) -95,(byte) 9,(byte)0x00,(byte)0x00,(byte) 3);
                        }
                        else if(id == MsgData.SYS_DATA_GEQ_BY_PASS)
                        {
                            // Two bytes cover GEQ 0 and GEQ 1, and a value of 1 marks that GEQ as
                            // bypassed.
                            DefData.SysData.Reserve4[0] = Buf[0];
                            DefData.bGEQBypass[0] = (DefData.SysData.Reserve4[0] == 0x01);
                            DefData.SysData.Reserve4[1] = Buf[1];
                            DefData.bGEQBypass[1] = (DefData.SysData.Reserve4[1] == 0x01);

                            DefData.SaveSystemData();
                        }
                        break;
                    // Effect channel parameter: id 0 updates solo and, on tab item 0, queues a
                    // fader refresh; ids 1 to 6 recompute the effect bus gains.
                    case 7:
                        DefData.FxCh[ch].setIdByteData(id, Buf);
                        if(id==0)
                        {
                            DefData.UpdateSoloState();
                            if(DefData.nCurTabItem == 0)
                            {
                                Log.i("TAG", "====ProcMsg发送9个推子位置");
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte)0,(byte)0,(byte)3);
                            }
                        }
                        else if(id == 1 || id == 2)
                        {
                            DefData.UpdateCHBusGainData(7, ch);
                        }
                        else if(id == 3 || id == 4 || id == 5 || id == 6)
                        {
                            // Ids 3 to 6 also recompute bus gains of inputs 0 to 15.
                            DefData.UpdateCHBusGainData(7, ch);
                            for (int i = 0; i < 16; i++)
                            {
                                DefData.UpdateCHBusGainData(1, i);
                            }
                        }
                        break;
                }
                break;
            // Bulk read: the library list is concatenated entry by entry, or data type 6 returns
            // system data followed by every scene.
            case (byte)0xA2:
                if(datatype == MsgData.DATA_LIB){
                    SendBuf = new byte[DefData.mEffectorLibList.size() * EffectorLibBean.DataLen];
                    int pos = 0 ;
                    for(int i = 0 ; i < DefData.mEffectorLibList.size();++ i){
                        byte[] buffer = DefData.mEffectorLibList.get(i).getByteData();
                        System.arraycopy(buffer,0,SendBuf,pos,buffer.length);
                        pos += buffer.length;
                    }
                    nUpdate = false;
                }else if(datatype == 6){
                    // Sized as 86 bytes per scene plus 210 for the system block; with 3 scenes the
                    // buffer is 468 bytes and the scenes start right after the system bytes.
                    SendBuf = new byte[DefData.arrScene.size() * 86 + 210];
                    byte[] bytes = DefData.SysData.getByteData();
                    System.arraycopy(bytes,0,SendBuf,0,bytes.length);
                    int pos = bytes.length + 0;
                    for(int i = 0 ; i < DefData.arrScene.size(); ++ i){
                        bytes = DefData.arrScene.get(i).getByteData();
                        System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                        pos += bytes.length;
                    }
                    nUpdate = false;
                }
                break;
            // Whole-object writes: the body replaces a full channel, module, GEQ, fader set,
            // player setting, scene list or layer table.
            case (byte)0xA3:
                switch (datatype) {
                    case 1: {
                        // Id 1 copies channel ch onto every input whose bit is set in the two-byte
                        // mask: bit j of byte 0 selects channel j and bit j of byte 1 selects
                        // channel j + 8, so 0x05, 0x00 selects channels 0 and 2.
                        if(id == 1)
                        {
                            int bits0 = DefData.Trans.ByteToInt(Buf[0]);
                            int bits1 = DefData.Trans.ByteToInt(Buf[1]);
                            for (int j = 0; j < 8; j++) {
                                // The unpacked flags are kept in DefData.byteCopyValue so ProcData
                                // can pack them back into the same two bytes.
                                DefData.byteCopyValue[j] = (byte) (bits0 >> j & 1);
                            }
                            for (int j = 0; j < 8; j++) {
                                DefData.byteCopyValue[j + 8] = (byte) (bits1 >> j & 1);
                            }
                            // 把当前通道参数复制到选中的通道
                            byte[] bytes = DefData.InCh[ch].getByteData();
                            // The source's send state and level on both effect channels are read
                            // once and applied to each target.
                            byte souceState = DefData.FxCh[0].getSouceState(ch);
                            byte sourceVol = DefData.FxCh[0].getSourceVol(ch);
                            byte souceState1 = DefData.FxCh[1].getSouceState(ch);
                            byte sourceVol1 = DefData.FxCh[1].getSourceVol(ch);
                            boolean copied = false;
                            for (int i = 0; i < 16; i++) {
                                if ((DefData.byteCopyValue[i] & 1) > 0) {
                                    // Each target keeps its own reverb insert and pan across the
                                    // full data copy.
                                    byte revb_insert = DefData.InCh[i].getRevb_insert();
                                    byte pan_lr = DefData.InCh[i].getPan_lr();
                                    DefData.InCh[i].setByteData(bytes);
                                    DefData.CURRENT_GAIN = DefData.InCh[i].getGainPos();
                                    DefData.InCh[i].setRevb_insert(revb_insert);
                                    DefData.InCh[i].setPan_lr(pan_lr);
                                    DefData.FxCh[0].setSouceState(i, souceState);
                                    DefData.FxCh[0].setSourceVol(i, sourceVol);
                                    DefData.FxCh[1].setSouceState(i, souceState1);
                                    DefData.FxCh[1].setSourceVol(i, sourceVol1);
                                    DefData.InChColor[i].setColor(DefData.InChColor[ch].getColor());
                                    DefData.bInBypass[i] = DefData.bInBypass[ch];
                                    DefData.InCh[ch].setEqByPass((byte) (DefData.bInBypass[ch] ? 1 : 0));
                                    DefData.InEQBypassGain[i] = DefData.InEQBypassGain[ch].clone();
                                    // All filter bands of the source are copied before one full
                                    // redraw with UpdatePoint(-1).
                                    for (int j = 0; j < DefData.InFilter[ch].getFilterSize(); j++) {
                                        EqParam filter = DefData.InFilter[ch].getFilter(j);
                                        DefData.InFilter[i].setFilterQ(j, filter.getQ());
                                        DefData.InFilter[i].setFilterFreq(j, filter.getFreq());
                                        DefData.InFilter[i].setFilterGain(j, filter.getGain());
                                        DefData.InFilter[i].setFilterShf_db(j, filter.getShf_db());
                                        DefData.InFilter[i].setFilterType(j, filter.getType());
                                    }
                                    DefData.InFilter[i].UpdatePoint(-1);
                                    DefData.UpdateCHBusGainData(1, i);
                                    for (int j = 0; j < 2; j++) {
                                        DefData.UpdateCHBusGainData(7, j);
                                    }
                                    DefData.setChLink(1, i);
                                    copied = true;
                                }
                            }
                            // Outputs 0 to 8 are recomputed and scene 0 is saved only if at least
                            // one channel was copied.
                            if (copied) {
                                for (int j = 0; j < 9; j++) {
                                    DefData.UpdateCHBusGainData(4, j);
                                }
                                DefData.SaveScene(0);
                            }
                        } else if(id == 2)
                        {
                            // Id 2 carries four 8-byte EQ blocks (32 bytes) that go into parameter
                            // ids 4 to 7 and filter bands 0 to 3.
                            byte[] buffer = new byte[8];
                            int pos = 0;
                            for (int i = 0; i < 4; i++) {
                                System.arraycopy(Buf, pos, buffer, 0, 8);
                                DefData.InCh[ch].setIdByteData(i + 4, buffer);
                                DefData.InFilter[ch].setFilterFreq(i, DefData.InCh[ch].getEQFreq(i));
                                DefData.InFilter[ch].setFilterGain(i, DefData.InCh[ch].getEQGain(i));
                                DefData.InFilter[ch].setFilterQ(i, DefData.InCh[ch].getEQQ(i));
                                DefData.InFilter[ch].UpdatePoint(i);
                                pos += 8;
                            }
                            DefData.setChLink(1, ch);
                        }else{
                            // Any other id replaces the whole input channel; a fader refresh is
                            // queued only when neither of the two screen states is active.
                            DefData.InCh[ch].setByteData(Buf);
                            if((1 != DefData.BtnState[2][1] || (1 != DefData.nCurTabItem && 2 != DefData.nCurTabItem))
                                    && (4 != SystemActivity.nTabSel || (9 != SystemActivity.nModuleSel && 10 != SystemActivity.nModuleSel))){
                                DefData.msg.WriteData(2, (byte) 2, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                            }
                            for (int i = 0; i < 4; i++) {
                                DefData.InFilter[ch].setFilterQ(i, DefData.InCh[ch].getEQQ(i));
                                DefData.InFilter[ch].setFilterFreq(i, DefData.InCh[ch].getEQFreq(i));
                                DefData.InFilter[ch].setFilterGain(i, DefData.InCh[ch].getEQGain(i));
                                // The bypass-gain snapshot is taken only when the channel's EQ is
                                // not bypassed, so stored gains survive a bypassed update.
                                if(DefData.InCh[ch].getEqBypass() != 1){
                                    DefData.InEQBypassGain[ch][i] = DefData.InCh[ch].getEQGain(i);
                                }
                            }
                            // As with single writes, only channels below 16 carry the crossover in
                            // filter slot 4.
                            if(ch < 16){
                                DefData.InFilter[ch].setFilterFreq(4, DefData.InCh[ch].getXoverFreq());
                            }
                            DefData.InFilter[ch].UpdatePoint(-1);
                            DefData.UpdateCHBusGainData(1, ch);
                            for (int i = 0; i < 9; i++) {
                                DefData.UpdateCHBusGainData(4, i);
                            }
                            // The bypass flag is taken from the new channel data last, after the
                            // snapshot decision that read the same field.
                            DefData.bInBypass[ch] = DefData.InCh[ch].getEqBypass() == 1;
                            DefData.setChLink(1, ch);
                        }
                    }
                    break;
                    // The whole effect module is replaced, then its low-pass goes into filter slot
                    // 0 and its high-pass into slot 1.
                    case 2:
                        DefData.EffMoudle.setByteData(Buf);
                        for (int i = 0; i < 2; i++) {
                            if (i == 0){
                                DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_lpf_type());
                                DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_lpf_freq());
                                DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_lpf_gain());
                            } else {
                                DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_hpf_type());
                                DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_hpf_freq());
                                DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_hpf_gain());
                            }
                        }
                        // Bulk paths redraw every point with -1, while single-parameter paths pass
                        // one band index.
                        DefData.EffFilter.UpdatePoint(-1);
                        break;
                    case 3:
                        // The whole echo module ch is replaced and its two EQ bands are copied
                        // into the echo filter.
                        DefData.EchoMoudle[ch].setByteData(Buf);
                        for (int i = 0; i < 2; i++)
                        {
                            DefData.EchoFilter[ch].setFilterType(i,DefData.EchoMoudle[ch].getEqType(i));
                            DefData.EchoFilter[ch].setFilterFreq(i,DefData.EchoMoudle[ch].getEqFreq(i));
                            DefData.EchoFilter[ch].setFilterGain(i,DefData.EchoMoudle[ch].getEqLevel(i));
                        }
                        DefData.EchoFilter[ch].UpdatePoint(-1);
                        break;
                    case 4: {
                        // Output copy: ch below 4 uses the low 4 bits of byte 0 to select outputs
                        // 0 to 3, so 0x0A selects outputs 1 and 3.
                        if(id == 1)
                        {
                            int bits = DefData.Trans.ByteToInt(Buf[0]);
                            byte[] bytes = DefData.OutCh[ch].getByteData();
                            boolean copied = false;
                            if(ch < 4){
                                for (int j = 0; j < 4; j++) {
                                    DefData.byteCopyValue[j] = (byte) (bits >> j & 1);
                                }
                                // Flags 4 to 15 are cleared so ProcData packs only this group.
                                for (int j = 4; j < 16; j++) {
                                    DefData.byteCopyValue[j] = 0;
                                }
                                for (int i = 0; i < 4; i++) {
                                    if ((DefData.byteCopyValue[i] & 1) > 0) {
                                        byte revb_insert = DefData.OutCh[i].getRevb_insert();
                                        byte pan_lr = DefData.OutCh[i].getPan_lr();
                                        DefData.OutCh[i].setByteData(bytes);
                                        DefData.CURRENT_GAIN = DefData.OutCh[i].getGainPos();
                                        DefData.OutCh[i].setRevb_insert(revb_insert);
                                        DefData.OutCh[i].setPan_lr(pan_lr);
                                        DefData.OutChColor[i].setColor(DefData.OutChColor[ch].getColor());
                                        DefData.bOutBypass[i] = DefData.bOutBypass[ch];
                                        DefData.OutCh[i].eq_reset = (byte) (DefData.bOutBypass[ch] ? 1 : 0);
                                        DefData.OutEQBypassGain[i] = DefData.OutEQBypassGain[ch].clone();
                                        for (int j = 0; j < DefData.OutFilter[ch].getFilterSize(); j++) {
                                            EqParam filter = DefData.OutFilter[ch].getFilter(j);
                                            DefData.OutFilter[i].setFilterQ(j, filter.getQ());
                                            DefData.OutFilter[i].setFilterFreq(j, filter.getFreq());
                                            DefData.OutFilter[i].setFilterGain(j, filter.getGain());
                                            DefData.OutFilter[i].setFilterShf_db(j, filter.getShf_db());
                                            DefData.OutFilter[i].setFilterType(j, filter.getType());
                                        }
                                        DefData.OutFilter[i].UpdatePoint(-1);
                                        copied = true;
                                    }
                                }
                                if (copied) {
                                    // After a copy within outputs 0 to 3, outputs 4 to 8 are
                                    // recomputed and scene 0 is saved.
                                    for (int i = 4; i < 9; i++) {
                                        DefData.UpdateCHBusGainData(4, i);
                                    }
                                    DefData.SaveScene(0);
                                }
                            }else if(ch >= 4 && ch < 9){
                                for (int j = 0; j < 16; j++) {
                                    DefData.byteCopyValue[j] = 0;
                                }
                                for (int j = 0; j < 8; j++) {
                                    DefData.byteCopyValue[j] = (byte) (bits >> j & 1);
                                }
                                for (int i = 4; i < 8; i++) {
                                    if ((DefData.byteCopyValue[i] & 1) > 0) {
                                        byte pan_lr = DefData.OutCh[i].getPan_lr();
                                        byte revb_insert = DefData.OutCh[i].getRevb_insert();
                                        DefData.OutCh[i].setByteData(bytes);
                                        DefData.OutCh[i].setRevb_insert(revb_insert);
                                        DefData.OutCh[i].setPan_lr(pan_lr);
                                        DefData.OutChColor[i].setColor(DefData.OutChColor[ch].getColor());
                                        DefData.bOutBypass[i] = DefData.bOutBypass[ch];
                                        DefData.OutCh[i].eq_reset = (byte) (DefData.bOutBypass[ch] ? 1 : 0);
                                        DefData.OutEQBypassGain[i] = DefData.OutEQBypassGain[ch].clone();
                                        for (int j = 0; j < DefData.OutFilter[ch].getFilterSize(); j++) {
                                            EqParam filter = DefData.OutFilter[ch].getFilter(j);
                                            DefData.OutFilter[i].setFilterQ(j, filter.getQ());
                                            DefData.OutFilter[i].setFilterFreq(j, filter.getFreq());
                                            DefData.OutFilter[i].setFilterGain(j, filter.getGain());
                                            DefData.OutFilter[i].setFilterShf_db(j, filter.getShf_db());
                                            DefData.OutFilter[i].setFilterType(j, filter.getType());
                                        }
                                        DefData.OutFilter[i].UpdatePoint(-1);
                                        copied = true;
                                    }
                                }
                            }
                            // Both groups share this flag, so a copy within outputs 0 to 3 also
                            // reaches here, recomputing output 8 and saving scene 0 a second time.
                            if (copied) {
                                DefData.UpdateCHBusGainData(4, 8);
                                DefData.SaveScene(0);
                            }
                        }
                        else if(id == 2){
                            // Id 2 carries four 8-byte EQ blocks that go into output parameter ids
                            // 3 to 6 and filter bands 0 to 3.
                            byte[] buffer = new byte[8];
                            int pos = 0;
                            for (int i = 0; i < 4; i++) {
                                System.arraycopy(Buf, pos, buffer, 0, 8);
                                DefData.OutCh[ch].setIdByteData(i + 3, buffer);
                                DefData.OutFilter[ch].setFilterFreq(i, DefData.OutCh[ch].getEQFreq(i));
                                DefData.OutFilter[ch].setFilterGain(i, DefData.OutCh[ch].getEQGain(i));
                                DefData.OutFilter[ch].setFilterQ(i, DefData.OutCh[ch].getEQQ(i));
                                DefData.OutFilter[ch].UpdatePoint(i);
                                pos += 8;
                            }
                        }else{
                            DefData.OutCh[ch].setByteData(Buf);
                            // After a full output replace, the fader refresh chosen depends on the
                            // same three screen states as the single-parameter path.
                            if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem)){
                                int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) nCurSelCH,(byte) 5);
                            }else if(4==SystemActivity.nTabSel&&(9==SystemActivity.nModuleSel||10==SystemActivity.nModuleSel)){
                                DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) SettingFragment.nCurGeqCh,(byte) 4);
                            }else{
                                DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) 0,(byte) 3);
                            }
                            for (int i = 0; i < 4; i++) {
                                DefData.OutFilter[ch].setFilterFreq(i, DefData.OutCh[ch].getEQFreq(i));
                                DefData.OutFilter[ch].setFilterGain(i, DefData.OutCh[ch].getEQGain(i));
                                DefData.OutFilter[ch].setFilterQ(i, DefData.OutCh[ch].getEQQ(i));
                                if(DefData.OutCh[ch].eq_reset != 1){
                                    DefData.OutEQBypassGain[ch][i] = DefData.OutCh[ch].getEQGain(i);
                                }
                            }
                            // The bypass flag follows eq_reset of the new data, and the gains were
                            // snapshotted above only when it was not 1.
                            DefData.bOutBypass[ch] = DefData.OutCh[ch].eq_reset == 1;
                            DefData.OutFilter[ch].UpdatePoint(-1);
                            DefData.UpdateCHBusGainData(4, ch);
                        }
                    }
                    break;
                    case 5: {
                        // Current levels are saved as bypass gains before the overwrite, unless
                        // the GEQ is bypassed.
                        if(!DefData.bGEQBypass[ch]){
                            for (int i = 0; i < DefData.GEQBypassGain[ch].length; i++) {
                                DefData.GEQBypassGain[ch][i] = DefData.geq[ch][i].getLevel();
                            }
                        }
                        int pos = 0;
                        int index = 0;
                        // The body is read as 2-byte band entries until len bytes are used; len 62
                        // writes bands 0 to 30.
                        while (pos < len) {
                            byte[] buffer = new byte[2];
                            System.arraycopy(Buf, pos, buffer, 0, 2);
                            DefData.geq[ch][index].setByteData(buffer);
                            DefData.WriteFileData(frametype, datatype, user, ch, id, buffer);
                            pos += 2;
                            index++;
                        }
                        // Id 4 is queued when the GEQ screen shows this channel (module 9 with ch
                        // 0, or module 10 with ch 1); otherwise id 6 is queued.
                        if(4 == SystemActivity.nTabSel && ((9 == SystemActivity.nModuleSel && ch == 0) || (10 == SystemActivity.nModuleSel && ch == 1))){
                            DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,ch,(byte) 4);
                        }else{
                            DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,ch,(byte) 6);
                        }
                        nSend = false;
                    }
                    break;
                    case 6:
                        nSend = false;
                        break;
                    case 7:
                        DefData.FxCh[ch].setByteData(Buf);
                        DefData.UpdateCHBusGainData(7, ch);
                        break;
                    // Fader data: ids 0 and 1 are ignored, and the other id pairs carry different
                    // gain tables.
                    case 9:
                        if(id == 0 || id == 1){
                            nSend = false;
                            nUpdate = false;
                        }else if(id == 3 || id == 16){
                            // Ids 3 and 16 carry 2-byte gains for 18 inputs, 9 outputs and 2
                            // effect channels in that order, 58 bytes in all.
                            Log.i("TAG", "===========收到推子信息============");
                            int pos = 0;
                            for (int i = 0; i < 18; i++) {
                                byte[] buffer = new byte[2];
                                System.arraycopy(Buf, pos, buffer, 0, 2);
                                DefData.InCh[i].setGain(DefData.Trans.ByteArrayToShort(buffer));
                                pos += 2;
                            }
                            for (int i = 0; i < 9; i++) {
                                byte[] buffer = new byte[2];
                                System.arraycopy(Buf, pos, buffer, 0, 2);
                                DefData.OutCh[i].setGain(DefData.Trans.ByteArrayToShort(buffer));
                                pos += 2;
                            }
                            for (int i = 0; i < 2; i++) {
                                byte[] buffer = new byte[2];
                                System.arraycopy(Buf, pos, buffer, 0, 2);
                                DefData.FxCh[i].setGain(DefData.Trans.ByteArrayToShort(buffer));
                                pos += 2;
                            }
                            if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem)){
                                int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 6,(byte) 0x00,(byte) 0,(byte) 1);
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) nCurSelCH,(byte) 5);
                            }else if(4==SystemActivity.nTabSel&&(9==SystemActivity.nModuleSel||10==SystemActivity.nModuleSel)){
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 6,(byte) 0x00,(byte) 0,(byte) 1);
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) SettingFragment.nCurGeqCh,(byte) 4);
                            }else{
                                DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) 0,(byte) 3);
                            }
                            DefData.WriteFileData(frametype, datatype, user, ch, id, null);
                            nSend = false;
                        }else if(id == 4 || id == 6){
                            // Ids 4 and 6 carry one 2-byte level per band of GEQ ch, followed by
                            // the 2-byte gain of output 8.
                            int pos = 0;
                            for (int i = 0; i < DefData.geq[ch].length; i++) {
                                byte[] buffer = new byte[2];
                                System.arraycopy(Buf, pos, buffer, 0, 2);
                                DefData.geq[ch][i].setLevel(DefData.Trans.ByteArrayToShort(buffer));
                                pos += 2;
                            }
                            byte[] buffer = new byte[2];
                            System.arraycopy(Buf, pos, buffer, 0, 2);
                            DefData.OutCh[8].setGain(DefData.Trans.ByteArrayToShort(buffer));
                            // The GEQ refresh and one screen-dependent fader refresh are queued,
                            // and the frame goes to WriteFileData with no body.
                            DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,ch,(byte) 6);
                            if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem)){
                                int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) nCurSelCH,(byte) 5);
                            }else if(4==SystemActivity.nTabSel&&(9==SystemActivity.nModuleSel||10==SystemActivity.nModuleSel)){
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) SettingFragment.nCurGeqCh,(byte) 4);
                            }else{
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) 0,(byte) 3);
                            }
                            DefData.WriteFileData(frametype, datatype, user, ch, id, null);
                            nSend = false;
                        }else if(id == 5 || id == 7){
                            // Ids 5 and 7 carry 8 bytes of sort-bus gains for input ch, then 2
                            // bytes for output 8's gain at offset 8.
                            byte[] buffer = new byte[8];
                            System.arraycopy(Buf, 0, buffer, 0, 8);
                            DefData.InCh[ch].setSortBus_gain(buffer);
                            DefData.UpdateCHBusGainData(1, ch);
                            // setChLinkID returns the linked channel, or a negative value when
                            // there is none, so the partner's bus gains are only recomputed when a
                            // link exists.
                            int link = DefData.setChLinkID(1, ch, 10);
                            if(link >= 0){
                                DefData.UpdateCHBusGainData(1, link);
                            }
                            byte[] gain = new byte[2];
                            System.arraycopy(Buf, 8, gain, 0, 2);
                            DefData.OutCh[8].setGain(DefData.Trans.ByteArrayToShort(gain));
                            DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,ch,(byte) 7);
                            if(1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem)){
                                int nCurSelCH = ComAssistantActivity.nCurSelCH;
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) nCurSelCH,(byte) 5);
                            }else if(4==SystemActivity.nTabSel&&(9==SystemActivity.nModuleSel||10==SystemActivity.nModuleSel)){
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) SettingFragment.nCurGeqCh,(byte) 4);
                            }else{
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) 0,(byte) 3);
                            }
                            DefData.WriteFileData(frametype, datatype, user, ch, id, null);
                            nSend = false;
                        }
                        break;
                    case 10://推送组静音命令
                        // Id 0 is one mute-group byte per channel in the order 18 inputs, 9
                        // outputs, 2 effect channels, 29 bytes in all.
                        if(id == 0){
                            int pos = 0;
                            for (int i = 0; i < 18; i++) {
                                DefData.InCh[i].setMute_Group(Buf[pos ++]);
                            }
                            for (int i = 0; i < 9; i++) {
                                DefData.OutCh[i].setMute_Group(Buf[pos ++]);
                            }
                            for (int i = 0; i < 2; i++) {
                                DefData.FxCh[i].setMute_Group(Buf[pos ++]);
                            }
                        }
                        break;
                    case 11:
                        // Seek to the 4-byte position in the body: while playing, the player is
                        // paused, moved and restarted; while paused, only the stored seek and
                        // player position change; otherwise nothing happens.
                        if(id == 0){
                            if(DefData.playerinfo.getPlayStatue() == 1){
                                int seek = DefData.Trans.ByteArrayToInt(Buf);
                                DefData.mPlayer.pause();
                                DefData.playerinfo.setPlaySeek(seek);
                                DefData.mPlayer.seekTo(seek);
                                DefData.mPlayer.start();
                                DefData.playerinfo.setPlayStatue((byte) 1);
                            }else if(DefData.playerinfo.getPlayStatue() == 2){
                                int seek = DefData.Trans.ByteArrayToInt(Buf);
                                DefData.playerinfo.setPlaySeek(seek);
                                DefData.mPlayer.seekTo(seek);
                            }
                        }else if(id == 1){
                            // Id 1 moves the browse path one level up and replies with a 128-byte
                            // path slot followed by one entry per listed file.
                            DefData.FilePathGoBack(context);
                            short Size = 128;
                            for(short i = 0 ; i < DefData.arrFile.size() ; ++ i){
                                Size += MusicFileData.DataLen;
                            }
                            byte[] temp = new byte[Size];
                            byte[] bytes = DefData.playerinfo.getCurShowPath();
                            System.arraycopy(bytes,0,temp,0,bytes.length);
                            int pos = 128;
                            for(short i = 0 ; i < DefData.arrFile.size() ; ++ i){
                                bytes = DefData.arrFile.get(i).getByteArray();
                                System.arraycopy(bytes,0,temp,pos,bytes.length);
                                pos = pos + bytes.length;
                            }

                            SendBuf = temp;
                        }else if(id == 2){
                            // Id 2 decodes a Player block: status 1 resumes when the same file is
                            // already loaded and not stopped, otherwise it resets and starts the
                            // new file; status 2 stores the position and pauses.
                            Player  player = new Player();
                            player.setByteData(Buf);
                            String path = player.getStrFilename();
                            String nowpath = DefData.playerinfo.getStrFilename();
                            if(player.getPlayStatue() == 1){
                                if(path.equals(nowpath) && (DefData.playerinfo.getPlayStatue() != 0)){
                                    DefData.mPlayer.start();
                                    DefData.playerinfo.setPlayStatue(player.getPlayStatue());
                                    DefData.BtnState[2][3] = player.getPlayStatue();
                                }else{
                                    DefData.mPlayer.reset();
                                    DefData.playerinfo.setStrFilename(path);
                                    DefData.playerinfo.setPlayStatue(player.getPlayStatue());
                                    DefData.Play(context,true);
                                }
                            }else if(player.getPlayStatue()== 2){
                                DefData.playerinfo.setPlaySeek(DefData.mPlayer.getCurrentPosition());
                                DefData.playerinfo.setPlayStatue((byte) 2);
                                DefData.mPlayer.pause();
                            }
                        }else if(id == 3){
                            DefData.playerinfo.setPlayMode(Buf[0]);
                        }else if(id == 4){
                            // The record button is toggled only when the requested state differs
                            // from the current one; the reply always carries the resulting state.
                            if(Buf[0] != DefData.mrgRecord.getRecordStatue()){
                                DefData.mrgRecord.ClickedRecord(context);
                            }else{
                                nUpdate = false;
                            }
                            SendBuf = new byte[] {DefData.mrgRecord.getRecordStatue()};
                        }else if(id == 5){
                            // The trailing 2 bytes of Buf are excluded from the path string before
                            // browsing to it.
                            DefData.playerinfo.setStrCurShowPath(DataTypeTransform.ByteArraytoString(Buf,Buf.length-2));
                            DefData.gotoPath(context,DefData.playerinfo.getStrCurShowPath());
                        }
                        // No player command is re-posted; the broadcast still happens unless the
                        // record state was unchanged.
                        nSend = false;
                        break;
                    case 12: {
                        // The scene list is replaced entirely by 86-byte records; if len is not a
                        // multiple of 86, the last copy runs past Buf and throws after the earlier
                        // scenes were added.
                        DefData.arrScene.clear();
                        byte[] temp = new byte[86];
                        for(int i = 0 ; i < len ; i += 86){
                            System.arraycopy(Buf,i,temp,0,86);
                            SceneData scene = new SceneData();
                            scene.setByteData(temp);
                            DefData.arrScene.add(scene);
                        }
                        nSend = false;
                    }
                    break;
                    case 13:
                        // A body shorter than the layer table is ignored; a full one is copied,
                        // saved and, only on tab item 0 with neither screen state active, followed
                        // by two refresh requests.
                        if(len >= DefData.AutoLayer.length){
                            System.arraycopy(Buf,0,DefData.AutoLayer,0,DefData.AutoLayer.length);
                            DefData.SaveConfigData();
                            if(!((1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem))
                                    || (SystemActivity.nTabSel == 4 && (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10))
                                    || DefData.nCurTabItem != 0)){
                                DefData.msg.WriteData(2,(byte) 2,(byte) -95,(byte) 9,(byte) 0x00,(byte) 0,(byte) 3);
                                DefData.msg.WriteData(2,(byte) 2,(byte) -93,(byte) 9,(byte) 0x00,(byte) 0,(byte) 0);
                            }
                        }
                        nSend = false;
                        break;
                }
                break;
            // Player state read: 3 status bytes, the file name, a fixed 128-byte path slot, then
            // each file entry, all inside a base of 195 bytes plus one entry size per file.
            case (byte)0xA4:
                if(datatype == 11){
                    int Size = 195;
                    for(int i = 0 ; i < DefData.arrFile.size() ; ++ i){
                        Size += MusicFileData.DataLen;
                    }
                    SendBuf = new byte[Size];
                    SendBuf[0] = DefData.playerinfo.getPlayStatue();
                    SendBuf[1] = DefData.playerinfo.getPlayMode();
                    SendBuf[2] = DefData.mrgRecord.getRecordStatue();
                    byte[] bytes = DefData.playerinfo.getFilename();
                    System.arraycopy(bytes,0,SendBuf,3,bytes.length);
                    int pos = bytes.length + 3;
                    bytes = DefData.playerinfo.getCurShowPath();
                    System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                    // The path slot always advances 128 bytes, whatever length getCurShowPath
                    // returned.
                    pos += 128;
                    for(int i = 0 ; i < DefData.arrFile.size() ; ++ i){
                        bytes = DefData.arrFile.get(i).getByteArray();
                        System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                        pos += bytes.length;
                    }
                }else if(datatype == 13){
                    // Data type 13 returns a copy of the layer table.
                    int length = DefData.AutoLayer.length;
                    SendBuf = new byte[length];
                    System.arraycopy(DefData.AutoLayer,0,SendBuf,0,length);
                }
                nSend = false;
                nUpdate = false;
                break;
            case (byte)0xA5:
                // Scene save to slot user: the slot id is stored, and the first scene with that id
                // gets the current time and is saved.
                DefData.SysData.setSaveid(user);
                for(int i = 0 ; i < DefData.arrScene.size() ; ++ i)
                {
                    SceneData scene = DefData.arrScene.get(i);
                    if(scene.getId() != user){continue;}
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    scene.setTime(DataTypeTransform.StringToByteArray(time));
                    DefData.arrScene.set(i, scene);
                    DefData.SaveScene(user);
                    // The re-post is suppressed only when a matching scene was found and saved.
                    nSend = false;
                    break;
                }
                break;
            // Scene recall: user 0 returns a full snapshot, while any other value is passed on to
            // the other activities as slot user - 1.
            case (byte)0xA6:
                Log.i("TAG", "调用场景" + user);
                if(user == 0){
                    // Per input, 110 bytes are 22 colour bytes plus 88 channel bytes; per output,
                    // 94 bytes are 22 plus 72; plus 48 effect bytes, 56 per echo, 2 per GEQ band
                    // and 112 for two 56-byte effect channels. For example, 18 inputs, 9 outputs,
                    // 2 echoes and two 31-band GEQs give 3222 bytes.
                    SendBuf = new byte[(short) (DefData.InCh.length * 110 + DefData.OutCh.length * 94 + 48 + DefData.EchoMoudle.length * 56 + DefData.geq.length * DefData.geq[0].length * 2 + 112)];
                    byte[] bytes = null;
                    int pos = 0;
                    for (int i = 0; i < 18; i++)
                    {
                        bytes = DefData.InChColor[i].getByteData();
                        System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                        pos += bytes.length;

                        bytes = DefData.InCh[i].getByteData();
                        // Only the first 88 bytes of each input and the first 72 of each output
                        // are copied, matching the layout that the 0xA7 restore reads.
                        System.arraycopy(bytes, 0, SendBuf, pos, 88);
                        pos += 88;
                    }
                    for (int i = 0; i < 9; i++)
                    {
                        bytes = DefData.OutChColor[i].getByteData();
                        System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                        pos += bytes.length;

                        bytes = DefData.OutCh[i].getByteData();
                        System.arraycopy(bytes, 0, SendBuf, pos, 72);
                        pos += 72;
                    }
                    bytes = DefData.EffMoudle.getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, 48);
                    pos += 48;

                    for (int i = 0; i < DefData.EchoMoudle.length; i++)
                    {
                        bytes = DefData.EchoMoudle[i].getByteData();
                        System.arraycopy(bytes, 0, SendBuf, pos, 56);
                        pos += 56;
                    }

                    for (int i = 0; i < DefData.geq.length; i++)
                    {
                        for (int j = 0; j < DefData.geq[i].length; j++)
                        {
                            bytes = DefData.geq[i][j].getByteData();
                            System.arraycopy(bytes, 0, SendBuf, pos, 2);
                            pos += 2;
                        }
                    }
                    for (int i = 0; i < 2; i++)
                    {
                        bytes = DefData.FxCh[i].getByteData();
                        System.arraycopy(bytes, 0, SendBuf, pos, 56);
                        pos += 56;
                    }
                }else{
                    // The 9-byte message holds the five routing fields, with user already
                    // decremented, and the first four body bytes when the body has at least four.
                    user -= 1;
                    byte[] buffer = new byte[9];
                    buffer[0] = frametype;
                    buffer[1] = datatype;
                    buffer[2] = user;
                    buffer[3] = ch;
                    buffer[4] = id;
                    if(len >= 4){
                        buffer[5] = Buf[0];
                        buffer[6] = Buf[1];
                        buffer[7] = Buf[2];
                        buffer[8] = Buf[3];
                    }
                    DefData.SenUpdateComAndOtherActivityMsg(context,frametype,datatype,user, ch, id,buffer);
                }
                nSend = false;
                nUpdate = false;
                break;
            // Full restore using the same layout as the recall snapshot: 22 + 88 bytes per input,
            // 22 + 72 per output, 48 effect, 56 per echo, 2 per GEQ band, 56 per effect channel.
            case (byte)0xA7:
                if(id == 0){
                    int pos = 0;
                    for(int i = 0 ; i < 18 ; ++ i){
                        byte[] buffer = new byte[22];
                        System.arraycopy(Buf,pos,buffer,0,buffer.length);
                        DefData.InChColor[i].setByteData(buffer);
                        pos += 22;
                        buffer = new byte[88];
                        System.arraycopy(Buf,pos,buffer,0,buffer.length);
                        DefData.InCh[i].setByteData(buffer);
                        pos += 88;
                        for (int j = 0; j < 4; j++) {
                            DefData.InFilter[i].setFilterFreq(j, DefData.InCh[i].getEQFreq(j));
                            DefData.InFilter[i].setFilterGain(j, DefData.InCh[i].getEQGain(j));
                            DefData.InFilter[i].setFilterQ(j, DefData.InCh[i].getEQQ(j));
                            // Restored gains become the bypass snapshot, and the bypass flags are
                            // cleared for every restored input and output.
                            DefData.InEQBypassGain[i][j] = DefData.InCh[i].getEQGain(j);
                        }
                        DefData.bInBypass[i] = false;
                        DefData.InCh[i].setEqByPass((byte) (DefData.bInBypass[i] ? 1 : 0));
                        // Only inputs below 16 put the crossover into filter slot 4, as in the
                        // single-parameter path.
                        if(i < 16){
                            DefData.InFilter[i].setFilterFreq(4, DefData.InCh[i].getXoverFreq());
                        }
                        DefData.InFilter[i].UpdatePoint(-1);
                        DefData.UpdateCHBusGainData(1,i);
                    }
                    for(int i = 0 ; i < 9 ; ++ i){
                        byte[] buffer = new byte[22];
                        System.arraycopy(Buf,pos,buffer,0,buffer.length);
                        DefData.OutChColor[i].setByteData(buffer);
                        pos += 22;
                        buffer = new byte[72];
                        System.arraycopy(Buf,pos,buffer,0,buffer.length);
                        DefData.OutCh[i].setByteData(buffer);
                        pos += 72;
                        for (int j = 0; j < 4; j++) {
                            DefData.OutFilter[i].setFilterFreq(j, DefData.OutCh[i].getEQFreq(j));
                            DefData.OutFilter[i].setFilterGain(j, DefData.OutCh[i].getEQGain(j));
                            DefData.OutFilter[i].setFilterQ(j, DefData.OutCh[i].getEQQ(j));
                            DefData.OutEQBypassGain[i][j] = DefData.OutCh[i].getEQGain(j);
                        }
                        DefData.bOutBypass[i] = false;
                        DefData.OutCh[i].eq_reset = ((byte) (DefData.bOutBypass[i] ? 1 : 0));
                        DefData.OutFilter[i].UpdatePoint(-1);
                        DefData.UpdateCHBusGainData(4,i);
                    }
                    byte[] buffer = new byte[48];
                    System.arraycopy(Buf,pos,buffer,0,buffer.length);
                    DefData.EffMoudle.setByteData(buffer);
                    pos += 48;
                    for (int i = 0; i < 2; i++) {
                        if (i == 0){
                            DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_lpf_type());
                            DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_lpf_freq());
                            DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_lpf_gain());
                        } else {
                            DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_hpf_type());
                            DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_hpf_freq());
                            DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_hpf_gain());
                        }
                    }

                    for(int i = 0 ; i < DefData.EchoMoudle.length ; ++ i){
                        buffer = new byte[56];
                        System.arraycopy(Buf,pos,buffer,0,buffer.length);
                        DefData.EchoMoudle[i].setByteData(buffer);
                        pos += 56;

                        for (int j = 0; j < 2; j++)
                        {
                            DefData.EchoFilter[i].setFilterType(j,DefData.EchoMoudle[i].getEqType(j));
                            DefData.EchoFilter[i].setFilterFreq(j,DefData.EchoMoudle[i].getEqFreq(j));
                            DefData.EchoFilter[i].setFilterGain(j,DefData.EchoMoudle[i].getEqLevel(j));
                        }
                        DefData.EchoFilter[i].UpdatePoint(-1);
                    }
                    for(int i = 0 ; i < DefData.geq.length ; ++ i){
                        for(int j = 0 ; j < DefData.geq[i].length ; ++ j){
                            buffer = new byte[2];
                            System.arraycopy(Buf,pos,buffer,0,buffer.length);
                            DefData.geq[i][j].setByteData(buffer);
                            pos += 2;
                        }
                    }
                    for(int i = 0 ; i < DefData.FxCh.length; ++i){
                        buffer = new byte[56];
                        System.arraycopy(Buf,pos,buffer,0,buffer.length);
                        DefData.FxCh[i].setByteData(buffer);
                        pos += 56;
                    }
                }
                break;
            default:
                break;
        }


        // The reply reuses the routing fields, which the poll branch may have replaced with the
        // queued message's fields.
        MsgData msg = new MsgData(1,(byte)0x00,frametype,datatype,user, ch, id);
        msg.setBuf(SendBuf);
        byte[] byteBuffer = msg.getByteArray();
        IoBuffer sendbuf = IoBuffer.allocate(byteBuffer.length);
        sendbuf.put(byteBuffer);
        sendbuf.flip();
        // The reply is serialized even when there is no session, so the returned bytes can be sent
        // by the caller.
        if(session!=null){session.write(sendbuf);}
        if(nSend)
        {
            DefData.msg.WriteData(2,(byte) 2,frametype,datatype,user, ch, id);
        }
        if(nUpdate)
        {
            byte[] msgbuffer = null;
            // Buf holds len + 2 bytes, so the first four bytes exist whenever len is at least 4;
            // shorter bodies are broadcast with a null buffer.
            if(len >= 4){ msgbuffer = new byte[]{Buf[0],Buf[1],Buf[2],Buf[3]}; }
            DefData.SenUpdateAllACtivityMsg(context,frametype,datatype,user, ch, id, msgbuffer);
        }
        return byteBuffer;
    }

    /**
     * Library commands by id: 0 loads a stored library onto a channel, 1 saves the current effect
     * and echo of a channel into a library, and -1 resets the libraries; each successful path
     * notifies activities and pushes the library list with WriteDataNet.
     */
    private void parseLibData(byte user,byte ch,byte id, short len,byte[] buffer){
        // chnum indexes EchoMoudle and FxCh; only the save path checks it against FxCh.length.
        int chnum = DefData.Trans.ByteToInt(ch);
        if(id == (byte) 0x00){
            // The library id is the first two body bytes; an unknown id makes getLibById return
            // null and the command is dropped without notification.
            short libid = DefData.Trans.ByteArrayToShort(buffer);
            EffectorLibBean lib = DefData.getLibById(libid);
            if(lib != null){
                DefData.loadLibById(lib, chnum);
                DefData.SenUpdateAllACtivityMsg(context,(byte) -95,MsgData.DATA_LIB,user, ch, id, new byte[4]);
                DefData.msg.WriteDataNet(null,(byte) 0,(byte) -94,MsgData.DATA_LIB,user, ch, id);
            }
        }else if(id == (byte) 0x01){
            short libid = DefData.Trans.ByteArrayToShort(buffer);
            EffectorLibBean lib = DefData.getLibById(libid);
            if(lib != null && chnum < DefData.FxCh.length){
                // The shared effect module, echo module chnum and that channel's effect switch are
                // stored into the library, which is then written to its file.
                lib.mEffector.setByteData(DefData.EffMoudle.getByteData());
                lib.mEcho.setByteData(DefData.EchoMoudle[chnum].getByteData());
                lib.mSwitch = DefData.FxCh[chnum].getFX_switch();
                DefData.writeLibFile(lib);
                DefData.SenUpdateAllACtivityMsg(context,(byte) -95,MsgData.DATA_LIB,user, ch, id, new byte[4]);
                DefData.msg.WriteDataNet(null,(byte) 0,(byte) -94,MsgData.DATA_LIB,user, ch, id);
            }
        }else if(id == -0x01){
            // Notification waits for the reset callback; the lambda captures len and buffer to
            // forward the first four body bytes as ProcMsg does.
            DefData.resetLib(context,() -> {
                byte[] msgbuffer = null;
                if(len >= 4){ msgbuffer = new byte[]{buffer[0],buffer[1],buffer[2],buffer[3]}; }
                DefData.SenUpdateAllACtivityMsg(context,(byte) -95,MsgData.DATA_LIB,user, ch, id, msgbuffer);
                DefData.msg.WriteDataNet(null,(byte) 0,(byte) -94,MsgData.DATA_LIB,user, ch, id);
            });
        }
    }

    /**
     * Builds the payload for a queued message from its routing fields, reading the same state that
     * ProcMsg writes, so each layout here matches the write side; null is returned for
     * combinations it does not handle.
     */
    private byte[] ProcData(int nSouce,byte nConfig,byte frametype,byte datatype,byte user,byte ch,byte id)
    {
        byte[] SendBuf = null;
        switch (frametype) {
            case (byte)0xA6: {
                // Same size formula and layout as the user 0 scene recall in ProcMsg.
                SendBuf = new byte[(short) (DefData.InCh.length * 110 + DefData.OutCh.length * 94 + 48 + DefData.EchoMoudle.length * 56 + DefData.geq.length * DefData.geq[0].length * 2 + 112)];
                byte[] bytes = null;
                int pos = 0;
                for (int i = 0; i < 18; i++)
                {
                    bytes = DefData.InChColor[i].getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                    pos += bytes.length;

                    bytes = DefData.InCh[i].getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, 88);
                    pos += 88;
                }
                for (int i = 0; i < 9; i++)
                {
                    bytes = DefData.OutChColor[i].getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                    pos += bytes.length;

                    bytes = DefData.OutCh[i].getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, 72);
                    pos += 72;
                }
                bytes = DefData.EffMoudle.getByteData();
                System.arraycopy(bytes, 0, SendBuf, pos, 48);
                pos += 48;

                for (int i = 0; i < DefData.EchoMoudle.length; i++)
                {
                    bytes = DefData.EchoMoudle[i].getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, 56);
                    pos += 56;
                }

                for (int i = 0; i < DefData.geq.length; i++)
                {
                    for (int j = 0; j < DefData.geq[i].length; j++)
                    {
                        bytes = DefData.geq[i][j].getByteData();
                        System.arraycopy(bytes, 0, SendBuf, pos, 2);
                        pos += 2;
                    }
                }
                for (int i = 0; i < 2; i++)
                {
                    bytes = DefData.FxCh[i].getByteData();
                    System.arraycopy(bytes, 0, SendBuf, pos, 56);
                    pos += 56;
                }
            }
            break;
            case (byte)0xB0:
                // The auto-mix object builds its own payload for the data type and channel.
                SendBuf = DefData.SysData.mAutoMix.getSendData(datatype, ch);
                break;
            case (byte)0xA1:
                switch (datatype) {
                    case 1:
                        if (id == 0) //颜色
                        {
                            SendBuf = DefData.InChColor[ch].getByteData();
                        } else {
                            SendBuf = DefData.InCh[ch].getIdByteData(id);
                            // Reading an input EQ id (4 to 8) also syncs that band into the filter
                            // display, records its gain as the bypass snapshot, and clears bypass
                            // when the gain is not 128.
                            if((id >= 4) && (id < 9)){
                                int posId=id-4;
                                EQ temp=DefData.InCh[ch].getEQ(posId);
                                DefData.InFilter[ch].setFilterQ(posId, temp.getQ());
                                DefData.InFilter[ch].setFilterFreq(posId, temp.getFreq());
                                DefData.InFilter[ch].setFilterGain(posId, temp.getGain());
                                DefData.InFilter[ch].setFilterShf_db(posId, temp.getShf_db());
                                DefData.InFilter[ch].setFilterType(posId, temp.getType());
                                DefData.InFilter[ch].UpdatePoint(-1);

                                DefData.InEQBypassGain[ch][posId] = temp.getGain();

                                if(temp.getGain() != 128){
                                    DefData.bInBypass[ch] = false;
                                    DefData.InCh[ch].setEqByPass((byte) (DefData.bInBypass[ch] ? 1 : 0));
                                }
                            }
                        }
                        break;
                    case 4:
                        if (id == 0) //颜色
                        {
                            SendBuf = DefData.OutChColor[ch].getByteData();
                        } else {
                            SendBuf = DefData.OutCh[ch].getIdByteData(id);
                        }
                        break;
                    case 2:
                        SendBuf = DefData.EffMoudle.getIdByteData(id);
                        break;
                    case 3:
                        SendBuf = DefData.EchoMoudle[ch].getIdByteData(id);
                        break;
                    case 5:
                        // A band inside the 8-band window starting at SettingFragment.nCurGeqEQ
                        // gets 4 bytes: its 2 data bytes, its slot in the window and its level
                        // scaled by 100/400 with integer division; for example, window start 8, id
                        // 11 and level 200 give slot 3 and value 50.
                        if( (id >= (SettingFragment.nCurGeqEQ)) && (((id - (SettingFragment.nCurGeqEQ)) < 8)) ){
                            SendBuf = new byte[4];
                            byte[] bytes = DefData.geq[ch][id].getByteData();
                            System.arraycopy(bytes,0,SendBuf,0,2);
                            short level = DefData.geq[ch][id].getLevel();
                            SendBuf[2] = (byte) ((id - (SettingFragment.nCurGeqEQ)) % 8);
                            SendBuf[3] = (byte)(level * 100 / 400);
                        }else{
                            // Bands outside the window send only their 2 data bytes.
                            SendBuf = DefData.geq[ch][id].getByteData();
                        }
                        break;
                    case 6:
                        if(id == 0x00){ SendBuf = DefData.SysData.getByteData(); }
                        else if(id == 0x01){
                            // 54 bytes are the gains of 18 inputs then 9 outputs, 2 bytes each;
                            // effect channels are not included here.
                            SendBuf = new byte[54];
                            int pos = 0;
                            for (int i = 0; i < 18; i++) {
                                byte[] bytes = DefData.InCh[i].getByteGain();
                                System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                                pos += bytes.length;
                            }
                            for (int i = 0; i < 9; i++) {
                                byte[] bytes = DefData.OutCh[i].getByteGain();
                                System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                                pos += bytes.length;
                            }
                        }
                        else if(id == 0x02){ SendBuf = new byte[]{DefData.PowerState}; }
                        else if(id == 0x03){ SendBuf = new byte[]{DefData.SysData.getLock()}; }
                        else if(id == 0x04){ SendBuf = new byte[] {DefData.BtnState[2][8]}; }
                        else if(id == 0x0D){ SendBuf = new byte[] {DefData.SysData.getUsbDigiSelect()}; }
                        else if(id == 0x28){ SendBuf = DefData.SysData.getInlink(); }
                        else if(id == 0x38){ SendBuf = DefData.SysData.getOut_config(); }
                        else if(id == 0x48){ SendBuf = DefData.SysData.getMicSensi(); }
                        else if(id == 0x68){ SendBuf = new byte[] {DefData.SysData.getPhoneFaderPrePost(),DefData.SysData.getPhoneGain(),DefData.SysData.getPhoneMute()}; }
                        else if(id == 0x6C){ SendBuf = new byte[] {DefData.SysData.getInLevelFaderPrePost(),DefData.SysData.getOutLevelFaderPrePost()}; }
                        else if(id == 0x70){ SendBuf = DefData.SysData.getSignalByteData(); }
                        else if(id == 0x78){ SendBuf = DefData.SysData.getGeqByPassData(); }
                        break;
                    case 7:
                        SendBuf = DefData.FxCh[ch].getIdByteData(id);
                        break;
                    case 8://指纹
                        // Fingerprint id 0 replies with a zero byte followed by the id, id 1 with
                        // the id alone, and id 0x0A only logs and sends no payload.
                        if(0x00 == id){ SendBuf = new byte[] {0x00,(byte)DefData.nFingerprintID};
                        }else if(0x01 == id){ SendBuf = new byte[] {(byte)DefData.nFingerprintID};
                        }else if(0x0A == id){
                            Log.i("TAG", "退出指纹录入");
                        }
                        break;
                    case 9://推子
                        // Fader positions come from GetPusherPos: id 3 for the general view, id 4
                        // for GEQ ch starting at the current window, id 5 for channel ch.
                        if(0x03 == id){
                            System.out.print("ProcData发送推子增益位置");
                            SendBuf = DefData.GetPusherPos(0, 0, 0);
                        }else if(0x04 == id){
                            SendBuf = DefData.GetPusherPos(2, ch,SettingFragment.nCurGeqEQ);
                        }else if(0x05 == id){
                            SendBuf = DefData.GetPusherPos(1, ch, 0);
                        }
                        break;
                }
                break;
            case (byte)0xA2:
                SendBuf = this.parseA2Data(datatype,user,ch,id);
                break;
            case (byte)0xA3:
                switch (datatype) {
                    case 1: {
                        // Packs flags 0 to 15 of byteCopyValue into two bytes, bit j per flag,
                        // reversing the unpacking in ProcMsg; flags 0 and 2 set give 0x05, 0x00.
                        if (id == 1)
                        {
                            byte[] bits = new byte[2];
                            int value = 0;
                            for (int j = 0; j < 8; j++) {
                                value |= (DefData.byteCopyValue[j] << j) & 0xFF;
                            }
                            bits[0] = (byte) value;
                            value = 0;
                            for (int j = 0; j < 8; j++) {
                                value |= (DefData.byteCopyValue[j + 8] << j) & 0xFF;
                            }
                            bits[1] = (byte) value;
                            SendBuf = bits;
                        } else if(id == 2)
                        {
                            SendBuf = new byte[32];
                            int pos = 0;
                            for (int i = 0; i < 4; i++) {
                                System.arraycopy(DefData.InCh[ch].getIdByteData(i + 4), 0, SendBuf, pos, 8);
                                pos += 8;
                            }
                        }else{
                            SendBuf = DefData.InCh[ch].getByteData();
                        }
                    }
                    break;
                    case 4:
                        if(id == 1)
                        {
                            byte[] bits = new byte[1];
                            int value = 0;
                            // Output copy flags are packed from positions 0 to 3 for ch below 4,
                            // or from positions 4 to 7 kept at the same bit positions otherwise;
                            // flags 4 and 5 give 0x30, which ProcMsg unpacks back to outputs 4 and
                            // 5.
                            if(ch < 4){
                                for (int j = 0; j < 4; j++) {
                                    value |= (DefData.byteCopyValue[j] << j) & 0xFF;
                                }
                            }else{
                                value = 0;
                                for (int j = 4; j < 8; j++) {
                                    value |= (DefData.byteCopyValue[j] << j) & 0xFF;
                                }
                            }
                            bits[0] = (byte) value;
                            SendBuf = bits;
                        }
                        else if(id == 2){
                            // Four 8-byte EQ blocks from output parameter ids 3 to 6, mirroring
                            // the 32-byte write.
                            SendBuf = new byte[32];
                            int pos = 0;
                            for (int i = 0; i < 4; i++) {
                                System.arraycopy(DefData.OutCh[ch].getIdByteData(i + 3), 0, SendBuf, pos, 8);
                                pos += 8;
                            }
                        }else{
                            SendBuf = DefData.OutCh[ch].getByteData();
                        }
                        break;
                    case 2:
                        SendBuf = DefData.EffMoudle.getByteData();
                        break;
                    case 3:
                        SendBuf = DefData.EchoMoudle[ch].getByteData();
                        break;
                    case 5:
                        // Two bytes per band of GEQ ch, in band order.
                        SendBuf = new byte[DefData.geq[ch].length * 2];
                        for (int i = 0; i < DefData.geq[ch].length; i++)
                        {
                            byte[] byteData = DefData.geq[ch][i].getByteData();
                            System.arraycopy(byteData, 0, SendBuf, i * 2, byteData.length);
                        }
                        break;
                    case 7:
                        SendBuf = DefData.FxCh[ch].getByteData();
                        break;
                    case 9:
                        if(id == 3 || id == 16){
                            // 58 bytes hold 18 input, 9 output and 2 effect gains, matching what
                            // ProcMsg reads for fader ids 3 and 16.
                            SendBuf = new byte[58];
                            int pos = 0;
                            for (int i = 0; i < 18; i++) {
                                byte[] bytes = DefData.InCh[i].getByteGain();
                                System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                                pos += bytes.length;
                            }
                            for (int i = 0; i < 9; i++) {
                                byte[] bytes = DefData.OutCh[i].getByteGain();
                                System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                                pos += bytes.length;
                            }
                            for (int i = 0; i < 2; i++) {
                                byte[] bytes = DefData.FxCh[i].getByteGain();
                                System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                                pos += bytes.length;
                            }
                        }else if(id == 4 || id == 6) {
                            // GEQ ch band data followed by output 8's gain, the same layout as the
                            // write for ids 4 and 6.
                            SendBuf = new byte[DefData.geq[ch].length * 2 + 2];
                            int pos = 0;
                            for (int i = 0; i < DefData.geq[ch].length; i++) {
                                byte[] bytes = DefData.geq[ch][i].getByteData();
                                System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                                pos += bytes.length;
                            }
                            byte[] bytes = DefData.OutCh[8].getByteGain();
                            System.arraycopy(bytes, 0, SendBuf, pos, bytes.length);
                        }else if(id == 5 || id == 7){
                            // 8 sort-bus bytes of input ch and then output 8's 2-byte gain, 10
                            // bytes.
                            SendBuf = new byte[10];
                            System.arraycopy(DefData.InCh[ch].getSortBus_gain(), 0, SendBuf, 0, 8);
                            byte[] bytes = DefData.OutCh[8].getByteGain();
                            System.arraycopy(bytes, 0, SendBuf, 8, bytes.length);
                        }
                        break;
                    case 10:
                        if(id == (byte)0x00){
                            // One mute-group byte per channel: 18 inputs, 9 outputs, 2 effect
                            // channels.
                            SendBuf = new byte[18 + 9 + 2];
                            int pos = 0;
                            for (int i = 0; i < 18; i++) {
                                SendBuf[pos++] = DefData.InCh[i].getMute_Group();
                            }
                            for (int i = 0; i < 9; i++) {
                                SendBuf[pos++] = DefData.OutCh[i].getMute_Group();
                            }
                            for (int i = 0; i < 2; i++) {
                                SendBuf[pos++] =  DefData.FxCh[i].getMute_Group();
                            }
                        }
                        break;
                    case 11:
                        if(id == 1){
                            // A 128-byte path slot followed by one entry per file, the same layout
                            // as the reply to the ProcMsg go-up command.
                            int Size = 128;
                            for(int i = 0 ; i < DefData.arrFile.size(); ++ i){
                                Size += MusicFileData.DataLen;
                            }
                            SendBuf = new byte[Size];
                            int pos = 128 ;
                            byte[] bytes = DefData.playerinfo.getCurShowPath();
                            System.arraycopy(bytes,0,SendBuf,0,bytes.length);
                            for(int i = 0 ; i < DefData.arrFile.size(); ++ i){
                                bytes = DefData.arrFile.get(i).getByteArray();
                                System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                                pos += bytes.length;
                            }
                        }else if(id == 2){
                            SendBuf = DefData.playerinfo.getByteData();
                        }else if(id == 3){
                            SendBuf = new byte[] {DefData.playerinfo.getPlayMode()};
                        }else if(id == 4){
                            SendBuf = new byte[] {DefData.mrgRecord.getRecordStatue()};
                        }
                        break;
                    case 12:
                        // An empty scene list is sent as a single zero byte instead of an empty
                        // payload.
                        if(DefData.arrScene.size() == 0){
                            SendBuf = new byte[1];
                        }else {
                            SendBuf = new byte[DefData.arrScene.size() * 86];
                            int pos = 0;
                            for (int i = 0; i < DefData.arrScene.size(); i++) {
                                SceneData sceneData = DefData.arrScene.get(i);
                                byte[] buffer = sceneData.getByteData();
                                System.arraycopy(buffer, 0, SendBuf, pos, buffer.length);
                                pos += buffer.length;
                            }
                        }
                        break;
                    case 13:
                        // Copy of the layer table, the same as the 0xA4 read in ProcMsg.
                        int length = DefData.AutoLayer.length;
                        SendBuf = new byte[length];
                        System.arraycopy(DefData.AutoLayer,0,SendBuf,0,length);
                        break;
                }
                break;
        }

        return SendBuf;
    }

    /**
     * Builds bulk 0xA2 payloads: the concatenated library list, or system data followed by every
     * 86-byte scene; unknown data types return null.
     */
    private byte[] parseA2Data(byte datatype,byte user,byte ch,byte id){
        byte[] SendBuf = null;
        switch (datatype)
        {
            case MsgData.DATA_LIB: {
                SendBuf = new byte[DefData.mEffectorLibList.size() * EffectorLibBean.DataLen];
                int pos = 0 ;
                for(int i = 0 ; i < DefData.mEffectorLibList.size();++ i){
                    EffectorLibBean lib = DefData.mEffectorLibList.get(i);
                    byte[] buffer = lib.getByteData();
                    System.arraycopy(buffer,0,SendBuf,pos,buffer.length);
                    pos += buffer.length;
                }
            }
            break;
            case 6: {
                new MsgData(1,(byte)0x00,(byte)0xA2,datatype,user,ch,id);
                // The 210-byte base is expected to hold the system block; scenes are appended at
                // its actual length.
                SendBuf = new byte[DefData.arrScene.size() * 86 + 210];

                byte[] bytes = DefData.SysData.getByteData();
                System.arraycopy(bytes,0,SendBuf,0,bytes.length);
                int pos = bytes.length;
                for(int i = 0 ; i < DefData.arrScene.size(); ++ i){
                    SceneData sceneData = DefData.arrScene.get(i);
                    bytes = sceneData.getByteData();
                    System.arraycopy(bytes,0,SendBuf,pos,bytes.length);
                    pos += bytes.length;
                }
            }
            break;
            default:
                SendBuf = null;
                break;
        }

        return SendBuf;
    }
}
