/*
 * Keeps the seat count field numeric and within bounds as the user types, and writes the accepted
 * value to the fragment's currentCount.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSiteRob;

import android.text.Editable;
import android.text.TextWatcher;

class SiteRobTextWatcher implements TextWatcher {

    final RoomSiteFragment fragment;

    SiteRobTextWatcher(RoomSiteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String input = s.toString().trim();
            // A trailing non-digit is deleted. Empty text makes substring throw; the catch
            // swallows it and currentCount stays as it was.
            String last = input.substring(s.length() - 1);
            if (!last.matches("\\d+")) {
                input = s.delete(s.length() - 1, s.length()).toString().trim();
            }

            int number = Integer.parseInt(input);
            // Values below minCount or above 1000000 are replaced with that bound, so with
            // minCount 4 the input "2" becomes "4". Editing s here runs this watcher again on the
            // bounded text.
            if (number < fragment.minCount) {
                s.replace(0, s.length(), "" + fragment.minCount);
                number = fragment.minCount;
            } else if (number > 1000000) {
                s.replace(0, s.length(), "1000000");
                number = 1000000;
            }

            fragment.currentCount = number;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
