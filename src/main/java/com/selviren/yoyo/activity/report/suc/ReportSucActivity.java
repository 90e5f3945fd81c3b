/*
 * Shows the report-success screen, whose only action is the header back button, which finishes it.
 * Both report pages finish themselves when they open this one, so going back from here leaves the
 * report flow.
 */
package com.selviren.yoyo.activity.report.suc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * @Description:  举报成功页面
 */

public class ReportSucActivity extends BaseActivity<ReportSucPresenter> {


    @Override
    protected void initView() {
        setContentView(R.layout.activity_report_suc);
        backButton = (ImageView) findViewById(R.id.header_left_button);
        titleView = (TextView) findViewById(R.id.title_view);

        backButton.setVisibility(View.VISIBLE);
        titleView.setText("举报");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        bindClickListener(backButton,"back");
    }



    @Override
    public void onServerData(String type, ServerBinderData serverBinderData) {

    }

    @Override
    public void handleClick(View view, Object tag) {
        // Only the string tag "back", bound in initListener, is acted on; any other tag is
        // ignored.
        if (tag instanceof String) {
            String action = (String) tag;
            if (action.equals("back")) {
                finish();
            }
        }

    }

    private ImageView backButton;
    private TextView titleView;

}
