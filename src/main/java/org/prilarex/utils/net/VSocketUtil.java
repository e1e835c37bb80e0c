/*
 * Exchanges length-prefixed byte blocks over data streams: each block is a four-byte big-endian
 * length followed by that many bytes, and text travels as its bytes in a named charset. The write
 * methods without "NotReturn" in their names flush and then block until a one-byte reply is read
 * from the input stream.
 */
package org.prilarex.utils.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class VSocketUtil {

	public static String readText(DataInputStream in, String charset)
			throws IOException {

		byte[] b = readBytes(in);

		String text = new String(b, charset);
		return text;

	}

	public static byte[] readBytes(DataInputStream in) throws IOException {

		int len = in.readInt();

		if (len < 0) {
			throw new IOException("Invalid length: " + len);
		}

		// Starts with at most 8192 bytes and doubles only as data arrives, capped at len, so the
		// returned array holds exactly len bytes; for len 20000 it grows 8192, 16384, 20000.
		byte[] b = new byte[Math.min(len, 8192)];

		int rlen = 0;

		while (rlen < len) {
			if (rlen == b.length) {
				b = Arrays.copyOf(b, (int) Math.min(len, (long) b.length * 2));
			}
			int n = in.read(b, rlen, b.length - rlen);
			if (n < 0) {
				throw new EOFException();
			}
			rlen += n;
		}

		return b;

	}

	public static byte writeBytes(DataInputStream in, DataOutputStream out,
			byte[] b, int len) throws IOException {

		out.writeInt(len);

		out.write(b, 0, len);

		out.flush();

		byte bo = in.readByte();

		return bo;

	}

	public static void writeBytesNotReturn(DataOutputStream out, byte[] b,
			int len) throws IOException {

		out.writeInt(len);

		out.write(b, 0, len);

		out.flush();

	}

	public static byte writeText(DataInputStream in, DataOutputStream out,
			String text, String charset) throws IOException {

		byte[] b = text.getBytes(charset);

		return writeBytes(in, out, b, b.length);

	}

	public static void writeTextNotReturn(DataOutputStream out, String text,
			String charset) throws IOException {

		byte[] b = text.getBytes(charset);

		out.writeInt(b.length);

		out.write(b);

		out.flush();

	}

}
