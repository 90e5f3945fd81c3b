/*
 * Bottom-anchored chat input dialog. Its arguments choose the chat type, the target id, the user
 * name for the hint, and whether the face panel opens instead of the keyboard. onResume hooks a
 * layout listener onto the decor view, sizes the window, then calls showInput. The listener treats
 * the decor bottom being above the screen bottom as "keyboard shown". From that it hides the face
 * panel, shows it once the keyboard closes if requested, or dismisses the dialog when both are
 * closed. FaceFragment calls insertFace and deleteInput. The presenter reads the text, the type
 * and toId, then calls clearExitText or showCurrentMsg.
 */
package com.selviren.yoyo.dialogFrag.room.ChatMsg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.fragment.room.face.FaceFragment;
import com.selviren.yoyo.fragment.room.face.FaceInputListener;
import org.xutils.x;

import app.face.config.CommonFaceConfig;
import app.face.config.FaceConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * 聊天输入弹出层
 */
public class ChatMsgFragment extends BaseDialogFragment<ChatMsgFragPresenter> implements FaceInputListener {

	private RelativeLayout msgContainer;

	EditText msgEdit;

	FrameLayout faceContainer;

	private ImageView msgFaceBtn;

	private Button msgSendBtn;

	LinearLayout chatControler;

	/**
	 * 1 by default. Types 1 and 2 choose the hint text, and the presenter treats 1 as public chat.
	 */
	private int type = 1;

	/**
	 * Set by the arguments or the face button and read by the layout listener. True means the face
	 * panel should be visible once the keyboard is gone.
	 */
	boolean isOpenFace = false;

	/**
	 * Decor view captured in onResume. The layout listener measures it, and onDestroyView unhooks
	 * the listener from it.
	 */
	View dectView;

	private String toId = null;

	private String userName = null;

	/**
	 * Becomes true once the keyboard reports shown or the face panel opens first. The listener
	 * only auto-dismisses after this, so the dialog isn't closed before any input appeared.
	 */
	boolean isOpen = false;

	private Runnable changeInput(final boolean open) {
		return new Runnable() {
			@Override
			public void run() {
				// The runnable is run after a delay, so the fragment may have lost its activity by
				// then; if so it does nothing.
				if (getActivity() != null) {
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (open) {
						msgEdit.requestFocus();
						// showSoftInput's result is stored, so a failed open leaves isOpen
						// unchanged.
						isOpen = inputMethodManager.showSoftInput(msgEdit, 0);
					} else {
						inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
					}
				}
			}
		};
	}

	private ViewTreeObserver.OnGlobalLayoutListener glod = new ViewTreeObserver.OnGlobalLayoutListener() {// 布局发生变化时监听，弹出键盘时会回调该方法
		@Override
		public void onGlobalLayout() {
			if (dectView != null) {
				int h = dectView.getHeight();
				int[] arrayOfInt = getViewOnWindow(dectView);
				// Compares the decor bottom with the screen height. For example, top 1000 + height
				// 500 = 1500 < 1920 means the keyboard is up; a bottom of 1920 means it is down.
				if (arrayOfInt[1] + h < getResources().getDisplayMetrics().heightPixels) {
					if (isOpenFace) {
						//键盘弹出状态隐藏表情框
						isOpenFace = false;
						faceContainer.setVisibility(View.GONE);
					}
				} else {
					//键盘隐藏后是否显示表情框
					if (isOpenFace) {
						isOpenFace = true;
						faceContainer.setVisibility(View.VISIBLE);
					} else if (h == chatControler.getHeight() && isOpen) {// 软键盘关闭，表情也关闭
						getDialog().dismiss();
					}
				}
			}
		}
	};

	/**
	 * Builds a row from the record's own layout. The avatar and header views are filled only if
	 * the layout has them, while chat_content is used without a check.
	 */
	private View getView(ChatMessageRecord record) {
		record.getType();
		View view = LayoutInflater.from(getActivity()).inflate(record.getLayoutId(), null);
		ImageView avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
		ImageView level_icon = (ImageView) view.findViewById(R.id.chat_send_level);
		TextView chatHeaderView = (TextView) view.findViewById(R.id.chat_header);
		TextView chatContentView = (TextView) view.findViewById(R.id.chat_content);
		if (avatar != null) {
			x.image().bind(avatar, record.getFrom().getAvatar());
		}
		if (chatHeaderView != null) {
			chatHeaderView.setText(record.getHeader());
		}
		chatContentView.setText(record.getContent());
		return view;
	}

	/**
	 * Returns on-screen x,y, or {0,0} for a null view.
	 */
	final int[] getViewOnWindow(View paramView) {
		int[] arrayOfInt = new int[2];
		if (paramView != null) {
			paramView.getLocationOnScreen(arrayOfInt);
		}
		return arrayOfInt;
	}

	@Override
	protected void initArgs() {
		Bundle args = getArguments();
		if (args != null) {
			// Missing arguments keep these defaults: type 1, isOpenFace false, and toId and
			// userName null.
			type = args.getInt("chatmsg_type", 1);
			isOpenFace = args.getBoolean("chatmsg_isopenface");
			toId = args.getString("chatMsg_toId", null);
			userName = args.getString("chatMsg_userName", null);
		}
	}

	private void initViews(final View view) {
		msgContainer = (RelativeLayout) view.findViewById(R.id.rl_chat_message);
		msgFaceBtn = (ImageView) view.findViewById(R.id.chat_message_face);
		msgEdit = (EditText) view.findViewById(R.id.chat_message_edit);
		msgSendBtn = (Button) view.findViewById(R.id.chat_message_send_btn);
		faceContainer = (FrameLayout) view.findViewById(R.id.room_face_container);
		chatControler = (LinearLayout) view.findViewById(R.id.room_chat_layout);

		// A user name picks a named hint for type 1 or 2. Without a name the hint addresses the
		// host, and other types leave the hint unset.
		if (!TextUtils.isEmpty(userName) && type == 1) {
			msgEdit.setHint("对" + userName + "说");
		} else if (!TextUtils.isEmpty(userName) && type == 2) {
			msgEdit.setHint("点这里与" + userName + "私聊");
		} else if (type == 1) {
			msgEdit.setHint("点这里与主播聊天");
		} else if (type == 2) {
			msgEdit.setHint("点这里与主播私聊");
		}

		FaceFragment faceFragment = new FaceFragment();
		addFragment(faceFragment, R.id.room_face_container, false);
	}

	/**
	 * 显示输入框
	 */
	private void showInput() {
		if (getActivity() != null) {
			// With the face panel requested, it is shown instead of the keyboard, and isOpen is
			// set so later auto-dismiss can happen. Otherwise the keyboard opens after 100 ms.
			if (isOpenFace) {
				isOpen = true;
				faceContainer.setVisibility(View.VISIBLE);
			} else {
				Handler handler = new Handler();
				Runnable runnable = changeInput(true);
				handler.postDelayed(runnable, 100);
			}
		}
	}

	void clearExitText() {
		getMsgEdit().setText("");
	}

	@Override
	public void deleteInput() {
		// Simulates a Delete key press, so the EditText applies its own backspace handling at the
		// cursor.
		getMsgEdit().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	int getChatType() {
		return type;
	}

	public EditText getMsgEdit() {
		return msgEdit;
	}

	public String getToId() {
		return toId;
	}

	@Override
	protected void initEvents() {
		addOnClickListener(msgFaceBtn, "openFace");
		addOnClickListener(msgSendBtn, "sendMsg");
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.view_chat_message, null);
		initViews(view);
		return view;
	}

	@Override
	public void insertFace(String key) {
		FaceConfig faceconfig = new CommonFaceConfig();
		// The text stays "[key]", matching the pattern the presenter uses to count faces, and the
		// image span covers all key.length()+2 characters. For "smile" that is 0..7, with the
		// image drawn at 90% size.
		SpannableString spannableString = new SpannableString("[" + key + "]");
		String faceName = faceconfig.getPath(key);
		InputStream is;
		try {
			is = getActivity().getAssets().open(faceName);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
			drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.9), (int) (drawable.getIntrinsicHeight() * 0.9));
			ImageSpan span = new ImageSpan(drawable);
			spannableString.setSpan(span, 0, key.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 获得光标位置
			int start = getMsgEdit().getSelectionStart();
			int end = getMsgEdit().getSelectionEnd();
			Editable edit_text = getMsgEdit().getText();
			// Replaces the current selection, or inserts at the cursor when nothing is selected.
			edit_text.replace(start, end, spannableString);
		} catch (IOException e) {
			// If the asset can't be opened, nothing is inserted.
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Hiding is posted to run after the cancel completes. It uses the dialog's focused view if
		// possible, else the activity's, and any failure such as no focused view is caught.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (getDialog() != null && getDialog().getWindow().getCurrentFocus().getWindowToken() != null) {
						inputMethodManager.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(), 0);
					} else {
						inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(final View v, Object data) {
		if ("openFace".equals((String) data)) {
			// Opening only hides the keyboard; the layout listener shows the panel once the
			// keyboard is gone. Closing hides the panel directly.
			if (View.GONE == faceContainer.getVisibility()) {
				isOpenFace = true;
				Handler handler = new Handler();
				Runnable runnable = changeInput(false);
				handler.postDelayed(runnable, 100);
			} else {
				faceContainer.setVisibility(View.GONE);
				isOpenFace = false;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dectView != null) {
			// Stops layout callbacks from reaching this fragment after its views are destroyed.
			dectView.getViewTreeObserver().removeGlobalOnLayoutListener(glod);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onResume() {
		Window window = getDialog().getWindow();
		dectView = window.getDecorView();
		// Removing first keeps repeated onResume calls from registering the listener twice.
		dectView.getViewTreeObserver().removeGlobalOnLayoutListener(glod);
		dectView.getViewTreeObserver().addOnGlobalLayoutListener(glod);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		// No dim, full width and wrap-content height keep the room visible above the input bar.
		layoutParams.dimAmount = 0.0f;
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(layoutParams);
		super.onResume();
		// Runs after super.onResume, once the window has been configured.
		showInput();
	}

	@Override
	public void onServerCallback(String key, ServerBinderData binderData) {

	}

	/**
	 * 点击发送后当前消息为自己发送时执行操作
	 */
	void showCurrentMsg(ChatMessageRecord msg) {
		// Only the user's own message closes the dialog: the keyboard is hidden at once, and the
		// dialog is dismissed 100 ms later if it is still showing.
		if (msg != null && presenter().isMeMsg(msg)) {
			Handler handler = new Handler();
			//先关闭键盘
			Runnable runnable = changeInput(false);
			handler.post(runnable);

			//关闭弹窗
			Runnable runnableDimiss = new Runnable() {
				@Override
				public void run() {
					if (getDialog() != null && getDialog().isShowing()) {
						getDialog().dismiss();
					}
				}
			};
			handler.postDelayed(runnableDimiss, 100);
		}
	}
}
