/*
 * Holds one shop good: its id, name, description, prices, kind (type), how it is sold (buyType)
 * and an image given either as a bundled resource id or as a URL. The public constructors all
 * delegate to the private one, which copies price into originalPrice when no separate original
 * price is given.
 */
package com.selviren.yoyo.activity.shopinfo;

import com.selviren.baselib.record.BaseRecord;

public class ShopGoodInfoRecord extends BaseRecord {
    /**
     * The shop screen compares these against type to choose the purchase call and the layout.
     */
    public static int TYPE_VIP = 1;
    public static int TYPE_LIANG = 2;
    public static int TYPE_CAR = 3;
    public static int TYPE_TOOL = 4;
    public static int TYPE_OTHER = 5;
    /**
     * These are compared against buyType: time goods get a month selector, forever goods send no
     * time, and count goods hide the time rows.
     */
    public static int BUYTYPE_TIME = 1;
    public static int BUYTYPE_TIME_FOREVER = 2;
    public static int BUYTYPE_NUMBER = 3;
    public static String TIME_BUYTYPE_DESC = "按月购买：30天/月，按年购买：365天/年。商品有效期内购买本商品,有效期累加。其他情况，有效期从购买时算起。";
    public static String HONOUR_LIANG_DESC = "尊贵靓号使用每月需消费指定金额。（未达到不可使用， 靓号保留30天。30内消费达到指定金额继续使用，没有达到收回此靓号）";

    /**
     * A value of -1 means no bundled image. The activity tries resourceId first, then resourceURL.
     */
    public int resourceId = -1;
    public String resourceURL = null;
    public String id;
    public String name;
    public String desc;
    public int originalPrice;
    public int price;
    public int type;
    public int buyType;

    public ShopGoodInfoRecord() {

    }

    private ShopGoodInfoRecord(String id, int type, int buyType, String name, int price, int originalPrice, String desc, int resId, String resURL) {
        this.id = id;
        this.type = type;
        this.buyType = buyType;
        this.name = name;
        this.price = price;
        this.originalPrice = originalPrice;
        this.desc = desc;
        this.resourceId = resId;
        this.resourceURL = resURL;
    }

    /**
     * Uses a bundled image, so resourceURL stays null and originalPrice equals price.
     */
    public ShopGoodInfoRecord(String id, int type, int buyType, String name, int price, String desc, int resId) {
        this(id, type, buyType, name, price, price, desc, resId, null);
    }

    public ShopGoodInfoRecord(String id, int type, int buyType, String name, int price, String desc, String resURL) {
        this(id, type, buyType, name, price, price, desc, -1, resURL);
    }

    /**
     * The tool constructor fixes TYPE_TOOL and BUYTYPE_NUMBER and keeps a separate original price.
     * For example, price 80 with originalPrice 100 stores both values.
     */
    public ShopGoodInfoRecord(String id, String name, int price, int originalPrice, String desc, String resURL) {
        this(id, TYPE_TOOL, BUYTYPE_NUMBER, name, price, originalPrice, desc, -1, resURL);
    }


}
