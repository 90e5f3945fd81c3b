package com.selviren.yoyo.activity.shop;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The shop's mounts by group: regular, VIP, guard and event mounts.
 */
public class ShopCarRecord extends BaseRecord {

    /**
     * Order of a group: as the server sends it, price high to low, or price low to high.
     */
    public enum SortTag {
        def, h2l, l2h
    }

    public List<CarMount> general;
    public List<CarMount> vip;
    public List<CarMount> guard;
    public List<CarMount> prop;

    public Entry getMountList(SortTag tag) {
        return new Entry(tag, general);
    }

    public Entry getVipMount(SortTag tag) {
        return new Entry(tag, vip);
    }

    public Entry getGuardMount(SortTag tag) {
        return new Entry(tag, guard);
    }

    public Entry getProp(SortTag tag) {
        return new Entry(tag, prop);
    }

    public static class CarMount extends BaseRecord {
        public String tag;
        /**
         * For guard mounts, the guard that owns it: "151001" silver, "152001" gold.
         */
        public String mountTag;
        public String name;
        public String icon;
        /**
         * Coins per 30 days, or forever for guard mounts; all digits when it can be bought.
         */
        public String price;
    }

    /**
     * One group of mounts and the order it is shown in.
     */
    public static class Entry {
        private SortTag key;
        private final List<CarMount> mounts;

        Entry(SortTag key, List<CarMount> mounts) {
            this.key = key;
            this.mounts = mounts == null ? new ArrayList<CarMount>() : mounts;
        }

        public SortTag getKey() {
            return key;
        }

        public void setKey(SortTag key) {
            this.key = key;
        }

        /**
         * The mounts in the key's order. A price that is not all digits sorts as the lowest.
         */
        public List<CarMount> getValue() {
            List<CarMount> sorted = new ArrayList<CarMount>(mounts);
            if (key == SortTag.h2l || key == SortTag.l2h) {
                final int sign = key == SortTag.h2l ? -1 : 1;
                Collections.sort(sorted, new Comparator<CarMount>() {
                    @Override
                    public int compare(CarMount a, CarMount b) {
                        return sign * Long.compare(priceOf(a), priceOf(b));
                    }
                });
            }
            return sorted;
        }

        private static long priceOf(CarMount mount) {
            return mount.price != null && mount.price.matches("\\d{1,18}") ? Long.parseLong(mount.price) : -1;
        }
    }
}
