/*
 * Runnable that showMemberList posts with a delay; it calls showGuidePage on the activity.
 */
package com.selviren.yoyo.activity.family.detail;

class ShowGuideTask implements Runnable {
    final FamilyDetailActivity activity;

    ShowGuideTask(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGuidePage();
    }
}
