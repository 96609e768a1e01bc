package com.altalio.comunicate;
import android.content.Context;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.java_websocket.WebSocket;

/**
 * Sends channel gain messages over the serial port and answers library commands over the network.
 * The static lock is shared by every instance.
 */
public class CommunicateMrg {
    private Context context;
    private Serial serial = null;

    public static int nSendStatus = 0;
    public static Lock lock = new ReentrantLock();

    /**
     * _srcAddr picks the action: 0 loads a library into channel _destAddr, 1 saves that channel's
     * current state into a library, 0xff resets the libraries. The library id is read as a short
     * from the start of _buf.
     */
    private void parseLibData(byte _cmdTag, byte _destAddr, byte _srcAddr, short _bufLen, byte[] _buf, WebSocket conn) {
        int chnId = DefData.Trans.ByteToInt(_destAddr);
        if (_srcAddr == 0) {
            EffectorLibBean libBean = DefData.getLibById(DefData.Trans.ByteArrayToShort(_buf));
            if (libBean != null) {
                DefData.loadLibById(libBean, chnId);
                byte[] libId = null;
                if (_bufLen >= 4) {
                    libId = new byte[4];
                    libId[0] = _buf[0];
                    libId[1] = _buf[1];
                    libId[2] = _buf[2];
                    libId[3] = _buf[3];
                }
                DefData.SenUpdateAllACtivityMsg(context, (byte)-95, (byte)-17, _cmdTag, _destAddr, _srcAddr, new byte[4]);
                DefData.msg.WriteDataNet(null, (byte)0, (byte)-94, (byte)-17, _cmdTag, _destAddr, _srcAddr);
            }
        } else if (_srcAddr == 1) {
            EffectorLibBean libBean = DefData.getLibById(DefData.Trans.ByteArrayToShort(_buf));
            if (libBean != null) {
                // Effect data comes from the shared module, while echo and switch come from
                // channel chnId.
                libBean.mEffector.setByteData(DefData.EffMoudle.getByteData());
                libBean.mEcho.setByteData(DefData.EchoMoudle[chnId].getByteData());
                libBean.mSwitch = DefData.FxCh[chnId].getFX_switch();
                DefData.writeLibFile(libBean);
                DefData.SenUpdateAllACtivityMsg(context, (byte)-95, (byte)-17, _cmdTag, _destAddr, _srcAddr, new byte[4]);
                DefData.msg.WriteDataNet(null, (byte)0, (byte)-94, (byte)-17, _cmdTag, _destAddr, _srcAddr);
            }
        } else if (_srcAddr == (byte)0xff) {
            // The notifications run inside the callback, so they are sent only after the reset
            // finishes.
            DefData.resetLib(context, () -> {
                byte[] libId = null;
                if (_bufLen >= 4) {
                    libId = new byte[4];
                    libId[0] = _buf[0];
                    libId[1] = _buf[1];
                    libId[2] = _buf[2];
                    libId[3] = _buf[3];
                }
                DefData.SenUpdateAllACtivityMsg(context, (byte)-95, (byte)-17, _cmdTag, _destAddr, _srcAddr, libId);
                DefData.msg.WriteDataNet(null, (byte)0, (byte)-94, (byte)-17, _cmdTag, _destAddr, _srcAddr);
            });
        }
    }

    //老化测试自动更改增益
    private void updateAgingTest(byte _cmdTag, byte _destAddr, byte _srcAddr, byte _dataType, byte _cmd, short _bufLen, byte[] _buf) {
        if (_cmdTag == (byte)-87) {
            // Bytes past the fixed 57-byte header are the payload. This check keeps arraycopy
            // inside _buf, and _bufLen of exactly 57 gives an empty payload.
            if (_buf == null || _bufLen < 57 || _bufLen > _buf.length) {
                return;
            }
            byte[] data = new byte[_bufLen - 57];
            System.arraycopy(_buf, 57, data, 0, data.length);

            //上位机控制增益
            if (_cmd == 0x00) {    //终端

            } else if (_cmd == 0x01) {     //未用
            } else if (_cmd == 0x02) {     //上位机 未用

            } else if (_cmd == 0x03) {     //上位机手动调节增益 老化测试用到
                if (!DefData.AT_PUSHER_TEST) {
                    // Covers at most nine input channels, or fewer if the payload is shorter.
                    for (int i = 0; i < 9 && i < data.length; i++) {
                        // Bit 7 marks the byte as valid, and the low seven bits are the table
                        // index, so 0x85 gives 5.
                        if ((data[i] & 0x80) > 0) {
                            int nPostGain = DefData.Trans.ByteToInt((byte)(data[i] & 0x7f));    //后级增益有效的时候
                            if (nPostGain > DefData.PusherBusGainTable.length - 1) nPostGain = DefData.PusherBusGainTable.length - 1;
                            if (nPostGain < 0) nPostGain = 0;
                            DefData.InCh[i].setGain(DefData.PusherPostTable[nPostGain]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an 18-byte gain payload whose layout depends on the current tab. Any other tab value
     * sends all zeros.
     */
    public void SendMsgEx(int ver, byte mod, byte cmd, byte ch1, byte ch2, byte ch3, byte ch4) {
        // Held for the whole build and send, so concurrent callers cannot interleave.
        lock.lock();
        MsgData msg = new MsgData(ver, mod, cmd, ch1, ch2, ch3, ch4);
        byte[] buf = new byte[18];
        int n=0;
        if (DefData.nCurTabItem == 0) {//当前页为独立页
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                int nLayer = DefData.AutoLayer[i];
                // Each entry packs the channel in the low five bits and the type in bits 5-7, so
                // 0x23 gives type 1, channel 3.
                int nChId = nLayer & 0x1f;
                int nType = (nLayer >> 5) & 7;
                if (0x01 == nType  &&   nChId < 18) { //输入通道
                    byte[] data = DefData.InCh[nChId].getByteGain();
                    System.arraycopy(data, 0, buf, n, data.length);
                    n += data.length;
                } else if (0x04 == nType  && nChId < 9) {   //输出通道
                    byte[] data = DefData.OutCh[nChId].getByteGain();
                    System.arraycopy(data, 0, buf, n, data.length);
                    n += data.length;
                } else if (0x07 == nType && nChId < 2) { //FX
                    byte[] data = DefData.FxCh[nChId].getByteGain();
                    System.arraycopy(data, 0, buf, n, data.length);
                    n += data.length;
                } else { //无效的通道控件数据，保留
                    // Reserves two bytes so later entries keep their offsets.
                    n += 2;
                }
            }
            {//rec-bus-control
                // The rec bus gain is always appended after the layer entries.
                byte[] data = DefData.OutCh[8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        } else if (DefData.nCurTabItem == 1) {//当前页为触摸FS页面
            for (int i = 0; i < 8; i++) {
                byte[] data = DefData.InCh[i].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }

            {//rec-bus-control
                byte[] data = DefData.OutCh[8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        } else if (DefData.nCurTabItem == 2) {//当前页为旋钮FS页面
            for (int i = 0; i < 8; i++) {
                byte[] data = DefData.InCh[i + 8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }

            {//rec-bus-control
                byte[] data = DefData.OutCh[8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        } else if (DefData.nCurTabItem == 3) {//当前页为后级音量页面
            for (int i = 0; i < 9; i++) {
                byte[] data = DefData.OutCh[i].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        }
        msg.setBuf(buf);
        byte[] data = msg.getByteArray();

        // Serial output happens only when bit 1 of ver is set, and that bit is cleared in
        // nSendStatus first. The network write always happens.
        int flag = ((ver&2) > 0) ? 2 : 0x00;
        if (flag > 0) {
            CommunicateMrg.nSendStatus &= ~flag;
            serial.sendData(data);
        }
        DefData.msg.WriteDataNet(null, (byte)0, (byte)-93, (byte)9, (byte)0x00, (byte)0x00, (byte)0x10);
        lock.unlock();
    }
}
