/*
 * Tests changing the nick name. openFrom reaches UpdateNickNameActivity from the profile row, and
 * submit types a name and taps the button. popupMessage reads the text of the latest popup window.
 * With a rename card, the new name is saved, no coins are spent, and the name is handed back to
 * the profile. Without a card, a valid name brings a dialog that leads to the recharge page.
 */
package com.selviren.yoyo.activity.name;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NickNameTest extends AppTest {

    static String popupMessage() {
        // Only the latest popup is read, so each check has to follow its own submit.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** From the profile's nick name row, as the program reaches it. */
    UpdateNickNameActivity openFrom(UserInfoActivity info) {
        info.findViewById(R.id.user_ersonal_info_one_layout).performClick();
        return startNext(UpdateNickNameActivity.class);
    }

    void submit(UpdateNickNameActivity edit, String name) {
        ((EditText) edit.findViewById(R.id.update_nickname_input)).setText(name);
        edit.findViewById(R.id.update_name_button).performClick();
    }

    @Test
    public void newNickNameIsSavedForARenameCardAndShownOnTheProfile() throws Exception {
        // Tester is given one prop of kind 174001. After the rename the server counts it as 0, and
        // the coins stay at 5000.
        server.state().user("10001").props.put("174001", 1);
        login("tester", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        UpdateNickNameActivity edit = openFrom(info);
        submit(edit, "星星点灯");
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("星星点灯", server.state().user("10001").alias);
        assertEquals(0, (int) server.state().user("10001").props.get("174001"));
        assertEquals(5000, server.state().user("10001").coin);

        // Robolectric does not pass the editor's result back by itself. Here it is handed to the
        // profile from the started intent and the editor's result code and intent.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("星星点灯", ((TextView) info.findViewById(R.id.basic_info_one_id)).getText().toString());
    }

    @Test
    public void emptyOrTooLongNamesGetThePopupAndTooFewCoinsOfferRecharge() throws Exception {
        login("newbie", "123456");
        UpdateNickNameActivity edit = start(UpdateNickNameActivity.class, new Intent());
        // An empty name and a nine-character name both get the same popup message.
        submit(edit, "");
        assertEquals("昵称最长为8位汉字或组合", popupMessage());
        submit(edit, "一二三四五六七八九");
        assertEquals("昵称最长为8位汉字或组合", popupMessage());

        submit(edit, "新名字");
        // For newbie the dialog tagged CommonDialogFrag appears, and the alias on the server stays
        // as it was.
        await(() -> edit.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        assertEquals("新来的", server.state().user("10002").alias);
        ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag")).getDialog()
                .findViewById(R.id.dialog_login_prompt_tv_confirm).performClick();
        // Confirming the dialog starts RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
