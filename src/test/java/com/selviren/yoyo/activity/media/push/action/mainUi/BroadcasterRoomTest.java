/*
 * Drives the broadcaster's live screen after goLive has started room 20001. It checks the audience
 * strip and its count, chat in both directions, the more menu's camera, flash and beauty switches,
 * and the screen closing when the singer's own id enters the room from elsewhere. Each test gets
 * its setup from goLive and the Watcher objects. It then acts through view clicks and checks
 * views, the filters helper or the server's chat state, using await wherever a result is checked
 * only after the action.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.live.PushTest;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.dialogFrag.room.publicChat.PublicChatDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gl.filter.WhitenFilter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BroadcasterRoomTest extends PushTest {

    @Test
    public void theAudienceStripShowsWhoWatches() throws Exception {
        new Watcher("10001");
        new Watcher("10002");
        MediaPushActivity activity = goLive("今晚唱情歌");
        RecyclerView strip = activity.findViewById(R.id.singer_user_info_list);
        // Two Watchers were created before going live, so the strip holds exactly two items.
        await(() -> strip.getAdapter().getItemCount() == 2);
        // The count label agrees with the strip: the same two watchers give "观众: 2".
        assertEquals("观众: 2", ((TextView) activity.findViewById(R.id.main_ui_audience_num)).getText().toString());
    }

    @Test
    public void chatGoesBothWays() throws Exception {
        Watcher watcher = new Watcher("10001");
        MediaPushActivity activity = goLive("今晚唱情歌");
        // The singer's own id must be in the chat room before the watcher speaks, so the watcher's
        // line is sent only after the broadcaster has joined.
        await(() -> server.chat().usersInRoom("20001").contains("20001"));
        watcher.say("主播好");
        ListAdapter lines = ((ListView) activity.findViewById(R.id.main_ui_chat_list)).getAdapter();
        // The newest line is read from the end of the adapter; the getCount() > 0 test keeps
        // getItem from being called with -1 on an empty list.
        await(() -> lines.getCount() > 0
                && ((ChatMessageRecord) lines.getItem(lines.getCount() - 1)).getContent().toString().contains("主播好"));

        // The chat button opens the public chat as a dialog fragment tagged "public_chat", and the
        // typed text is entered into that dialog's views.
        activity.findViewById(R.id.main_ui_chat).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("public_chat") != null);
        Dialog chat = ((PublicChatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("public_chat")).getDialog();
        ((EditText) chat.findViewById(R.id.edittext)).setText("谢谢大家");
        chat.findViewById(R.id.send).performClick();
        // The broadcaster's message counts as sent only once the watcher's heard list holds it.
        await(() -> watcher.heard.contains("谢谢大家"));
    }

    @Test
    public void theMoreMenuSwitchesCameraFlashAndBeauty() throws Exception {
        MediaPushActivity activity = goLive("今晚唱情歌");
        // The front camera has no flash.
        View menu = more(activity);
        assertEquals(View.GONE, menu.findViewById(R.id.actionbar_more_flash).getVisibility());
        // The item with id actionbar_more_quit switches the camera, as the await on isBackCamera
        // shows.
        menu.findViewById(R.id.actionbar_more_quit).performClick();
        await(() -> activity.getPushFragment().isBackCamera());

        // The menu is reopened for each step, so every check reads a fresh popup. With the back
        // camera on, this click turns the flash on and the label becomes "关闪光".
        more(activity).findViewById(R.id.actionbar_more_flash).performClick();
        assertEquals("关闪光", ((TextView) more(activity).findViewById(R.id.actionbar_more_flash_text)).getText().toString());

        menu = more(activity);
        // Beauty starts off, so the item offers "开美颜".
        assertEquals("开美颜", ((TextView) menu.findViewById(R.id.actionbar_more_beauty_text)).getText().toString());
        menu.findViewById(R.id.actionbar_more_beauty).performClick();
        await(() -> beautyWindow(activity) != null);
        beautyWindow(activity).getView().findViewById(R.id.beauty_option_whiten).performClick();
        // The panel keeps the last levels: smoothing off, whitening half.
        ((SeekBar) beautyWindow(activity).getView().findViewById(R.id.beauty_smooth)).setProgress(0);
        SeekBar whiten = beautyWindow(activity).getView().findViewById(R.id.beauty_whiten);
        whiten.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand through
        // the shadow to apply the level as at the end of a drag.
        shadowOf(whiten).getOnSeekBarChangeListener().onStopTrackingTouch(whiten);
        beautyWindow(activity).getDialog().onBackPressed();
        await(() -> beautyWindow(activity) == null);
        // Smoothing at 0 and whitening at 50 leave exactly one filter, a WhitenFilter.
        assertEquals(List.of(WhitenFilter.class), filters(activity));

        menu = more(activity);
        // With a filter applied the item reads "关美颜", and clicking it empties the filter list.
        assertEquals("关美颜", ((TextView) menu.findViewById(R.id.actionbar_more_beauty_text)).getText().toString());
        menu.findViewById(R.id.actionbar_more_beauty).performClick();
        await(() -> filters(activity).isEmpty());
    }

    @Test
    public void theSingerEnteringTheRoomElsewhereClosesThisScreen() throws Exception {
        MediaPushActivity activity = goLive("今晚唱情歌");
        await(() -> server.chat().usersInRoom("20001").contains("20001"));
        // A second Watcher with the singer's own id, 20001, joins the room that the screen is
        // already in.
        new Watcher("20001");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("TipDialogFrag") != null);
        Dialog tip = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TipDialogFrag")).getDialog();
        // The tip dialog is found by its tag, and its message view must read "重复进入同一个房间".
        assertEquals("重复进入同一个房间", ((TextView) tip.findViewById(R.id.dialog_tip_tv_msg)).getText().toString());
        // It closes by itself after 2 s.
        await(activity::isFinishing);
    }

    /** Opens the more menu and returns its items. */
    private static View more(MediaPushActivity activity) {
        // Every call clicks the more button again, so it returns a newly opened menu rather than
        // one already closed.
        activity.findViewById(R.id.main_ui_more).performClick();
        // The menu is a PopupWindow, so it is found as the application's latest popup and not in
        // the activity's view tree.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
