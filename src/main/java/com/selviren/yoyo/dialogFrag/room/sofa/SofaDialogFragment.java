/*
 * Dialog for bidding on a room sofa. The seat record, room id and singer uid come in through the
 * constructor, initArgs sets the lowest allowed amount, and initViews shows the current sitter and
 * the total price. Add and reduce change selectedNum while the price label follows. Confirm asks
 * the presenter to post the bid and then closes the dialog, and the presenter reads its request
 * fields through the getters here.
 */
package com.selviren.yoyo.dialogFrag.room.sofa;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.SiteUserRecord;

@SuppressLint("ValidFragment")
public class SofaDialogFragment extends BaseDialogFragment<SofaDialogFragPresenter> {
    /**
     * Unit price per sofa amount; each price shown here and charged by the presenter is this times
     * selectedNum.
     */
    int price = 100;
    int selectedNum;
    /**
     * Lowest amount the user may pick, one above the sofa's current num.
     */
    int minNum;
    SiteUserRecord record;
    TextView ownerInfo;
    TextView priceTextView;
    ImageButton addBtn;
    ImageButton reduceBtn;
    Button cancelBtn, confirmBtn;
    private String roomId, singerUid;
    
    public SofaDialogFragment(SiteUserRecord record, String roomId, String singerUid) {
    	this.record = record;
    	this.roomId = roomId;
    	this.singerUid = singerUid;
    }
    
    
    public String getRoomId() {
    	return roomId;
    }
    
    public int getSelectedNum() {
    	return selectedNum;
    }
    
    public String getSingerUid() {
	    	return singerUid;
	    }
	
	public String getSofaId() {
		return record.sofaId;
	}
	
	public int getSofaPrice() {
		// Total cost of the current choice; for example, 100 * 3 = 300.
		return price * selectedNum;
	}
    
    @Override
    protected void initArgs() {
        int num = 0;
        // A null num counts as 0, so an empty sofa starts at 1. A num of "4" gives a minimum of 5.
        if (record.num != null) {
            num = Integer.parseInt(record.num);
        }
        minNum = num + 1;
        selectedNum = minNum;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(addBtn, "add");
        addOnClickListener(reduceBtn, "reduce");
        addOnClickListener(confirmBtn, "confirm");
        addOnClickListener(cancelBtn, "cancel");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_sofa, container, false);
        ownerInfo = (TextView) root.findViewById(R.id.owner_info);
        priceTextView = (TextView) root.findViewById(R.id.price);
        addBtn = (ImageButton) root.findViewById(R.id.add);
        reduceBtn = (ImageButton) root.findViewById(R.id.reduce);
        cancelBtn = (Button) root.findViewById(R.id.cancel);
        confirmBtn = (Button) root.findViewById(R.id.confirm);
        // selectedNum must already be set by initArgs, otherwise this label shows 0.
        priceTextView.setText(price * selectedNum + "悠币");
        // With no user on the record, the label says nobody sits on the sofa yet. Otherwise it
        // shows the sitter's alias in black followed by a grey "sitting" note, rendered from HTML.
        if (record.user == null) {
            ownerInfo.setText("该沙发还没有人坐");
        } else {
            String html = "<font color='#000000'>" + record.user.getAlias() + "</font><font color='#999999'>   正坐着</font>";
            ownerInfo.setText(Html.fromHtml(html));
        }
        return root;
    }

    @Override
    public void onServerCallback(String action, ServerBinderData data) {
    }

    @Override
    public void onClick(View view, Object tag) {
        if (tag instanceof String) {
            String action = (String) tag;
            if (action.equals("add")) {
                // Adding has no upper bound in this dialog.
                selectedNum++;
                priceTextView.setText(price * selectedNum + "悠币");
            } else if (action.equals("reduce")) {
                // Reducing stops at minNum, so selectedNum never falls below the minimum set in
                // initArgs.
                if (selectedNum > minNum) {
                    selectedNum--;
                }
                priceTextView.setText(price * selectedNum + "悠币");
            } else if (action.equals("confirm")) {
                // robSofa reads selectedNum and the ids from this fragment at the moment it is
                // called.
                presenter().robSofa();
                dismiss();
            } else if (action.equals("cancel")) {
                dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        // Sizes the window from dimension resources before the base onResume runs.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.room_sofa_dialog_width), getResources().getDimensionPixelSize(R.dimen.room_sofa_dialog_height));
        super.onResume();
    }
}
