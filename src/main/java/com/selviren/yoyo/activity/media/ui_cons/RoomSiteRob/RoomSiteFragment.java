/*
 * Dialog for grabbing a room seat with a ticket count. initArgs sets the minimum to one more than
 * the seat's current count, and initViews displays it. The plus button and the text watcher both
 * update currentCount. Confirm hands the seat id and the count to the caller's OperationListener,
 * then closes.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSiteRob;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.SiteUserRecord;

import java.util.ArrayList;
import java.util.List;

import callback.OperationListener;

public class RoomSiteFragment extends BaseDialogFragment<RoomSitePresenter> {

    private EditText countInput;
    private View cancelButton;
    private View ensureButton;
    private ImageView plusButton;
    private TextView hintText;

    /**
     * Package-visible so SiteRobTextWatcher can read minCount and write currentCount as the user
     * types.
     */
    int currentCount = 1;
    int minCount = 1;
    private SiteUserRecord siteUser;
    /**
     * Receives [sofaId, count] on confirm; if no callback was set, confirm only closes the dialog.
     */
    private OperationListener<List<String>> callback;

    private TextWatcher createTextWatcher() {
        return new SiteRobTextWatcher(this);
    }

    public void setCallback(OperationListener<List<String>> callback) {
        this.callback = callback;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            siteUser = (SiteUserRecord) args.getSerializable("record");
        }

        // With no argument, a default record is used, so the code below always has a record to
        // read.
        if (siteUser == null) {
            siteUser = new SiteUserRecord("5", "0");
        }

        // The minimum is one more than the current num: num "3" gives minCount and currentCount 4,
        // and a null num gives 1.
        final int curr = siteUser.num != null ? Integer.parseInt(siteUser.num) : 0;
        currentCount = minCount = curr + 1;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(plusButton, "plus");
        addOnClickListener(cancelButton, "cancel");
        addOnClickListener(ensureButton, "ensure");
        // Uses views assigned in initViews, so initViews must run first.
        countInput.addTextChangedListener(createTextWatcher());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.site_layout, null);
        countInput = (EditText) rootView.findViewById(R.id.num_input);
        plusButton = (ImageView) rootView.findViewById(R.id.num_plus);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        ensureButton = rootView.findViewById(R.id.btn_robsite);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint);

        countInput.setText("" + minCount);
        hintText.setText("当前座位需要" + minCount + "张以上沙发票才可以抢座");
        try {
            // Puts the cursor after the prefilled number; a failure is only logged.
            countInput.setSelection(countInput.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onClick(View view, Object data) {
        String key = (String) data;
        if ("plus".equals(key)) {
            // The setText runs the watcher, which caps the value at 1000000, so 1000000 plus one
            // is written back as 1000000.
            ++currentCount;
            countInput.setText("" + currentCount);
            countInput.setSelection(countInput.getText().length());
        } else if ("cancel".equals(key)) {
            dismiss();
        } else if ("ensure".equals(key)) {
            String input = countInput.getText().toString().trim();
            // The trimmed text must be all digits. The count sent is currentCount, which the
            // watcher keeps in step with the text.
            if (!TextUtils.isEmpty(input) && input.matches("\\d+")) {
                List<String> params = new ArrayList<>();
                params.add(siteUser.sofaId);
                params.add("" + currentCount);
                if (callback != null) {
                    // Only the parameter list is supplied; the other two arguments are null.
                    callback.onTermination(params, null, null);
                }
                dismiss();
            } else {
                ToastUtil.showToast(getContext(), "只能输入数字");
            }
        }
    }

    @Override
    public void onServerCallback(String key, ServerBinderData data) {
    }

    @Override
    public void onResume() {
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.3f;
        // Fixed 323dp width, 30% dim and a transparent background, set before super.onResume.
        params.width = CommonUtil.dpToPx(323.0f);
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
