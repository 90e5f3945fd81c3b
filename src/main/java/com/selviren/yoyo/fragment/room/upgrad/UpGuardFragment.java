/*
 * Plays a full-screen FlashView animation in a borderless dialog sized to a view in the host
 * activity. initArgs reads the animation name and container view id from the arguments, and
 * initViews wraps a FlashView for that name in a FrameLayout. On each resume, applyWindowStyle
 * sizes the dialog window to the container, pins it to the top, makes it transparent without
 * dimming and starts playback. Nothing is sized or played unless the container id is positive. An
 * UpGuardEventCallback built on this fragment receives the FlashView's events.
 */
package com.selviren.yoyo.fragment.room.upgrad;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.view.FlashView;

public class UpGuardFragment extends BaseDialogFragment<RoomPresenter> {
    /**
     * -1 until initArgs sets it; a missing argument reads as 0 from getInt, and applyWindowStyle
     * skips any value not above 0.
     */
    private int containerId =-1;
    private int layoutTag=6500005;
    private FlashView flashView = null;
    private String animaName = null;
    @Override
    protected void initArgs() {
        // A window feature must be requested before the dialog content is set, so this call stays
        // in initArgs.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // getArguments() must be set before the dialog starts, or these reads throw.
        animaName = getArguments().getString("animaName");
        containerId = getArguments().getInt("animaContainer");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        FrameLayout contentView = new FrameLayout(getActivity());
        // FILL_PARENT is the older name of MATCH_PARENT, so the frame fills the dialog.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        contentView.setTag(layoutTag);
        flashView = createFlashView(animaName);
        if(flashView != null) {
            contentView.addView(flashView);
            flashView.setEventCallback(new UpGuardEventCallback(this));
        }
        return contentView;
    }

    @Override
    public void onClick(View v, Object data) {}

    @Override
    public void onServerCallback(String type, ServerBinderData data) {}

    @Override
    protected void initEvents() {}


    private int[] getLocation(View root){
        // Filled by getLocationInWindow with the view's x and y offset inside its window.
        int[] location = new int[2];
        root.getLocationInWindow(location);
        return location;
    }

    private FlashView createFlashView(String animaName){
        FlashView flashView = new FlashView(getActivity(), animaName);
        // Fills the frame so the animation covers the whole dialog.
        flashView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return flashView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the FlashView reference once the fragment is destroyed.
        flashView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window is resized to the container's current size and
        // play() is called again each time.
        applyWindowStyle();
    }

    private void applyWindowStyle(){
        if(containerId > 0){
            Activity activity = getActivity();
            // The container must exist in the activity layout and already be laid out, since its
            // current width and height become the dialog size.
            View root = activity.findViewById(containerId);

            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            // Colour 0 is fully transparent, and dimAmount 0 below stops the activity behind from
            // darkening, so only the animation shows.
            window.setBackgroundDrawable(new ColorDrawable(0));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = root.getWidth();
            params.height = root.getHeight();
            params.gravity = Gravity.TOP;
            params.dimAmount = 0.0f;
            window.setAttributes(params);

            // Playback starts only after the window is sized, so the animation begins at its final
            // size.
            flashView.play();
        }
    }

}
