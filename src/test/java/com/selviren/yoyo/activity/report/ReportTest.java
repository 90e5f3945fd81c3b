/*
 * Checks reporting a user from a family member's card: a listed reason is sent straight to the
 * server, while the last reason leads to a free-text page first. reportFromCard opens family "1",
 * its member list and a member's card, presses the card's report button and waits until all four
 * reasons are laid out; reports reads the array in the server's seed data where reports are
 * stored. Both tests end on ReportSucActivity and wait for exactly one stored report.
 */
package com.selviren.yoyo.activity.report;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.users.FamilyUserActivity;
import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.UserCardTest;
import com.selviren.yoyo.activity.report.other.ReportOtherActivity;
import com.selviren.yoyo.activity.report.suc.ReportSucActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportTest extends AppTest {

    /** A family member's card (outside the room), and its report button. */
    private ReportActivity reportFromCard() throws Exception {
        UserCardTest.family(start(FamilyDetailActivity.class, new Intent().putExtra("id", "1")));
        DialogFragment card = UserCardTest.memberCard(startNext(FamilyUserActivity.class));
        card.getDialog().findViewById(R.id.user_card_report_btn).performClick();
        ReportActivity report = startNext(ReportActivity.class);
        // Reasons are clicked by child index, so all four rows must be laid out before the helper
        // returns.
        await(() -> ((ListView) report.findViewById(R.id.lv_report)).getChildCount() == 4);
        return report;
    }

    private JsonArray reports() {
        return server.state().seed.getAsJsonArray("reports");
    }

    @Test
    public void aReasonIsReportedAndTheSuccessPageShows() throws Exception {
        login("tester", "123456");
        ReportActivity report = reportFromCard();
        report.findViewById(R.id.btn_report_confirm).performClick();
        // Confirming with nothing selected shows a toast and sends nothing.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reports().size());

        ListView reasons = report.findViewById(R.id.lv_report);
        // Selects the reason at position 2; its text is what the server stores as the report's
        // type.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        report.findViewById(R.id.btn_report_confirm).performClick();
        // The success page opens and the report screen finishes on confirm, while the stored
        // report is awaited separately because the request is asynchronous.
        startNext(ReportSucActivity.class);
        assertTrue(report.isFinishing());
        await(() -> reports().size() == 1);
        JsonObject sent = reports().get(0).getAsJsonObject();
        assertEquals("诈骗钱财", sent.get("type").getAsString());
        assertEquals("10001", sent.get("uid").getAsString());
    }

    @Test
    public void anotherReasonTakesAText() throws Exception {
        // This test does not log in, yet the report is still stored.
        ReportActivity report = reportFromCard();
        ListView reasons = report.findViewById(R.id.lv_report);
        // The reason at position 3 does not report at once but opens the text page.
        reasons.performItemClick(reasons.getChildAt(3), 3, 3);
        ReportOtherActivity other = startNext(ReportOtherActivity.class);
        EditText text = other.findViewById(R.id.et_report_content);
        // Text made only of spaces counts as empty.
        text.setText("   ");
        other.findViewById(R.id.btn_report_confirm).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        text.setText("冒充主播");
        other.findViewById(R.id.btn_report_confirm).performClick();
        startNext(ReportSucActivity.class);
        assertTrue(other.isFinishing());
        await(() -> reports().size() == 1);
        // The typed text is stored as the report's comment.
        assertEquals("冒充主播", reports().get(0).getAsJsonObject().get("comment").getAsString());
    }
}
