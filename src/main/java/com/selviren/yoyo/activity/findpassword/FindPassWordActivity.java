/*
 * Hosts the find-password form: one account field takes a phone number or an email depending on
 * the selected tab, plus a code field and a new-password field. handleClick switches tabs by
 * swapping each tab's typed text through the stash fields and updating hints, colors, underlines
 * and isPhoneState; it also masks or reveals the password. FormTextWatcher and SpaceInputFilter
 * read these views directly, and FindPassWordPresenter reads the public EditTexts and isPhoneState
 * when submitting. initView must run before initListener, because the listeners attach to views
 * that initView looks up.
 */
package com.selviren.yoyo.activity.findpassword;

import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 找回密码界面
 */
public class FindPassWordActivity extends BaseActivity<FindPassWordPresenter> {

    private ImageView backbtn;
    private TextView title;
    private TextView forgetpwd;
    /**
     * FormTextWatcher shows this and makes it clickable only while all three fields hold text;
     * openloginact takes its place otherwise.
     */
    Button resetpwd;
    private TextView phoneback;
    private TextView mailback;
    public EditText editInput;
    public EditText editphone;
    public EditText editidentify;
    public EditText passwordInput;
    private ImageView passwordToggle;
    /**
     * Empties the account field when tapped; FormTextWatcher shows it only while the trimmed
     * account text is non-empty.
     */
    ImageView clearphone;
    private ImageView accountIcon;
    /**
     * The visibility of mailline and phoneline marks the current tab. handleClick switches only
     * when the target tab's line is not yet visible, so tapping the current tab again leaves texts
     * and stash untouched.
     */
    public View mailline;
    public View phoneline;
    TextView mailys;
    TextView phoneys;
    /**
     * Read by the presenter's submitReset to choose the phone or email checks and server call;
     * handleClick sets it together with the tab underlines.
     */
    public boolean isPhoneState = true;
    /**
     * True while passwordInput masks its text, so the next passwordToggle click reveals it. It must
     * agree with the transformation set in initView.
     */
    private boolean isAfterState = true;
    /**
     * Stash for the mode not on screen. swapInMailTexts writes initPhoneText, phoneinText and
     * phoneyanText and loads the three mail ones; swapInPhoneTexts does the reverse. Nothing shown assigns
     * them before the first switch.
     */
    public String initPhoneText;
    public String phoneinText;
    public String mailinText;
    public String mailIdentifyText;
    public String phoneyanText;
    public String mailyanText;
    Button openloginact;


    private void clearSavedTexts() {
        mailIdentifyText = "";
        mailyanText = "";
        mailinText = "";
        phoneyanText = "";
        initPhoneText = "";
        phoneinText = "";
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_pass_word);
        backbtn = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        forgetpwd = (TextView) findViewById(R.id.bt_forget);
        resetpwd = (Button) findViewById(R.id.resetpassword);
        openloginact = (Button) findViewById(R.id.openloginactivity);
        clearphone = (ImageView) findViewById(R.id.clearphone);
        accountIcon = (ImageView) findViewById(R.id.reset_phone_icon);
        phoneback = (TextView) findViewById(R.id.findpw_phone_rightno);
        mailback = (TextView) findViewById(R.id.findpw_mail_rightno);
        editphone = (EditText) findViewById(R.id.editphone);
        editidentify = (EditText) findViewById(R.id.editidentify);
        passwordInput = (EditText) findViewById(R.id.editfindpw);
        passwordToggle = (ImageView) findViewById(R.id.changetypeface);
        mailline = findViewById(R.id.mailline);
        phoneline = findViewById(R.id.phoneline);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        isAfterState = true;
        mailys = (TextView) findViewById(R.id.bt_mail_identify);
        phoneys = (TextView) findViewById(R.id.bt_identify);
        initTitle();
    }

    private void initTitle() {
        backbtn.setVisibility(View.VISIBLE);
        title.setText("找回密码");
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        // The presenter's onClick matches back, resetpassword, getphoneidentify and
        // getmailidentify; handleClick below matches phoneback, mailback, changetypeface and
        // clear.
        bindClickListener(backbtn, "back");
        bindClickListener(resetpwd, "resetpassword");
        bindClickListener(phoneys, "getphoneidentify");
        bindClickListener(mailys, "getmailidentify");
        bindClickListener(passwordToggle, "changetypeface");
        bindClickListener(phoneback, "phoneback");
        bindClickListener(mailback, "mailback");
        bindClickListener(clearphone, "clear");

        // filter that rejects spaces
        InputFilter filter = new SpaceInputFilter(this);
        // The filter holds only the activity reference, so one instance serves all three fields.
        InputFilter[] filters = {filter};
        passwordInput.setFilters(filters);
        editphone.setFilters(filters);
        editidentify.setFilters(filters);
        // One watcher serves all three fields because it recomputes from their current texts, not
        // from the field that changed.
        setWatchers();

    }

    private void setWatchers() {
        FormTextWatcher watcher = new FormTextWatcher(this);
        editphone.addTextChangedListener(watcher);
        editidentify.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);
    }


    @Override
    public void onServerData(String callbackID, ServerBinderData data) {
    }

    @Override
    public void handleClick(View view, Object tag) {
        String tagstr = (String) tag;
        if (("phoneback").equals(tagstr)) {
            if (phoneline.getVisibility() != View.VISIBLE) {
                // The swap calls setText on all three fields, and each call runs FormTextWatcher,
                // so the button states follow the loaded texts.
                swapInMailTexts();
                // Puts each cursor after the restored text so typing continues at the end.
                moveCursorsToEnd();
                accountIcon.setImageResource(R.drawable.clear);
                editphone.setHint(getResources().getString(R.string.findpw_phone_et_hint));
                editidentify.setHint(getResources().getString(R.string.findpw_et_idfy_hint));
                mailback.setTextColor(getResources().getColor(R.color.nor_text_color));
                phoneback.setTextColor(getResources().getColor(R.color.mid_text_color));
                mailys.setVisibility(View.GONE);
                phoneys.setVisibility(View.VISIBLE);
                phoneline.setVisibility(View.VISIBLE);
                mailline.setVisibility(View.GONE);
                isPhoneState = true;
            }
        }
        if (("mailback").equals(tagstr)) {
            if (mailline.getVisibility() != View.VISIBLE) {
                swapInPhoneTexts();
                moveCursorsToEnd();
                accountIcon.setImageResource(R.drawable.find_mail);
                passwordInput.setSelection(passwordInput.getText().length());
                editphone.setHint(getResources().getString(R.string.findpw_mail_et_hint));
                editidentify.setHint(getResources().getString(R.string.findpw_mail_idfy_hint));
                phoneback.setTextColor(getResources().getColor(R.color.nor_text_color));
                mailback.setTextColor(getResources().getColor(R.color.mid_text_color));
                phoneys.setVisibility(View.GONE);
                mailys.setVisibility(View.VISIBLE);
                mailline.setVisibility(View.VISIBLE);
                phoneline.setVisibility(View.GONE);
                isPhoneState = false;

            }
        }
        if (("changetypeface").equals(tagstr)) {
            // A false flag means the password is currently readable, so this branch masks it
            // again.
            if (!isAfterState) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setImageResource(R.drawable.find_eye_open);
                clearphone.setImageResource(R.drawable.find_eye_open_down);
            } else {
                // HideReturnsTransformationMethod shows the password characters as typed.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggle.setImageResource(R.drawable.find_eye_close);
                clearphone.setImageResource(R.drawable.find_eye_close_down);
            }
            // Keeps the cursor at the end after the transformation changes.
            passwordInput.setSelection(passwordInput.getText().length());
            // Flipped after the change so the flag describes the state now on screen.
            isAfterState = !isAfterState;
        }
        if (("clear").equals(tagstr)) {
            // The watcher reacts to the empty text by hiding clearphone and making both code
            // buttons grey and unclickable.
            editphone.setText("");
        }

    }

    public void swapInMailTexts() {

        // Called when entering the phone tab, so the texts saved here come from the email tab, and
        // the mail-named fields loaded below hold the phone tab's texts. An empty field does not
        // overwrite its saved value. For example, clearing the email and then switching tabs twice
        // brings the earlier email back.
        if (!TextUtils.isEmpty(editphone.getText().toString())) {
            phoneinText = editphone.getText().toString();
        }
        if (!TextUtils.isEmpty(editidentify.getText().toString())) {
            initPhoneText = editidentify.getText().toString();
        }
        if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
            phoneyanText = passwordInput.getText().toString();
        }
        // Each setText fires FormTextWatcher, so after the third call the buttons match the loaded
        // texts.
        editphone.setText(mailinText);
        editidentify.setText(mailIdentifyText);
        passwordInput.setText(mailyanText);
    }


    /**
     * Switching to mail mode mirrors swapInMailTexts: it saves into the mail stash and loads the
     * phone one. The same rule applies to empty fields.
     */
    public void swapInPhoneTexts() {

        if (!TextUtils.isEmpty(editphone.getText().toString())) {
            mailinText = editphone.getText().toString();
        }
        if (!TextUtils.isEmpty(editidentify.getText().toString())) {
            mailIdentifyText = editidentify.getText().toString();
        }
        if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
            mailyanText = passwordInput.getText().toString();
        }
        // Loads what swapInMailTexts saved, which restores the email tab's texts.
        editphone.setText(phoneinText);
        editidentify.setText(initPhoneText);
        passwordInput.setText(phoneyanText);

    }

    /**
     * Called after each tab swap, because the swap has just replaced all three texts.
     */
    public void moveCursorsToEnd(){
        editphone.setSelection(editphone.getText().length());
        editidentify.setSelection(editidentify.getText().length());
        passwordInput.setSelection(passwordInput.getText().length());
    }

}
