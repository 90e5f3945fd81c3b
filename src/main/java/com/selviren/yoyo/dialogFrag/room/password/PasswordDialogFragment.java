/*
 * Reads the room cover URL from its arguments and inflates the password layout with the cover as
 * background and the tip hidden. In onResume it stretches its window over the whole screen with a
 * transparent background. A confirm tap hides the keyboard and hands the typed text to the
 * presenter's checkPassword, and showTip and showKeyboard are left open for callers in its package
 * such as the presenter. Server answers are ignored here.
 */
package com.selviren.yoyo.dialogFrag.room.password;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;

import org.xutils.x;

/**
 * Full-screen, non-cancelable dialog over the room cover that asks for the room's password.
 * "confirm" sends the typed password to the presenter's check; "close" leaves the room.
 */
public class PasswordDialogFragment extends BaseDialogFragment<PasswordDialogFragPresenter> {

    private EditText mPasswordEdit;
    private TextView mConfirmText;
    private TextView mTipText;
    private ImageView mCloseImg;
    /**
     * Defaults to empty so the image bind has a string when there are no arguments; a bundle
     * without a cover key sets it to null.
     */
    private String mCoverUrl = "";

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            mCoverUrl = getArguments().getString("cover");
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mConfirmText, "confirm");
        addOnClickListener(mCloseImg, "close");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not dismiss the dialog, so leaving needs an explicit
        // action.
        setCancelable(false);
        View view = inflater.inflate(R.layout.password_room_dialog_frag_layout, null);
        mPasswordEdit = (EditText) view.findViewById(R.id.password);
        mConfirmText = (TextView) view.findViewById(R.id.confirm);
        mTipText = (TextView) view.findViewById(R.id.tip);
        mCloseImg = (ImageView) view.findViewById(R.id.close);
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when a
        // message appears.
        mTipText.setVisibility(View.INVISIBLE);
        // The cover is loaded with xUtils into the background image.
        x.image().bind((ImageView) view.findViewById(R.id.background), mCoverUrl);
        return view;
    }

    @Override
    public void onClick(View view, Object tag) {
        if ("confirm".equals(tag)) {
            showKeyboard(false);
            // Any text is sent as typed, even an empty one; judging it is left to the presenter.
            getPresenter().checkPassword(mPasswordEdit.getText().toString());
        }
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions match the parent, so the dialog covers the room entirely.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.NO_GRAVITY;
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        // Color 0 is fully transparent, which lets the cover image fill the window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        super.onResume();
    }

    @Override
    public void onServerCallback(String cmd, ServerBinderData binderData) {
    }

    /**
     * Shows the presenter's message under the password field, replacing any earlier one.
     */
    protected void showTip(String tip) {
        mTipText.setVisibility(View.VISIBLE);
        mTipText.setText(tip);
    }

    protected void showKeyboard(boolean show) {
        // Needs an attached activity, since getActivity supplies the input method service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first so the soft keyboard opens for the password field.
            mPasswordEdit.requestFocus();
            imm.showSoftInput(mPasswordEdit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes through the field's window token, which closes the keyboard for that
            // window whichever view has focus.
            imm.hideSoftInputFromWindow(mPasswordEdit.getWindowToken(), 0);
        }
    }
}
