/*
 * Debounces keyword search. Each text change records the keyword and the server time, then reposts
 * a delayed message. SearchDelayHandler then calls performSearch, which sends the search only if
 * 500 ms have passed since the last change and the keyword is non-empty. onCreate requests
 * recommendations first, and every reply goes to SearchFragment.showSearchResults, where the
 * recommendation reply also builds cards. Follow requests require login, and their reply updates
 * UserModel's followed set before the list is redrawn.
 */
package com.selviren.yoyo.fragment.main.search;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.SearchServerRecord;
import com.selviren.yoyo.record.server.room.FollowRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter2;

public class SearchPresenter extends BasePresenter2<SearchFragment, SearchRecord>
		implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	/**
	 * Created without a Looper argument, so it uses the Looper of the thread that builds the
	 * presenter.
	 */
	private Handler delayHandler = new SearchDelayHandler(this);

	/**
	 * 搜索关键字, 用于对比搜索条件变化
	 */
	private String lastKeyword = null;
	/**
	 * 一旦关键字发生改变, 立刻更新为当前时间
	 */
	private long lastInputTime = 0;


	/**
	 * The what value of the delayed search message; SearchDelayHandler checks for the same number
	 * 1.
	 */
	private static final int MSG_SEARCH = 1;
	/**
	 * Sets both the delay before a queued search runs and the quiet time that performSearch
	 * requires.
	 */
	private static final int SEARCH_DELAY_MS = 500;
	private static final String TAG = "SearchFragPresenter";

	/**
	 * Removes a queued message, so only the most recently scheduled search stays pending.
	 */
	private void cancelPendingSearch(int name) {
		if (delayHandler.hasMessages(name)) {
			delayHandler.removeMessages(name);
		}
	}

	protected void performSearch() {
		// For example, a last change at 10000 and a current time of 10500 passes, since 500 >=
		// 500. An empty keyword never searches, so clearing the box leaves the earlier results on
		// screen.
		if (ServerClock.getServerMillis() - lastInputTime >= SEARCH_DELAY_MS && !TextUtils.isEmpty(lastKeyword)) {
			callServer("call_server_method_search", new PostParamHandler(new String[]{"key", lastKeyword}));
		}
	}

	public void followRoom(String postUid) {
		// The follow request is sent only when requireLogin returns true.
		if (UiHelper.requireLogin(getActivity(), "", "登录后就可以关注了")) {
			callServer("call_server_method_post_room_follow", new PostParamHandler(new String[]{"uid", postUid}));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		// Unchanged text neither resets the timer nor reposts the search.
		if (keyword.equals(lastKeyword)) {
			return;
		}
		lastInputTime = ServerClock.getServerMillis();
		lastKeyword = keyword;
		// 取消已经在等待的搜索操作
		cancelPendingSearch(MSG_SEARCH);
		// 计划新的搜索操作
		delayHandler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	protected void onClick(View v, Object data) {
		String key = (String) data;
		if (key != null && key.equals("cancelBtn")) {
			UiHelper.hideKeyboard(v, v.getContext());
			// After hiding the keyboard, closing pops the parent fragment's child back stack.
			getFragment().getParentFragment().getChildFragmentManager().popBackStack();
		} else if ("root".equals(key)) {
            UiHelper.hideKeyboard(v, v.getContext());
        }
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Recommendations are requested as soon as the presenter is created, and onServerCallback
		// routes the reply to the card layout.
		callServer("call_server_method_search_recommend", new PostParamHandler());
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			// The search key schedules the same delayed search rather than searching at once, so
			// performSearch still applies its quiet-time and non-empty checks. Returning true
			// consumes every editor action.
			cancelPendingSearch(MSG_SEARCH);
			delayHandler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UiHelper.hideKeyboard(view, fragment.getContext());

		Intent intent = new Intent(fragment.getActivity(), MediaRoomActivity.class);
		// The item comes from the adapter currently set on the list, which showSearchResults
		// replaces on each reply.
		UserRecord user = (UserRecord) fragment.resultList.getAdapter().getItem(position);
		intent.putExtra("uid", user.uid);
		fragment.startActivity(intent);
	}

	@Override
	protected void onServerCallback(String serverInterface, ServerBinderData data) {
		if (serverInterface.equals("call_server_method_search")) {
			fragment.showSearchResults(((SearchServerRecord) data.record).list, false);
		} else if (serverInterface.equals("call_server_method_search_recommend")) {
			fragment.showSearchResults(((SearchServerRecord) data.record).list, true);
		} else if ("call_server_method_post_room_follow".equals(serverInterface)) {
			FollowRecord followRecord = (FollowRecord) data.record;
			if (followRecord.isFollowed) {
				// The uid is read from the follow call's request params, so the reply itself does
				// not need to carry it.
				UserModel.getInstance().getFollowSinger().add(data.params.getValue("uid"));
			} else {
				UserModel.getInstance().getFollowSinger().remove(data.params.getValue("uid"));
			}
			UiHelper.showFollowToast(getActivity(), fragment.getView(), followRecord.isFollowed);
			// Rows are redrawn after the followed set changes.
			fragment.refreshResults();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
