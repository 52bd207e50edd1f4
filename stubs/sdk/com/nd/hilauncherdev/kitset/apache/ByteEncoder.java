package com.nd.hilauncherdev.kitset.apache;

import org.apache.commons.codec.binary.Hex;

/**
 * Stand-in for a vendor copy of an Apache codec: encodes bytes as lowercase hex text, handed on
 * to commons-codec.
 */
public final class ByteEncoder {

	public static byte[] encode(byte[] data) {
		return new Hex().encode(data);
	}
}
