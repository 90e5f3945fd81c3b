package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

/**
 * Reply of "system/start": the app config and the ads.
 */
public class AppStartServerRecord extends BaseRecord {
    public ConfigServerRecord config;
    public AdRecord adNew;

    public static class AdRecord extends BaseRecord {
        private List<IndexBean> index;
        private List<IndexBean> userCenter;

        public List<IndexBean> getIndex() {
            return index;
        }

        public void setIndex(List<IndexBean> index) {
            this.index = index;
        }

        public List<IndexBean> getUserCenter() {
            return userCenter;
        }

        public void setUserCenter(List<IndexBean> userCenter) {
            this.userCenter = userCenter;
        }

        /**
         * One ad: an image that opens a web page, shown between its start and stop time (seconds)
         * and dropped after its end time.
         */
        public static class IndexBean extends BaseRecord {
            private String img;
            private String url;
            private String title;
            private long startTime;
            private long stopTime;
            private long endTime;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getStopTime() {
                return stopTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
