/*
 * Decodes little-endian values and length-prefixed strings from the parser's data array through a
 * private cursor that starts at 0 and advances past each value, so reads must follow the written
 * order exactly.
 */
package com.selviren.baselib.view;

class FlashDataReader {
    final FlashDataParser parser;
    private int position;

    FlashDataReader(FlashDataParser parser) {
        this.parser = parser;
    }

    final boolean readBoolean() {
        boolean ret = (parser.data[position] == 1);
        position++;
        return ret;
    }

    final int readUnsignedShort() {
        // The masks keep each byte unsigned: bytes 0x34 then 0x12 give 0x1234, which is 4660.
        int ret = ((parser.data[position]) & 0xFF) | ((parser.data[position + 1] << 8) & 0xFF00);
        position += 2;
        return ret;
    }

    private int readInt() {
        // The top byte needs no mask because shifting it left by 24 discards its sign-extension
        // bits.
        int ret = (parser.data[position]) & 0xFF
                | ((parser.data[(position + 1)] << 8) & 0xFF00)
                | ((parser.data[(position + 2)] << 16) & 0xFF0000)
                | (parser.data[(position + 3)] << 24);
        position += 4;
        return ret;
    }

    final float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    final short readByte() {
        short ret = (short) (parser.data[position] & 0xFF);
        position++;
        return ret;
    }

    final String readString() {
        int len = readUnsignedShort();
        String s = new String(parser.data, position, len);
        position += len;
        return s;
    }
}
