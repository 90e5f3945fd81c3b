/*
 * Hosts the free-text report form. It inflates the layout, shows the back button and title, and
 * binds the confirm and back buttons to the tags "confirm" and "back". ReportOtherPresenter reads
 * contentEdit directly and handles both tags, so this class's handleClick does nothing.
 */
package com.selviren.yoyo.activity.report.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * @Description:  举报页面
 */

public class ReportOtherActivity extends BaseActivity<ReportOtherPresenter> {



    /**
     * Public so that ReportOtherPresenter can read the typed report text.
     */
    public EditText contentEdit;




    @Override
    protected void initView() {
        setContentView(R.layout.activity_report_other);
        backButton = (ImageView) findViewById(R.id.header_left_button);
        titleView = (TextView) findViewById(R.id.title_view);
        confirmButton= (Button) findViewById(R.id.btn_report_confirm);
        contentEdit= (EditText) findViewById(R.id.et_report_content);

        backButton.setVisibility(View.VISIBLE);
        titleView.setText("举报");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        bindClickListener(confirmButton,"confirm");
        bindClickListener(backButton,"back");
    }



    @Override
    public void onServerData(String type, ServerBinderData serverBinderData) {

    }

    /**
     * Left empty; the back and confirm tags are acted on in ReportOtherPresenter.onClick.
     */
    @Override
    public void handleClick(View view, Object tag) {

    }

    //固定布局组件内容和点击监听
    private ImageView backButton;
    private TextView titleView;
    private Button confirmButton;




}
