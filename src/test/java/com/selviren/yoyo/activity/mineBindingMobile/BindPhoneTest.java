/*
 * Tests binding a phone from the profile page. bind types a number, asks for a code and waits for
 * the send toast. It then types the code that sentCode reads from the server, submits, and returns
 * once the page finishes. One test binds newbie's first number after checking the refusals for a
 * bad format, an empty code and a wrong code. The other changes tester's bound number, which first
 * needs a code sent to the old one.
 */
package com.selviren.yoyo.activity.mineBindingMobile;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.mineBindingMobile.ExistBindingPhone.ExistBindingPhoneActivity;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneTest extends AppTest {

    /**
     * Types text into a field of the binding page, found by id.
     */
    static void type(NewBindingMobileActivity bind, int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    /** The code the stand-in "sent by SMS" to the number. */
    String sentCode(String mobile) throws Exception {
        // The code shows up in the server's codes map only after the request has been handled,
        // which is why the test waits for it.
        await(() -> server.state().codes.containsKey(mobile));
        return server.state().codes.get(mobile);
    }

    /** Asks for a code to the typed number, then submits it. */
    void bind(NewBindingMobileActivity bind, String mobile) throws Exception {
        type(bind, R.id.phone_num_edit, mobile);
        bind.findViewById(R.id.get_code_text).performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.phone_verify_code_edit, sentCode(mobile));
        bind.findViewById(R.id.act_submit).performClick();
        await(bind::isFinishing);
    }

    @Test
    public void phoneIsBoundFromTheProfile() throws Exception {
        login("newbie", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        TextView mobileText = (TextView) info.findViewById(R.id.basic_info_six_id);
        assertEquals("暂未绑定手机号", mobileText.getText().toString());
        ((android.view.View) mobileText.getParent()).performClick();
        // The click goes to the row that holds the text. The binding page is the next activity it
        // starts.
        NewBindingMobileActivity bind = startNext(NewBindingMobileActivity.class);

        type(bind, R.id.phone_num_edit, "1390000");
        bind.findViewById(R.id.get_code_text).performClick();
        assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phone_num_edit, "13900000009");
        // With a number in the right format but an empty code, the submit is refused right away. A
        // wrong code is refused by the server, so that case is awaited.
        type(bind, R.id.phone_verify_code_edit, "");
        bind.findViewById(R.id.act_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phone_verify_code_edit, "000000");
        bind.findViewById(R.id.act_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        bind(bind, "13900000009");
        // After binding, the new number shows on the server, in UserModel and in the profile's
        // text, without reopening the profile.
        assertEquals("绑定成功，可用手机登陆了呦~", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", server.state().user("10002").mobile);
        assertEquals("13900000009", UserModel.getInstance().getMobile());
        assertEquals("13900000009", mobileText.getText().toString());
    }

    @Test
    public void boundPhoneIsChangedAfterACodeToIt() throws Exception {
        login("tester", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        info.findViewById(R.id.user_mobile).performClick();
        ExistBindingPhoneActivity exist = startNext(ExistBindingPhoneActivity.class);
        // The existing-phone page shows the current number and passes it, prefilled, to the check
        // page.
        assertEquals("13800000001", ((TextView) exist.findViewById(R.id.phone_text)).getText().toString());
        exist.findViewById(R.id.change_phone).performClick();
        NewBindingMobileActivity check = startNext(NewBindingMobileActivity.class);
        assertEquals("13800000001", ((EditText) check.findViewById(R.id.phone_num_edit)).getText().toString());

        // The code goes to the old phone; with it the app opens the plain binding page again.
        check.findViewById(R.id.get_code_text).performClick();
        type(check, R.id.phone_verify_code_edit, sentCode("13800000001"));
        check.findViewById(R.id.act_submit).performClick();
        await(check::isFinishing);
        // The check page finishes with REQUEST_CODE as its result code. It then opens a new
        // binding page that is not in change mode.
        assertEquals(ExistBindingPhoneActivity.REQUEST_CODE, shadowOf(check).getResultCode());
        NewBindingMobileActivity bind = startNext(NewBindingMobileActivity.class);
        assertTrue(!bind.isChangeMode());

        // The new number then replaces the old one on the server.
        bind(bind, "13900000010");
        assertEquals("13900000010", server.state().user("10001").mobile);
    }
}
