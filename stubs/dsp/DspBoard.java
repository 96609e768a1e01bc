/*
 * Stand-in for the DSP board on the other end of the panel's /dev/ttySAC2. For each frame the
 * panel sends (5A 5A 5A dev prod ft dt user ch id len(2, LE) payload sum end=AA) it answers with
 * the same header, which the panel's send queue takes as the acknowledgement. An A9 poll gets 57
 * zero level bytes and an A2/06 version read 28 zero bytes, the sizes the panel copies; every
 * other answer has no payload. It does no audio work and sends nothing of its own.
 * Run: java stubs/dsp/DspBoard.java <pty-path>
 */
package dsp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.function.Consumer;

public class DspBoard {

	public static void main(String[] args) throws IOException {
		serve(new FileInputStream(args[0]), new FileOutputStream(args[0]), f -> {
			if (f[5] != (byte) 0xA9)
				System.out.printf("frame %02X/%02X user %d ch %d id %d, %d B payload: answered%n",
						f[5], f[6], f[7], f[8], f[9], f.length - 14);
		});
	}

	// Reads the panel's frames from in and answers each on out (writes locked on out); seen gets
	// every request frame first. Returns when in ends.
	public static void serve(InputStream in, OutputStream out, Consumer<byte[]> seen) throws IOException {
		byte[] buf = new byte[20 * 1024];
		int n = 0, size;
		while ((size = in.read(buf, n, buf.length - n)) > 0) {
			n += size;
			int pos = 0;
			while (n - pos >= 14) {
				int len = (buf[pos + 10] & 0xFF) | (buf[pos + 11] & 0xFF) << 8;
				if (buf[pos] != 0x5A || buf[pos + 1] != 0x5A || buf[pos + 2] != 0x5A || len + 14 > buf.length) {
					pos++;
					continue;
				}
				if (n - pos < len + 14)
					break;
				if (buf[pos + 13 + len] != (byte) 0xAA) {
					pos++;
					continue;
				}
				seen.accept(Arrays.copyOfRange(buf, pos, pos + len + 14));
				byte[] ack = answer(buf, pos);
				synchronized (out) {
					out.write(ack);
				}
				pos += len + 14;
			}
			System.arraycopy(buf, pos, buf, 0, n - pos);
			n -= pos;
		}
	}

	// Same header as the request, payload sized as the panel's receive path reads it
	static byte[] answer(byte[] f, int pos) {
		int len = f[pos + 5] == (byte) 0xA9 ? 57 : (f[pos + 5] == (byte) 0xA2 && f[pos + 6] == 6 ? 28 : 0);
		byte[] ack = new byte[len + 14];
		System.arraycopy(f, pos, ack, 0, 10);
		ack[10] = (byte) len;
		ack[11] = (byte) (len >> 8);
		for (int i = 0; i < len + 12; i++)
			ack[len + 12] ^= ack[i];
		ack[len + 13] = (byte) 0xAA;
		return ack;
	}
}
