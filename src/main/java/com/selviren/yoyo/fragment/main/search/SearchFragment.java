/*
 * Shows search results. A recommendation reply fills up to five horizontal cards and puts the rest
 * in the list, while a keyword reply fills only the list. SearchPresenter owns input, list taps
 * and server calls; this fragment wires its views to the presenter in initView and redraws when
 * showSearchResults or refreshResults is called. Card taps open the room for that card's user, and
 * follow taps in the list return to the presenter through SearchFollowListener.
 */
package com.selviren.yoyo.fragment.main.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

import app.ui.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 搜索结果
 */
public class SearchFragment extends BaseFragment<SearchPresenter> {
	/**
	 * 用户搜索结果列表
	 */
	public ListView resultList;
	/**
	 * 点击关闭按钮
	 */
	private TextView cancelButton;
	/**
	 * 搜索文本
	 */
	private EditText searchInput;
	/**
	 * 默认推荐
	 */
	private View recommendPanel;
	private ViewGroup recommendContainer;
	/**
	 * 没有搜索到结果, 显示
	 */
	private View emptyView;
	private View rootView;
	private UserListAdapter adapter;

	/**
	 * Called only from showSearchResults for the recommended set. The container is cleared first,
	 * so repeated replies replace the cards instead of adding to them.
	 */
	private void showRecommendCards(List<UserRecord> result) {
		recommendPanel.setVisibility(View.VISIBLE);

		recommendContainer.removeAllViews();
		// At most five cards, or fewer for a shorter result. For example, 3 users build cards at
		// indexes 0 to 2.
		for (int index = 0; index < 5 && index < result.size(); index++) {
			final UserRecord user = result.get(index);
			final View view = getActivity().getLayoutInflater().inflate(R.layout.in_search_recommend_cell, null);
			final ImageView cover = (ImageView) view.findViewById(R.id.search_recommend_cell_cover);
			final TextView title = (TextView) view.findViewById(R.id.search_recommend_cell_title);
			final TextView status = (TextView) view.findViewById(R.id.search_recommend_cell_status);
			// The cover loads asynchronously, and SearchCoverCallback later draws it into this
			// cell's ImageView.
			x.image().loadDrawable(user.cover, null, new SearchCoverCallback(this, cover));
			title.setText(UiHelper.buildLevelSpan(title.getTextSize(), user.alias, user.level, false));
			status.setText(user.memberNum + "人");
			// Each card is 132 dip wide. Every card has a 10 dip right margin, and only the first
			// also gets a 10 dip left margin, so the row has 10 dip at both ends and between
			// cards.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtil.dipToPixels(132.0F), -2);
			lp.rightMargin = CommonUtil.dipToPixels(10.0F);
			if (index == 0) {
				lp.leftMargin = CommonUtil.dipToPixels(10.0F);
			}
			recommendContainer.addView(view, lp);
			view.setOnClickListener(new SearchUserClickListener(this, user));
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View result = inflater.inflate(R.layout.inner_search_frag, container, false);
		rootView = result.findViewById(R.id.search_root_id);
		recommendPanel = result.findViewById(R.id.main_search_frag_default_panel);
		recommendContainer = (ViewGroup) result.findViewById(R.id.search_recommend_root);
		searchInput = (EditText) result.findViewById(R.id.main_search_frag_search_input);
		cancelButton = (TextView) result.findViewById(R.id.main_search_btn);
		resultList = (ListView) result.findViewById(R.id.main_search_frag_list);
		emptyView = result.findViewById(R.id.empty_layout);

		return result;
	}

	@Override
	protected void initData() {
	}

    @Override
    public boolean shouldLoadLazily(){
        // When this fragment and its parent are both visible, it pops the parent's child back
        // stack and reports true; otherwise the base class decides.
        if(isVisible() && getParentFragment().isVisible()){
            getParentFragment().getChildFragmentManager().popBackStack();
            return true;
        }else {
            return super.shouldLoadLazily();
        }
    }

	@Override
	protected void initView() {
		// The presenter itself is the text watcher, the editor-action listener and the list item
		// listener, so all input handling lives there.
		searchInput.addTextChangedListener(getPresenter());
		searchInput.setOnEditorActionListener(getPresenter());
		resultList.setOnItemClickListener(getPresenter());

		// SearchPresenter.onClick handles these keys: cancel hides the keyboard and pops back,
		// while a tap on the root only hides the keyboard.
		bindClickListener(cancelButton, "cancelBtn");
		bindClickListener(rootView, "root");
	}

	@Override
	public void handleClick(View view, Object data) {
	}

	@Override
	public void onServerData(String serverInterface, ServerBinderData data) {
	}

	/**
	 * 刷新搜索结果
	 */
	protected void refreshResults() {
		// Called after a follow reply, it redraws the current rows without replacing the adapter.
		BaseAdapter adapter = (BaseAdapter) resultList.getAdapter();
		adapter.notifyDataSetChanged();
	}

	protected void showSearchResults(List<UserRecord> result, boolean recommend) {
		// A null result is treated as empty, which hides the list and shows the empty view.
		if (result == null) {
			result = new ArrayList<UserRecord>();
		}

		// Visibility is decided on the full result, before the first five users are moved into
		// cards.
		resultList.setVisibility(result.size() == 0 ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);

		// For example, 8 recommended users give cards for 0 to 4, and subList(5, 8) passes the
		// last 3 to the list. With 3 users, subList(3, 3) is empty.
		if (recommend) {
			showRecommendCards(result);
			// 前5个作为推荐卡片显示, 其余放入列表
			result = result.subList(Math.min(5, result.size()), result.size());
		} else {
			recommendPanel.setVisibility(View.GONE);
		}
		// Each reply builds a new adapter rather than updating the old one. refreshResults reads
		// the adapter back from the list, not from this field.
		adapter = new UserListAdapter(getActivity(), result);
		adapter.setFollowListener(new SearchFollowListener(this));
		resultList.setAdapter(adapter);
	}
}
