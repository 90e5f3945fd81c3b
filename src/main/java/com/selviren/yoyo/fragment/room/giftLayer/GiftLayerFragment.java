/*
 * Renders the room's gift and broadcast effects on a translucent GL stage layered above the room
 * UI, and uses plain Android views for song, world-fly and red-packet notices. dispatchMessage is
 * the entry point. Level-up, qixi, song, world_fly and redPacket messages are shown at once. Every
 * other message is appended to pendingMessages, and a handler message is sent. playNextPending
 * then takes one queued gift, resolves which LWF animation to use, and either queues it on the
 * scene or downloads it first. createView must run before any display path, because it builds the
 * stage, scene and LWFManager and finds the views the other methods use.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.funzio.pure2D.BaseScene;
import com.funzio.pure2D.BaseStage;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFManager;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.FlashDownloader;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.view.FlashDataParser;
import com.selviren.baselib.view.FlashView;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.anim.NoticeBannerManager;
import com.selviren.yoyo.activity.media.ui_cons.anim.TextBannerManager;
import com.selviren.yoyo.chat.ChatFlyAnimator;
import com.selviren.yoyo.chat.ChatSpans;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.ConfigServerRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.VerticalCenterImageSpan;
import org.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class GiftLayerFragment extends BaseFragment<GiftLayerPresenter> {

    /**
     * GL surface and its scene, both created in createView; every texture the loaders make goes
     * through the scene's texture manager.
     */
    private BaseStage stage;
    private LWFManager lwfManager;
    BaseScene scene;

    ViewGroup container;
    HorizontalScrollView scrollView;
    TextView messageView;

    /**
     * Red packet views keyed by hash, filled by showRedPacketMessage and read by highlightItem; a
     * repeated hash replaces the entry, so only the newest view for it is reachable.
     */
    private Map<String, RedPacketView> itemViews;


    //messages waiting for show
    private List<String[]> pendingMessages;
    /**
     * Shared by the song auto-scroll tasks; cancelled and set to null in onDestroy.
     */
    Timer timer;
    TimerTask scrollTask = null;
    /**
     * Reset to 0 each time showSongMessage starts a new message.
     */
    int scrollX = 0;

    /**
     * Upper bound on gift animations in flight; playNextPending stops taking queued messages once
     * activeCount reaches it.
     */
    private int maxConcurrent = 10;
    /**
     * Raised in queueGiftAnim when an animation is queued; the 134001 path and the download branch
     * of playNextPending do not raise it here.
     */
    int activeCount = 0;

    // 判断全屏
    private boolean fullScreen = false;

    // 礼物连击区间
    static int[] comboThresholds = {50, 99, 200, 300, 520, 999, 1314, 3344, 9999};

    static String TAG = "GiftLayerFragment";
    static int displayDuration = 3000;

    //  消息接收器
    Handler handler = new GiftLayerHandler(this);

    /**
     * Creates the per-fragment collections and timer; fullScreen stays false when there are no
     * arguments or the key is absent.
     */
    @Override
    protected void initData() {
        itemViews = new HashMap<>();
        pendingMessages = new ArrayList<>();

        timer = new Timer();

        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
    }

    /**
     * Handles at most one message from the head of pendingMessages per call, and does nothing when
     * the queue is empty or activeCount has reached maxConcurrent. params[0] is the gift tag and
     * params[1] the count, which must parse as an int.
     */
    public void playNextPending() {
        if (activeCount < maxConcurrent && pendingMessages.size() != 0) {
            String[] params = pendingMessages.remove(0);
            String tag = params[0];

            // Tag 134001 only flies an item from the chat container to the room icon over 2500 ms
            // and returns without touching activeCount.
            if ("134001".equals(tag)) {


                ChatFlyAnimator chatFlyAnimator = new ChatFlyAnimator(getActivity());
                chatFlyAnimator.flyBetween(getChatContainerId(), getRoomLayoutId(), 2500L);


                return;
            }


            String count = params[1];

            ConfigServerRecord.GiftRecord giftRecord = CommonModel.getInstance().getGiftConfigByTag(tag);
            // A gift with no config gets showType 10, which resolveAnimTag treats as a plain gift.
            int showType = 10;
            if (giftRecord != null) {
                showType = giftRecord.showType;
            }

            int intCount = Integer.parseInt(count);
            // A null or empty result means the gift has no animation config, so the message is
            // dropped.
            String animTag = resolveAnimTag(tag, intCount, showType);
            if (!TextUtils.isEmpty(animTag)) {
                String iconUrl = "";
                String replaceName = "";
                // The icon URL and replacement texture name are looked up only for a substituted
                // animation (alias or combo tag) or a showType 1 combo of at least 50. For
                // example, showType 1 with count 60 gives animTag "50". Both values go to
                // queueGiftAnim as replaceTarget and replaceSrc.
                if (!animTag.equals(tag) || showType == 1 && intCount >= comboThresholds[0]) {
                    if (giftRecord != null) {
                        iconUrl = CommonModel.getInstance().getStaticImgUrl(giftRecord.icon);
                    }
                    replaceName = CommonModel.getInstance().getGiftAnimConfigByTag(animTag).replaceName;
                }

                // With the version check on, a stored animation whose config version differs
                // counts as missing, so an outdated download is fetched again.
                if (isLwfAvailable(animTag, true)) {
                    queueGiftAnim(animTag, replaceName, iconUrl, intCount, showType);
                    return;
                } else {
                    // 动画缺少， 这里进行下载
                    ConfigServerRecord.GiftAnimRecord record = CommonModel.getInstance().getGiftAnimConfigByTag(animTag);
                    String url = CommonModel.getInstance().getServerAnimUrl(record.url);
                    // The archive is stored under animTag, and GiftAnimLoadCallback receives every
                    // value needed to continue once it arrives.
                    FlashDownloader.getInstance().download(getActivity(), url, animTag, animTag, FlashDataParser.Downloader.DownloadType.ZIP,
                            new GiftAnimLoadCallback(this, animTag, replaceName, iconUrl, intCount, showType, record));
                }
            }
        }

    }

    /**
     * Maps a gift to the animation tag to play. An alias in the anim config replaces the tag.
     * Plain gifts (showType not 1) and single sends keep it. showType 1 combos take the largest
     * threshold not above the count: 120 gives "99" and 1500 gives "1314". Counts below 50, other
     * than 1, fall through to the tag. Returns null when the gift has no anim config.
     */
    public String resolveAnimTag(String tag, int intCount, int showType) {

        ConfigServerRecord.GiftAnimRecord record = CommonModel.getInstance().getGiftAnimConfigByTag(tag);
        if (record == null)
            return null;

        if (!record.tag.equals(record.animTag)) {
            tag = record.animTag;
        }
        // 普通礼物
        if (showType != 1 || intCount == 1) {
            return tag;
        }

        for (int i = comboThresholds.length - 1; i >= 0; i--) {
            if (intCount >= comboThresholds[i])
                return comboThresholds[i] + "";
        }


        return tag;
    }

    /**
     * A bundled asset is always reported available, with no version check. Otherwise, when
     * needCheckVersion is set and a config record exists, a version different from the recorded
     * current one reports false; after that, the result depends on the file being present in
     * storage.
     */
    public boolean isLwfAvailable(String tag, boolean needCheckVersion) {
        boolean result = true;
        String path = "lwf/" + tag + "/" + tag + ".lwf";

        try {
            getActivity().getAssets().open(path).close();
        } catch (IOException e) {
            e.printStackTrace();
            if (needCheckVersion) {
                ConfigServerRecord.GiftAnimRecord record = CommonModel.getInstance().getGiftAnimConfigByTag(tag);
                String curVersion = CommonModel.getInstance().getCurGiftAnimVersion(tag);
                if (record != null && !record.version.equals(curVersion)) {
                    return false;
                }
            }
            if (!CommonUtil.isFileInStorage(path, getActivity())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Builds the 49 animation with digit textures: 7 maps to 49_0 and 49_7, and 42 maps to 49_4
     * and 49_2. Needs scene and lwfManager from createView; any exception is caught and null is
     * returned.
     */
    LWFData buildNumberLwf(int number) {
        // number 与两位数的个位与十位匹配
        int nun_b = -1;
        int nun_a = -1;
        if (number < 10) {
            nun_a = 0;
            nun_b = number;
        } else {
            nun_a = number / 10;
            nun_b = number % 10;
        }
        try {
            InputStream inputstream = getActivity().getAssets().open("lwf/49/49.lwf");
            LWFData lwfData = lwfManager.createLWFData(inputstream);
            int nTexture = lwfData.getTextureNum();
            Texture[] texture = new Texture[nTexture];

            for (int i = 0; i < nTexture; ++i) {
                String pngName = lwfData.getTextureName(i);
                if ("49_a.png".equals(pngName)) {
                    pngName = "49_" + nun_a + ".png";
                } else if ("49_b.png".equals(pngName)) {
                    pngName = "49_" + nun_b + ".png";
                }
                texture[i] = scene.getTextureManager().createAssetTexture("lwf/49/" + pngName, null);
            }
            lwfData.setTextures(texture);
            return lwfData;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param src         替换的文件名称
     * @param target      替换的源文件路径或带替换的Bitmap
     */
    LWFData loadLwfData(String tag, String src, Object target) {

        // Records where the LWF was found: 1 means storage, 0 means assets. Every unreplaced
        // texture is then read from that same source.
        int showType = 0;
        String path = "lwf/" + tag + "/" + tag + ".lwf";
        InputStream inputstream = null;
        try {
            inputstream = getActivity().getAssets().open(path);
        } catch (IOException e) {
        }
        // An asset miss is silent; the storage copy is tried next.
        if (inputstream == null) {
            File file = new File(CommonUtil.getStoragePath(path));
            try {
                inputstream = new FileInputStream(file);
                showType = 1;
            } catch (FileNotFoundException e2) {

            }
        }

        if (inputstream != null) {
            try {
                LWFData lwfData = lwfManager.createLWFData(inputstream);
                LogUtil.error(TAG, "lwfName:" + tag + ",replaceSrc:" + src + ",replaceDes:" + target);
                int nTexture = lwfData.getTextureNum();
                Texture[] texture = new Texture[nTexture];
                for (int i = 0; i < nTexture; ++i) {
                    String pngName = lwfData.getTextureName(i);
                    // Only the texture whose name equals src is replaced. An http URL string
                    // becomes a URL texture, and a Bitmap is wrapped in GiftTexture and registered
                    // with the manager. Any other target leaves the slot empty for the normal
                    // fallback below.
                    if (pngName.equals(src) && target != null) {
                        if (target instanceof String && CommonUtils.isHttpUrl((String) target)) {
                            texture[i] = scene.getTextureManager().createURLTexture((String) target, TextureOptions.getDefault(), false);

                        } else if (target instanceof Bitmap) {
                            GiftTexture bitmapTexture = new GiftTexture(this, scene.getTextureManager().getGLState(), (Bitmap) target);
                            texture[i] = bitmapTexture;
                            scene.getTextureManager().addTexture(bitmapTexture);

                        }
                    }

                    if (texture[i] == null) {
                        pngName = "lwf/" + tag + "/" + pngName;
                        if (showType == 1) {
                            texture[i] = scene.getTextureManager().createFileTexture(CommonUtil.getStoragePath(pngName), null);
                        } else {
                            texture[i] = scene.getTextureManager().createAssetTexture(pngName, null);
                        }
                    }
                }
                lwfData.setTextures(texture);
                return lwfData;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LogUtil.error(TAG, tag + " is miss");
        }

        // Reached when neither source has the file or parsing throws.
        return null;
    }

    /**
     * The task runs later on the scene's event queue, but activeCount rises now, so the next
     * playNextPending already counts this slot as taken.
     */
    final void queueGiftAnim(String animTag, String replaceSrc, String replaceTarget, int intCount, int showType) {
        scene.queueEvent(new PlayGiftAnimTask(this, animTag, replaceSrc, replaceTarget, showType, intCount));
        activeCount++;
    }

    /**
     * params[2] is the user name and params[3] the level. singerUpdate uses the anchor level icon
     * and anything else the wealth icon; a null icon shows nothing.
     */
    private void showLevelUpMessage(String[] params) {
        Bitmap iconBitmap = null;
        if ("singerUpdate".equals(params[0])) {
            iconBitmap = CommonModel.getInstance().getAnchorLvlBitmap(getContext(), Integer.parseInt(params[3]));
        } else {
            iconBitmap = CommonModel.getInstance().getWealthLvlBitmap(getContext(), Integer.parseInt(params[3]));
        }
        if (iconBitmap == null) {
            return;
        }

        Drawable drawable = new BitmapDrawable(getContext().getResources(), iconBitmap);
        // Scales the icon to 30 px high while keeping its aspect ratio, so 60x20 becomes 90x30.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 30 / drawable.getIntrinsicHeight(), 30);

        String text = "恭喜 " + params[2] + " 升级到 ";
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Spannable spannable = new SpannableString("[lvl]");
        spannable.setSpan(new VerticalCenterImageSpan(drawable), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text)
                .append(spannable);

        TextView textView = new TextView(getActivity());
        textView.setTextColor(getActivity().getResources().getColor(R.color.light_green));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        textView.setText(builder);
        textView.setGravity(Gravity.CENTER);
        // The label is laid out offscreen at a fixed 392x36 px. Its drawing cache is copied into a
        // bitmap, so the image outlives the cache that destroyDrawingCache frees.
        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(392, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(36, View.MeasureSpec.EXACTLY));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.destroyDrawingCache();


        // The bitmap and its view go to the GL stage's event queue as a text animation.
        stage.queueEvent(new ShowTextAnimTask(this, params, bitmap, textView));
    }

    /**
     * params[1] is the requester, params[2] the song, and params[3] an optional remark that is
     * appended only when non-empty.
     */
    private void showSongMessage(String[] params) {
        updateScrollLayout();
        String name = params[1];
        String remark = params[2];
        String cons = params[3];

        Spannable nickSpan = ChatSpans.makeColoredSpan(name, 0xffff8800);
        Spannable remarkSpan = ChatSpans.makeColoredSpan(remark, 0xffffc800);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("主播同意了 ")
                .append(nickSpan)
                .append(" 点的歌曲 ")
                .append(remarkSpan);
        if (!TextUtils.isEmpty(cons)) {
            Spannable constrainSpan = ChatSpans.makeColoredSpan(cons, 0xffffc800);
            builder.append(" ,TA说: ").append(constrainSpan);
        }

        messageView.setText(builder);
        // Restarts from the left edge with the slide-in animation, so a new message never
        // continues an old scroll offset.
        scrollView.clearAnimation();
        scrollView.scrollTo(0, 0);
        scrollX = 0;
        scrollView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.prize_broadcast_scroll_in);
        scrollView.startAnimation(animation);

        // Only one scroll task runs at a time. The old one is cancelled and purged from the timer,
        // and a fresh instance is made, because a cancelled TimerTask cannot be scheduled again.
        if (scrollTask != null) {
            scrollTask.cancel();
            timer.purge();
            scrollTask = null;
        }
        scrollTask = new AutoScrollTask(this);

        // First tick 300 ms after the slide-in starts, then one every 50 ms.
        timer.schedule(scrollTask, 300, 50);

    }

    /**
     * Plays the 131002 flash centred in the container and adds a hidden, narrow scroll strip
     * carrying "name:message". The flash's event callback receives both views, the array holding
     * them, and the width-expanding task.
     */
    private void showWorldFlyMessage(String[] params) {
        String name = params[1];
        String message = params[2];
        View[] views = new View[2];


        FlashView flashView = new FlashView(getActivity(), "131002");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        flashView.setLayoutParams(layoutParams);
        // i is the strip's top margin, 235 dp above the vertical centre, and j is a 246 dp left
        // offset. In landscape, the flash is shifted by half of (screen width minus height) and
        // the centre comes from the screen width. In portrait, the centre comes from the screen
        // height less the status bar.
        int i = -1, j = CommonUtil.dipToPixels(246);
        if (isLandscape) {
            flashView.setOffsetY((CommonUtil.getScreenWidth() - CommonUtil.getScreenHeight()) / 2);
            i = CommonUtil.getScreenWidth() / 2 - CommonUtil.dipToPixels(235);
        } else {
            i = (CommonUtil.getScreenHeight() - CommonUtil.getStatusBarHeight()) / 2 - CommonUtil.dipToPixels(235);
        }

        container.addView(flashView);
        views[0] = flashView;

        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        // The strip starts 5 dp wide and 59 dp tall, with its left edge at j minus 5 dp;
        // ExpandWidthTask is given a 3 dp step and j.
        FrameLayout.LayoutParams scrollLayPa = new FrameLayout.LayoutParams(CommonUtil.dipToPixels(5), CommonUtil.dipToPixels(59));

        scrollLayPa.topMargin = i;
        scrollLayPa.leftMargin = j - CommonUtil.dipToPixels(5);
        scrollView.setLayoutParams(scrollLayPa);
        scrollView.setVisibility(View.GONE);
        scrollView.setHorizontalScrollBarEnabled(false);
        container.addView(scrollView);
        views[1] = scrollView;

        TextView textView = new TextView(getActivity());
        FrameLayout.LayoutParams scrollTextLayPa = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollTextLayPa.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(scrollTextLayPa);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextSize(20);
        textView.setTextColor(0xffff8800);
        textView.setText(name + ":" + message);
        scrollView.addView(textView);
        textView.setTag(0);

        int scrollSpeed = CommonUtil.dipToPixels(3);
        ExpandWidthTask expandWidthTask = new ExpandWidthTask(this, textView, scrollView, scrollSpeed, j);

        flashView.setEventCallback(new RedPacketFlashEventListener(this, flashView, scrollView, expandWidthTask, textView, views));
        flashView.play();

    }

    private void showQixiMessage(String[] params) {
        GiftAvatarCallback callback = new GiftAvatarCallback(this, params);
        // The image at params[2] loads asynchronously, and handling continues in
        // GiftAvatarCallback when it arrives.
        x.image().loadDrawable(params[2], null, callback);
    }

    /**
     * params[1] is a JSON array of red packet hashes. Each hash gets a centred RedPacketView whose
     * grab action carries the full params and that hash. On malformed JSON, views added before the
     * bad element stay and the rest are skipped.
     */
    protected void showRedPacketMessage(String[] params) {


        try {

            JSONArray jsonArray = new JSONArray(params[1]);
            for (int i = 0; i < jsonArray.length(); i++) {
                String hash = jsonArray.getString(i);
                RedPacketView redPacketView = new RedPacketView(getContext(), hash);
                itemViews.put(hash, redPacketView);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.CENTER;

                container.addView(redPacketView.getView(), params1);
                redPacketView.setGrabGate(new RedPacketLoginGrabAction(this, params, hash));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Places the song strip 260 dp above the bottom (less the status bar) in full screen,
     * otherwise 57 dp above UiHelper.sLevel. It needs scrollView from createView, so setFullScreen
     * depends on the view existing.
     */
    private void updateScrollLayout() {
        FrameLayout.LayoutParams scrollViewLp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        if (fullScreen) {
            scrollViewLp.topMargin = CommonUtil.getScreenHeight() - CommonUtil.getStatusBarHeight() - CommonUtil.dipToPixels(260);
        } else {
            scrollViewLp.topMargin = UiHelper.sLevel - CommonUtil.dipToPixels(57);
        }
        scrollView.setLayoutParams(scrollViewLp);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gift_nimation, null);
        this.container = (ViewGroup) view.findViewById(R.id.layer_anim_stage_container);
        stage = (BaseStage) view.findViewById(R.id.layer_anim_stage);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
        messageView = (TextView) view.findViewById(R.id.message_view);
        // An RGBA 8888 config with a 16-bit depth buffer, a translucent surface and top Z-order
        // lets the GL stage draw over the room with transparency.
        stage.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        stage.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        stage.setZOrderOnTop(true);
        scene = new BaseScene();
        stage.setScene(scene);
        // Every LWF loader in this class parses through this manager.
        lwfManager = new LWFManager();

        updateScrollLayout();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same banner offset as the portrait branch of onConfigurationChanged.
        layoutParams.topMargin = UiHelper.sLevel - CommonUtil.dpToPx(95);
        view.findViewById(R.id.text_banner).setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Destination of the 134001 fly animation, which differs between the full-screen and
     * half-screen room layouts.
     */
    public int getRoomLayoutId() {
        if (fullScreen) {
            return R.id.push_ui_light_icon;
        }
        return R.id.room_half_screen_light_icon;
    }

    @Override
    protected void initView() {

    }

    public int getChatContainerId() {
        return R.id.chat_container;
    }

    @Override
    public void onServerData(String method, ServerBinderData serverBinderData) {

    }


    /**
     * Shows the coin result on the view for this hash and removes the view 2000 ms later; unknown
     * hashes are ignored. The presenter passes 0 when no coin came back.
     */
    protected void highlightItem(String hash, int coin) {
        if (itemViews.containsKey(hash)) {
            RedPacketView itemView = itemViews.get(hash);
            itemView.showResult(coin);
            container.postDelayed(new RemoveRedPacketViewTask(this, itemView), 2000);
        }
    }


    /**
     * Routes on params[0]. Display messages bypass the queue and the concurrency limit; everything
     * else is appended to pendingMessages, and handler message 2 is sent.
     */
    public void dispatchMessage(String[] params) {
        if ("userUpdate".equals(params[0]) || "singerUpdate".equals(params[0])) {
            showLevelUpMessage(params);
        } else if ("qixi".equals(params[0])) {
            showQixiMessage(params);
        } else if ("song".equals(params[0])) {
            showSongMessage(params);
        } else if ("world_fly".equals(params[0])) {
            showWorldFlyMessage(params);
        } else if ("redPacket".equals(params[0])) {
            showRedPacketMessage(params);
        } else {
            pendingMessages.add(params);
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void handleClick(View view, Object o) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams labelPa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(60));
        // Portrait puts the text banner 95 dp above UiHelper.sLevel and the label panel 50 dp
        // down. Landscape puts the banner at one seventh of the display height (1080 px gives 154)
        // and gives the panel no margin. Nothing changes while there is no view.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && getView() != null) {
            layoutParams.topMargin = UiHelper.sLevel - CommonUtil.dpToPx(95);
            getView().findViewById(R.id.text_banner).setLayoutParams(layoutParams);
            labelPa.topMargin = CommonUtil.dpToPx(50);
            getView().findViewById(R.id.roomLablePanel).setLayoutParams(labelPa);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && getView() != null) {
            layoutParams.topMargin = getResources().getDisplayMetrics().heightPixels / 7;
            getView().findViewById(R.id.text_banner).setLayoutParams(layoutParams);

            labelPa.topMargin = 0;
            getView().findViewById(R.id.roomLablePanel).setLayoutParams(labelPa);

        }
    }

    @Override
    public void onDestroy() {

        // Cancelling the timer also stops any song scroll task still scheduled on it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        // Detach runs only at destroy, while attach runs on every onResume.
        TextBannerManager.detach();
        NoticeBannerManager.detach();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Binds both banner managers to this activity's window, using the label panel and notice
        // banner ids.
        TextBannerManager.attach(getActivity().getWindow(), R.id.roomLablePanel);
        NoticeBannerManager.attach(getActivity().getWindow(), R.id.notice_banner);

    }

    /**
     * Besides repositioning the strip, the flag decides which room icon later 134001 animations
     * fly to.
     */
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        updateScrollLayout();
    }

}
