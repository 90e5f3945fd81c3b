/*
 * Update-check screen. initView inflates the layout and finds the header, the two release-note
 * lists, the update button and its progress views. It then fills in the header texts and gives
 * both lists adapters over the record's list. initListener tags the back arrow "back" and the
 * update button "update". UpdateActController finishes the screen on "back", while handleClick
 * here reacts to "update" by showing the progress bar and an in-progress status text.
 */
package com.selviren.yoyo.activity.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

import app.ui.adapter.UpdateContentAdapter;

public class UpdateActivity extends BaseActivity<UpdateActController> {

    private ImageView backButton;

    private TextView mineText;
    private TextView checkUpdateText;
    private TextView updateStatusText;

    private ListView contentListView;
    private ListView secondContentListView;

    private RelativeLayout updateButton;
    private ProgressBar progressBar;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update);

        backButton = (ImageView) findViewById(R.id.back_imageview);
        mineText = (TextView) findViewById(R.id.back_textview);
        checkUpdateText = (TextView) findViewById(R.id.title_textview);
        contentListView = (ListView) findViewById(R.id.update_listview);
        secondContentListView = (ListView) findViewById(R.id.update_listview_2);
        updateButton = (RelativeLayout) findViewById(R.id.update_button);
        progressBar = (ProgressBar) findViewById(R.id.update_progressbar);
        updateStatusText = (TextView) findViewById(R.id.update_status);

        // initContent runs inside initView because it needs the views just found and the
        // presenter's record.
        initContent();
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(updateButton, "update");
    }

    private void initContent() {

        backButton.setVisibility(View.VISIBLE);

        mineText.setText("我");
        mineText.setVisibility(View.VISIBLE);

        checkUpdateText.setText("检查更新");

        // The two lists get separate adapters over the same record list, so both show the same
        // four lines, and any change to that list affects both.
        contentListView.setAdapter(new UpdateContentAdapter(getPresenter().record().listItemRecords, this));
        secondContentListView.setAdapter(new UpdateContentAdapter(getPresenter().record().listItemRecords, this));
    }

    @Override
    public void handleClick(View v, Object data) {
        String flag = (String) data;

        // An update tap only makes the progress bar visible and sets the status text; repeated
        // taps set the same state again.
        if (flag.equals("update")) {
            progressBar.setVisibility(View.VISIBLE);
            updateStatusText.setText("更新中...");
        }
    }

    @Override
    public void onServerData(String server, ServerBinderData obj) {

    }
}
