/*
 * Reads the gift and the full-screen flag from its arguments and embeds a MsgSendFragment whose
 * arguments carry the chat type, an open-keyboard flag and the full-screen flag. In onResume it
 * sizes its window to a full-width bar at the bottom with a transparent background. It dismisses
 * itself when the fly-screen post command answers; the clicked flag is only stored and read
 * through its accessors.
 */
package com.selviren.yoyo.dialogFrag.room.flyScreen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.msgSend.MsgSendFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.ConfigServerRecord.GiftRecord;

/**
 * Bottom dialog for typing a fly-screen message after choosing a fly-screen gift. It holds a
 * MsgSendFragment of the room or the world fly type, after the gift's tag, and closes once the
 * fly screen is sent.
 */
public class FlyScreenDialogFragment extends BaseDialogFragment<FlyScreenDialogFragPresenter> {

    /**
     * When the arguments hold no gift this is null, and the plain fly type is used.
     */
    private GiftRecord giftRecord;
    private boolean fullScreen = false;
    /**
     * Set by the presenter after a failed fly-screen post.
     */
    private boolean clicked = false;

    @Override
    protected void initArgs() {
        // Arguments must be set before the dialog is created, otherwise getArguments returns null
        // and this line throws.
        giftRecord = (GiftRecord) getArguments().getSerializable("gift_record");
        fullScreen = getArguments().getBoolean("fullScreen", false);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // The no-title feature has to be requested before the dialog's content is set, so it comes
        // first in view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fly_screen_dialog_layout, null);
        MsgSendFragment sendFragment = new MsgSendFragment();
        Bundle bundle = new Bundle();
        // Only a gift whose tag equals GLOBAL_FLY picks the world type; any other tag, or a null
        // gift, gives the room fly type.
        bundle.putInt("chat_type", giftRecord != null && CommonModel.GLOBAL_FLY.equals(giftRecord.tag)
                ? MsgSendFragment.TYPE_GLOBAL_FLY : MsgSendFragment.TYPE_FLY);
        // Tells the send bar to open the keyboard at once.
        bundle.putBoolean("keyboard_show", true);
        bundle.putBoolean("fullScreen", fullScreen);
        sendFragment.setArguments(bundle);
        // Committing with state loss allowed keeps the commit from throwing if the host's state
        // has already been saved.
        getChildFragmentManager().beginTransaction().add(R.id.fly_frag_container, sendFragment)
                .commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onClick(View view, Object data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is stretched to full width, wrapped to its content's height, pinned to the
        // bottom, and dims the room behind it by 0.3.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onServerCallback(String cmd, ServerBinderData binderData) {
        // The answer's data is not inspected; the command name alone closes the dialog.
        if ("call_server_method_post_room_fly_screen".equals(cmd)) {
            dismiss();
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
