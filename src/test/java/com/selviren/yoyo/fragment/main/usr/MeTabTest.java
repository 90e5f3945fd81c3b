/*
 * Checks the Me tab against the test server after a real login: the summary fields, their refresh
 * by the ten-second timer, avatar replacement through the gallery and crop screens, and the
 * hide-mode toggle kept for purple VIPs. openMeTab is the shared entry point. It waits for Main's
 * start config before logging in and then shows the tab. Server-side user records are edited
 * directly, sometimes before the tab opens so the first load sees them, and sometimes afterwards
 * to drive a refresh.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.shop.ShopActivity;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.view.ToggleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import event.EventBus;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the Me tab: my summary, changing the avatar, hide mode.
 */
public class MeTabTest extends AppTest {

    /**
     * Starts Main, logs in once it has its config (its start clears the login cookie) and tells
     * the app as the login screen does, then shows the Me tab.
     */
    MeFragment openMeTab(String username) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Logging in earlier would target the wrong host, or have its cookie cleared by Main's
        // start, so both the start record and the host URL must be ready.
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null
                && server.url().equals(CommonModel.getInstance().getHostUrl()));
        login(username, "123456");
        EventBus.getInstance().post("call_server_method_login_ok");
        main.meTab.performClick();
        return fragment(main, MeFragment.class);
    }

    /**
     * Throws if the id is not in the tree or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsMySummaryAndRefreshesEveryTenSeconds() throws Exception {
        MeFragment me = openMeTab("tester");
        View v = me.getView();
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals("小游客", text(v, R.id.tv_nick_name));
        assertEquals("100001", text(v, R.id.tv_id));
        // The remaining-experience text is derived from the tester's seeded experience and level.
        assertEquals("还差3800财富经验", text(v, R.id.level_text_coming));
        assertEquals("5000", text(v, R.id.tv_voucher));
        assertEquals("2", text(v, R.id.tv_follow));
        assertEquals("0", text(v, R.id.tv_fans));
        assertEquals("浙江 杭州", text(v, R.id.tv_location));
        // The tester starts with no VIP, so the badge is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.v_vip).getVisibility());

        // The four edits are made while holding the state object's monitor, so they are applied as
        // one group relative to other code that locks it: coin 6000 for the voucher, the VIP id
        // for the badge, a nice id in place of the plain id, and user 10002 following 10001 to
        // take fans from 0 to 1.
        synchronized (server.state()) {
            State.User tester = server.state().user("10001");
            tester.coin = 6000;
            tester.vip = "141001";
            tester.niceId = "666999";
            server.state().user("10002").follows.add("10001");
        }
        // No call of the test's: the 10 s timer (real time) asks passport/cron-info again.
        await(() -> text(v, R.id.tv_voucher).equals("6000"));
        assertEquals("1", text(v, R.id.tv_fans));
        assertEquals(View.VISIBLE, v.findViewById(R.id.v_vip).getVisibility());
        assertEquals("666999", text(v, R.id.tv_id));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        MeFragment me = openMeTab("tester");
        MainActivity main = (MainActivity) me.getActivity();
        me.getView().findViewById(R.id.iv_avatar).performClick();
        // The avatar click opens a popup window rather than an activity, so its gallery entry is
        // found through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picker_gallery).performClick();
        // The gallery and the crop screen answer as they would on a phone.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("content://media/external/images/media/7", crop.getData().toString());
        // The crop screen's output is a file path given in EXTRA_OUTPUT, and the test itself
        // writes the cropped result there.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A real 100×100 JPEG is written so that the upload carries decodable bytes, which are
        // checked after upload.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // user/token, the upload to the stand-in's Qiniu path, user/crop-avatar, then the refresh.
        await(() -> UserModel.getInstance().getUserInfoServerRecord().avatar.contains("/files/avatar/10001-"));
        String avatar = server.state().user("10001").avatar;
        // The app shows the server URL plus "/files/" plus the key the server stored.
        assertEquals(server.url() + "/files/" + avatar, UserModel.getInstance().getUserInfoServerRecord().avatar);
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(server.state().upload(avatar)));
        // A width of 100 proves that the uploaded bytes are the file written at the crop step.
        assertEquals(100, stored.getWidth());
    }

    @Test
    public void purpleVipHidesOthersAreOfferedTheShop() throws Exception {
        // Set before the tab opens, so the first user-info load already marks singer (user 20001)
        // as a purple VIP and shows the toggle.
        server.state().user("20001").vip = "142001";
        MeFragment me = openMeTab("singer");
        View v = me.getView();
        ToggleView toggle = (ToggleView) v.findViewById(R.id.iv_toggle_on);
        assertEquals(View.VISIBLE, ((View) toggle.getParent()).getVisibility());
        assertEquals("开启神秘人模式", text(v, R.id.tv_night));
        // Clicking before the toggle is laid out could act on a zero-size view, so the test waits
        // for a width first.
        await(() -> toggle.getWidth() > 0);
        toggle.callOnClick();
        await(() -> server.state().user("20001").isHide == 1 && text(v, R.id.tv_night).equals("退出神秘人模式"));

        // The VIP runs out; the next refresh (as the 10 s timer makes it) tells the app.
        server.state().user("20001").vip = "";
        // Calls the refresh that the timer would make, instead of waiting ten seconds.
        me.getPresenter().requestUserInfo();
        await(() -> UserModel.getInstance().getVip().isEmpty());
        // Without a purple VIP, the click only brings up the prompt: the label and the server's
        // isHide stay at their hidden values.
        toggle.callOnClick();
        await(() -> me.getFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        assertEquals("退出神秘人模式", text(v, R.id.tv_night));
        Dialog dialog = ((DialogFragment) me.getFragmentManager().findFragmentByTag("CommonDialogFrag")).getDialog();
        assertEquals("只有紫色VIP才可以开启神秘人", ((TextView) dialog.findViewById(R.id.dialog_login_prompt_tv_msg)).getText().toString());
        // Confirming the prompt opens the shop.
        dialog.findViewById(R.id.dialog_login_prompt_tv_confirm).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(me.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.state().user("20001").isHide);
    }
}
