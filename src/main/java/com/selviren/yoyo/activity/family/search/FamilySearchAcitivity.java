/*
 * Search page for families. It inflates the layout, makes the input a single-line field with a
 * search action, lays results out in a two-column grid, and opens the keyboard 100 ms after setup.
 * SearchEditorActionListener sends the typed keyword to FamilySearchPresenter, whose response
 * comes back through showResults, and the cancel tag is handled by the presenter's onClick.
 */
package com.selviren.yoyo.activity.family.search;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.set.FamilySetRecord;
import com.selviren.yoyo.view.DividerItemDecoration;

import app.family.ui.FamilyListAdapter;

import java.util.List;

/**
 * 搜索家族页面
 */
public class FamilySearchAcitivity extends BaseActivity<FamilySearchPresenter> {

    /**
     * Package-private because SearchEditorActionListener and ShowKeyboardRunnable read it
     * directly.
     */
    EditText searchInput;
    private TextView cancelButton;
    protected RecyclerView resultList;
    private View emptyView;

    /**
     * Spacing between grid cells: a ColorDrawable of color 0 is fully transparent, so only the
     * height of 10 converted by CommonUtil.dipToPixels shows, as a gap.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, 2);
        decoration.setDiver(new ColorDrawable(0));
        decoration.setDiverHeight(CommonUtil.dipToPixels(10f), null);
        return decoration;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onServerData(String s, ServerBinderData serverBinderData) {
    }

    @Override
    public void handleClick(View v, Object obj) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.family_search);
        searchInput = (EditText) findViewById(R.id.family_search_input);
        cancelButton = (TextView) findViewById(R.id.family_search_cancel);
        resultList = (RecyclerView) findViewById(R.id.family_search_result_list);
        emptyView = findViewById(R.id.family_search_empty);

        setupSearchInput(searchInput);
        setupResultList(resultList);

        // 自动弹出键盘
        searchInput.postDelayed(new ShowKeyboardRunnable(this), 100);
    }

    @Override
    protected void initListener() {
        // The "cancel" tag is the one FamilySearchPresenter.onClick matches.
        bindClickListener(cancelButton, "cancel");
    }

    void setupSearchInput(@NonNull EditText input) {
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setSingleLine();
        input.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    void setupResultList(RecyclerView list) {
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(createItemDecoration());
    }

    /**
     * Shows the empty view when the list has no entries and the grid otherwise, and replaces the
     * adapter on each call. getFramilySet always returns a list, so size() always has a list to
     * count.
     */
    protected void showResults(List<FamilySetRecord.FramilyRecord> familySet) {
        emptyView.setVisibility(familySet.size() > 0 ? View.GONE : View.VISIBLE);
        resultList.setVisibility(familySet.size() > 0 ? View.VISIBLE : View.GONE);
        resultList.setAdapter(new FamilyListAdapter(this, familySet));
    }

}
