/*
 * Runnable that the presenter posts; when it runs, it closes the presenter's song confirmation
 * dialog.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.confirm;

class DismissTask implements Runnable {

    final SongConfirmPresenter presenter;

    DismissTask(SongConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.fragment().closeDialog();
    }

}
