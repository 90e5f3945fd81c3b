/*
 * Photo click handler for rows of FamilyMemberExpandableAdapter. A singer record opens
 * MediaRoomActivity with the singer's niceId. Any other record, including null, opens a
 * RoomCardFragDialog for its uid. Both use the adapter's context, which must be a FragmentActivity
 * or the dialog branch throws ClassCastException.
 */
package app.family.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberSingerRecord;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;

class MemberClickListener implements View.OnClickListener {
    final FamilyMemberExpandableAdapter owner;
    final FramilyMemberRecord member;

    MemberClickListener(FamilyMemberExpandableAdapter adapter, FramilyMemberRecord record) {
        owner = adapter;
        member = record;
    }

    @Override
    public void onClick(View v) {
        if (owner.isSinger(member)) {
            Intent intent = new Intent(owner.context, MediaRoomActivity.class);
            intent.putExtra("niceId", ((FramilyMemberSingerRecord) member).niceId);
            owner.context.startActivity(intent);
        } else {
            RoomCardFragDialog dialogFragment = new RoomCardFragDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHide", true);
            // A null member sends an empty uid. This card always gets isHide true and isRoom
            // false.
            bundle.putString("uid", member == null ? "" : member.uid);
            bundle.putBoolean("isRoom", false);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(((FragmentActivity) owner.context).getSupportFragmentManager(), RoomCardFragDialog.class.getName());
        }
    }
}
