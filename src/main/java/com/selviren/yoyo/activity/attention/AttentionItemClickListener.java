/*
 * Handles taps on rows of the attention screen, opening either a media room or a user card dialog
 * for the tapped user.
 */
package com.selviren.yoyo.activity.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomCard.RoomCardFragDialog;
import com.selviren.yoyo.record.UserRecord;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionActivity activity;

    AttentionItemClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from whichever adapter is set at the time, so it is a followed user or a
        // guarded user depending on the tab last bound.
        UserRecord userRecord = (UserRecord) activity.attentionListView.getAdapter().getItem(position);
        // Singers open MediaRoomActivity directly, and so does every row while the guard tab is
        // highlighted. Any other followed user gets a RoomCardFragDialog built from its uid
        // instead.
        if(userRecord.getIsSinger()==1||activity.guardTab.getCurrentTextColor()==activity.getResources().getColor(R.color.font_ff739b)){
            Intent intent = new Intent(activity,MediaRoomActivity.class);
            intent.putExtra("uid",userRecord.uid);
            activity.startActivity(intent);
        }else {
            RoomCardFragDialog dialog = new RoomCardFragDialog();
            Bundle args = new Bundle();
            args.putBoolean("fullScreen",false);
            args.putBoolean("isHide", true);
            args.putString("uid",userRecord == null ? "" : userRecord.getUid());
            args.putBoolean("isRoom",false);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(),RoomCardFragDialog.class.getName());
        }
    }
}
