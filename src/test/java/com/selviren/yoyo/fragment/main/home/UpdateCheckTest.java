/*
 * Tests the update offer on the main screen. The server's first version entry is set to version 2,
 * with a URL to an APK it serves, before MainActivity starts; the app then shows an update popup
 * that can be closed. The first tap on the update button lacks storage permission, so it shows a
 * toast and starts a permission request. With permission granted and storage mounted, the tap
 * downloads the file and starts an install intent. The test checks that this intent's file matches
 * the served APK byte for byte.
 */
package com.selviren.yoyo.fragment.main.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends AppTest {

    @Test
    public void aNewerVersionForTheChannelOffersTheUpdateWhichDownloadsAndInstalls() throws Exception {
        // Changed before MainActivity starts, since the version check runs as the screen starts.
        JsonObject version = server.state().versions.get(0).getAsJsonObject();
        version.addProperty("version", "2");
        version.addProperty("url", server.url() + "/files/apk/update-2.apk");
        MainActivity main = start(MainActivity.class, new Intent());
        // Waits until the latest popup is the update one, which has the share_button used below as
        // the update button.
        await(() -> popup() != null && popup().getContentView().findViewById(R.id.share_button) != null);
        View dialog = popup().getContentView();
        assertEquals("建议更新到最新的版本。", ((TextView) dialog.findViewById(R.id.dialog_tip)).getText().toString());
        // The close button is visible, so this update can be turned down.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_close).getVisibility());

        // Without the storage permission it asks for it first.
        dialog.findViewById(R.id.share_button).performClick();
        assertEquals("该操作需要先允许SD卡存储权限", ShadowToast.getTextOfLatestToast());
        // The missing permission leads to Android's permission request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both the grant and a mounted storage are needed before the second tap downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.findViewById(R.id.share_button).performClick();
        // The download runs in the background, so the install intent is awaited.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The downloaded file must equal the served APK, read via a path relative to the test's
        // working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/www/files/apk/update-2.apk")),
                Files.readAllBytes(new File(apk.getPath()).toPath()));
    }

    /**
     * The newest popup shown in the application, or null before any has shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
