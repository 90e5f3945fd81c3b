/*
 * Connects the sofa dialog to the presenter. It expects records[0] to be the sofa ID and
 * records[1] the amount sent as "num", and ignores status and body.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import android.support.annotation.NonNull;

import callback.OperationListener;

import java.util.List;

class AudienceRobCallback implements OperationListener<List<String>> {

    final AudienceFragment fragment;

    AudienceRobCallback(AudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTermination(@NonNull List<String> records, String status, byte[] responseBody) {
        fragment.getPresenter().robSofa(records.get(0), records.get(1));
    }
}
