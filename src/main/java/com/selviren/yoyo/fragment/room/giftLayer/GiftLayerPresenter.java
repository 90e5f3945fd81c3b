/*
 * Feeds the gift layer from chat and server events. loadDatas maps three event names to listener
 * objects. onChatMessage turns purple-VIP entries into text banners and room-fly screens into
 * asynchronous gift image loads. robRedPacket sends a server request whose reply arrives in
 * onServerCallback or onServerFailedCallback, and both callbacks read the hash back from the
 * request parameters and pass it to the fragment's highlightItem.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.selviren.yoyo.chat.ChatSpans;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.anim.TextBannerManager;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;
import org.xutils.image.ImageOptions;
import presenter.BasePresenter2;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftLayerPresenter extends BasePresenter2<GiftLayerFragment, GiftLayerRecord> {

    /**
     * Static, so one Handler serves every instance. It binds to the looper of the thread that
     * initialises this class, and postToMainThread posts through it.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Only enter and flyscreen types are handled; null records and other types are ignored.
     */
    public void onChatMessage(ChatMessageRecord chatMessageRecord) {
        if (chatMessageRecord == null)
            return;


        if ("enter".equals(chatMessageRecord.getType())) {

            RoomUserRecord roomUserInfo = chatMessageRecord.getFrom();
            if (roomUserInfo != null && CommonModel.PURPLE_VIP_TAG.equals(roomUserInfo.getVip())) {
                Drawable bitmap = fragment.getResources().getDrawable(R.drawable.vip_flash);
                if (bitmap != null) {
                    // Scales the VIP icon to the banner text height while keeping its aspect
                    // ratio: 120x40 with text size 30 gives 90x30.
                    bitmap.setBounds(0, 0, bitmap.getMinimumWidth() * (int) TextBannerManager.getTextSize() / bitmap.getMinimumHeight(), (int) TextBannerManager.getTextSize());

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(ChatSpans.makeImageSpan(bitmap))
                            .append(" ")
                            .append(CommonUtils.colorText(Color.parseColor("#FFC800"), (int) TextBannerManager.getTextSize(), roomUserInfo.getAlias()));

                    TextBannerManager.show(builder);
                }
                //动画显示 登陆提示
            }
        } else if ("flyscreen".equals(chatMessageRecord.getType())) {

            // A missing from object throws JSONException, which is caught, so nothing is shown;
            // message stays null when the key is absent.
            String originData = chatMessageRecord.getSourceData();

            if (originData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(originData);

                    RoomUserRecord roomUserInfo = new Gson().fromJson(jsonObject.getJSONObject("from").toString(), RoomUserRecord.class);
                    String message = null;
                    if (jsonObject.has("message"))
                        message = jsonObject.getString("message");
                    // Only the ROOM_FLY gift tag starts a load, and GiftImageLoadCallback is given
                    // the sender and message.
                    if (jsonObject.has("gift") && CommonModel.ROOM_FLY.equals(jsonObject.getJSONObject("gift").getString("tag"))) {
                        JSONObject giftJsonObject = jsonObject.getJSONObject("gift");
                        x.image().loadDrawable(giftJsonObject.getString("url")
                                , new ImageOptions.Builder()
                                        .setLoadingDrawableId(R.drawable.gift_default_icon)
                                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                                        .setUseMemCache(true)
                                        .build()
                                , new GiftImageLoadCallback(this, roomUserInfo, message));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    void postToMainThread(@android.support.annotation.NonNull Runnable run) {
        mainHandler.post(run);
    }


    protected void robRedPacket(String tag, String hash, String roomId) {
        // The reply is matched by this method name in both callbacks, which read the hash back
        // from these params.
        callServer("call_server_method_rob_red_packet", new PostParamHandler(new String[]{"tag", tag, "hash", hash, "roomId", roomId}));
    }


    @Override
    protected void onClick(View source, Object params) {

    }

    @Override
    protected void onServerCallback(String method, ServerBinderData serverBinderData) {
        if (method.equals("call_server_method_rob_red_packet")) {
            // Coin stays 0 when the response is null, lacks coin, or is not valid JSON.
            int coin = 0;
            if (serverBinderData.responseData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(serverBinderData.responseData);
                    if (jsonObject.has("coin"))
                        coin = jsonObject.getInt("coin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            fragment.highlightItem(serverBinderData.params.getValue("hash"), coin);

        }
    }

    @Override
    protected void onServerFailedCallback(String method, ServerBinderData serverBinderData) {
        if (method.equals("call_server_method_rob_red_packet")) {
            // Only error code 10002 still shows a result, with 0 coin; other failures leave the
            // packet view as it is.
            if (serverBinderData.errorCode == 10002)
                fragment.highlightItem(serverBinderData.params.getValue("hash"), 0);
        }
    }

    @Override
    public void loadDatas() {
        super.loadDatas();

        // Each listener is built with this presenter.
        mapEvent("show_one_gift_anim", new RedPacketListEventListener(this));
        mapEvent("get_chat_message_from_server", new ChatMessageEventListener(this));
        mapEvent("room_switch_video_full_screen", new LayoutMarginEventListener(this));

    }
}
