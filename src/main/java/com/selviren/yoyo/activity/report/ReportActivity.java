/*
 * Shows a fixed list of report reasons, tracks which one is chosen, and closes once a report is
 * sent. ReportItemClickListener writes selectedIndex. ReportPresenter reads it through
 * getSelectedReason on the confirm tap and then calls openSuccessPage. The last reason instead
 * opens ReportOtherActivity for a result, and onActivityResult closes this page when that screen
 * reports success; handleClick here acts only on the "back" tag.
 */
package com.selviren.yoyo.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.report.suc.ReportSucActivity;

import app.ui.adapter.ItemListAdapter;

/**
 * @Description:  举报页面
 */

public class ReportActivity extends BaseActivity<ReportPresenter> {

    private ListView reasonList;
    private Button confirmButton;

    /**
     * Order matters: ReportItemClickListener treats the last entry as the free-text option and
     * never selects it, so only indexes 0 to 2 can become selectedIndex.
     */
    String[] reasons={"垃圾信息骚扰","传播色情/暴力/反动等不良信息","诈骗钱财","其他"};

    /**
     * -1 means no reason is chosen; getSelectedReason then returns "" and the confirm click is refused.
     */
    int selectedIndex=-1;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_report);
        backButton = (ImageView) findViewById(R.id.header_left_button);
        titleView = (TextView) findViewById(R.id.title_view);
        reasonList= (ListView) findViewById(R.id.lv_report);
        confirmButton= (Button) findViewById(R.id.btn_report_confirm);

        backButton.setVisibility(View.VISIBLE);
        titleView.setText("举报");

        reasonList.setAdapter(new ItemListAdapter(reasons,this));

    }

    @Override
    protected void initListener() {
        bindClickListener(confirmButton,"confirm");
        bindClickListener(backButton,"back");

        reasonList.setOnItemClickListener(new ReportItemClickListener(this));

    }





    @Override
    public void onServerData(String type, ServerBinderData serverBinderData) {

    }

    @Override
    public void handleClick(View view, Object tag) {
        if (tag instanceof String) {
            String action = (String) tag;
            if (action.equals("back")) {
                finish();
            }
        }
    }

    //固定布局组件内容和点击监听
    private ImageView backButton;
    private TextView titleView;

    /**
     * Starts the success page and closes this one; with no selection it does nothing, which
     * matches the empty-reason check in ReportPresenter.
     */
    public void openSuccessPage() {
        if(selectedIndex!=-1) {
            Intent intent=new Intent(this, ReportSucActivity.class);
            startActivity(intent);
            this.finish();
        }
    }
    public String getSelectedReason() {
        if(selectedIndex<reasons.length&&selectedIndex>=0)
            return reasons[selectedIndex];
        else
            return "";
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // resultCode 0 with extra state 1 is what ReportOtherPresenter sets after sending its
        // report, so this page finishes too. Leaving that page with back sets no result, so data
        // is null and this page stays open.
        if(data!=null){
            switch (resultCode){
                case 0:
                    int state=data.getIntExtra("state",0);
                    if (state==1)
                        this.finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
