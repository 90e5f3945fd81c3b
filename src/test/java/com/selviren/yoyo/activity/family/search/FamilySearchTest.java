/*
 * Drives the family search screen from start to finish. The screen is opened from the family set
 * screen's search button. Three queries are then submitted through the keyboard search action. An
 * empty query gets an immediate toast, a matching name fills the result list with one entry, and
 * an unmatched name leaves the list empty and shows the empty-state view.
 */
package com.selviren.yoyo.activity.family.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.set.FamilySetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FamilySearchTest extends AppTest {

    @Test
    public void searchesFamiliesByNameAndToastsAnEmptySearch() throws Exception {
        FamilySetActivity families = start(FamilySetActivity.class, new Intent());
        families.findViewById(R.id.family_search).performClick();
        FamilySearchAcitivity search = startNext(FamilySearchAcitivity.class);

        // The input is still empty, so the toast is checked right away with no wait on the server.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());

        search.searchInput.setText("月光");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter is set only once an answer arrives, so its presence marks the first result.
        await(() -> search.resultList.getAdapter() != null);
        assertEquals(1, search.resultList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.resultList.getVisibility());

        search.searchInput.setText("没有这个家族");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter already exists from the previous search, so this answer is signalled by the
        // empty view and not by the adapter.
        await(() -> search.findViewById(R.id.family_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, search.resultList.getAdapter().getItemCount());
    }
}
