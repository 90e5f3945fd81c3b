package com.selviren.yoyo.plug_in;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

/**
 * A login and share platform (QQ, WeChat, Weibo), with the platform names and the content of a
 * share.
 */
public interface Plug_in {

    String getAppId();

    String getAppSecret();

    /**
     * Serializable as an enum, so it travels as the "n" extra of Plug_inController.
     */
    enum Name {
        qq, qzone, wechat, wechatMomount, sina
    }

    /**
     * What a share sends; empty fields are replaced by Plug_inController.getDefaultBody().
     */
    class ShareBody implements Parcelable {
        public String title;
        public String content;
        public String url;
        public String imageUrl;
        public Bitmap thumbnail;

        public ShareBody() {
        }

        protected ShareBody(Parcel in) {
            title = in.readString();
            content = in.readString();
            url = in.readString();
            imageUrl = in.readString();
            thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        }

        /**
         * The thumbnail as JPEG bytes for the SDK messages, or null without a thumbnail.
         */
        public byte[] compressThumbnail() {
            if (thumbnail == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeString(imageUrl);
            dest.writeParcelable(thumbnail, flags);
        }

        public static final Creator<ShareBody> CREATOR = new Creator<ShareBody>() {
            @Override
            public ShareBody createFromParcel(Parcel in) {
                return new ShareBody(in);
            }

            @Override
            public ShareBody[] newArray(int size) {
                return new ShareBody[size];
            }
        };
    }
}
