/*
 * Shows a dialog on tap: success if the user's VIP tag equals the purple VIP tag, otherwise a
 * message that the user is not a purple VIP. The view's context must be a FragmentActivity for the
 * cast.
 */
package app.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

class VipClaimClickListener implements View.OnClickListener {
    final MountShopAdapter adapter;

    VipClaimClickListener(MountShopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // equals is called on the value from getVip, so that value must not be null here.
        if(UserModel.getInstance().getVip().equals(CommonModel.PURPLE_VIP_TAG))
            UiHelper.showMessageDialog((FragmentActivity) view.getContext(),"领取成功");
        else UiHelper.showMessageDialog((FragmentActivity) view.getContext(),"您还不是紫钻VIP，无法领取VIP专属座驾");
    }
}
