/*
 * Screen listing the user's cover photos in a vertical RecyclerView. initView builds the title bar
 * and the list, then fills the adapter from a fresh record. The presenter later supplies data
 * through showCovers and onCoverDeleted. Row clicks go from the adapter through a
 * CoverActionListener back to this activity's presenter. The back button is bound to the "back"
 * tag, which the presenter handles by finishing.
 */
package com.selviren.yoyo.activity.covers;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.covers.UserCoversRecord.Cover;
import com.selviren.yoyo.view.DividerItemDecoration;

import java.util.List;

import callback.OperationListener;

public class UserCoversActivity extends BaseActivity<UserCoversPresenter> {

    private RecyclerView recyclerView;

    private UserCoversAdapter adapter;

    /**
     * Built during field initialisation and handed to the adapter in initView, so the adapter has
     * its listener before any row is bound.
     */
    private final OperationListener<Cover> coverListener = new CoverActionListener(this);

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.user_covers_activity);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        initTitleBar();
        setupRecyclerView();
        // The adapter field is assigned here; showCovers and onCoverDeleted use it with no null
        // check, so they must not run before initView.
        recyclerView.setAdapter(adapter = new UserCoversAdapter(this, coverListener));
        // A new UserCoversRecord has a null list, so getCoverList returns an empty list here;
        // setCovers then keeps the current contents and only notifies.
        adapter.setCovers(new UserCoversRecord().getCoverList());
    }

    @Override
    protected void initListener() {
        // UserCoversPresenter.onClick checks for the "back" tag and finishes the activity.
        bindClickListener(findViewById(R.id.back), "back");
    }

    @Override
    public void handleClick(View v, Object object) {
    }

    @Override
    public void onServerData(String method, ServerBinderData data) {
    }

    void setupRecyclerView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(createDivider());
    }

    private void initTitleBar() {
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("封面照列表");
    }

    private RecyclerView.ItemDecoration createDivider() {
        DividerItemDecoration did = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // The divider color is fully transparent (0x0), so each 0.5dp divider shows only as a gap
        // between rows.
        did.setDiver(new ColorDrawable(0x0));
        did.setDiverHeight(CommonUtil.dpToPx(0.5f), null);
        return did;
    }

    /*============================== UI Operation ================================*/

    protected void showCovers(List<Cover> covers) {
        adapter.setCovers(covers);
    }

    /**
     * The id is the one echoed from the delete request's params; the toast shows "deleted
     * successfully" before the matching row is removed.
     */
    protected void onCoverDeleted(String id) {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        adapter.removeCover(id);
    }

}
