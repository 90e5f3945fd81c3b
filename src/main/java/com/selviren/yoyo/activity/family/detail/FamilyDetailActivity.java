/*
 * Shows one family's details: a header photo with a blurred copy behind it, the chief, the notice,
 * a join or leave button, and a five-column member grid. initData reads the family id from the
 * intent, initView binds views and sets up the grid and title bar, and initListener attaches the
 * scroll fade and click tags. bindFamilyInfo and showMemberList fill the screen from
 * FamilyDetailRecord data and hand image results to PhotoBlurCallback and BagImageCallback, which
 * write into package-private view fields. showMemberList posts ShowGuideTask, which opens
 * GuidePage around a member item.
 */
package com.selviren.yoyo.activity.family.detail;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.addition.GuidePage;
import com.selviren.yoyo.utils.PlaceholderConstants;
import com.selviren.yoyo.view.DividerItemDecoration;
import com.selviren.yoyo.view.ScrollViewCompat;
import org.xutils.x;

import app.family.ui.MemberListAdapter;

import java.util.List;

public class FamilyDetailActivity extends BaseActivity<FamilyDetailPresenter> implements PlaceholderConstants {

    /**
     * headerView, backgroundImage and bagImage are package-private so the callback and listener
     * classes in this package can update them directly.
     */
    ScrollViewCompat scrollView;
    View headerView;
    ImageView backgroundImage;
    ImageView bagImage;
    private TextView singerCountText;
    private RecyclerView memberList;
    private View moreButton;
    private TextView chiefNameText;
    private TextView noticeText;
    private TextView actionButton;

    protected String familyId = null;

    private void setupGrid(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The column gap is the width left after 22dp of padding on each side and five 50dp cells,
        // split into four gaps. On a 1080px screen at 3 pixels per dp that is (1080 - 132 - 750) /
        // 4 = 49px.
        recyclerView.addItemDecoration(DividerItemDecoration.defaultOrientationDecoration(this, recyclerView, ((getResources().getDisplayMetrics().widthPixels - CommonUtil.dpToPx(22) * 2 - CommonUtil.dpToPx(50) * 5) / 4), 2));
    }

    private void setupTitleBar() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("家族");
        findViewById(R.id.rl_top_bar).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Does nothing until the adapter reports an item view, and nothing once isShowGuidePageDone is
     * set, so the guide shows at most once while that preference persists. The item's window
     * position is widened by 20px on each side and moved up by the status bar height. The flag is
     * then committed synchronously.
     */
    final synchronized void showGuidePage() {
        MemberListAdapter adapter = (MemberListAdapter) memberList.getAdapter();
        View itemView = adapter.getLiveItemView();
        if (itemView == null || getGuidePrefs().getBoolean("isShowGuidePageDone", false)) {
            return;
        }
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        Rect rect = new Rect();
        rect.left = location[0] - 20;
        rect.top = location[1] - CommonUtil.getStatusBarHeight() - 20;
        rect.right = rect.left + itemView.getWidth() + 40;
        rect.bottom = rect.top + itemView.getHeight() + 40;
        GuidePage.showGuide(this, rect);
        getGuidePrefs().edit().putBoolean("isShowGuidePageDone", true).commit();
    }

    private SharedPreferences getGuidePrefs() {
        return getSharedPreferences("GuidePage", MODE_PRIVATE);
    }

    @Override
    public void handleClick(View v, Object args) {
        if ("finish".equals(String.valueOf(args))) {
            finish();
            return;
        }
    }

    public void bindFamilyInfo(@NonNull FamilyDetailRecord.FramilyInfoRecord recordResp) {
        x.image().loadDrawable(recordResp.info.photo, defaultDisplayOptions, new PhotoBlurCallback(this));
        singerCountText.setText("主播 " + recordResp.info.singerNum + " 人");
        chiefNameText.setText(recordResp.chief.alias);
        x.image().bind(bagImage, recordResp.info.bagImg, defaultDisplayOptions, new BagImageCallback(this));
        if (TextUtils.isEmpty(recordResp.info.notice)) {
            noticeText.setText("本家族创建于" + recordResp.info.createTime);
        } else {
            noticeText.setText("\n" + recordResp.info.notice);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(recordResp.info.name + "(" + recordResp.info.id + ")");

        // Sets the button from familyMemberInfo.status. "0" or "1" for this same family shows the
        // selected leave-family label. "2", "3" or "4" shows join-family. Anything else hides the
        // button, including "0" or "1" for another family. With no member info the join label is
        // set but visibility is left unchanged.
        if (recordResp.familyMemberInfo != null) {
            String status = recordResp.familyMemberInfo.status;
            if (("1".equals(status) || "0".equals(status)) && recordResp.info.id.equals(recordResp.familyMemberInfo.familyId)) {
                actionButton.setSelected(true);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("退出家族");
            } else if ("3".equals(status) || "4".equals(status) || "2".equals(status)) {
                actionButton.setSelected(false);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("加入家族");
            } else {
                actionButton.setVisibility(View.GONE);
                actionButton.setText("");
            }
        } else {
            actionButton.setSelected(false);
            actionButton.setText("加入家族");
        }
    }

    @Override
    public void onServerData(String identify, ServerBinderData binderData) {

    }

    protected void showMemberList(List<FamilyDetailRecord.FramilyMemberRecord> memberRecords) {
        //设置memberList高度
        final int size = (getResources().getDisplayMetrics().widthPixels - CommonUtil.dpToPx(22) * 2 - CommonUtil.dpToPx(50) * 5) / 4;
        ViewGroup.LayoutParams layoutParams = memberList.getLayoutParams();
        // Rows are ceil(count / 5), capped at three above 15 members, and each row is the column
        // gap plus 69dp. For example, 7 members give 2 rows, and an empty list gives height 0.
        if (memberRecords.size() > 15) {
            layoutParams.height = (size + CommonUtil.dpToPx(69)) * 3;
        } else {
            int n = memberRecords.size() / 5;
            n = memberRecords.size() % 5 == 0 ? n : n + 1;
            layoutParams.height = n * (size + CommonUtil.dpToPx(69));
        }
        memberList.setLayoutParams(layoutParams);

        // The adapter is set before the 2-second delayed ShowGuideTask, so the grid can lay out
        // its items before showGuidePage reads one item's position.
        memberList.setAdapter(new MemberListAdapter(this, memberRecords));
        //延迟显示引导页
        new Handler().postDelayed(new ShowGuideTask(this), 2000);
    }

    @Override
    protected void initData() {
        familyId = getIntent().getStringExtra("id");
        // An empty or missing id closes the screen.
        if (TextUtils.isEmpty(familyId)) {
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_family_detail);
        scrollView = (ScrollViewCompat) findViewById(R.id.scrollView);
        headerView = findViewById(R.id.header);
        backgroundImage = (ImageView) findViewById(R.id.iv_photo);
        singerCountText = (TextView) findViewById(R.id.tv_zhuboNum);
        memberList = (RecyclerView) findViewById(R.id.memberList);
        moreButton = findViewById(R.id.btn_more);
        chiefNameText = (TextView) findViewById(R.id.tv_chief);
        bagImage = (ImageView) findViewById(R.id.iv_bag);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        actionButton = (TextView) findViewById(R.id.btn_action);

        setupGrid(memberList);
        setupTitleBar();
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollChangeListener(new ScrollAlphaListener(this));
        bindClickListener(moreButton, "more");
        bindClickListener(actionButton, "action");
        bindClickListener(findViewById(R.id.btn_back), "finish");
    }
}
