package com.vellano.picsns.core.apache;

import org.apache.commons.codec.binary.Hex;

/**
 * 十六进制编码: bytes to lowercase hex digits, handed on to commons-codec.
 */
public final class HexCodec {

	private HexCodec() {
	}

	public static char[] encodeHex(byte[] data) {
		return Hex.encodeHex(data);
	}
}
