/*
 * Keeps a live room's data fresh while streaming. A Timer fires every 10 seconds for the
 * registered context, and each tick queues a room-info request on a single-thread executor. The
 * EventBus reply is parsed on that same executor into a RoomCronInfoServerRecord, pushed into the
 * RoomModel singleton, and then posted on the main-thread handler as a crop-live event. Because
 * requests and parses share one thread, replies are parsed one at a time. The class also holds the
 * user-ordering rules used by RoomUserComparator and builds styled notice text for gift and
 * treasure events; onDestroy stops the event registration, the timer and the executor.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import com.selviren.yoyo.chat.ChatSpans;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.chat.ChatImageCache;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.server.WeekStarRecord;
import com.selviren.yoyo.record.server.room.RoomCronInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.record.server.room.RoomUserListRecord;
import com.selviren.yoyo.record.server.room.RoomUserMountRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.EventBus;
import event.ServerEventListenerBase;

public class MediaPushCropIntentService extends Service {
    private static final String TAG = MediaPushCropIntentService.class.getSimpleName();

    /**
     * Acts as the registration key: register ties it to RefreshResultListener for the refresh
     * event, and unregister in onDestroy removes it by the same object.
     */
    private ServerEventListenerBase serverListener;
    /**
     * Created in the constructor with no Looper argument, so it posts to the thread that built the
     * service, which is the main thread for an Android Service.
     */
    private Handler handler;
    private MediaPushBinder binder;
    /**
     * Single thread shared by refresh requests and reply parsing, so parseRoomInfo runs one reply
     * at a time in the order the replies were queued; it is package-private because
     * RefreshResultListener submits to it.
     */
    ExecutorService executor;
    /**
     * One periodic refresh task per context; scheduleRefresh keeps only the latest context's task
     * running, and cancelRefresh drops a context's entry. This is a plain HashMap with no
     * synchronization.
     */
    private Map<Context, TimerTask> refreshTasks = new HashMap<Context, TimerTask>();
    /**
     * A single Timer thread drives every refresh task; once onDestroy cancels it, it cannot
     * schedule again.
     */
    private Timer timer = new Timer();

    public MediaPushCropIntentService () {
        binder = new MediaPushBinder(this);
        handler = new Handler();
        executor = Executors.newSingleThreadExecutor();
        serverListener = new ServiceServerListener(this);
        // Replies to the refresh call arrive under this event name and go to
        // RefreshResultListener, which queues the parsing back on the executor.
        EventBus.getInstance().register("call_server_method_refresh_room_info", serverListener, new RefreshResultListener(this));
    }

    /**
     * Called from the timer thread; it only queues the network call, so the timer thread never
     * blocks on it.
     */
    final void refreshRoomInfo() {
        executor.execute(new RefreshRoomInfoTask(this));
    }

    /**
     * Posting to the handler makes the crop-live event fire on the main thread even though parsing
     * ran on the executor.
     */
    private void dispatchRecord(@NonNull RoomCronInfoServerRecord record) {
        runOnMainThread(new CropLiveRecordTask(this, record));
    }

    private void runOnMainThread(@NonNull Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Runs on the executor. Each section parser falls back to an empty record or list on its own,
     * so one bad section does not lose the others. A null string, or a body that is not a JSON
     * object, leaves cropRecord null and nothing is posted. Because of the finally block, the
     * record is still posted when applyRoomInfo throws at runtime, and the exception then leaves
     * the task.
     */
    void parseRoomInfo(String jsonStr) {
        RoomCronInfoServerRecord cropRecord = null;

        try {
            if (jsonStr != null) {

                JSONObject object = new JSONObject(jsonStr);
                cropRecord = new RoomCronInfoServerRecord();
                cropRecord.users = parseUserList(object);
                cropRecord.guardList = parseGuardList(object);
                cropRecord.highLight = parseHighLight(object);
                cropRecord.starLevel = parseStarLevel(object);
                cropRecord.liveRank = parseLiveRank(object);
                cropRecord.weekStar = parseWeekStar(object);

                // RoomModel is updated before the event is posted, so main-thread listeners of the
                // crop-live event see the new model state.
                applyRoomInfo(cropRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (cropRecord != null) {
                dispatchRecord(cropRecord);
            }
        }
    }

    /**
     * Expects {"users":{"num":N,"users":[...]}}. A missing users object, num or array yields a
     * fresh RoomUserListRecord with neither num nor the list filled in. Entries that fail to read
     * or map are skipped one by one, so the list may be shorter than the array.
     */
    private RoomUserListRecord parseUserList(@NonNull JSONObject object) {
        RoomUserListRecord userListRecord;
        try {
            JSONObject users = object.getJSONObject("users");
            userListRecord = new RoomUserListRecord();
            userListRecord.num = users.getInt("num");
            JSONArray usersArray = users.getJSONArray("users");
            List<RoomUserRecord> userList = new ArrayList<RoomUserRecord>();
            for (int i = 0; i < usersArray.length(); i++) {
                try {
                    JSONObject user = usersArray.getJSONObject(i);
                    if (user.has("n")) {
                        // A name field whose text is shorter than three characters is dropped
                        // before mapping and stays at the record's default: "n":"ab" or "n":12 is
                        // removed, while "n":"abc" is kept.
                        if (user.get("n").toString().length() < 3) {
                            user.remove("n");
                        }
                    }
                    // Each entry is mapped to a RoomUserMountRecord and stored as a
                    // RoomUserRecord, with a new Gson created for every entry.
                    userList.add(new Gson().fromJson(user.toString(), RoomUserMountRecord.class));
                } catch (Exception e) {
                }
            }

            userListRecord.users = userList;
        } catch (JsonSyntaxException e) {
            userListRecord = new RoomUserListRecord();
            e.printStackTrace();
        } catch (JSONException e) {
            userListRecord = new RoomUserListRecord();
            e.printStackTrace();
        }
        return userListRecord;
    }

    /**
     * A missing guardList key or a value that fails to map gives a default-constructed record
     * instead of null.
     */
    private RoomInfoServerRecord.GuardListRecord parseGuardList(@NonNull JSONObject object) {

        RoomInfoServerRecord.GuardListRecord guardList;
        try {
            guardList = new Gson().fromJson(object.getJSONObject("guardList").toString(), RoomInfoServerRecord.GuardListRecord.class);
        } catch (JsonSyntaxException e) {
            guardList = new RoomInfoServerRecord.GuardListRecord();
        } catch (JSONException e) {
            guardList = new RoomInfoServerRecord.GuardListRecord();
        }

        return guardList;
    }

    /**
     * Same fallback as the guard list: a missing or unmappable highLight gives an empty record.
     */
    private RoomInfoServerRecord.HighLightRecord parseHighLight(@NonNull JSONObject object) {
        RoomInfoServerRecord.HighLightRecord highLight;
        try {
            highLight = new Gson().fromJson(object.getJSONObject("highLight").toString(), RoomInfoServerRecord.HighLightRecord.class);
        } catch (JsonSyntaxException e) {
            highLight = new RoomInfoServerRecord.HighLightRecord();
        } catch (JSONException e) {
            highLight = new RoomInfoServerRecord.HighLightRecord();
        }
        return highLight;
    }

    /**
     * A missing or unmappable starLevel gives a default UserLevelRecord, so RoomModel never
     * receives null from here.
     */
    private UserLevelRecord parseStarLevel(@NonNull JSONObject object) {
        UserLevelRecord starLevel;
        try {
            starLevel = new Gson().fromJson(object.getJSONObject("starLevel").toString(), UserLevelRecord.class);
        } catch (JsonSyntaxException e) {
            starLevel = new UserLevelRecord();
        } catch (JSONException e) {
            starLevel = new UserLevelRecord();
        }
        return starLevel;
    }

    private List<RoomInfoServerRecord.RankRecord> parseLiveRank(@NonNull JSONObject object) {
        List<RoomInfoServerRecord.RankRecord> range;
        try {
            // The TypeToken subclass carries the List<RankRecord> element type, which Gson needs
            // because generic types are erased at runtime.
            range = new Gson().fromJson(object.getJSONArray("liveRank").toString(), new RankListTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            range = new ArrayList<RoomInfoServerRecord.RankRecord>();
        } catch (JSONException e) {
            range = new ArrayList<RoomInfoServerRecord.RankRecord>();
        }

        return range;
    }

    /**
     * A missing key or a mapping error gives an empty list.
     */
    private List<WeekStarRecord> parseWeekStar(JSONObject object) {
        List<WeekStarRecord> weekStarList;
        try {
            weekStarList = new Gson().fromJson(object.getJSONArray("weekStar").toString(), new WeekStarCallback(this).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            weekStarList = new ArrayList<WeekStarRecord>();
        } catch (JSONException e) {
            e.printStackTrace();
            weekStarList = new ArrayList<WeekStarRecord>();
        }
        return weekStarList;
    }

    /**
     * A jin object gives a one-item jin list; a yin array then replaces that list with one item
     * per array element. With neither key, jin stays unset. Any exception ends parsing and returns
     * the record as built so far; synchronized serialises calls on this service.
     */
    private synchronized RoomInfoServerRecord.NoticeRecord parseNoticeList(JSONObject object) {
        RoomInfoServerRecord.NoticeRecord noticeRecord = new RoomInfoServerRecord.NoticeRecord();
        try {
            JSONObject notices = object.getJSONObject("noticeList");
            if (notices.has("jin")) {
                noticeRecord.jin = new ArrayList<CharSequence>();
                JSONObject jin = notices.getJSONObject("jin");
                noticeRecord.jin.add(buildNoticeText(jin));
            }
            if (notices.has("yin")) {
                noticeRecord.jin = new ArrayList<CharSequence>();
                JSONArray jin = notices.getJSONArray("yin");
                int size = jin.length();
                for(int i = 0; i < size; i++) {
                    JSONObject object1 = jin.getJSONObject(i);
                    noticeRecord.jin.add(buildNoticeText(object1));
                }
            }
            return noticeRecord;
        } catch (Exception e) {
        }

        return noticeRecord;
    }

    /**
     * Builds one notice line: the time stamp in white, the sender's level icon when ChatImageCache
     * already holds it, the sender alias in orange, a white connector, the receiver alias in
     * orange, then the gift or treasure detail. Missing to or from objects map to empty records,
     * so their aliases render as empty text. timeF is required, and its absence throws
     * JSONException to the caller.
     */
    private CharSequence buildNoticeText(JSONObject obj) throws JSONException {
        Gson gson = new Gson();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        RoomUserRecord to;
        if (obj.has("to")) {
            to = gson.fromJson(obj.getJSONObject("to").toString(), RoomUserRecord.class);
        } else {
            to = new RoomUserRecord();
        }

        RoomUserRecord from;
        if(obj.has("from")){
            from = gson.fromJson(obj.getJSONObject("from").toString(),RoomUserRecord.class);
        } else {
            from = new RoomUserRecord();
        }

        Spannable propStr = CommonUtils.colorText(0xFFFFFFFF,CommonUtil.spToPx(15.0F),obj.getString("timeF") + " ");

        Spannable form = CommonUtils.colorText(0xFFFF8800,CommonUtil.spToPx(15.0F), TextUtils.isEmpty(from.getAlias())?"":from.getAlias());
        Spannable to0 = CommonUtils.colorText(0xFFFFFFFF,CommonUtil.spToPx(15.0F), "送给");
        Spannable to1 = CommonUtils.colorText(0xFFFF8800,CommonUtil.spToPx(15.0F), TextUtils.isEmpty(to.getAlias())?"":to.getAlias());

        if (to != null && from != null) {
            builder.append(propStr);
            Map<String, Bitmap> imageMap = new ChatImageCache().getBitmaps(from.getUserLevelIcon());
            // The icon is drawn only when the cache map contains it; a null icon name is looked up
            // as the empty string.
            if (imageMap != null && imageMap.containsKey(from.getUserLevelIcon() != null ? from.getUserLevelIcon() : "")) {
                Spannable span = ChatSpans.makeImageSpan(CommonUtils.createBitmapDrawable(getResources(), imageMap.get(from.getUserLevelIcon())));
                builder.append(span);
            }
            builder.append(form).append(to0).append(to1);

            // gift takes precedence over treasure; with neither key, the line ends at the receiver
            // alias.
            if (obj.has("gift")) {
                builder.append(buildGiftText(obj.getJSONObject("gift").getString("url"),obj.getJSONObject("gift").getString("num")));
            } else if (obj.has("treasure")) {
                JSONObject treasure = obj.getJSONObject("treasure");
                String url = treasure.getString("icon");
                String num = treasure.getString("num");

                Spannable openTreasure = CommonUtils.colorText(0xFFFFFFFF,CommonUtil.spToPx(15.0F),"开出了");
                builder.append(buildGiftText(url,num)).append(openTreasure);

                // Luck items are grouped by tag and their counts summed: [{tag A, icon u, 2}, {tag
                // A, icon u, 3}, {tag B, icon v, 1}] gives A → (u, 5) and B → (v, 1). Counts that
                // are not all digits are skipped, and a later item with the same tag but a
                // different icon is ignored.
                JSONArray luckList = treasure.getJSONArray("luckList");
                Map<String, StringIntPair> luckMap = new HashMap<String, StringIntPair>();
                int size = luckList.length();
                for(int i = 0; i < size; i++){
                    JSONObject luck = luckList.getJSONObject(i);
                    String luckUrl = luck.getString("icon");
                    String luckName = luck.getString("tag");
                    String luckNumber = luck.getString("number");
                    if (luckNumber != null && luckNumber.matches("\\d+")) {
                        if (luckUrl != null && luckName !=null) {
                            if (!luckMap.containsKey(luckName)) {
                                // A digit string too large for int makes the Integer constructor
                                // throw NumberFormatException, which is unchecked and leaves this
                                // method.
                                luckMap.put(luckName, new StringIntPair(luckUrl, new Integer(luckNumber)));
                            } else {
                                StringIntPair compare = luckMap.get(luckName);
                                if (luckUrl.equals(compare.getFirst())) {
                                    luckMap.put(luckName, new StringIntPair(luckUrl, compare.getSecond() + new Integer(luckNumber)));
                                }
                            }
                        }
                    }
                }
                // HashMap iteration order is unspecified, so the order of luck items in the line
                // is not fixed. A separator goes between items but not after the last one.
                Iterator<Map.Entry<String, StringIntPair>> it = luckMap.entrySet().iterator();
                while (it.hasNext()){
                    Map.Entry<String, StringIntPair> entry = it.next();
                    builder.append(buildGiftText(entry.getValue().getFirst(),""+entry.getValue().getSecond()));
                    if(it.hasNext()){
                        builder.append(CommonUtils.colorText(0xFFFFFFFF,CommonUtil.spToPx(15.0F),"、"));
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Returns the gift icon as an image followed by an orange "x" and the count, or empty text
     * when either argument is null or the icon is not yet cached; the count is never shown without
     * its icon.
     */
    private CharSequence buildGiftText(String url,String num) {
        if (url == null || num == null) {
            return "";
        }
        Map<String,Bitmap> giftMap = new ChatImageCache().getBitmaps(url);
        SpannableStringBuilder giftBuilder = new SpannableStringBuilder();
        if (giftMap.get(url) != null) {
            Drawable giftDrawable = CommonUtils.createBitmapDrawable(getResources(),giftMap.get(url));
            // Height is fixed at 16dp and width keeps the bitmap's aspect ratio: with a 64x32
            // bitmap and 16dp = 48px, the bounds are 96x48. Multiplying before dividing keeps
            // integer precision.
            giftDrawable.setBounds(0, 0, CommonUtil.dpToPx(16.0F) * giftDrawable.getIntrinsicWidth() / giftDrawable.getIntrinsicHeight(), CommonUtil.dpToPx(16.0F));
            Spannable giftSpan = ChatSpans.makeImageSpan(giftDrawable);

            Spannable count = CommonUtils.colorText(0xFFFF8800,CommonUtil.spToPx(15.0F),"x"+ num);
            giftBuilder.append(giftSpan).append(count);
        }
        return giftBuilder;
    }


    /**
     * Pushes the parsed data into the RoomModel singleton. The audience list is rebuilt with the
     * first user whose uid isSinger accepts moved to the front and the rest in server order. Users
     * with a null or empty uid are only passed over in the search; they are not removed.
     */
    private void applyRoomInfo(RoomCronInfoServerRecord record) {
        RoomModel.getInstance().setLiveRankList(record.liveRank);

        // 更新用户列表信息
        RoomModel.getInstance().setRoomUsrCount(record.users.num);

        // 更新直播周星榜
        RoomModel.getInstance().setLiveWeekStar(record.weekStar);

        List<RoomUserRecord> list = new ArrayList<>();
        if (record.users != null) {
            List<RoomUserRecord> originUsers = record.users.getOriginUser();
            for (RoomUserRecord user : originUsers) {
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    continue;
                }
                if (RoomModel.getInstance().isSinger(user.getUid())) {
                    // Only the first singer found is moved, because break ends the search.
                    list.add(0, user);
                    break;
                } else if (RoomModel.getInstance().isManager(user.getUid())) {
                    // 管理员保持原有顺序
                }
            }

            // removeAll changes the list held by record.users in place, and the remaining users
            // are then appended after the singer.
            originUsers.removeAll(list);
            list.addAll(originUsers);

            record.users.setOriginUsers(list);

            // The audience handed to RoomModel is whatever getUsers returns after setOriginUsers,
            // not the local list built above.
            list = record.users.getUsers();
        }

        RoomModel.getInstance().setAudience(list);
        RoomModel.getInstance().setHighLight(record.highLight);
        RoomModel.getInstance().setSingerLevel(record.starLevel);
        RoomModel.getInstance().updateGuardList(record.guardList);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops RefreshResultListener from queueing new parses. shutdownNow
        // interrupts a running task and drops queued ones, and any task submitted after it would
        // be rejected.
        EventBus.getInstance().unregister(serverListener);
        timer.cancel();
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Higher level sorts first: levels 10 and 5 give -1, which puts the level-10 user ahead.
     */
    final int compareByLevel(RoomUserRecord lhs, RoomUserRecord rhs) {
        if (lhs.getUserLevel() > rhs.getUserLevel()) {
            return -1;
        } else if (lhs.getUserLevel() < rhs.getUserLevel()) {
            return 1;
        } else {
            return 0;
        }
    }
    /**
     * Gold guards come before everyone else, and two gold guards tie. Only when neither is gold do
     * silver guards come before non-silver users; all other pairs tie. Each check queries
     * RoomModel again.
     */
    final int compareByGuard(RoomUserRecord lhs, RoomUserRecord rhs){
        if (RoomModel.getInstance().isGoldGuard(lhs.getUid())
                && !RoomModel.getInstance().isGoldGuard(rhs.getUid())) {
            return -1;
        } else if (!RoomModel.getInstance().isGoldGuard(lhs.getUid())
                && RoomModel.getInstance().isGoldGuard(rhs.getUid())) {
            return 1;
        } else {
            if (RoomModel.getInstance().isGoldGuard(lhs.getUid())
                    || RoomModel.getInstance().isGoldGuard(rhs.getUid())) {
                return 0;
            } else {
                if (RoomModel.getInstance().isSilverGuard(lhs.getUid())
                        && !RoomModel.getInstance().isSilverGuard(rhs.getUid())) {
                    return -1;
                } else if (!RoomModel.getInstance().isSilverGuard(lhs.getUid())
                        && RoomModel.getInstance().isSilverGuard(rhs.getUid())) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Same shape as the guard ordering: purple VIPs come first, and two purple VIPs tie. Only when
     * neither is purple does a yellow VIP come before a non-yellow user.
     */
    final int compareByVip(RoomUserRecord lhs, RoomUserRecord rhs){
        if (isPurpleVip(lhs) && !isPurpleVip(rhs)) {
            return -1;
        } else if (!isPurpleVip(lhs) && isPurpleVip(rhs)) {
            return 1;
        } else {
            if (isPurpleVip(lhs) || isPurpleVip(rhs)) {
                return 0;
            } else {
                if (isYellowVip(lhs) && !isYellowVip(rhs)) {
                    return -1;
                } else if (!isYellowVip(lhs) && isYellowVip(rhs)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Guests sort after non-guests; two guests, or two non-guests, tie.
     */
    public int compareByGuest(RoomUserRecord lhs,RoomUserRecord rhs){
        if (lhs.isGuest() && !rhs.isGuest()) {
            return 1;
        } else if (!lhs.isGuest() && rhs.isGuest()) {
            return -1;
        }
        return 0;
    }

    /**
     * Sorts in place and returns the same list. Every uid must be non-null, because the comparator
     * calls equals on it.
     */
    public List<RoomUserRecord> sortUsers(List<RoomUserRecord> list) {
        Collections.sort(list, new RoomUserComparator(this));
        return list;
    }
    /**
     * Registers a fresh refresh task for context and cancels both its previous task and every
     * other context's task, so only this context's task runs, starting at once and repeating every
     * 10 s. A cancelled TimerTask cannot be scheduled again, which is why each call creates a new
     * one. Any exception, such as IllegalStateException after the timer is cancelled, is
     * swallowed.
     */
    public void scheduleRefresh(@NonNull Context context) {
        try {

            TimerTask previous = refreshTasks.put(context, createRefreshTask());
            if (previous != null) {
                previous.cancel();
            }
            Iterator<Map.Entry<Context, TimerTask>> iterator = refreshTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Context, TimerTask> next = iterator.next();
                TimerTask value = next.getValue();
                if (next.getKey() != context) {
                    value.cancel();
                }
            }
            // purge removes cancelled tasks from the timer's queue so they do not pile up across
            // repeated calls.
            timer.purge();
            if (refreshTasks.get(context) != null) {
                timer.schedule(refreshTasks.get(context), 0, 10 * 1000);
            }
        } catch (Exception e) {
        }
    }
    /**
     * True only when both vip and isHiding are non-empty and either vip equals the purple tag or
     * isHiding is "1". A yellow-tag VIP with isHiding "1" therefore counts as purple, while a
     * purple-tag VIP with an empty isHiding does not.
     */
    public boolean isPurpleVip(RoomUserRecord lhs) {
        return !TextUtils.isEmpty(lhs.getVip()) && !TextUtils.isEmpty(lhs.getIsHiding()) && (lhs.getVip().equals(CommonModel.PURPLE_VIP_TAG) || "1".equals(lhs.getIsHiding()));
    }
    /**
     * Stops and forgets the context's task; for a context with no task, nothing is cancelled and
     * the remove does nothing.
     */
    public void cancelRefresh(Context context) {
        try {
            TimerTask timerTask = refreshTasks.get(context);
            if (timerTask != null) {
                timerTask.cancel();
                timer.purge();
            }
            refreshTasks.remove(context);
        } catch (Exception e) {
        }
    }
    /**
     * A non-empty vip equal to the yellow tag; isHiding plays no part here.
     */
    public boolean isYellowVip(RoomUserRecord lhs) {
        return !TextUtils.isEmpty(lhs.getVip()) && lhs.getVip().equals(CommonModel.YELLOW_VIP_TAG);
    }


    private TimerTask createRefreshTask() {
        return new RefreshRoomInfoTimerTask(this);
    }




}
