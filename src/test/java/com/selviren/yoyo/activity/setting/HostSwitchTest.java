/*
 * Checks that an internal-channel build offers a host switch as the last found-list entry, that
 * the host entered becomes the API base URL, and that handing the host screen's result back to the
 * main screen logs the user out. The channel is set before MainActivity starts, the request intent
 * is kept so the result can be delivered by hand, and hosts are compared with the test server's
 * URL.
 */
package com.selviren.yoyo.activity.setting;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.fragment.main.found.FoundFragment;
import com.selviren.yoyo.fragment.main.found.FoundListItemRecord;
import com.selviren.yoyo.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.server.ServerApiConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HostSwitchTest extends AppTest {

    @Test
    public void innerBuildsSwitchTheHostWhichLogsOut() throws Exception {
        // The channel that the application read from the manifest, as an internal build has it.
        CommonUtil.channelName = "inner";
        MainActivity main = start(MainActivity.class, new Intent());
        login("tester", "123456");
        main.rankTab.performClick();
        ListView entries = fragment(main, FoundFragment.class).getView().findViewById(R.id.found_list_enable);
        // The host entry is expected as the last item of the found list.
        int last = entries.getAdapter().getCount() - 1;
        assertEquals(R.string.string_found_anchor, ((FoundListItemRecord) entries.getAdapter().getItem(last)).getFoundItemName());
        entries.performItemClick(null, last, last);
        // The request is only peeked, so startNext can still launch the host screen, and the
        // intent is kept for delivering the result later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        TextHostActivity hosts = startNext(TextHostActivity.class);
        TextView current = hosts.findViewById(R.id.current_host);
        assertEquals(server.url(), current.getText().toString());

        hosts.findViewById(R.id.btn_report_confirm).performClick();
        // An empty input is refused and the shown host stays as it was.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url(), current.getText().toString());

        // The same test server under another name, so requests still reach it while the text
        // differs.
        String custom = server.url().replace("127.0.0.1", "localhost");
        ((EditText) hosts.findViewById(R.id.host_input)).setText(custom);
        hosts.findViewById(R.id.btn_report_confirm).performClick();
        assertEquals(custom, current.getText().toString());
        hosts.finish();
        // The new host stays in effect for API calls after the screen closes.
        assertEquals(custom, ServerApiConfig.getHostUrl());
        // The screen reports result code 0x1111 (4369), which the main screen acts on below.
        assertEquals(0x1111, shadowOf(hosts).getResultCode());

        shadowOf(main).receiveResult(request, shadowOf(hosts).getResultCode(), shadowOf(hosts).getResultIntent());
        // Receiving that result clears the logged-in uid.
        assertEquals("", UserModel.getInstance().getUid());
    }
}
