/*
 * Turns room push messages (JSON) into styled chat lines and UI events for a live-streaming room.
 * handleMessage checks the envelope status, looks up the payload type in the handlers table, and
 * calls the named private method by reflection with the type and the inner payload; whatever that
 * method returns is posted to mHandler as ADD_CHAT_MSG. Many handlers return null and post their
 * own records instead, often from image-load callbacks once an icon has been fetched. Handlers
 * also update the shared RoomModel singleton: live state, managers, muted users and the top
 * contributor. mCtx must be set before any message is handled, and the static roomUsersMap
 * remembers when each user last entered a room so the mount animation can be throttled.
 */
package com.selviren.yoyo.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.google.gson.Gson;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.ConfigServerRecord;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.record.server.room.SingerRoomInfoRecord;
import org.xutils.x;

import app.face.config.CommonFaceConfig;
import app.face.config.FaceConfig;
import app.face.config.VipFaceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance. Each instance keeps its own Handler and VIP face config, while the
 * colors, the context and the entry-time map are static and shared.
 */
public class ChatMessageParseHandler {
	/**
	 * Message.what codes that sendMessage passes to mHandler, together with those declared further
	 * down (0x5 to 0x8). They must stay distinct, since the code is the only thing that tells the
	 * receiver how to read msg.obj: a record, a String, a String array, an Integer or null.
	 */
	private static final int ADD_CHAT_MSG = 0x1;
	private static final int KICK_ROOM = 0x2;
	private static final int ROP_SOFA = 0x3;
	private static final int UPDATE_LIVE_STATUS = 0x4;

	/**
	 * Stores the current server time in seconds as the moment uid entered roomId, creating the
	 * room's inner map on first use; a repeat entry overwrites the earlier time. handleEnter calls
	 * this only after isShowMountMsg, so the check compares against the previous entry.
	 */
	public static void addOneUserRecord(String roomId, String uid) {
		if(!roomUsersMap.containsKey(roomId))
			roomUsersMap.put(roomId, new HashMap<String,Long>());
		long nowtime = ServerClock.getServerSeconds();
		roomUsersMap.get(roomId).put(uid, nowtime);
	}

	private static final int SHOW_GIFT_ANIM = 0x5;
	private static final int DUP_LOGIN = 0x6;
	private static final int UPDATE_GITF = 0x7;
	private static final int ROOM_TYPE_CHANGED = 0x8;
	/**
	 * Must be set before handleMessage does anything; while it is null, every incoming message is
	 * dropped.
	 */
	public static Context mCtx;
	private static String TAG = "ChatMessageParseHandler";
	private static ChatMessageParseHandler mInstance = null;
	/**
	 * ARGB color ints. The half-screen and full-screen main colors hold the same value, so the
	 * isFullScreen branches in the two-variant builders end up with identical colors.
	 */
	static int chatMainColorInHalf = 0xffff8800;
	private static int chatSecondColorInHalf = 0xff666666;
	private static int chatMainColorInFull = 0xffff8800;
	private static int qingColor = 0xff00c7eb;
	private static int blueColor = 0xff0000ff;
	static int purpleColor = 0xffbc3ccb;
	static int pinkColor = 0xffff3175;
	/**
	 * Maps room id to (uid to server seconds of the last recorded entry). It is static, so it
	 * outlives instances, and nothing here removes entries.
	 */
	private static Map<String, Map<String, Long>> roomUsersMap = new HashMap<String, Map<String, Long>>();

	/**
	 * Computed once at class load from 18sp.
	 */
	static int fontHeight = CommonUtil.spToPx(18.0F);
	/**
	 * Maps the payload type "t" to a private method name. Each method must take (String,
	 * JSONObject), because handleMessage looks it up by that exact signature. Several types share
	 * one method: gift, treasure and highLight; declaration and actBroadcast. A type missing from
	 * this table is ignored silently, and a name with no matching method only logs an error.
	 */
	private static Map<String, String> handlers = new HashMap<String, String>() {
		{
			put("chat", "handleChat");
			put("enter", "handleEnter");
			put("gift", "handleGift");
			put("dupLogin", "handleDupLogin");
			put("treasure", "handleGift");
			put("highLight", "handleGift");
			put("flyscreen", "handleFlyscreen");
			put("sofa", "handleSofa");
			put("guard", "handleGuard");
			put("userUpdate", "handUsrUpdate");
			put("follow", "handleFollow");
			put("addManager", "handleAddManager");
			put("removeManager", "handleRemoveManager");
			put("disallowChat", "handleDisallowChat");
			put("allowChat", "handleAllowChat");
			put("kick", "handleKick");
			put("starUpdate", "handleStarUpdate");
			put("allowPublicChat", "handlePublicChat");
			put("agreeSong", "handleAgreeSong");
			put("song", "handleSong");
			put("startLive", "handleStartLive");
			put("stopLive", "handleStopLive");
			put("declaration", "handleSysNotice");
			put("actBroadcast", "handleSysNotice");
			put("actTurnTable", "handleActTurnTable");
			put("weekstar", "handleWeekStar");
			put("redPacket", "handleRedPacket");
			put("robRedPacket", "handleRob");
			put("setToll", "handleSetToll");
		}
	};
	
	/**
	 * Supplies the VIP face key map that handleChat checks before it falls back to parseFace.
	 */
	private VipFaceConfig mVipFaceRecord = new VipFaceConfig();
	/**
	 * Every UI-facing event leaves this class through this handler, via sendMessage.
	 */
	private Handler mHandler = new ChatEventHandler(this);

	/**
	 * Returns false only when the same user entered the same room less than 300 seconds ago by
	 * server clock; an unknown room or user gives true. Example: an entry recorded at 1000 checked
	 * at 1200 has a gap of 200, which is below 300, so the result is false; checked at 1300 the
	 * gap is 300 and the result is true.
	 */
	public static boolean isShowMountMsg(String roomId, String uid){
		//超过5分钟再显示
		if(roomUsersMap.containsKey(roomId)){
			if(roomUsersMap.get(roomId).containsKey(uid)){
				long inTime = roomUsersMap.get(roomId).get(uid);
				long nowTime = ServerClock.getServerSeconds();
				if((nowTime - inTime) < 60 * 5)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Creates the single instance on first call; synchronized so two threads calling first cannot
	 * build two instances.
	 */
	public static synchronized ChatMessageParseHandler getInstance() {
		if (mInstance == null)
			mInstance = new ChatMessageParseHandler();
		return mInstance;
	}
	/**
	 * <p>
	 * Title handleMessage Description :处理房间返回消息
	 * </P>
	 */
	public void handleMessage(JSONObject msg) {
		if (mCtx == null)
			return;
		try {
			// Envelope shape: "s" is the status. For "ok", "d" holds "t" (the type) and its own
			// "d" (the payload). For "disallowEnter", the outer "d" goes straight to
			// handleDisallowEnter. Any other status is ignored.
			String s = msg.getString("s");
			if (s.equals("ok")) {
				JSONObject d = msg.getJSONObject("d");
				String t = d.getString("t");
				if (handlers.containsKey(t)) {
					String m = handlers.get(t);
					try {
						// A missing inner "d" throws JSONException, which the outer catch takes,
						// so the handler is never called.
						JSONObject msgData = d.getJSONObject("d");
						
						// setAccessible is needed because every handler is private. Exceptions
						// thrown inside a handler arrive wrapped in InvocationTargetException and
						// are only printed.
						Method method= getClass().getDeclaredMethod(m, String.class, JSONObject.class);
						method.setAccessible(true);
						// The value returned is posted as ADD_CHAT_MSG, null included. That covers
						// handlers declared void, such as startLive, stopLive and dupLogin, as
						// well as handlers that post their own records and return null.
						ChatMessageRecord rec = (ChatMessageRecord) method.invoke(this, t, msgData);
						
						sendMessage(ADD_CHAT_MSG, rec);
					} catch (NoSuchMethodException e) {
						LogUtil.error(TAG, "not fount method:" + m);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			} else if (s.equals("disallowEnter")) {
				handleDisallowEnter(msg.getJSONObject("d"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * Title leave Description :留于未实现
	 * </P>
	 *
	 * @param msg
	 */
	private void handleLeave(JSONObject msg) {
		LogUtil.info(TAG, "message:leave room");
	}

	/*创建要显示的昵称*/
	private SpannableStringBuilder getUserInfo(RoomUserRecord rec) {
		// Shows the grade by default; handleFlyscreen uses this for the sender's name.
		return getUserInfo(rec, true);
	}

	private SpannableStringBuilder getUserInfo(RoomUserRecord rec,
			boolean showGrade) {
		return ChatSpans.buildUserName(mCtx, rec,showGrade,false);
	}

	/**
	 * Builds a chat line from "from", an optional "to", "content", an optional "secret" and an
	 * optional "time". The prefix (sender, optional " 对 " target, colon) and the body are kept in
	 * separate builders inside the record.
	 */
	private ChatMessageRecord handleChat(String type, JSONObject d) {
		ChatMessageRecord chatRec = null;
		if (TextUtils.isEmpty(type)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		
		SpannableStringBuilder msg = new SpannableStringBuilder();
		SpannableStringBuilder chatbuilder = new SpannableStringBuilder();
		int secret = 1 ; // 1公聊，2私聊
		try {

			// "secret" may arrive as a boolean, a numeric string or a number. true maps to 2 and
			// false to 1, while a string such as "2" is parsed as it stands.
			if (d.has("secret")) {
				Object obj = d.get("secret");
				LogUtil.error("chat", "secret:" + obj.toString());
				if (obj instanceof Boolean) {
					secret = (Boolean) obj ? 2 : 1;
				} else if (obj instanceof String) {
					secret = Integer.parseInt((String) obj);
				} else {
					secret = (Integer) obj;
				}
			}

			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = null;
			msg.append(ChatSpans.buildUserNameWithBadges(mCtx, fromRec, chatMainColorInHalf,false,secret==2,true));
			// A target is added only when "to" is a JSON object; any other value leaves toRec
			// null, and the record's target stays null.
			if (d.has("to") && (d.get("to") instanceof JSONObject)) {
				toRec = new Gson().fromJson(d.getJSONObject("to").toString(),
						RoomUserRecord.class);

				msg.append(new SpannableString(" 对 "));
				msg.append(ChatSpans.makeColoredSpan(toRec.getAlias(), chatMainColorInHalf));
			}

			msg.append(ChatSpans.makeColoredSpan(": ", chatMainColorInHalf));

			String chatText = d.getString("content");
			int color = 0;
			// A body color is chosen only for public chat. A sender who matches the room's
			// first-blood user gets blue; otherwise a sender who is not hidden and is a gold guard
			// gets cyan. A color of 0 makes parseFace add no color span.
			if (secret == 1) {//公聊
				RoomUserRecord firstBlood = RoomModel.getInstance()
						.getFirstBlood();
				if (fromRec.getUid().equals(firstBlood.getUid())) {
					color = blueColor;
				}  else if (!fromRec.isHide() && RoomModel.getInstance().isGoldGuard(fromRec.getUid())) {
					color = qingColor;
				}
			}
			boolean isVipFace = false;
			// Purple-VIP or hidden senders may send a VIP face as "/" followed by a key and one
			// trailing character. The key is the text with its first and last characters removed,
			// so "/abc/" looks up "abc". A hit keeps the raw text and flags the record as a VIP
			// face; anything else goes through parseFace for bracketed common faces.
			if ((CommonModel.PURPLE_VIP_TAG.equals(fromRec.getVip()) || fromRec
					.isHide()) && chatText.startsWith("/") && chatText.length() > 1 && mVipFaceRecord.getFaceMap().
													 containsKey(chatText.substring(1, chatText.length()-1))) {
				chatbuilder.append(chatText);
				isVipFace = true;
			} else {
				chatbuilder.append(parseFace(chatText, color));
			}

			// The type gets the suffix "_personal" when the sender is the logged-in room user and
			// "_custom" otherwise, e.g. "chat_personal".
			String t = type ;
			if(fromRec.getUid().equals(RoomModel.getInstance().getUserInfo().uid)){
				t += "_personal";
			} else { 
				t += "_custom";
			}
			// Falls back to local milliseconds when "time" is absent; a payload time is used
			// exactly as sent.
			long time = System.currentTimeMillis();
			if(d.has("time")){
				time = d.getLong("time");
			}
			chatRec = new ChatMessageRecord(t, msg, chatbuilder, d.toString());
			chatRec.setFrom(fromRec);
			chatRec.setTo(toRec);
			chatRec.setSecret(secret);
			chatRec.setTime(time);
			chatRec.setVipFace(isVipFace);
			chatRec.setDirection(0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chatRec;
	}

	/**
	 * Posts the welcome line first, so it appears even when "url" or "live" is missing. Live state
	 * and the stream URL are set only when both fields parse, and then UPDATE_LIVE_STATUS follows
	 * with no payload.
	 */
	private void handleStartLive(String c, JSONObject d) {
		Spannable msg = ChatSpans.makeColoredSpan("主播开播啦,大家欢迎!", chatMainColorInHalf);
		ChatMessageRecord mchatRec = new ChatMessageRecord(c, msg, d.toString());
		sendMessage(ADD_CHAT_MSG, mchatRec);
		try {
			String rtmpUrl = d.getString("url");
			SingerRoomInfoRecord.LiveRecord rec = new Gson().fromJson(d.getJSONObject("live").toString(),
					SingerRoomInfoRecord.LiveRecord.class);
			RoomModel.getInstance().setLive(true);
			RoomModel.getInstance().setRoomRtmpUrl(rtmpUrl);
			if(null != rec){
				RoomModel.getInstance().setRoomLive(rec);
			}
			sendMessage(UPDATE_LIVE_STATUS,null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike start, needs no payload fields. It posts the notice, marks the room not live and
	 * clears the sofa list before sending UPDATE_LIVE_STATUS (carrying a second copy of the
	 * notice) and then ROP_SOFA, so both events go out after the model has changed.
	 */
	private void handleStopLive(String c, JSONObject d) {

		Spannable msg = ChatSpans.makeColoredSpan("主播下播啦,大家下次再来!",
				chatMainColorInHalf);
		ChatMessageRecord chatRec = new ChatMessageRecord(c, msg, d.toString());
		sendMessage(ADD_CHAT_MSG, chatRec);

		// 更新数据
		// 状态
		RoomModel.getInstance().setLive(false);
		// 沙发
		RoomModel.getInstance().clearSofaList();

		sendMessage(
				UPDATE_LIVE_STATUS,
				new ChatMessageRecord(c, msg, d.toString()));
		sendMessage(ROP_SOFA, null);
	}

	/**
	 * Builds the welcome "欢迎 <name> [驾着 [mount]] 进入直播间" from "user". The singer's own entry
	 * returns null, and the mount text and animation come from the nested "n" object.
	 */
	private ChatMessageRecord handleEnter(String c, JSONObject d) {

		if (TextUtils.isEmpty(c)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		SpannableStringBuilder msg = new SpannableStringBuilder();
		SpannableString hint = new SpannableString("欢迎 ");
		try {
			RoomUserRecord enterUser = new Gson().fromJson(
					d.getJSONObject("user").toString(), RoomUserRecord.class);
			if (enterUser.getUid().equals(
					RoomModel.getInstance().getSingerUid())) {
				// 主播进入不显示
				return null;
			}
			SpannableStringBuilder nickname = ChatSpans.buildUserNameWithBadges(mCtx, enterUser,	0xffff8800, true,false,true);
			SpannableString thanks = new SpannableString(" 进入直播间");
			// A failure in the mount part is caught here, so a record is still returned. The
			// welcome and name are in it only if the failure came after they were appended.
			try {
				GuardUserRecord guard = RoomModel.getInstance()
						.isGuard(enterUser.getUid());
				// If "n" is missing, nObj is null and only the plain welcome is built.
				Object nObj = d.getJSONObject("user").opt("n");
				JSONObject obj = null;
				
				// The else below binds to the inner guard check, so no mount is chosen unless "n"
				// is an object. A guard with tag 152001 prefers key "g"; other guards try "s" and
				// then "p"; non-guards use only "p". Example: a non-guard with n = {"s":{...}}
				// gets no mount.
				if(nObj instanceof JSONObject)
				if (guard != null) {
					if("152001".equals(guard.tag)&& ((JSONObject) nObj).has("g")){
						obj = ((JSONObject) nObj).getJSONObject("g");
					}else if(((JSONObject) nObj).has("s")){
						obj = ((JSONObject) nObj).getJSONObject("s");
					}else if (((JSONObject) nObj).has("p")) {
						obj = ((JSONObject) nObj).getJSONObject("p");
					}
				} else if (((JSONObject) nObj).has("p")) {
					obj = ((JSONObject) nObj).getJSONObject("p");
				}
					
				// Hidden users, and users for whom no mount was chosen, get only the plain
				// welcome.
				if (obj != null && !enterUser.isHide()) {
					msg.append(hint).append(nickname);

					SpannableStringBuilder ridemsg = new SpannableStringBuilder();
					SpannableString ride = new SpannableString(" 驾着 ");
					String rideName = obj.getString("name");
					// An empty mount name skips the "驾着" text, but the animation check and the
					// entry recording still run.
					if (!CommonUtil.isEmptyOrNull(rideName)) {
						SpannableString mountSpannableString = new SpannableString(
								"[" + rideName + "]");
						mountSpannableString.setSpan(new ForegroundColorSpan(
								pinkColor), 0, mountSpannableString.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						ridemsg.append(ride).append(mountSpannableString).append(" ");
						msg.append(ridemsg);
					}
					// Checked before addOneUserRecord updates the time; reversing the order would
					// always see a gap of 0 and never animate. The animation payload is the mount
					// tag and "1".
					if(isShowMountMsg(RoomModel.getInstance().getRoomId(), enterUser.getUid())){
						sendMessage(SHOW_GIFT_ANIM, new String[] {
								obj.getString("tag"), "1" });
					}
					// 放入进入此直播间列表
					addOneUserRecord(RoomModel.getInstance().getRoomId(), enterUser.getUid());
				} else {
					msg.append(hint).append(nickname);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			msg.append(thanks);
			ChatMessageRecord rec = new ChatMessageRecord(c, msg,
					d.toString());

			rec.setFrom(enterUser);
			// A non-empty qixi value other than "0" triggers a separate animation with alias and
			// avatar, independent of the mount.
			if (!TextUtils.isEmpty(enterUser.qixi)
					&& !"0".equals(enterUser.qixi)) {
				sendMessage(SHOW_GIFT_ANIM, new String[] { "qixi",
						enterUser.getAlias(), enterUser.getAvatar() });
			}
			return rec;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Reached only through the disallowEnter status, not through the handlers table. diff is
	 * divided by 60 with integer division, so 150 gives "2分钟" and 59 gives "0分钟".
	 */
	private void handleDisallowEnter(JSONObject d) {
		try {
			int diff = d.getInt("diff");
			sendMessage(KICK_ROOM, (diff / 60) + "分钟");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the event with no payload; the code alone carries the meaning.
	 */
	private void handleDupLogin(String c, JSONObject d) {
		sendMessage(DUP_LOGIN, null);
	}

	/**
	 * Serves gift, treasure and highLight, and always returns null; any chat lines come from the
	 * GiftComboCallback instances after their images load. When hideChatMsg is "1", only the
	 * animation is sent, with the tag and count.
	 */
	private ChatMessageRecord handleGift(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {

			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			JSONObject gift = d.getJSONObject("gift");
			String url = gift.getString("url");
			String num = gift.getString("num");
			String tag = gift.getString("tag");
			String name = gift.getString("name");
			boolean hideTag = false;
			if (d.has("hideChatMsg") && "1".equals(d.getString("hideChatMsg"))) {
				hideTag = true;
			}
			if (!hideTag) {

				// The discount comes from param.crazySeptemberDiscount. Values below 1 are kept,
				// e.g. 0.8, while 1 or more, e.g. 1.5, become 0.
				double discount = 0;// 默认没有折扣
				if (gift.has("param")
						&& (gift.get("param") instanceof JSONObject)
						&& gift.getJSONObject("param").has(
								"crazySeptemberDiscount")) {
					discount = gift.getJSONObject("param").getDouble(
							"crazySeptemberDiscount");
				}
				int i = 0;
				if (!(discount < 1)) {
					discount = 0;
				}
				int count = 1;
				JSONArray luckListJAR = null;
				// count is 1 plus the luckList length. Indexes below the luckList length load that
				// reward's icon, and the final index loads the gift url. Example: two rewards give
				// count 3, so i 0 and 1 load the two icons and i 2 loads the gift image.
				if (d.has("luckList")) {
					luckListJAR = d.getJSONArray("luckList");
					count = count + luckListJAR.length();// 多个道具时条数为道具个数+1
				}
				// One map is shared by every callback of this message, and each callback also
				// receives its own index i and the total count.
				final Map<String, Object> imgHashMap = new HashMap<String, Object>();
				for (; i < count; i++) {

					String imageUrl = url;
					if (luckListJAR != null && i < luckListJAR.length()) {
						JSONObject rewardJSO = luckListJAR.getJSONObject(i);
						imageUrl = rewardJSO.getString("icon");
					}
					x.image().loadDrawable(imageUrl,
							ChatSpans.createDefaultImageOptions(),
							new GiftComboCallback(this, imgHashMap, i, count, fromRec, num, name, discount, toRec, t, luckListJAR, tag, d, url));
				}
			} else {
				sendMessage(SHOW_GIFT_ANIM, new String[] { tag, num });
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	public String addPostFix(String giftTag, int count) {
		// The postfix depends on the total price, which is the unit price times the count. For
		// example, price 500 with count 10 gives 5000, which selects "，霸气威武！". Totals below 1000
		// get an empty postfix, and so does a tag without a gift config.
		ConfigServerRecord.GiftRecord giftRecord = CommonModel.getInstance().getGiftConfigByTag(giftTag);
		int totalPrice = giftRecord != null ? giftRecord.price * count : 0;
		String str = "";
		// Thresholds are tested from the highest down, so the first match wins; a total of 9000
		// stops at the 8000 branch.
		if(totalPrice >= 10000){
			str = "，太豪气了！";
		} else if(totalPrice >= 8000){
			str = "，再来一发！";
		} else if(totalPrice >= 5000){
			str = "，霸气威武！";
		} else if(totalPrice >= 4000){
			str = "，再接再厉！";
		}  else if(totalPrice >= 1000){
			str = "，感谢支持！";
		}
		return str;
	}

	private ChatMessageRecord handleFlyscreen(String t, JSONObject d) {

		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			String url = d.getJSONObject("gift").getString("url");
			d.getJSONObject("gift").getString("num");
			String tag = d.getJSONObject("gift").getString("tag");

			// Posts its own record and returns null; the sender's name is built with grade shown.
			SpannableStringBuilder nickname = getUserInfo(fromRec);
			SpannableStringBuilder msg = new SpannableStringBuilder();
			Drawable drawable = null;
			String tip = "";

			LogUtil.error("flyScreen", "url:" + url);
			// The ROOM_FLY tag uses the room icon and "房间飞屏"; every other tag is treated as a
			// world fly.
			if (tag.equals(CommonModel.ROOM_FLY)) {
				drawable = mCtx.getResources().getDrawable(
						R.drawable.room_propscreen_icon_nor);
				tip = "房间飞屏";
			} else {
				drawable = mCtx.getResources().getDrawable(
						R.drawable.beyondfly);
				tip = "世界飞屏";
			}
			String name = toRec.getAlias();
			// A target who is the singer is shown as "主播" instead of the alias.
			if (RoomModel.getInstance().getSingerUid().equals(toRec.getUid())) {
				name = "主播";
			}
			Spannable houtai = ChatSpans.makeColoredSpan(name + " ",chatMainColorInHalf);
			Spannable flyName = ChatSpans.makeColoredSpan(tip + " ", pinkColor);
			
			// When the target is the singer, UPDATE_GITF carries a GiftRecord with count "1",
			// named by fly type, with the time in seconds.
			if (RoomModel.getInstance().getSingerInfo().getUid().equals(toRec.getUid())) {
				// 送给主播时，更新头部
				GiftRecord me = new GiftRecord();
				GiftRecord.Gift gf = new GiftRecord.Gift();
				gf.setNum("1");
				gf.setUrl(url);
				gf.setName(tip);
				me.setTime(System.currentTimeMillis() / 1000);
				me.setGift(gf);
				me.setRoomUserRecord(fromRec);
				sendMessage(UPDATE_GITF, me);
			}
			
			// The icon is scaled by 1.4 and truncated, so a 50x40 intrinsic size gives bounds of
			// 70x56.
			final double scaleFactor = 1.4;// 放大系数
			drawable.setBounds(0, 0,
					(int) (drawable.getIntrinsicWidth() * scaleFactor),
					(int) (drawable.getIntrinsicHeight() * scaleFactor));
			LogUtil.error(
					"flyScreen",
					"width,"
							+ drawable.getIntrinsicWidth()
							+ ", height:"
							+ drawable.getIntrinsicHeight());

			Spannable flyIcon = ChatSpans.makeImageSpan(drawable);
			
			msg.append(nickname).append("送给 ").append(houtai).append(flyName).append(flyIcon);
			ChatMessageRecord rec = new ChatMessageRecord(t, msg,
					d.toString());
			sendMessage(ADD_CHAT_MSG, rec);
			
			// Runs after this line is posted, so the rank and level-tip lines follow it.
			checkFirst(d,fromRec);

			// A GLOBAL_FLY also plays the world_fly animation with the sender's alias and the
			// "message" text. A missing "message" throws after the chat line has already been
			// posted.
			if (tag.equals(CommonModel.GLOBAL_FLY)) {
				String anim = d.getString("message");
				sendMessage(SHOW_GIFT_ANIM, new String[] { "world_fly",
						fromRec.getAlias(), anim });
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns null; the sofa line is built in SofaGrabCallback after the sofa image at url loads,
	 * with num, sofaId and the sender name passed along.
	 */
	private ChatMessageRecord handleSofa(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);

			String url = d.getJSONObject("sofa").getString("url");
			final String num = d.getJSONObject("sofa").getString("num");
			final String sofaId = d.getJSONObject("sofa").getString("sofaId");

			SpannableStringBuilder nickname = ChatSpans.buildUserNameWithVip(mCtx, fromRec, false,false,false);

			x.image().loadDrawable(url,
					ChatSpans.createDefaultImageOptions(),
					new SofaGrabCallback(this, num, sofaId, nickname, fromRec,
							t, d));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Clears the target's mute state in two places, setDisAllowable(false, uid) and
	 * removeDisallowChat, then returns the unmute line for handleMessage to post. The result is
	 * null if parsing fails.
	 */
	private ChatMessageRecord handleAllowChat(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		ChatMessageRecord rec=null;
		try {

			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			SpannableStringBuilder from = ChatSpans.buildUserPrefix(mCtx, fromRec);
			SpannableStringBuilder to = ChatSpans.buildUserPrefix(mCtx, toRec);
			
			RoomUserRecord unDisAllowUser = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			String uid = unDisAllowUser.getUid();
			RoomModel.getInstance().setDisAllowable(false,uid);
			SpannableStringBuilder msg = new SpannableStringBuilder();
			msg.append(to).append(" 被 ").append(from).append(" 解除禁言");
			RoomModel.getInstance().removeDisallowChat(toRec.getUid());
			
			rec = new ChatMessageRecord(t, msg, d.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return rec;
	}

	/**
	 * Mirror of handleAllowChat: it sets the target muted in both places and returns the mute
	 * line, or null if parsing fails.
	 */
	private ChatMessageRecord handleDisallowChat(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		ChatMessageRecord rec=null;
		try {

			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			SpannableStringBuilder from = ChatSpans.buildUserPrefix(mCtx, fromRec);
			SpannableStringBuilder to = ChatSpans.buildUserPrefix(mCtx, toRec);
			
			RoomUserRecord unDisAllowUser = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			String uid = unDisAllowUser.getUid();
			RoomModel.getInstance().setDisAllowable(true,uid);
			
			SpannableStringBuilder msg = new SpannableStringBuilder();
			msg.append(to).append(" 被 ").append(from).append(" 禁言");
			RoomModel.getInstance().addDisallowChat(toRec.getUid());
			
			rec = new ChatMessageRecord(t, msg, d.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return rec;
	}

	/**
	 * Tag 152001 selects the gold guard icon and name; any other tag selects silver. Order: the
	 * record, then checkFirst, then the upgrade tool, then the header update if the target is the
	 * singer.
	 */
	private ChatMessageRecord handleGuard(String t, JSONObject d) {

		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			String tag = d.getJSONObject("gift").getString("tag");
			String num = d.getJSONObject("gift").getString("num");
			String name = d.getJSONObject("gift").getString("name");
			String url = d.getJSONObject("gift").getString("url");

			SpannableStringBuilder nickname = ChatSpans.buildUserNameWithVip(mCtx, fromRec, false,false,false);
			Drawable drawable = null;
			SpannableStringBuilder msg = new SpannableStringBuilder();
			Spannable guardName = null;
			if("152001".equals(tag)){
				drawable = mCtx.getResources().getDrawable(R.drawable.usertag_jinshouhu);
				String jinshouhuName = " 金守护";
				guardName = ChatSpans.makeColoredSpan(jinshouhuName, pinkColor);
			}else{
				drawable = mCtx.getResources().getDrawable(R.drawable.usertag_yinshouhu);
				String yinshouhuName = " 银守护";
				guardName = ChatSpans.makeColoredSpan(yinshouhuName, pinkColor);
			}
			// The icon is scaled to 0.8, so 100x50 becomes 80x40.
			drawable.setBounds(0, 0,
					(int) (drawable.getIntrinsicWidth() * 0.8),
					(int) (drawable.getIntrinsicHeight() * 0.8));

			Spannable guardIcon = ChatSpans.makeImageSpan(drawable);
			// num is shown as months, e.g. "3" gives "x3个月 ".
			Spannable guardNum = ChatSpans.makeColoredSpan( "x" + num + "个月 ", pinkColor);
			msg.append(nickname).append("为主播开通了 ").append(guardName).append(guardIcon).append(guardNum).append("相守相随，只为佳人倾心!");

			ChatMessageRecord rec = new ChatMessageRecord(t, msg,
					d.toString());
			sendMessage(ADD_CHAT_MSG, rec);
			checkFirst(d,fromRec);
			handleUpgradeTool(d);

			if (RoomModel.getInstance().getSingerInfo().getUid().equals(toRec.getUid())) {
				// 送给主播时，更新头部
				GiftRecord me = new GiftRecord();
				GiftRecord.Gift gf = new GiftRecord.Gift();
				gf.setName(name);
				gf.setNum(num);
				gf.setUrl(url);
				me.setTime(System.currentTimeMillis() / 1000);
				me.setGift(gf);
				me.setRoomUserRecord(fromRec);
				sendMessage(UPDATE_GITF, me);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * The model gains the manager before the record is posted; the method posts the record itself
	 * and returns null.
	 */
	private ChatMessageRecord handleAddManager(String from, JSONObject data) {
		try {
			SpannableStringBuilder msg = new SpannableStringBuilder();
			RoomUserRecord fromRec = new Gson().fromJson(data.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(data.getJSONObject("to").toString(), RoomUserRecord.class);
			SpannableString s = new SpannableString(" 设置为 ");
			Spannable man = ChatSpans.makeColoredSpan("管理员", chatMainColorInHalf);
			SpannableStringBuilder sToUser = ChatSpans.buildUserNameWithVip(mCtx, toRec, false,false,false);
			SpannableStringBuilder sFromUser = ChatSpans.buildUserNameWithVip(mCtx, fromRec, false,false,false);

			msg.append(sToUser).append(" 被 ").append(sFromUser).append(s).append(man);

			RoomModel.getInstance().addOneManager(toRec.getUid());
			ChatMessageRecord rec = new ChatMessageRecord(from,
					msg, data.toString());
			sendMessage(ADD_CHAT_MSG, rec);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the text twice, full and half, and posts only the half version, and only when both
	 * builds succeed. Each build also calls removeOneManager for the target.
	 */
	private ChatMessageRecord handleRemoveManager(String from, JSONObject data) {
		CharSequence journFull = handleRemoveManager(from, data, true);
		CharSequence journHalf = handleRemoveManager(from, data, false);
		if (journHalf!= null && journFull != null) {
			ChatMessageRecord rec = new ChatMessageRecord(from,
					journHalf, data.toString());
			sendMessage(ADD_CHAT_MSG, rec);
		}
		return null;
	}

	/**
	 * isFullScreen only swaps in chatMainColorInFull for the main color; the second color is the
	 * same either way.
	 */
	private CharSequence handleRemoveManager(String from, JSONObject d,
			boolean isFullScreen) {
		CharSequence charSequenceRel = null;
		int mainTextColor = chatMainColorInHalf;
		int secondTextColor = chatSecondColorInHalf;
		if (isFullScreen) {
			mainTextColor = chatMainColorInFull;
			secondTextColor = chatSecondColorInHalf;
		}
		try {
			SpannableStringBuilder msg = new SpannableStringBuilder();
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);

			Spannable s = ChatSpans.makeColoredSpan(" 解除 ",secondTextColor);
			Spannable man = ChatSpans.makeColoredSpan("管理员", mainTextColor);
			SpannableStringBuilder sonmebody = ChatSpans.buildUserNameWithVip(mCtx, toRec, false,false,false);

			SpannableStringBuilder sOtherName = ChatSpans.buildUserNameWithVip(mCtx, fromRec, false,false,false);
			msg.append(sonmebody).append(" 被 ").append(sOtherName).append(s).append(man);
			charSequenceRel = msg;
			RoomUserRecord addOne = toRec;
			RoomModel.getInstance().removeOneManager(addOne.getUid());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return charSequenceRel;
	}

	/**
	 * Announces a song request waiting for the singer; it posts its own line and returns null.
	 */
	private ChatMessageRecord handleSong(String c, JSONObject d) {

		SpannableStringBuilder msg = new SpannableStringBuilder();
		try {
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);

			String songName = d.getJSONObject("song").getString("name");
			SpannableStringBuilder nickname = ChatSpans.buildUserNameWithBadges(mCtx, fromRec,	0xffff8800,false,false,true);
			SpannableString song = new SpannableString(" 点了一首: ");
			
			Spannable songName2 = ChatSpans.makeColoredSpan(songName, pinkColor);
			msg.append(nickname).append(song).append(songName2).append(" 等待主播接受");
			ChatMessageRecord rec = new ChatMessageRecord(c, msg, d.toString());

			sendMessage(ADD_CHAT_MSG, rec);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	private ChatMessageRecord handleAgreeSong(String c, JSONObject d) {
		try {
			RoomUserRecord release = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord reply = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);

			String songName = d.getJSONObject("song").getString("name");
			String songIcon = CommonModel.getInstance().getStaticImgUrl("item/133001.png");
			String wishing;
			// "bless" is optional, and an empty wish is sent when it is absent. The animation
			// payload is "song", alias, song name and wish.
			if (d.getJSONObject("song").has("bless")) {
				wishing = d.getJSONObject("song").getString("bless");
			} else {
				wishing = "";
			}

			SpannableStringBuilder msg = new SpannableStringBuilder();
			SpannableStringBuilder nickname = ChatSpans.buildUserNameWithVip(mCtx, release, false,false,false);

			Spannable song = ChatSpans.makeColoredSpan("《" + songName + "》", chatMainColorInHalf);
			msg.append("主播同意了").append(nickname).append("点的").append(song);
			ChatMessageRecord rec = new ChatMessageRecord(c, msg,
					d.toString());
			sendMessage(ADD_CHAT_MSG, rec);
			sendMessage(SHOW_GIFT_ANIM, new String[] { "song",
					release.getAlias(), songName, wishing });

			checkFirst(d,release);
			handleUpgradeTool(d);

			// The header update uses a fixed static icon and the name "点歌" with count "1", with
			// the time in seconds.
			if (RoomModel.getInstance().getSingerInfo().getUid().equals(reply.getUid())) {
				// 送给主播时，更新头部
				GiftRecord me = new GiftRecord();
				GiftRecord.Gift gf = new GiftRecord.Gift();
				gf.setName("点歌");
				gf.setNum("1");
				gf.setUrl(songIcon);
				me.setTime(System.currentTimeMillis() / 1000);
				me.setGift(gf);
				me.setRoomUserRecord(release);
				sendMessage(UPDATE_GITF, me);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Always returns null; the level-up line is built in UserLevelUpCallback after the user's
	 * level icon loads.
	 */
	private ChatMessageRecord handUsrUpdate(String c, JSONObject d) {
		ChatMessageRecord rec = null;
		if (TextUtils.isEmpty(c)) {
			return rec;
		}
		if (d == null) {
			return rec;
		}
		try {
			RoomUserRecord usr = new Gson().fromJson(
					d.getJSONObject("user").toString(), RoomUserRecord.class);
			String alias = usr.getAlias();
			String levelIcon = usr.getUserLevelIcon();
			x.image().loadDrawable(levelIcon,
					ChatSpans.createDefaultImageOptions(),
					new UserLevelUpCallback(this, alias, c, d, usr));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return rec;
	}

	private ChatMessageRecord handleFollow(final String c, final JSONObject d) {
		ChatMessageRecord rec = null;
		if (TextUtils.isEmpty(c)) {
			return rec;
		}
		if (d == null) {
			return rec;
		}
		try {
			String tag = d.getString("follow");
			// Only follow "1" produces a line; other values return null. The target is shown as
			// "主播" when to.a equals the singer uid, and otherwise as the to.c text.
			if ("1".equals(tag)) {
				SpannableStringBuilder msg = new SpannableStringBuilder();
				RoomUserRecord fromRec = new Gson().fromJson(d.getJSONObject("from").toString(),RoomUserRecord.class);
				SpannableStringBuilder from = ChatSpans.buildUserNameWithVip(mCtx, fromRec, false,false,false);

				msg.append(from).append(" 关注了 ");
				String sUid = RoomModel.getInstance().getSingerUid();
				if (sUid != null && sUid.equals(d.getJSONObject("to").getString("a"))) {
					msg.append(ChatSpans.makeColoredSpan("主播", chatMainColorInHalf));
				} else {
					msg.append(ChatSpans.makeColoredSpan(d.getJSONObject("to").getString("c"), chatMainColorInHalf));
				}
				rec = new ChatMessageRecord(c, msg, d.toString());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return rec;
	}

	/**
	 * Both variant builds call setAllowAble with the same value, and only the half-screen text is
	 * posted.
	 */
	private ChatMessageRecord handlePublicChat(String from, JSONObject data) {
		CharSequence journFull = handlePublicChat(from, data, true);
		CharSequence journHalf = handlePublicChat(from, data, false);
		if (journHalf!= null && journFull != null) {
			ChatMessageRecord rec = new ChatMessageRecord(from,
					journHalf, data.toString());
			sendMessage(ADD_CHAT_MSG, rec);
		}
		return null;

	}

	private CharSequence handlePublicChat(String from, JSONObject data,
			boolean isFullScreen) {
		CharSequence charSequenceRel = null;
		int mainTextColor = chatMainColorInHalf;
		int secondTextColor = chatSecondColorInHalf;
		if (isFullScreen) {
			mainTextColor = chatMainColorInFull;
			secondTextColor = chatSecondColorInHalf;
		}
		try {
			SpannableStringBuilder msg = new SpannableStringBuilder();
			// The model's public-chat flag is updated before the text is built; the two texts
			// differ only in "开启了" versus "关闭了".
			boolean allow = data.getBoolean("allow");
			RoomModel.getInstance().setAllowAble(allow);
			if (allow) {
				Spannable host = ChatSpans.makeColoredSpan("主播", mainTextColor);
				Spannable isAllow = ChatSpans.makeColoredSpan("开启了",secondTextColor);
				Spannable liveMsgSpnner = ChatSpans.makeColoredSpan("公聊", mainTextColor);
				msg.append(host).append(isAllow).append(liveMsgSpnner);
			} else {
				Spannable host = ChatSpans.makeColoredSpan("主播", mainTextColor);
				Spannable isAllow = ChatSpans.makeColoredSpan("关闭了",secondTextColor);
				Spannable liveMsgSpnner = ChatSpans.makeColoredSpan("公聊", mainTextColor);
				msg.append(host).append(isAllow).append(liveMsgSpnner);
			}

			charSequenceRel = msg;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return charSequenceRel;
	}

	private ChatMessageRecord handleKick(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		ChatMessageRecord rec = null;
		try {

			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			// If the current user is the target, KICK_ROOM goes out with "1小时" before the line is
			// built, and the kick line is still returned for posting.
			if (toRec.getUid().equals(UserModel.getInstance().getUid())) {
				sendMessage(KICK_ROOM, "1小时");
			}
			SpannableStringBuilder from = ChatSpans.buildUserPrefix(mCtx, fromRec);
			SpannableStringBuilder to = ChatSpans.buildUserPrefix(mCtx, toRec);

			SpannableStringBuilder msg = new SpannableStringBuilder();
			msg.append(to).append(" 被 ").append(from).append(" 踢出房间");

			rec = new ChatMessageRecord(t, msg, d.toString());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return rec;
	}

	/**
	 * Returns null; SingerLevelUpCallback builds the line once the singer's star level icon loads.
	 */
	private ChatMessageRecord handleStarUpdate(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("user").toString(), RoomUserRecord.class);
			x.image().loadDrawable(fromRec.getStarLevelIcon(),
					ChatSpans.createDefaultImageOptions(), new SingerLevelUpCallback(this, t, d, fromRec));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	
	/**
	* <p>Title: handleActTurnTable</p>
	* <p>Description:转盘抽奖获奖消息 </p>
	* @param t
	* @param d
	 */
	private ChatMessageRecord handleActTurnTable(String t, JSONObject d){
		// rec is never assigned, so the result is null; LuckyWheelCallback builds the win line
		// from alias, activity name and award description after the award image loads.
		ChatMessageRecord rec=null;
		try {
			
			RoomUserRecord fromUsr = new Gson().fromJson(d.getJSONObject("user").toString(), RoomUserRecord.class);
			String aliasName = fromUsr.getAlias();
			String actName = d.getString("actName");
			JSONObject awardObj = d.getJSONObject("award");
			String desc = awardObj.getString("desc");
			String img = awardObj.getString("img");
			x.image().loadDrawable(img, ChatSpans.createDefaultImageOptions(), new LuckyWheelCallback(this, aliasName, actName, desc, t, d));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return rec;
	}
	
	/**
	 * Serves declaration and actBroadcast; the text of "msg" is shown whole in the main color.
	 */
	private ChatMessageRecord handleSysNotice(String t, JSONObject d) {
		ChatMessageRecord rec = null;
		try {
			String sysMsg = d.getString("msg");
			Spannable msg2 = ChatSpans.makeColoredSpan(sysMsg, chatMainColorInHalf);
			rec = new ChatMessageRecord(t, msg2, d.toString());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return rec;
	}

	private ChatMessageRecord handleWeekStar(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(
					d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(
					d.getJSONObject("to").toString(), RoomUserRecord.class);
			String url = d.getJSONObject("gift").getString("url");
			d.getJSONObject("gift").getString("num");
			d.getJSONObject("gift").getString("tag");
			String name = d.getJSONObject("gift").getString("name");
			// Returns null; WeeklyStarRewardCallback builds the line with the target and gift name
			// after the gift image loads.
			x.image().loadDrawable(url,
					ChatSpans.createDefaultImageOptions(), new WeeklyStarRewardCallback(this, toRec, name, t, d));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;

	}

	private ChatMessageRecord handleRedPacket(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(d.getJSONObject("to").toString(), RoomUserRecord.class);
			String url = d.getJSONObject("gift").getString("url");
			String num = d.getJSONObject("gift").getString("num");
			String tag = d.getJSONObject("gift").getString("tag");
			String name = d.getJSONObject("gift").getString("name");
			
			// The grab animation is sent immediately with the packet list as a JSON string and the
			// tag, before the image load; the chat line arrives later via GiftSendCallback.
			JSONArray luckListJAR= d.getJSONObject("redPacketList").getJSONArray("redPacket");
			//显示抢红包动画
			sendMessage(SHOW_GIFT_ANIM, new String[]{"redPacket",luckListJAR.toString(),tag});
			
			x.image().loadDrawable(url,
					ChatSpans.createDefaultImageOptions(), new GiftSendCallback(this, toRec, fromRec, num, name, t, d, url));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;

	}
	
	
	/**
	 * "from" is the packet owner and "to" the grabber, giving "恭喜 <to> 抢到了 <from> 的红包，获得 N悠币！".
	 * Only the owner's name is built with the last flag true.
	 */
	private ChatMessageRecord handleRob(String t, JSONObject d) {
		if (TextUtils.isEmpty(t)) {
			return null;
		}
		if (d == null) {
			return null;
		}
		try {
			RoomUserRecord fromRec = new Gson().fromJson(d.getJSONObject("from").toString(), RoomUserRecord.class);
			RoomUserRecord toRec = new Gson().fromJson(d.getJSONObject("to").toString(), RoomUserRecord.class);
			
			JSONObject redpacket = d.getJSONObject("redPacket");
			redpacket.getString("url");
			String coinN = redpacket.getString("coin");
			redpacket.getString("name");
			
			SpannableStringBuilder msg = new SpannableStringBuilder();
			SpannableStringBuilder release = ChatSpans.buildUserNameWithVip(mCtx, fromRec, false,false,true);
			SpannableStringBuilder reply = ChatSpans.buildUserNameWithVip(mCtx, toRec, false,false,false);
			String coinContent = " "+coinN+"悠币！";
			Spannable song = null;
			song = ChatSpans.makeColoredSpan(coinContent, chatMainColorInHalf);
			msg.append("恭喜 ").append(reply).append(" 抢到了 ").append(release).append(" 的红包，获得").append(song);
			ChatMessageRecord rec = new ChatMessageRecord(t, msg, d.toString());
			sendMessage(ADD_CHAT_MSG, rec);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Produces no chat line. It sends ROOM_TYPE_CHANGED with the integer "type", and does nothing
	 * when "type" is absent.
	 */
	private ChatMessageRecord handleSetToll(String t, JSONObject d){
		if (d.has("type")) {
			try {
				int type = d.getInt("type");
				sendMessage(ROOM_TYPE_CHANGED, type);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}
	
	final void sendMessage(int id, Object obj) {
		// Message.obtain reuses a pooled Message; the what/obj pair is the whole contract with
		// mHandler.
		Message msg = Message.obtain();
		msg.what = id;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
	
	
	private Spannable parseFace(String text, int color) {
		Spannable spannableString = null;
		if (color == 0) {
			spannableString = new SpannableString(text);
		} else {
			spannableString = ChatSpans.makeColoredSpan(text, color);
		}

		FaceConfig faceConfig = new CommonFaceConfig();

		// Example: in "hi[smile]!", i is 2 and j is 8, so "smile" is looked up and the image span
		// covers indexes 2 to 9, the brackets included.
		int i = text.indexOf("[");
		while (i != -1) {
			int j = text.indexOf("]", i + 1);
			if (j == -1) {
				break;
			} else {
				String faceStr = text.substring(i + 1, j);
				String fileName = faceConfig.getFileKey(faceStr);
				if (!TextUtils.isEmpty(fileName)) {
					String pathStr = "face/common/" + fileName
							+ ".png";
					InputStream bmFileStr = null;
					try {
						bmFileStr = mCtx.getAssets().open(pathStr);
						Bitmap bmp = BitmapFactory.decodeStream(bmFileStr);
						BitmapDrawable drawable = new BitmapDrawable(bmp);
						drawable.setBounds(0, 0, CommonUtil.spToPx(16.0F),
								CommonUtil.spToPx(16.0F));

						ImageSpan imgSpan = new ImageSpan(drawable,
								ImageSpan.ALIGN_BASELINE);

						spannableString.setSpan(imgSpan, i, j + 1,
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (bmFileStr != null) {
							try {
								bmFileStr.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}
				// The next search starts at i+1 rather than j+1, so "[a[b]" first tries "a[b" and
				// then "b".
				i = text.indexOf("[", i + 1);
			}
		}
		return spannableString;
	}
	
	/**
	 * Two independent parts in separate try blocks, so a failure in the rank part does not stop
	 * the level tips.
	 */
	public void checkFirst(JSONObject d,RoomUserRecord from){
		// 显示贡献榜 /第一
		try {
			if (d.has("liveRankFirst")) {
				String s = d.getString("liveRankFirst");
				// parseBoolean is true only for "true" in any case, so values like "1" add
				// nothing. The line uses the fixed type "chat", and the first-blood user is
				// replaced only when the uid differs.
				if (Boolean.parseBoolean(s)) {
					SpannableStringBuilder msg = new SpannableStringBuilder();
					SpannableStringBuilder nickname = ChatSpans.buildUserNameWithVip(mCtx, from, false,false,false);
					Spannable first = ChatSpans.makeColoredSpan("第一名", chatMainColorInHalf);
					msg.append("恭喜").append(nickname).append("获得本场贡献榜").append(first).append("，再接再厉！");
					ChatMessageRecord rec = new ChatMessageRecord("chat", msg, d.toString());
					sendMessage(ADD_CHAT_MSG, rec);
					if(from != null && !from.getUid().equals(RoomModel.getInstance().getFirstBlood().getUid())){
						RoomModel.getInstance().setFirstBlood(from);
					}
				}
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
        
		// leveltip
		try {
			// "to" is parsed only when a level tip exists. The "from" tip goes to the sender and
			// the "to" tip to the target; each loads its nextIcon and passes differ as a string to
			// its own callback.
			if (d.has("levelTip")) {
				
				RoomUserRecord to = new Gson().fromJson(
						d.getJSONObject("to").toString(), RoomUserRecord.class);
				
				JSONObject levelTip = d.getJSONObject("levelTip");
				if (levelTip.has("from")) {
					String differ = levelTip.getJSONObject("from").getString(
							"differ");
					String nextIcon = levelTip.getJSONObject("from").getString(
							"nextIcon");

					x.image().loadDrawable(nextIcon,
							ChatSpans.createDefaultImageOptions(),
							new LevelUpHintCallback(this, from, differ, d));
				}
				if (levelTip.has("to")) {

					String differ = levelTip.getJSONObject("to").getString(
							"differ");
					String nextIcon = levelTip.getJSONObject("to").getString(
							"nextIcon");

					x.image().loadDrawable(nextIcon,
							ChatSpans.createDefaultImageOptions(),
							new ExpNeededCallback(this, to, differ, d));
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Only acts when "upgradeTool" is present; the image is loaded with null options, and
	 * UpgradeToolCallback receives the sender, count and name.
	 */
	final void handleUpgradeTool(JSONObject d){
		// 升级工具
		try {
			if (d.has("upgradeTool")) {
				JSONObject upgradeToolJSO = d.getJSONObject("upgradeTool");
				
				String name = upgradeToolJSO.getString("name");
				String num = upgradeToolJSO.getString("num");
				String url = upgradeToolJSO.getString("url");
				RoomUserRecord fromRec = new Gson().fromJson(
						d.getJSONObject("from").toString(), RoomUserRecord.class);
				
				
				x.image().loadDrawable(url, null, new UpgradeToolCallback(this, fromRec, num, name, d));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
