/*
 * FamilyListAdapter attaches one to each bound row's item view. A click opens FamilyDetailActivity
 * from the adapter's context, with the record's id under the "id" extra.
 */
package app.family.ui;

import android.content.Intent;
import android.view.View;

import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.activity.family.set.FamilySetRecord;

class FamilyClickListener implements View.OnClickListener {
    final FamilyListAdapter owner;
    final FamilySetRecord.FramilyRecord family;

    FamilyClickListener(FamilyListAdapter adapter, FamilySetRecord.FramilyRecord record) {
        owner = adapter;
        family = record;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, FamilyDetailActivity.class);
        intent.putExtra("id", family.id);
        owner.context.startActivity(intent);
    }
}
