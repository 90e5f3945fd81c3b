/*
 * Holds one drawable element's transform and color within a frame, filled either from a JSON
 * object or from the binary stream through FlashDataReader. Both constructors set the same fields
 * in the same order, and mark stays null unless the source supplies it. Binary color channels are
 * unsigned bytes widened to float, so they range from 0 to 255.
 */
package com.selviren.baselib.view;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashFrameItem {
    /**
     * 图形名称
     */
    public String texName;

    /**
     * 标记
     */
    public String mark;

    /**
     * x坐标
     */
    public float positionX;
    /**
     * y坐标
     */
    public float positionY;
    /**
     * x轴比例
     */
    public float scaleX;
    /**
     * y轴比例
     */
    public float scaleY;
    /**
     * x轴偏转角度
     */
    public float skewX;
    /**
     * y轴偏转角度
     */
    public float skewY;

    /**
     * 透明度
     */
    public float alpha;
    /**
     * 颜色中的红色
     */
    public float red;
    /**
     * 颜色中的绿色
     */
    public float green;
    /**
     * 颜色中的蓝色
     */
    public float blue;
    /**
     * 颜色透明度
     */
    public float colorAlpha;

    /**
     * A missing key or wrong type throws at that point and the exception is logged. Every later
     * field keeps its default of 0 or null, so a partly filled item is returned.
     */
    FlashFrameItem(JSONObject item) {
        try {
            this.texName = item.getString("texName");
            this.positionX = (float) item.getDouble("x");
            this.positionY = (float) item.getDouble("y");
            this.scaleX = (float) item.getDouble("scaleX");
            this.scaleY = (float) item.getDouble("scaleY");
            this.skewX = (float) item.getDouble("skewX");
            this.skewY = (float) item.getDouble("skewY");
            this.alpha = (float) item.getDouble("alpha");
            JSONObject color = item.getJSONObject("color");
            this.red = (float) color.getDouble("r");
            this.green = (float) color.getDouble("g");
            this.blue = (float) color.getDouble("b");
            this.colorAlpha = (float) color.getDouble("a");
            // Checking has first keeps an absent mark from aborting construction.
            if(item.has("mark")){
                this.mark = item.getString("mark");
            }
        } catch (JSONException e) {
            FlashDataParser.logException(e);
        }
    }

    /**
     * The binary form: texName, x, y, scaleX, scaleY, skewX, skewY, alpha (floats), r, g, b, a
     * (bytes), then a mark flag and the mark.
     */
    FlashFrameItem(FlashDataReader reader) {
        // With this layout, an item without a mark takes 35 bytes plus the name's byte length: 2
        // for the length prefix, 28 for seven floats, 4 color bytes and 1 flag byte. A one-byte
        // name gives 36.
        this.texName = reader.readString();
        this.positionX = reader.readFloat();
        this.positionY = reader.readFloat();
        this.scaleX = reader.readFloat();
        this.scaleY = reader.readFloat();
        this.skewX = reader.readFloat();
        this.skewY = reader.readFloat();
        this.alpha = reader.readFloat();
        this.red = reader.readByte();
        this.green = reader.readByte();
        this.blue = reader.readByte();
        this.colorAlpha = reader.readByte();
        // Only a flag byte equal to 1 reads a mark; any other value leaves it null.
        if (reader.readBoolean()) {
            this.mark = reader.readString();
        }
    }

    @Override
    public String toString() {
        // A null texName or mark is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("{texName=").append(texName)
                .append(",x=").append(positionX)
                .append(",y=").append(positionY)
                .append(",sx=").append(scaleX)
                .append(",sy=").append(scaleY)
                .append(",skewX=").append(skewX)
                .append(",skewY=").append(skewY)
                .append(",alpha=").append(alpha)
                .append(",r=").append(red)
                .append(",g=").append(green)
                .append(",b=").append(blue)
                .append(",a=").append(colorAlpha)
                .append(",mark=").append(mark)
                .append("}");
        return sb.toString();
    }
}
