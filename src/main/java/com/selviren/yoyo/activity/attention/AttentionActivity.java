/*
 * Shows two tabs, followed users and guarded users, that share one ListView and one empty-state
 * panel. The active tab is not kept in a field; it is inferred from which tab text currently has
 * the color font_ff739b, and onServerData uses that test to redraw only the visible tab when its
 * list arrives. Each tab switch builds a new adapter from the presenter's record, and clicks are
 * routed by string tags.
 */
package com.selviren.yoyo.activity.attention;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

import app.ui.adapter.FollowUserAdapter;
import app.ui.adapter.VipUserAdapter;

public class AttentionActivity extends BaseActivity<AttentionActPresenter> {
    //返回按钮
    private ImageView backButton;
    // 右侧 ‘我’ 文字
    private TextView selfTabText;
    // 标题栏 标题
    private TextView titleText;
    // 守护
    TextView guardTab;
    private TextView attentionTab;
    /**
     * Public because AttentionItemClickListener reads the tapped row's item from this view's
     * adapter.
     */
    public ListView attentionListView;
    // 列表为空，显示的内容
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button goLiveButton;

    private Context context;
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_attention);
        context = this;
        backButton = (ImageView) findViewById(R.id.btn_title_back);
        selfTabText = (TextView) findViewById(R.id.right_text);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        attentionTab = (TextView) findViewById(R.id.attention_tab_textview);
        guardTab = (TextView) findViewById(R.id.guard_tab_textview);
        attentionListView = (ListView) findViewById(R.id.attention_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyImage = (ImageView) findViewById(R.id.attention_empty_imageview);
        emptyText = (TextView) findViewById(R.id.attention_empty_textview);
        goLiveButton = (Button) findViewById(R.id.btn_attention_tolive);
        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        selfTabText.setText("我");
        selfTabText.setVisibility(View.VISIBLE);
        titleText.setText("关注");
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(attentionTab, "attention");
        bindClickListener(guardTab, "guard");
        bindClickListener(goLiveButton, "tolive");
        // Row taps go to AttentionItemClickListener, which chooses between opening a room and
        // showing a user card.
        attentionListView.setOnItemClickListener(new AttentionItemClickListener(this));
    }

    /**
     * 刷新当前列表
     */
    protected void refreshList() {
        ((BaseAdapter) attentionListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void handleClick(View view, Object o) {
        // Only the two tab tags change the view here; "back" and "tolive" are acted on in the
        // presenter's onClick.
        String tag = (String) o;
        if (tag.equals("attention")) {
            showAttentionTab();
        } else if (tag.equals("guard")) {
            showGuardTab();
        }
    }

    /**
     * 显示守护页面
     */
    private void showGuardTab() {
        // The text color doubles as tab state: onServerData and AttentionItemClickListener treat
        // the tab colored font_ff739b as the selected one.
        attentionTab.setTextColor(getResources().getColor(R.color.common_white));
        guardTab.setTextColor(getResources().getColor(R.color.font_ff739b));
        // An empty or not-yet-loaded guard list shows the empty panel, and the go-live button
        // stays hidden on this tab.
        if (getPresenter().record().getGuardCount() > 0) {
            attentionListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            bindGuardList();
        } else {
            attentionListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.guard_empty_annotation);
            emptyText.setText("找到心中的她，守护一辈子");
            goLiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示关注页面
     */
    private void showAttentionTab() {
        attentionTab.setTextColor(getResources().getColor(R.color.font_ff739b));
        guardTab.setTextColor(getResources().getColor(R.color.common_white));
        // Until the follow-list reply arrives the count is 0, so the empty panel is shown with the
        // go-live button visible.
        if (getPresenter().record().getAttentionCount() > 0) {
            attentionListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            bindAttentionList();
        } else {
            attentionListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.attention_empty_annotation);
            emptyText.setText("去看看最新的美女，关注一下");
            goLiveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定关注的列表
     */
    private void bindAttentionList() {
        // Reached only when the count is positive, so the list handed to the adapter is non-null
        // and non-empty.
        FollowUserAdapter adapter = new FollowUserAdapter(context, getPresenter().record().getFollowList().list);
        adapter.setFollowListener(new AttentionFollowListener(this));
        attentionListView.setAdapter(adapter);
    }

    /**
     * 绑定守护的列表
     */
    private void bindGuardList() {
        VipUserAdapter vipAdapter = new VipUserAdapter(context, getPresenter().record().getGuardList().list);
        attentionListView.setAdapter(vipAdapter);
    }

    @Override
    public void onServerData(String action, ServerBinderData serverData) {
        if ("call_server_method_follow_list".equals(action)) {
            // Redraws the attention tab only while it is highlighted, so a reply for the hidden
            // tab does not replace the visible list.
            if (attentionTab.getCurrentTextColor() == getResources().getColor(R.color.font_ff739b)) {
                showAttentionTab();
            }
            // 更新关注数量
            if (getPresenter().getAttentionCount() > 0) {
                // The label changes only for a positive count, so a count of 0 keeps the previous
                // label. For example, 3 followed users gives "我关注的 (3)".
                attentionTab.setText("我关注的" + " (" + getPresenter().getAttentionCount() + ")");
            }
        } else if ("call_server_method_get_user_guard".equals(action)) {
            if (guardTab.getCurrentTextColor() == getResources().getColor(R.color.font_ff739b)) {
                showGuardTab();
            }
            // 更新守护数量
            if (getPresenter().getGuardCount() > 0) {
                guardTab.setText("我守护的" + " (" + getPresenter().getGuardCount() + ")");
            }
        }
    }
}
