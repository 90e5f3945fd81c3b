package com.selviren.yoyo.dialogFrag.room.song;

import android.widget.RadioGroup;

/**
 * The type tabs in order: the first shows the song list (mode 0), the second the fans who
 * requested songs (mode 1).
 */
class SongTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SongDialogFragment fragment;

    SongTypeCheckListener(SongDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.switchMode(group.indexOfChild(group.findViewById(checkedId)));
    }
}
