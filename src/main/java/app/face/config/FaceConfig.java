/*
 * Base class for a set of emoticons. It holds the layout and asset settings, with defaults that
 * subclass constructors overwrite, and declares the name-to-file lookup that each set provides.
 * FacePagerAdapter reads rows, columns, icon size, spacing and the delete flag through the
 * getters, and getPath builds an asset path from the subclass lookup.
 */
package app.face.config;

import java.util.Map;

public abstract class FaceConfig {
    /** 表情后缀 **/
    protected String suffix = ".png";
    /** 表情目录 **/
    protected String directory = "face/common/";
    /** 表情行数 **/
    protected int rows = 3;
    /** 表情列数 **/
    protected int columns = 7;
    /** 表情宽高 **/
    protected int iconSize = 30;
    /** 表情间距 **/
    protected int spacing = 15;
    /** 是否需要删除符号 **/
    protected boolean hasDelete = true;
    /** 是否有动画 **/
    protected boolean animated = false;
    
    /**
     * 获取表情key对应的文件名
     */
    public abstract String getFileKey(String key);
    
    /**
     * 获取完整表情字典
     */
    public abstract Map<String, String> getFaceMap();
    
    /**
     * 获取所有的表情名称
     */
    public abstract String[] getFaceNames();
    
    /**
     * 设置表情行数
     */
    public void setRows(int rows) {
        // A new value only reaches an adapter when FacePagerAdapter.setConfig reads the config
        // again and rebuilds its pages.
        this.rows = rows;
    }
    
    /**
     * 设置表情列数
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }
    
    /**
     * 获取表情行数
     */
    public int getRows() {
        return rows;
    }
    
    /**
     * 获取表情路径
     */
    public String getPath(String name) {
        // A name that is not in the map gives a null key, which string concatenation turns into
        // the text "null", e.g. "face/common/null.png".
        String fileName = getFileKey(name);
        return directory + fileName + suffix;
    }
    
    /**
     * 获取表情列数
     */
    public int getColumns() {
        return columns;
    }
    
    /**
     * 获取表情大小
     */
    public int getIconSize() {
        return iconSize;
    }
    
    /**
     * 获取表情间距
     */
    public int getSpacing() {
        return spacing;
    }
    
    /**
     * 是否需要删除图标
     */
    public boolean hasDelete() {
        return hasDelete;
    }
    
    /**
     * 是否为动画
     */
    public boolean isAnimated() {
        return animated;
    }
}
