/*
 * Covers the settings screen: clearing the cache while showing its size, turning live notices off
 * and on, the support popup, and the about and privacy pages. openSettings waits until the lower
 * list has its three rows, so taps by position land on real views; tapRow clicks a row of a given
 * list by child index; text reads a TextView found under any root. Row 0 of the top list is the
 * cache row; rows 0, 1 and 2 of the bottom list open notices, the support popup and the about
 * page.
 */
package com.selviren.yoyo.activity.setting;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.aboutapp.AboutAppActivity;
import com.selviren.yoyo.activity.aboutprivacy.AboutPrivacyActivity;
import com.selviren.yoyo.activity.notify.SettingNotifyActivity;
import com.selviren.yoyo.utils.AppPaths;
import com.selviren.yoyo.utils.NotificationPrefs;
import com.selviren.yoyo.view.ToggleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    SettingActivity openSettings() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        // Rows exist only after the list has laid out its adapter's views; without the wait
        // getChildAt could return null.
        await(() -> ((ListView) settings.findViewById(R.id.sl_bottom)).getChildCount() == 3);
        return settings;
    }

    /**
     * Passes the row's own view with the click, so listeners that read the clicked view get a real
     * one.
     */
    static void tapRow(SettingActivity settings, int list, int position) {
        ListView rows = (ListView) settings.findViewById(list);
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    @Test
    public void cacheIsClearedShowingItsSize() throws Exception {
        // A 2048-byte file in the cache directory makes the reported size non-zero.
        try (FileOutputStream out = new FileOutputStream(new File(AppPaths.CACHE_DIR, "old.jpg"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = openSettings();
        View cacheRow = ((ListView) settings.findViewById(R.id.sl_top)).getChildAt(0);
        // The size must be a kilobyte value starting with a non-zero digit, such as "2KB" or
        // "2.0KB".
        assertTrue(text(cacheRow, R.id.tv_setting_cache_file_size).matches("[1-9][0-9.]*KB"));
        tapRow(settings, R.id.sl_top, 0);
        // Clearing is asynchronous; it is done when the size reads "0B" and that text is visible.
        await(() -> "0B".equals(text(cacheRow, R.id.tv_setting_cache_file_size))
                && cacheRow.findViewById(R.id.tv_setting_cache_file_size).getVisibility() == View.VISIBLE);
        // The file itself is deleted, not only the number shown.
        assertFalse(new File(AppPaths.CACHE_DIR, "old.jpg").exists());
    }

    @Test
    public void liveNoticesAreTurnedOffAndOn() throws Exception {
        SettingActivity settings = openSettings();
        tapRow(settings, R.id.sl_bottom, 0);
        SettingNotifyActivity notify = startNext(SettingNotifyActivity.class);
        View root = notify.getWindow().getDecorView();
        // Notices start enabled.
        assertEquals("已开启", text(root, R.id.setting_notify_status_text));
        ToggleView toggle = (ToggleView) notify.findViewById(R.id.setting_notify_toggle);
        // Clicks wait until the toggle has been laid out with a width.
        await(() -> toggle.getWidth() > 0);
        toggle.callOnClick();
        await(() -> "未开启".equals(text(root, R.id.setting_notify_status_text)));
        // The status text and the stored notification preference change together.
        assertFalse(NotificationPrefs.isUmengNotificationEnabled(notify));
        toggle.callOnClick();
        await(() -> "已开启".equals(text(root, R.id.setting_notify_status_text)));
        assertTrue(NotificationPrefs.isUmengNotificationEnabled(notify));
    }

    @Test
    public void supportPopupAboutAndPrivacy() throws Exception {
        SettingActivity settings = openSettings();
        tapRow(settings, R.id.sl_bottom, 1);
        // Row 1 opens a popup rather than an activity, so it is read from the latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("800000000", text(popup, R.id.tv_msg));

        tapRow(settings, R.id.sl_bottom, 2);
        AboutAppActivity about = startNext(AboutAppActivity.class);
        about.findViewById(R.id.aboutapp_privacy).performClick();
        AboutPrivacyActivity privacy = startNext(AboutPrivacyActivity.class);
        // The privacy page has its own title in the top bar.
        assertEquals("隐私政策", text(privacy.getWindow().getDecorView(), R.id.main_top_bar_title));
        // The privacy text is a bundled asset page.
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.aboutprivacy_web_view)).getLastLoadedUrl());
    }
}
