/*
 * Runs the login flow for LoginFragment. onCreate builds the timer, the loading dialog and the tip
 * dialog and maps the login-ok event, and it must run before any click arrives. A password login
 * validates the trimmed inputs, shows the loading dialog and posts the login call. A third-party
 * login shows the same dialog and hands off to Plug_inController, whose callback comes back
 * through oauthLogin. A server success stores the returned record in UserModel, plus the
 * credentials for pending logins, then either opens mobile binding or dispatches login-ok;
 * loginPending decides whether cancelLoading may close the dialog.
 */
package com.selviren.yoyo.fragment.main.login;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.findpassword.FindPassWordActivity;
import com.selviren.yoyo.activity.login.LoginActivity;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.mineBindingMobile.NewBindingMobileActivity;
import com.selviren.yoyo.activity.register.RegisterSimpleActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.ShareCallback;
import com.selviren.yoyo.plug_in.controller.Plug_inController;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import java.util.Timer;
import java.util.TimerTask;

import presenter.BasePresenter2;

public class LoginPresenter extends BasePresenter2<LoginFragment, LoginFragRecord> {
    private static final int LOGIN_CODE_1 = 1;
    private static final int LOGIN_CODE_2 = 2;
    private static final int LOGIN_CODE_3 = 3;
    private static final int LOGIN_CODE_4 = 4;
    private static final int LOGIN_CODE_5 = 5;
    public static int requestCode = 1239;
    /**
     * Package-private so DismissDialogTask can dismiss it; it is created once in onCreate and
     * refilled by each showTipDialog call.
     */
    Dialog tipDialog;
    private ImageView loadingIcon;
    private Dialog loadingDialog;
    /**
     * True while a server login started by submitLogin or oauthLogin is outstanding; the
     * third-party starters clear it so that cancelLoading can close the dialog.
     */
    private boolean loginPending = false;
    private String username = "";
    private String password = "";
    private String loginType = "";
    private Timer timer;
    /**
     * One callback is shared by all three third-party logins and feeds their results back into
     * oauthLogin or cancelLoading.
     */
    private ShareCallback thirdPartyCallback = new ThirdPartyLoginCallback(this);

    private void submitLogin() {
        // Both values are trimmed, so an input of "  abc  " is sent as "abc". Whitespace-only
        // input counts as empty here even though LoginTextWatcher enabled the button.
        username = fragment.usernameInput.getText().toString().trim();
        password = fragment.passwordInput.getText().toString().trim();

        loginType = fragment.getLoginType();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            if ("mobile".equals(loginType)) { //手机号码登录方式
                // The format is checked only in mobile mode; username mode sends any non-empty
                // name.
                if (!CommonUtil.isPhoneNumber(username)) { //不是正确的手机号码
                    ToastUtil.showToast(fragment.getActivity(), "请输入正确格式的手机号");
                    return;
                }
            }
            // Set before the dialog shows, so a cancelLoading call from onResume leaves the dialog
            // up while the request runs.
            loginPending = true;
            loadingDialog.show();


            // The array holds flat key and value pairs. "type" carries the fragment's mode so
            // onServerFailedCallback can match a failure back to it.
            callServer("call_server_method_user_login",
                    new PostParamHandler(new String[]{"server_show_tip","0",
                            "username", username,"password", password, "type", loginType, "deviceToken", CommonUtil.extraParam}));

            // Restarts the spinner on the icon each time the dialog is shown.
            playLoadingAnimation();
        } else {
            ToastUtil.showToast(fragment.getActivity(), "用户名、密码不能为空");
        }
    }

    void oauthLogin(String openid, String access_token, String type) {
        // Marked pending so that onLoginSuccess saves the openid and the token as name and
        // password, along with the third-party type. No dialog is shown here because the starter
        // already showed one.
        loginPending = true;
        username = openid;
        password = access_token;
        loginType = type;
        callServer("call_server_method_user_oauth_login",
                new PostParamHandler(new String[]{"openid", openid, "access_token", access_token,
                        "deviceToken", CommonUtil.extraParam, "alias", "", "avatar", "", "type", type}));
    }

    private void startFindPassword(View view) {

        UiHelper.hideKeyboard(view, fragment.getActivity());
        Intent intent = new Intent(fragment.getActivity(), FindPassWordActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    private void openRegister(View view) {
        UiHelper.hideKeyboard(view, fragment.getActivity());
        Intent intent = new Intent(fragment.getActivity(), RegisterSimpleActivity.class);

        fragment.startActivity(intent);
    }

    private void openPhoneLogin() {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("type", "mobile");  //手机号码登录页面
        fragment.getActivity().startActivity(intent);
    }

    /**
     * 新浪微博登录
     */
    private void sinaLogin() {
        // Cleared so that a plugin cancel or error, or a resume of this fragment, can close the
        // loading dialog through cancelLoading; wechatLogin and qqLogin repeat this sequence.
        loginPending = false;
        Plug_inController.login(getActivity(), Plug_in.Name.sina, thirdPartyCallback);
        loadingDialog.show();
        playLoadingAnimation();
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        loginPending = false;
        Plug_inController.login(getActivity(), Plug_in.Name.wechat, thirdPartyCallback);
        loadingDialog.show();
        playLoadingAnimation();
    }

    /**
     * QQ登录
     */
    private void qqLogin() {
        loginPending = false;
        Plug_inController.login(getActivity(), Plug_in.Name.qq, thirdPartyCallback);
        loadingDialog.show();
        playLoadingAnimation();
    }


    private void onLoginSuccess() {
        // Only logins started here save credentials. Inside MainActivity the fragment stays and
        // only the dialog closes; any other host is finished.
        if (loginPending) {
            UserModel.getInstance().setuName(username);
            UserModel.getInstance().setuPassword(password);
            UserModel.getInstance().setuMineType(loginType);
            if (fragment.getActivity() instanceof MainActivity) {
                loadingDialog.cancel();
            } else {
                fragment.getActivity().finish();
            }
        }

        //登录成功之后验证手机号码是否已经绑定
        if (UserModel.getInstance().isBingingSaveMobile()) {
            // On this path login-ok is not dispatched, so LoginSuccessListener does not run.
            Intent intent = new Intent(fragment.getActivity(), NewBindingMobileActivity.class);
            intent.putExtra("policy", true);
            fragment.getActivity().startActivity(intent);
        } else {
            // Handled by the LoginSuccessListener that onCreate mapped to this event.
            dispatch("call_server_method_login_ok");
        }


    }

    public void showTipDialog(String message, int iconId) {
        // Only a tip still showing is dismissed; the same Dialog object is then refilled.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }

        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.common_dialog, null);
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rl_dismiss);
        ImageView iconImage = (ImageView) view.findViewById(R.id.iv_dismiss);
        TextView messageText = (TextView) view.findViewById(R.id.tv_dismiss);
        iconImage.setImageResource(iconId);
        messageText.setText(message);
        // The content is the inner layout of the inflated view, stretched to fill the dialog.
        tipDialog.setContentView(contentLayout, new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        tipDialog.setCanceledOnTouchOutside(false);
        Window window = tipDialog.getWindow();
        // A dim amount of zero leaves the screen behind undarkened.
        window.setDimAmount(0f);
        tipDialog.show();
        // Closes the tip after 1000 ms. Without a timer from onCreate, the tip stays up until the
        // next call dismisses it.
        TimerTask dismissTimerTask = new DismissDialogTask(this);

        if (timer != null) {
            timer.schedule(dismissTimerTask, 1000);
        }
    }

    /**
     * Called from onCreate; it replaces loadingDialog and loadingIcon with new instances built on
     * the current host and does not show them.
     */
    public void showLoadingDialog(String message, int iconId, boolean isDismiss) {

        FragmentActivity activity = fragment.getActivity();

        View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog, null);
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rl_dismiss);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_dismiss);
        TextView messageText = (TextView) view.findViewById(R.id.tv_dismiss);
        loadingIcon.setImageResource(iconId);
        loadingDialog = new Dialog(activity, R.style.Dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        window.setDimAmount(0f);
        loadingDialog.setContentView(contentLayout, new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
        loadingIcon.startAnimation(loadingAnimation);
        // Not cancelable, so the back key cannot close it; only the cancel calls in this class do.
        loadingDialog.setCancelable(false);
        messageText.setText(message);
    }

    void cancelLoading() {
        // A pending server login keeps the dialog up. The null check covers calls made before
        // onCreate has built the dialog.
        if (!loginPending) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }
    }

    public void playLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.loading_animation);
        loadingIcon.startAnimation(animation);
    }


    @Override
    protected void onClick(View v, Object tag) {

        final String action = (String)tag;
        // In MainActivity a back tap does nothing, and applyLoginType hides the button there as
        // well.
        if (action.equals("back")) {
            if (!(fragment.getActivity() instanceof MainActivity)) {
                fragment.getActivity().finish();
            }
        } else if (action.equals("userregist")){
            openRegister(v);
        }else if (action.equals("userforgetpassword")){
            startFindPassword(v);
        }else if (action.equals("userlogin")){
            UiHelper.hideKeyboard(v, v.getContext());
            submitLogin();
        }else if (action.equals("userqqlogin")){
            qqLogin();
        }else if(action.equals("userwechatlogin")){
            wechatLogin();
        }else if(action.equals("usersinalogin")){
            sinaLogin();
        }else if (action.equals("content")){
            // A tap on the background only hides the keyboard.
            UiHelper.hideKeyboard(v, v.getContext());
        }else if("phonelogin".equals(action)){
            openPhoneLogin();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All three objects must exist before a click reaches submitLogin, a third-party starter
        // or showTipDialog.
        timer = new Timer();
        showLoadingDialog("", R.drawable.wandoulink_login_ing, true);
        tipDialog = new Dialog(fragment.getActivity(), R.style.Dialog);
        // Links the event dispatched by onLoginSuccess to the listener that finishes a non-main
        // host.
        mapEvent("call_server_method_login_ok", new LoginSuccessListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onServerCallback(String eventName, ServerBinderData server) {
        // Results apply only while the fragment is visible or its host is resumed. The host must
        // be a BaseActivity, or the cast fails.
        if (fragment.isVisible() || ((BaseActivity) fragment.getActivity()).isResumedState()) {

            if ((eventName.equals("call_server_method_user_login"))) {
                LoginServerRecord loginServerRecord = (LoginServerRecord) server.record;
                UserModel.getInstance().setLoginServerRecord(loginServerRecord);
                onLoginSuccess();
            } else if (eventName.equals("call_server_method_user_oauth_login")) {
                // Plugin listeners are reset once the server answers a third-party login.
                Plug_inController.resetListeners();
                LoginServerRecord loginServerRecord = (LoginServerRecord) server.record;
                UserModel.getInstance().setLoginServerRecord((LoginServerRecord) server.record);
                onLoginSuccess();
            }
        }
    }

    @Override
    protected void onServerFailedCallback(String eventName, ServerBinderData server) {
        // Failures that arrive while the fragment is hidden are dropped entirely, base handling
        // included.
        if(fragment.isVisible()){
            if (eventName.equals("call_server_method_user_login")) {
                loadingDialog.cancel();
                // The tip appears only if the failed request's type matches this fragment's mode;
                // otherwise the spinner just closes.
                if (fragment.getLoginType().equals(server.params.getValue("type"))) {
                    showTipDialog(server.msg, R.drawable.wandoulink_login_fail);
                }
            } else if (eventName.equals("call_server_method_user_oauth_login")) {
                loadingDialog.cancel();
                Plug_inController.resetListeners();
            }
            super.onServerFailedCallback(eventName, server);
        }
    }
}
