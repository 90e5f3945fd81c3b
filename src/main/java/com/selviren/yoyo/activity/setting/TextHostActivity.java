/*
 * Lets the user pick the server host. It lists nine fixed host rows, each with a use button, plus
 * a text field for a custom host and a reset to the default host. Every choice only updates
 * currentHost and its label through setHost. The chosen host is written to ServerApiConfig in
 * finish, and only when it differs from the stored one.
 */
package com.selviren.yoyo.activity.setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.R;

import app.server.ServerApiConfig;

public class TextHostActivity extends Activity {


    private ViewGroup listContainer;
    private TextView currentHostView;
    private TextView defaultHostView;
    private Button confirmButton;
    private Button resetButton;
    /**
     * Pending host; it is replaced in onCreate with the stored host and compared with it again in
     * finish.
     */
    private String currentHost="";
    EditText inputEdit;

    /**
     * Builds one row: a 270dp-wide black TextView with 12dp left padding that holds the URL, then
     * a gray 50 by 30dp button with 10dp side margins and 5dp vertical margins, whose listener
     * keeps this row's URL.
     */
    private LinearLayout buildHostRow(String host) {
        LinearLayout hostItemLayout = new LinearLayout(this);
        hostItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        hostItemLayout.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        TextView hostView = new TextView(this);
        hostView.setPadding(CommonUtil.dpToPx(12f), 0, 0, 0);
        LinearLayout.LayoutParams hostViewParams = new LinearLayout.LayoutParams(
                CommonUtil.dipToPixels(270f), LinearLayout.LayoutParams.WRAP_CONTENT);
        hostView.setLayoutParams(hostViewParams);
        hostView.setTextColor(Color.BLACK);
        hostView.setText(host);
        hostItemLayout.addView(hostView);
        Button button = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                CommonUtil.dipToPixels(50f), CommonUtil.dipToPixels(30f));
        params.setMargins(CommonUtil.dipToPixels(10f), CommonUtil.dipToPixels(5f), CommonUtil.dipToPixels(10f), CommonUtil
                .dipToPixels(5f));
        button.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(params);
        button.setTextSize(14);
        button.setText("使用");
        hostItemLayout.addView(button);
        // Each row gets its own listener bound to its URL, so tapping a row's button makes that
        // URL the pending host.
        button.setOnClickListener(new TextHostItemClickListener(this, host));
        return hostItemLayout;
    }

    private void addHostItems() {
        listContainer.addView(buildHostRow("http://dev1.service.example/app"));
        listContainer.addView(buildHostRow("http://dev2.service.example/app"));
        listContainer.addView(buildHostRow("http://dev3.service.example/app"));
        listContainer.addView(buildHostRow("http://alitest.service.example/app"));
        listContainer.addView(buildHostRow("http://ready.service.example/app"));
        listContainer.addView(buildHostRow("http://www.service.example/app"));
        listContainer.addView(buildHostRow("http://app.partner.example/app"));
        listContainer.addView(buildHostRow("http://sectest.service.example/app"));
        listContainer.addView(buildHostRow("http://ready1.service.example/app"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.error("TextHostActivity", "onCreate");
        setContentView(R.layout.activity_text_host);
        listContainer = (ViewGroup) findViewById(R.id.hosts_list_container);
        inputEdit = (EditText) findViewById(R.id.host_input);
        currentHostView = (TextView) findViewById(R.id.current_host);
        defaultHostView = (TextView) findViewById(R.id.default_host);
        confirmButton = (Button) findViewById(R.id.btn_report_confirm);
        resetButton = (Button) findViewById(R.id.reset_host);

        addHostItems();
        // Starting from the stored host means finish sees no change unless a row, the input or
        // reset is used.
        currentHost= ServerApiConfig.getHostUrl();
        currentHostView.setText(currentHost);
        resetButton.setOnClickListener(new TextHostDefaultClickListener(this));
        defaultHostView.setText(ServerApiConfig.getDefaultHostUrl());
        confirmButton.setOnClickListener(new TextHostCustomClickListener(this));
    }

    /**
     * Only updates the label and the pending value; nothing is saved until finish.
     */
    final void setHost(String hostUrl) {
        currentHostView.setText(hostUrl);
        currentHost=hostUrl;
    }

    @Override
    public void finish() {
        // Example: the stored host is A, and the user taps a row for B and then reset to default
        // D. If D equals A, the unchanged code is set and nothing is saved; otherwise the other
        // code is set and D is saved with setHostUrl.
        if(ServerApiConfig.getHostUrl().equals(currentHost)) {
            setResult(0x00001112);  //没修改
        }else {
            setResult(0x00001111);
            ServerApiConfig.setHostUrl(currentHost, true);
        }
        super.finish();
    }
}
