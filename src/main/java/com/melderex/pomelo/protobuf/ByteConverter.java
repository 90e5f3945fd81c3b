/*
 * Static conversions between byte arrays and integers that hand all work to ByteUtil; the unsigned
 * variants call the same signed routines, so they return identical bit patterns and leave unsigned
 * reading to the caller.
 */
package com.melderex.pomelo.protobuf;

import util.ByteUtil;

public class ByteConverter {

	public static int bytesToInt(final byte[] bytes) {
		return ByteUtil.bytesToInt(bytes);
	}

	public static byte[] intToBytes(final int n) {
		return ByteUtil.intToBytes(n);
	}

	public static byte[] longToBytes(final long n) {
		return ByteUtil.longToBytes(n);
	}

	/**
	 * Same call as bytesToInt, so a value with the top bit set comes back negative rather than as
	 * an unsigned number.
	 */
	public static int bytesToUInt32(final byte[] bytes) {
		return ByteUtil.bytesToInt(bytes);
	}
	
	public static byte[] uInt32ToBytes(final int n) {
		return ByteUtil.intToBytes(n);
	}
	
	public static byte[] uInt64ToBytes(final long n) {
		return ByteUtil.longToBytes(n);
	}
	
	public static long bytesToLong(final byte[] bytes) {
		return ByteUtil.bytesToLong(bytes);
	}
	
	public static long bytesToUInt64(final byte[] bytes) {
		return ByteUtil.bytesToLong(bytes);
	}

}
