/*
 * Shows a bottom-anchored chat dialog with three chat-type buttons above an embedded
 * MsgSendFragment. initArgs reads the fullScreen flag, and initViews then builds the buttons,
 * styles them and attaches the send fragment. initEvents tags each button "chat_<index>" so
 * onClick can map a tap back to its button. It reads mChatBtns, so it depends on initViews having
 * run first. Switching type marks one button selected and hands the matching chat type code to the
 * send fragment through a Bundle.
 */
package com.selviren.yoyo.dialogFrag.room.publicChat;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.msgSend.MsgSendFragment;

import event.EventBus;

public class PublicChatDialogFragment extends BaseDialogFragment<PublicChatDialogFragPresenter> {
	private View mChatTypeLayout;
	
    /**
     * Parallel with chatTypes: the button at index i selects chatTypes[i], so public is 1, private
     * 3 and guild 4. Both arrays must keep the same length and order.
     */
    private int[] mChatBtnIDs = new int[] { R.id.public_chat_btn, R.id.private_chat_btn, R.id.guild_chat_btn };
    private int[] chatTypes = new int[] { 1, 3, 4 };
    
    private Button[] mChatBtns;
    
    private MsgSendFragment mSendFrag;
    
    private boolean fullScreen = false;
	
    @Override
    protected void initArgs() {
    	// getArguments must be non-null here; a missing key leaves the dialog in its normal style.
    	fullScreen = getArguments().getBoolean("fullScreen", false);
    }
    
    @Override
    protected void initEvents() {
        for (int i = 0; i < mChatBtns.length; i++) {
            Button chatBtn = mChatBtns[i];
            addOnClickListener(chatBtn, "chat_" + i);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
    	// The no-title feature has to be requested before the dialog window gets its content,
    	// which is why it comes first.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_member_universal, null);
		
		mChatTypeLayout = view.findViewById(R.id.chat_type_layout);
		mChatBtns = new Button[mChatBtnIDs.length];
		for (int i = 0; i < mChatBtnIDs.length; i++) {
			mChatBtns[i] = (Button) view.findViewById(mChatBtnIDs[i]);
			mChatBtns[i].setSelected(false);
		}
		// The first button, chat type 1, starts selected, matching the chat_type 1 written for the
		// send fragment in initSendFrag.
		mChatBtns[0].setSelected(true);
		
		// Runs after the buttons exist because setFullScreen recolors each of them.
		setFullScreen(this.fullScreen);
		initSendFrag();
		return view;
    }

    private void initSendFrag() {
    	mSendFrag = new MsgSendFragment();
    	
    	Bundle bundle = getArguments();
    	// The send fragment receives the dialog's own argument Bundle, so these keys are written
    	// into it and the fullScreen key travels along in the same object.
    	bundle.putInt("chat_type", 1);
    	bundle.putBoolean("keyboard_show", true);
    	mSendFrag.setArguments(bundle);
		addFragment(mSendFrag, R.id.chat_frag_container, false);
    }
    
    private void setFullScreen(boolean temp) {
    	fullScreen = temp;
    	
		// Only the full-screen case changes styling; with false the layout keeps its inflated
		// colors.
		if (temp) {
			mChatTypeLayout.setBackgroundColor(getResources().getColor(R.color.room_member_universal_dialog_full_screen_bg));
			ColorStateList textColor = getResources().getColorStateList(R.color.room_member_universal_dialog_selected_text_color);
			for (int i = 0; i < mChatBtns.length; i++) {
				mChatBtns[i].setTextColor(textColor);
			}
		}
    }
    
    @Override
    public void onClick(View view, Object tag) {
        if (tag instanceof String) {
            String action = (String) tag;
            if (action.startsWith("chat_")) {
                // The index is the number after "chat_"; for example, tag "chat_2" gives 2, the
                // guild button.
                int index = Integer.parseInt(action.substring("chat_".length()));
                switchChatType(index);
            }
        }
    }

    @Override
    public void onDestroyView() {
		super.onDestroyView();
		// The keyboard-hide event goes out 200 ms after the view is destroyed, through a Handler
		// bound to the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				EventBus.getInstance().post("force_hide_keyboard");
			}
		}, 200);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Stretches the dialog to full width at the bottom with content height and a 0.3 dim
		// behind it. This is done in onResume, when the dialog window exists.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		params.dimAmount = 0.3f;
		window.setAttributes(params);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    @Override
    public void onServerCallback(String action, ServerBinderData data) {
    	
    }
    
    protected void switchChatType(int index) {
        for (Button btn : mChatBtns) {
            btn.setSelected(false);
        }
        // Out-of-range indexes fall back to the first button, so a bad tag selects public chat
        // instead of throwing.
        if (index < 0 || index >= mChatBtns.length) {
            index = 0;
        }
        mChatBtns[index].setSelected(true);
        
        // Reuses the arguments Bundle when there is one, so the new chat_type overwrites the value
        // from initSendFrag before the send fragment rereads it.
        Bundle bundle = getArguments();
        if (bundle == null) {
        	bundle = new Bundle();
        }
        bundle.putInt("chat_type", chatTypes[index]);
        mSendFrag.readArgsFromBundle(bundle);
    }
    
}
