package com.melderex.pomelo.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Appends protobuf-encoded values to an in-memory buffer. Field tags are not written here; callers
 * emit them. toByteArray returns everything written so far.
 */
public final class ProtobufEncoder {
    /** Compute the number of bytes that would be needed to encode a
     *  32-bit signed varint. */
    public static int computeVarint32Size(final int value) {
        // Each varint byte carries 7 bits; e.g. 300 has bits above bit 6 but none above bit 13, so
        // it needs 2 bytes. Negative ints set bit 31 and fall through to 5.
        if ((value & (0xffffffff <<  7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }
    
    /** Compute the number of bytes that would be needed to encode a
     *  64-bit signed varint. */
    public static int computeVarint64Size(final long value) {
        // Same scheme for 64 bits; any negative long needs 10 bytes.
        if ((value & (0xffffffffffffffffL <<  7)) == 0)  return 1;
        if ((value & (0xffffffffffffffffL << 14)) == 0)  return 2;
        if ((value & (0xffffffffffffffffL << 21)) == 0)  return 3;
        if ((value & (0xffffffffffffffffL << 28)) == 0)  return 4;
        if ((value & (0xffffffffffffffffL << 35)) == 0)  return 5;
        if ((value & (0xffffffffffffffffL << 42)) == 0)  return 6;
        if ((value & (0xffffffffffffffffL << 49)) == 0)  return 7;
        if ((value & (0xffffffffffffffffL << 56)) == 0)  return 8;
        if ((value & (0xffffffffffffffffL << 63)) == 0)  return 9;
        return 10;
    }
    
    /**
     * Encode a ZigZag-encoded 64-bit value.  ZigZag encodes signed integers
     * into values that can be efficiently encoded with varint.  (Otherwise,
     * negative values must be sign-extended to 64 bits to be varint encoded,
     * thus always taking 10 bytes on the wire.)
     *
     * @param n A signed 64-bit integer.
     * @return An unsigned 64-bit integer, stored in a signed int because
     *         Java has no explicit unsigned support.
     */
    public static long zigZag64(final long n) {
      // Note:  the right-shift must be arithmetic
      return (n << 1) ^ (n >> 63);
    }

    
    /**
     * Encode a ZigZag-encoded 32-bit value.  ZigZag encodes signed integers
     * into values that can be efficiently encoded with varint.  (Otherwise,
     * negative values must be sign-extended to 64 bits to be varint encoded,
     * thus always taking 10 bytes on the wire.)
     *
     * @param n A signed 32-bit integer.
     * @return An unsigned 32-bit integer, stored in a signed int because
     *         Java has no explicit unsigned support.
     */
    public static int zigZag32(final int n) {
      // Note:  the right-shift must be arithmetic
      return (n << 1) ^ (n >> 31);
    }
    

    /** Size of a 64-bit value encoded in little endian. */
    public static final int FIXED64_SIZE = 8;
    
    /** Size of a 32-bit value encoded in little endian. */
    public static final int FIXED32_SIZE = 4;

    
    private ByteArrayOutputStream output;
    public ProtobufEncoder() {
        output = new ByteArrayOutputStream();
    }
    
    /** Write a single byte. */
    public void writeRawByte(final byte value) {
        output.write(value);
    }
    
    /** Write a double field. */
    public void writeDouble(final double value) {
        // Raw bits keep NaN payloads unchanged.
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }
    
    /** Write a float field. */
    public void writeFloat(final float value) {
        writeRawLittleEndian32(Float.floatToRawIntBits(value));
    }
    
    /** Write an int32 field. */
    public void writeInt32(final int value) {
        // A negative int32 is sign-extended to a 64-bit varint, so -1 takes ten bytes.
        if (value >= 0) {
            writeVarint32(value);
        } else {
            // Must sign-extend.
            writeVarint64(value);
        }
    }
    
    
    /** Write an int64 field. */
    public void writeInt64(final long value) {
        writeVarint64(value);
    }
    
    /** Write a string field. */
    public void writeString(final String value) throws UnsupportedEncodingException {
        // The length prefix counts UTF-8 bytes, not chars; e.g. "é" is one char but a length of 2.
        final byte[] bytes = value.getBytes("UTF-8");
        writeVarint32(bytes.length);
        writeBytes(bytes);
    }
    
    /** Write a boolean field. */
    public void writeBool(final boolean value) {
        writeRawByteAsInt(value ? 1 : 0);
    }
    
    /** Write a byte array. */
    public void writeBytes(final byte[] value) {
        // A null array throws NullPointerException.
        writeByteRange(value, 0, value.length);
    }
    
    public void writeByteRange(final byte[] value, final int offset, final int length) {
        output.write(value, offset, length);
    }
    
    public byte[] toByteArray() {
        return output.toByteArray();
    }
    
    public void writeFixed32(final int value) {
        writeRawLittleEndian32(value);
    }
    
    /** Write an uint64 field. */
    public void writeUInt64(final long value) {
        writeVarint64(value);
    }
    
    /** Write an uint32 field. */
    public void writeUInt32(final int value) {
        // Negative values have bit 31 set and take 5 bytes.
        writeVarint32(value);
    }
    
    public void writeFixed64(final long value) {
        writeRawLittleEndian64(value);
    }
    
    /** Write an enum field.  The caller is responsible for
     *  converting the enum value to its numeric value. */
    public void writeEnum(final int value) {
        // Negative enum values take the sign-extended 10-byte path of writeInt32.
        writeInt32(value);
    }
    
    /** Write an sfixed64 field. */
    public void writeSFixed64(final long value) {
        writeRawLittleEndian64(value);
    }
    
    /** Write an sfixed32 field. */
    public void writeSFixed32(final int value) {
        writeRawLittleEndian32(value);
    }
    
    /** Write an sint64 field. */
    public void writeSInt64(final long value) {
        // zigZag64 maps -1 to 1, 1 to 2 and -2 to 3, so small negatives take one byte instead of
        // ten.
        writeVarint64(zigZag64(value));
    }
    
    /** Write an sint32 field. */
    public void writeSInt32(final int value) {
        writeVarint32(zigZag32(value));
    }
    
    /** Write a varint. */
    public void writeVarint64(long value) {
        while (true) {
            // Low 7 bits per byte, least significant group first, high bit set on all but the
            // last; e.g. 300 writes 0xAC 0x02. The unsigned shift lets negatives terminate after
            // 10 bytes.
            if ((value & ~0x7FL) == 0) {
                writeRawByteAsInt((int)value);
                return;
            } else {
                writeRawByteAsInt(((int)value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }
    
    /** Write a byte. */
    public void writeRawByteAsInt(final int value) {
        writeRawByte((byte)value);
    }

    /** Write a varint. */
    public void writeVarint32(int value) {
        while (true) {
            // Same layout for int; the unsigned shift ends negatives after 5 bytes.
            if ((value & ~0x7F) == 0) {
                writeRawByteAsInt(value);
                return;
            } else {
                writeRawByteAsInt((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }


    /** Write a little-endian 64-bit integer. */
    public void writeRawLittleEndian64(final long value) {
        // Lowest byte first; e.g. 0x0102030405060708L writes 08 07 06 05 04 03 02 01.
        writeRawByteAsInt(((int)value) & 0xFF);
        writeRawByteAsInt(((int)(value >> 8)) & 0xFF);
        writeRawByteAsInt(((int)(value >> 16)) & 0xFF);
        writeRawByteAsInt(((int)(value >> 24)) & 0xFF);
        writeRawByteAsInt(((int)(value >> 32)) & 0xFF);
        writeRawByteAsInt(((int)(value >> 40)) & 0xFF);
        writeRawByteAsInt(((int)(value >> 48)) & 0xFF);
        writeRawByteAsInt(((int)(value >> 56)) & 0xFF);
    }

    /** Write a little-endian 32-bit integer. */
    public void writeRawLittleEndian32(final int value) {
        // Lowest byte first; e.g. 0x01020304 writes 04 03 02 01.
        writeRawByteAsInt((value      ) & 0xFF);
        writeRawByteAsInt((value >>  8) & 0xFF);
        writeRawByteAsInt((value >> 16) & 0xFF);
        writeRawByteAsInt((value >> 24) & 0xFF);
    }


}
