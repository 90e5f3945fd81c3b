/*
 * Covers the main screen's go-live button. One helper starts the main screen with stored
 * credentials and waits for auto-login. Another waits for the shared confirm dialog, checks its
 * message and returns it. For the singer without camera and microphone permission, the first tap
 * shows an explanation and then requests both; after they are granted, the same tap opens the push
 * screen. A singer with an empty cover is sent to the cover upload screen instead, and for the
 * tester account the button stays gone.
 */
package com.selviren.yoyo.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.cover.UpLoadCoverActivity;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.dialogFrag.CommonDialogFrag;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GoLiveTest extends AppTest {

    @Test
    public void goLiveAsksForCameraAndMicrophoneThenOpensThePushScreen() throws Exception {
        MainActivity main = mainLoggedInAs("singer");
        View goLive = main.findViewById(R.id.go_live);
        await(() -> goLive.getVisibility() == View.VISIBLE);
        goLive.performClick();
        // Confirming the explanation dialog is what triggers the permission request checked next.
        prompt(main, "开播需要先允许摄像头和麦克风使用权限").findViewById(R.id.dialog_login_prompt_tv_confirm).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // With both permissions granted, the second tap goes straight to the push screen and no
        // dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        goLive.performClick();
        assertEquals(MediaPushActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSingerWithoutACoverIsSentToUploadOne() throws Exception {
        // Empties singer 20001's cover on the server before the main screen loads the user.
        server.state().user("20001").cover = "";
        MainActivity main = mainLoggedInAs("singer");
        await(() -> main.findViewById(R.id.go_live).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.go_live).performClick();
        prompt(main, "您还未上传封面图片，请上传封面图片，封面图片需要审核，审核通过即可成功开播！")
                .findViewById(R.id.dialog_login_prompt_tv_confirm).performClick();
        assertEquals(UpLoadCoverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlySingersMayGoLive() throws Exception {
        MainActivity main = mainLoggedInAs("tester");
        // Checked right after login: for this account the button is expected to stay gone.
        assertEquals(View.GONE, main.findViewById(R.id.go_live).getVisibility());
    }

    /** The main screen as the app starts it with a stored login; returns it once logged in. */
    private MainActivity mainLoggedInAs(String username) throws Exception {
        // With the username mine type, the main screen logs in with name and password when it
        // starts.
        UserModel.getInstance().setuName(username);
        UserModel.getInstance().setuPassword("123456");
        UserModel.getInstance().setuMineType("username");
        MainActivity main = start(MainActivity.class, new Intent());
        await(() -> !UserModel.getInstance().getUid().isEmpty());
        return main;
    }

    private static Dialog prompt(MainActivity main, String message) throws Exception {
        // The dialog may be added after the click returns, so its tag is awaited before the dialog
        // is read.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag") != null);
        Dialog dialog = ((CommonDialogFrag) main.getSupportFragmentManager().findFragmentByTag("CommonDialogFrag")).getDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_login_prompt_tv_msg)).getText().toString());
        return dialog;
    }
}
