/*
 * Turns a protobuf-encoded byte array into a JSON string, steered by a JSON schema that maps each
 * route to a message description. decode resets the shared buffer and offset, then decodeMessage
 * reads one-byte field headers, looks the tag number up in __tags to get the field name with its
 * option and type, and hands off to readValue or decodeRepeated. readValue recurses into
 * decodeMessage for types found under __messages. Every read advances both offset and the buffer's
 * position, and the code relies on the two staying equal.
 */
package com.melderex.pomelo.protobuf;

import com.melderex.pomelo.exception.PomeloException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtil;

public class ProtobufDecoder {
	
	/**
	 * Schema keyed by route; when it is null, decode returns null instead of decoding.
	 */
	private JSONObject protos;
	private ByteBuffer buffer;
	/**
	 * Bytes consumed so far, kept equal to buffer's position because some reads index by offset
	 * and others use relative gets.
	 */
	private int offset;

	public ProtobufDecoder() {
	}
	
	public ProtobufDecoder(JSONObject protos) {
		this.protos = protos;
	}

	public String decode(String route, byte[] buf) throws PomeloException, JSONException {
		if (StringUtil.isEmpty(route) || buf == null)
			throw new PomeloException("Route or msg can not be null, proto : " + route);
		// Each call replaces the buffer and offset, so one decoder instance must not decode two
		// messages at the same time.
		buffer = ByteBuffer.wrap(buf);
		offset = 0;

		JSONObject protoObj;
		JSONObject message;
		if (protos != null) {
			// org.json throws JSONException when the route has no schema entry.
			protoObj = protos.getJSONObject(route);
			// The top-level message runs to the end of the array, so buf.length serves as its end
			// offset.
			message = decodeMessage(new JSONObject(), protoObj, buf.length);
			return message.toString();
		}
		return null;
	}

	private JSONObject decodeMessage(JSONObject message, JSONObject protos, int length) throws JSONException {
		JSONObject tag;
		// length is an absolute end offset, not a size: nested calls pass offset plus the embedded
		// length.
		while (offset < length) {
			// Header byte 0x0A (10) splits into type 10 & 7 = 2 and tag 10 >> 3 = 1, which is then
			// looked up in __tags as the string "1".
			tag = readHeaderByte();
			JSONObject _tag = protos.getJSONObject("__tags");
			int _key = tag.getInt("tag");
			int type = tag.getInt("type");
			String key = _tag.getString("" + _key);
			JSONObject proto = protos.getJSONObject(key);
			String option = proto.getString("option");
			String typeName = proto.getString("type");
			// Enum valueOf throws IllegalArgumentException for an option string that is not a
			// MessageOption constant.
			MessageOption messageOption = MessageOption.valueOf(option);
			switch (messageOption) {
			case optional:
			case required:
				// A second occurrence of a singular field overwrites the first.
				message.put(key, readValue(typeName, protos));
				break;
			case repeated:
				// The array is created on the first occurrence and later occurrences append to it,
				// so split repeated fields merge into one array.
				if (message.isNull(key)) {
					message.put(key, new JSONArray());
				}
				decodeRepeated(message.getJSONArray(key), typeName, protos);
				break;
			}

		}
		return message;
	}

	private void decodeRepeated(JSONArray repeatArr, String lowerType, JSONObject protos) throws JSONException {
		WireType type = WireType.valueOfType("_" + lowerType);
		// Strings and messages arrive one element per field occurrence; other types carry a
		// one-byte count and then that many values, e.g. count byte 3 followed by three varints.
		if (type == WireType._string || type == WireType._message) {
			repeatArr.put(readValue(lowerType, protos));
		} else {
			// & 0xFF reads the count unsigned, so 0x80 gives 128 rather than -128; one byte caps
			// the count at 255.
			int size = readByte() & 0xFF;
			for (int i = 0; i < size; i++) {
				repeatArr.put(readValue(lowerType, protos));
			}

		}
	}

	private boolean isTagUndefined() throws JSONException {

		JSONObject _tag = protos.getJSONObject("__tags");
		JSONObject header = readHeader();

		return _tag.isNull("" + header.getInt("tag"));
	}

	private JSONObject peekHeader() throws JSONException {
		byte[] peekByte = readFixed32Bytes(false);
		int n = ByteConverter.bytesToInt(peekByte);
		JSONObject bytes = new JSONObject();
		bytes.put("type", n & 0x07);
		bytes.put("tag", n >> 3);
		return bytes;
	}

	private JSONObject readHeader() throws JSONException {
		byte[] peekByte = readFixed32();
		int n = ByteConverter.bytesToInt(peekByte);
		JSONObject bytes = new JSONObject();
		bytes.put("type", n & 0x07);
		bytes.put("tag", n >> 3);
		return bytes;
	}

	private JSONObject readHeaderByte() throws JSONException {
		// A single header byte limits tag numbers to the range 0 to 31.
		int n = readByte() & 0xFF;
		JSONObject bytes = new JSONObject();
		bytes.put("type", n & 0x07);
		bytes.put("tag", n >> 3);
		return bytes;
	}

	private byte[] readFixed32() {
		byte[] bytes = readFixed32Bytes(true);
		return bytes;
	}

	private byte[] readFixed32Bytes(boolean modPosition) {
		ByteBuffer bb = ByteBuffer.allocate(4);
		int tmpOffset = offset;
		// The absolute getInt reads in the buffer's byte order, big-endian by default, and does
		// not move position.
		bb.putInt(buffer.getInt(tmpOffset));
		tmpOffset += 4;
		// Offset and position advance only when modPosition is false; with true the four bytes
		// stay unconsumed.
		if (!modPosition) {
			offset = tmpOffset;
			((Buffer) buffer).position(tmpOffset);
		}
		((Buffer) bb).flip();
		return bb.array();
	}

	private byte readByte() {
		// The relative get advances position by one; offset is bumped alongside to stay in step.
		byte bt = buffer.get();
		offset += 1;
		return bt;
	}

	/**
	 * Reads a varint: 7 bits a byte, least significant group first, the high bit set on all but
	 * the last byte. A negative int32 takes ten bytes; its low 32 bits are the value.
	 */
	private int readVarint() {
		long value = 0;
		int shift = 0;
		byte b;
		do {
			b = readByte();
			// Casting to long before shifting keeps groups at shift 35 and beyond; an int shift
			// would wrap modulo 32.
			value |= (long) (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return (int) value;
	}

	private Object readValue(String lowerType, JSONObject protos) throws JSONException {
		// Schema type names get a leading underscore to match WireType constants, e.g. uInt32
		// becomes _uInt32, while any other name falls to the default message branch.
		WireType type = WireType.valueOfType("_" + lowerType);

		Object ret;
		switch (type) {
		case _uInt32:
			ret = readVarint();
			break;
		case _double:
			// A duplicate reads little-endian without changing the shared buffer's order, which
			// readFixed32Bytes uses; since this get is absolute, offset and position are moved by
			// hand.
			ret = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN).getDouble(offset);
			offset += 8;
			((Buffer) buffer).position(offset);
			break;
		case _float:
			ret = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN).getFloat(offset);
			offset += 4;
			((Buffer) buffer).position(offset);
			break;
		case _int32:
			ret = readVarint();
			break;
		case _sInt32:
			int zz = readVarint();
			// ZigZag decode: zz 3 gives 1 ^ -1 = -2, and zz 4 gives 2 ^ 0 = 2.
			ret = (zz >>> 1) ^ -(zz & 1);
			break;
		case _string:
			// Varint length prefix, as the encoder writes it.
			int length = readVarint();
			byte[] a = new byte[length];
			buffer.get(a, 0, length);
			// The bulk get already moved position by length; offset is advanced to match.
			offset += length;
			ret = new String(a, ProtobufConstants.CHARSET);
			break;
		default:
			JSONObject messageProto;
			// A schema without __messages is treated as having no nested types, so the lookup
			// below finds nothing.
			if (protos.isNull("__messages")) {
				messageProto = new JSONObject();
			} else {
				messageProto = protos.getJSONObject("__messages");
			}
			if (!messageProto.isNull(lowerType)) {
				JSONObject subProto = messageProto.getJSONObject(lowerType);
				length = readVarint();
				JSONObject newMessage = new JSONObject();
				// Passes an absolute end offset so decoding stops where the embedded message ends;
				// the parent loop then continues from the same offset.
				newMessage = decodeMessage(newMessage, subProto, offset + length);
				ret = newMessage;
			} else {
				// An unknown type yields null and reads no bytes.
				ret = null;
			}
		}
		return ret;
	}

	public JSONObject getProtos() {
		return protos;
	}

	public void setProtos(JSONObject protos) {
		this.protos = protos;
	}

}
