/*
 * Dialog fragment that hosts one child fragment, chosen by the fragName argument, inside a
 * container whose side margins follow the orientation. initViews inflates the layout and caches
 * its views, then calls addInitialFragment, so the container exists before the child is added into
 * it. showLand passes each orientation change on to updateMargins.
 */
package com.selviren.yoyo.activity.media.ui_cons.simpleDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.RoomAudience.AudienceFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomContribution.RoomContributionFrag;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;

public class SimpleDialogFragment extends BaseLandDialogFrag<SimpleDialogPresenter> {

    private TextView titleView;
    private RelativeLayout rootLayout;

    /**
     * Default used only when the dialog has no arguments at all.
     */
    private String fragName = "audience";

    private FrameLayout fragmentContainer;

    /**
     * 根据参数 添加对应的fragment
     *
     */
    private void addInitialFragment() {
        if (null != getArguments()) {
            // If arguments exist but lack fragName, getString returns null and no child fragment
            // is added.
            fragName = getArguments().getString("fragName");
        }
        BaseFragment initialFragment = null;
        if ("audience".equals(fragName)) initialFragment = new AudienceFragment();
        else if ("contribution".equals(fragName)) initialFragment = new RoomContributionFrag();
        if (null != initialFragment) {
            // The child receives the same argument bundle as this dialog.
            initialFragment.setArguments(getArguments());
            addFragment(initialFragment, R.id.id_fragment_container, false);
        }
    }

    public void updateMargins(boolean isLandscape) {
        // Reads fragmentContainer, so this must not run before initViews has set it.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        if (isLandscape) {
            marginLayoutParams.setMargins(CommonUtil.dipToPixels(30f), 0, CommonUtil.dipToPixels(30f), 0);
        } else {
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
        // Setting the params again makes the layout apply the changed margins.
        fragmentContainer.setLayoutParams(marginLayoutParams);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        needChange = false;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected View initViews(LayoutInflater _inflater, ViewGroup _container) {
        super.initViews(_inflater, _container);
        // Inflated without a parent, so the root's layout params are not resolved against
        // _container.
        View rootView = _inflater.inflate(R.layout.library_dialog_layout_simple, null);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.id_fragment_container);
        addInitialFragment();
        return rootView;
    }

    @Override
    public void onClick(View v, Object _o) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onServerCallback(String _key, ServerBinderData data) {
    }


    @Override
    public void showLand(boolean lanscape) {
        super.showLand(lanscape);
        updateMargins(lanscape);
    }
}
