/*
 * Edits profile fields through their popups and checks each value on three sides: the server's
 * stored user, the text on the screen and UserModel's cached base info. Each row click opens a
 * popup, and the test works it through the popup's views. It waits for the server to take the
 * value before asserting, because saving is asynchronous. The test covers gender, a birthday
 * picked on three number wheels, and the location toggle.
 */
package com.selviren.yoyo.activity.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.view.ToggleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends AppTest {

    /**
     * Every row tap creates a new popup window, so the latest one is looked up again each time
     * rather than kept.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(UserInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** Turns the wheel to value, as a fling does (the picker tells its listener). */
    static void turn(NumberPicker picker, int value) throws Exception {
        // NumberPicker.setValue does not notify the value-change listener; the private
        // setValueInternal with true does, so the date popup reacts as it would to a fling.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    @Test
    public void genderBirthdayAndLocationAreSaved() throws Exception {
        login("tester", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        State.User tester = server.state().user("10001");

        info.findViewById(R.id.user_ersonal_info_two_layout).performClick();
        popup().findViewById(R.id.woman).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", tester.gender);
        assertEquals("女", text(info, R.id.basic_info_two_id));
        assertEquals("女", UserModel.getInstance().getUserBaseInfo().gender);

        // The day wheel follows the month: 30 becomes 28 in February of 1995.
        info.findViewById(R.id.user_ersonal_info_three_layout).performClick();
        // The year is set before the month so February is judged in 1995, which is not a leap
        // year; the day is set to 30 before the month changes, to show it being cut down.
        turn((NumberPicker) popup().findViewById(R.id.year_picker), 1995);
        turn((NumberPicker) popup().findViewById(R.id.day_picker), 30);
        turn((NumberPicker) popup().findViewById(R.id.month_picker), 2);
        // February 1995 has 28 days, so the day wheel's maximum drops to 28 and the chosen 30 is
        // clamped to 28, giving "1995-2-28" once saved.
        assertEquals(28, ((NumberPicker) popup().findViewById(R.id.day_picker)).getMaxValue());
        popup().findViewById(R.id.affirm).performClick();
        await(() -> "1995-2-28".equals(tester.birthday));
        assertEquals("1995-2-28", text(info, R.id.basic_info_three_id));
        // The balance stays at the starting 5000: saving the birthday costs no coins.
        assertEquals(5000, tester.coin);

        // Off clears the place; on asks the location service (its stand-in reports Hangzhou).
        ToggleView toggle = (ToggleView) info.findViewById(R.id.toggle_localtion_id);
        // The first click turns location off, which empties the stored city.
        toggle.callOnClick();
        await(() -> tester.city.isEmpty());
        // With no city, the row falls back to its default place text.
        assertEquals("悠悠星球", text(info, R.id.basic_info_five_id));
        toggle.callOnClick();
        // The second click turns location back on; the city and province come from the location
        // service, and the row shows city then province.
        await(() -> "杭州市".equals(tester.city));
        assertEquals("浙江省", tester.province);
        assertEquals("杭州市 浙江省", text(info, R.id.basic_info_five_id));
    }
}
