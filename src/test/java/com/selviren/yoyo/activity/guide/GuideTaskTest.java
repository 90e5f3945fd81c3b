package com.selviren.yoyo.activity.guide;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GuideTaskTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Main with its config and its found list; then logged in as the login screen does. */
    ListView mainFoundList() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null
                && server.url().equals(CommonModel.getInstance().getHostUrl()));
        ListView found = (ListView) main.findViewById(R.id.found_list_enable);
        await(() -> found.getChildCount() > 1 && !text(found.getChildAt(1), R.id.found_list_item_count).isEmpty());
        // Logged out, the mission entry counts every task's coins.
        assertEquals("免费领取170悠币", text(found.getChildAt(1), R.id.found_list_item_count));
        login("tester", "123456");
        EventBus.getInstance().post("call_server_method_login_ok");
        return found;
    }

    /** Taps the row's button, as the list shows it. */
    static void tap(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.list_task_reward).performClick();
    }

    @Test
    public void doneTasksAreRewardedOthersLeadToTheirScreen() throws Exception {
        mainFoundList();
        GuideTaskActivity page = start(GuideTaskActivity.class, new Intent());
        ListView tasks = (ListView) page.findViewById(R.id.task_listview);
        await(() -> "5/12".equals(text(page.getWindow().getDecorView(), R.id.task_progress)));
        page.findViewById(R.id.task_vip_btn).performClick();
        assertEquals("暂不能领取该奖励", ShadowToast.getTextOfLatestToast());

        tap(tasks, 0);
        await(() -> tasks.getAdapter().getCount() == 11);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5010, server.state().user("10001").coin);

        tap(tasks, 0);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVipRewardAfterEveryTaskEndsTheTasks() throws Exception {
        JsonArray all = new JsonArray();
        for (JsonElement task : server.state().seed.getAsJsonObject("freshMan").getAsJsonArray("tasks")) {
            all.add(task.getAsJsonObject().get("id"));
        }
        JsonObject progress = new JsonObject();
        progress.add("awarded", all);
        progress.addProperty("vip", false);
        JsonObject users = new JsonObject();
        users.add("10001", progress);
        server.state().seed.add("freshManUsers", users);
        ListView found = mainFoundList();
        int entries = found.getAdapter().getCount();

        GuideTaskActivity page = start(GuideTaskActivity.class, new Intent());
        TextView vip = (TextView) page.findViewById(R.id.task_vip_btn);
        await(() -> "12/12".equals(text(page.getWindow().getDecorView(), R.id.task_progress)));
        vip.performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("TipDialogFrag") != null);
        assertEquals("已领取", vip.getText().toString());
        assertEquals("领取成功，请在背包查看", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state().user("10001").freshManTask);
        assertEquals(entries - 1, found.getAdapter().getCount());

        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TipDialogFrag")).getDialog()
                .findViewById(R.id.dialog_tip_tv_ok).performClick();
        assertEquals(true, page.isFinishing());
    }
}
