/*
 * Sends a sofa bid for SofaDialogFragment and charges the local coin balance when the server
 * confirms. robSofa takes the buyer uid from UserModel. It reads the singer, room, amount and sofa
 * id back from the fragment's getters and posts them under the rob-sofa action.
 */
package com.selviren.yoyo.dialogFrag.room.sofa;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.model.UserModel;

import presenter.BaseFragmentPresenter;

public class SofaDialogFragPresenter extends BaseFragmentPresenter<SofaDialogFragment, SofaDialogFragRecord> {

    @Override
    protected void onClick(View view, Object tag) {
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
        if (action.equals("call_server_method_rob_sofa")) {
        	// The new balance is the current coins minus price times selected amount, stored as a
        	// String. For example, 500 - 100*2 gives "300".
        	UserModel.getInstance().setCoin("" + (UserModel.getInstance().getCoin() - mFragment.getSofaPrice()));
        	
        }
    }

    public void robSofa() {
        PostParamHandler handler = new PostParamHandler(new String[] {"fromUid", UserModel.getInstance().getUid(), 
        		"toUid", mFragment.getSingerUid(),
        		"roomId", mFragment.getRoomId(), 
        		"num", "" + mFragment.getSelectedNum(),
        		"sofaId", mFragment.getSofaId()});
        callServer("call_server_method_rob_sofa", handler);
    }
}
