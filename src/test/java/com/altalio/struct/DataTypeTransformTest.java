package com.altalio.struct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 帧里的多字节数值是小端：长度、增益(short)、播放位置(int)写出去再读回来不变 */
public class DataTypeTransformTest {
    @Test
    public void frameFieldsAreLittleEndianAndRoundTrip() {
        DataTypeTransform t = MsgData.Transform;
        // 长度 0x0118 -> 18 01（MsgData.getByteArray 写，DataDecoderEx.doDecode 读）
        assertArrayEquals(new byte[]{0x18, 0x01}, t.ShortToByteArray(0x0118));
        assertEquals(0x0118, t.ByteArrayToShort(new byte[]{0x18, 0x01}));
        // 增益 800 (0 dB) -> 20 03，读回 800；最高位置位的长度读成负数（doDecode 据此丢弃帧）
        assertEquals(800, t.ByteArrayToShort(t.ShortToByteArray(800)));
        assertEquals(-32768, t.ByteArrayToShort(new byte[]{0x00, (byte) 0x80}));
        // int（播放位置/时长，中控 IP）：0x11223344 -> 44 33 22 11
        assertArrayEquals(new byte[]{0x44, 0x33, 0x22, 0x11}, t.IntToByteArray(0x11223344));
        assertEquals(-123456789, t.ByteArrayToInt(t.IntToByteArray(-123456789)));
    }
}
