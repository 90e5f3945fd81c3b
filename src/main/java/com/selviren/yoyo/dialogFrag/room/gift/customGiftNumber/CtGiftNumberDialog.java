/*
 * Bottom-anchored dialog that collects a whole-number count from the user and returns it through
 * an OperationListener. initArgs may replace the default cap maxNum from the arguments. initViews
 * inflates the layout and posts a focus-and-keyboard request. initEvents relies on the views
 * initViews found, so it must run after it; it wires the confirm click and the text watcher, which
 * strips non-digits and clamps the value to maxNum as the user types. On confirm the trimmed text
 * goes to the listener set by setTermination and the dialog dismisses; on cancel the keyboard is
 * hidden on a later message-loop pass.
 */
package com.selviren.yoyo.dialogFrag.room.gift.customGiftNumber;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;

import callback.OperationListener;

import java.math.BigInteger;

public class CtGiftNumberDialog extends BaseDialogFragment<CtGiftPersent>{
    private  TextView confirm;
    EditText edit;
    private OperationListener<String> termination;
    /**
     * Upper bound for the count. initArgs replaces it whenever arguments exist, and a bundle
     * without the "maxNum" key gives 0 through getInt.
     */
    int maxNum = 536870911;
    /**
     * Runs after every edit, including its own replace, clear and insert calls, which re-enter it.
     * On that second pass the text is already clean digits within range, so nothing changes and
     * the recursion stops.
     */
    private TextWatcher listener = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            String trim = editable.toString().trim();
            if (trim.length() != 0) {
                // drop any typed character that is not a digit
                String digits = trim.replaceAll("\\D", "");
                // Example: "12a3" is rewritten to "123". Inner spaces also count as non-digits and
                // are removed.
                if (!trim.equals(digits)) {
                    editable.replace(0, editable.length(), digits);
                    trim = digits;
                }
                // clamp the value to maxNum
                if (trim.length() != 0 && new BigInteger(trim).compareTo(BigInteger.valueOf(maxNum)) > 0) {
                    editable.clear();
                    editable.insert(0, "" + maxNum);
                }
            }
        }
    };


    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            maxNum = getArguments().getInt("maxNum");
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(this.confirm, "confirm");
        edit.addTextChangedListener(listener);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // requestFeature must run before the dialog's content is set, so it comes first.
        // ADJUST_RESIZE lets the window shrink to sit above the keyboard.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootView = inflater.inflate(R.layout.dlf_ct_gift_number, null);
        this.edit = (EditText) rootView.findViewById(R.id.dlf_ct_gift_number_et);
        this.confirm = (TextView) rootView.findViewById(R.id.dlf_ct_gift_number_confirm);
        // Posted so focus and the keyboard request happen after the view is attached.
        this.edit.post(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                edit.requestFocus();
                inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            }
        });
        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Posted so it runs after the cancel has been processed. A null anywhere in the focus
        // chain throws into the catch, which only logs the error and leaves the keyboard as it
        // was.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Prefers the dialog window's focused view. It falls back to the activity
                    // window's focused view when the dialog is gone or its token is null.
                    if (getDialog() != null && getDialog().getWindow().getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(), 0);
                    } else {
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view, Object param) {

        if ("confirm".equals(param))
        {
            // Confirm needs both a listener from setTermination and non-empty text. Otherwise a
            // toast is shown and the dialog stays open.
            if(termination == null || TextUtils.isEmpty(edit.getText().toString().trim())){
                ToastUtil.showToast(getContext(),"请输入一个有效的数字");
            }else {
                // The watcher keeps the text to digits no larger than maxNum. The listener runs
                // before dismiss.
                termination.onTermination(edit.getText().toString().trim(),null, null);
                dismiss();
            }

        }
    }

    @Override
    public void onResume() {
        // Sets the window to full width and content height, anchored at the bottom with a faint
        // dim and a transparent background, before super.onResume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.1f;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onResume();
    }

    @Override
    public void onServerCallback(String method, ServerBinderData info) {

    }

    /**
     * Must be called before the user confirms; without it, confirm only shows the toast.
     */
    public void setTermination(OperationListener<String> termination) {
        this.termination = termination;
    }
}
