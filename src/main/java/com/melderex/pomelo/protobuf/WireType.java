/*
 * Maps the decoder's underscore-prefixed type names to protobuf wire types: 0 for varints, 1 for
 * 64-bit, 2 for length-delimited, 5 for 32-bit. Any name outside the six simple ones resolves to
 * _message.
 */
package com.melderex.pomelo.protobuf;

/**
 * Protocol Buffer Java Message WireType.
 * 
 */
public enum WireType {
	_uInt32(0),
	_sInt32(0),
	_int32(0),
	_double(1),
	_string(2),
	_message(2),
	_float(5)
	;
	int value;

	WireType(int value) {
		this.value = value;
	}

	public static boolean isSimpleType(String type) {
		return _uInt32.name().equals(type) || _sInt32.name().equals(type) || _int32.name().equals(type)
				|| _double.name().equals(type) || _string.name().equals(type) || _float.name().equals(type);
	}

	public static WireType valueOfType(String type) {
		return isSimpleType(type) ? valueOf(type) : _message;
	}

	public int getValue() {
		return value;
	}
}
