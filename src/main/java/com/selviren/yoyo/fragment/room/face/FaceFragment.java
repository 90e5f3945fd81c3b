/*
 * Shows the emoji/face picker as pages in a ViewPager, with one indicator dot per page.
 * setFaceData must supply the FaceConfig and input listener before createView runs, because
 * createView calls buildFacePages, which reads faceConfig. buildFacePages resizes the grid for the
 * current orientation, installs a new FacePagerAdapter and rebuilds the dots to match its page
 * count. A FacePageChangeListener, added in initView, reads the dots array to highlight the
 * selected page. A configuration change, such as rotation, repeats the whole build.
 */
package com.selviren.yoyo.fragment.room.face;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.face.config.FaceConfig;
import app.ui.adapter.FacePagerAdapter;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

public class FaceFragment extends BaseFragment<FacePresenter> {
    private ViewPager viewPager;
    private View dotContainer;
    /**
     * Package-private because FacePageChangeListener reads it directly. It holds exactly one entry
     * per adapter page after each buildDots call.
     */
    ImageView[] dots;

    private FaceConfig faceConfig;
    private FaceInputListener listener;
    private int currentPage;
    private int rowCount;

    /**
     * Clears the old dots before adding new ones, so repeated rebuilds never pile up stale dots.
     * dotContainer must be a ViewGroup for the casts to work.
     */
    private void buildDots() {
            ((ViewGroup) dotContainer).removeAllViews();
            // The adapter must already be set, which is why buildFacePages calls this only after
            // setAdapter.
            int count = viewPager.getAdapter().getCount();
            dots = new ImageView[count];
        for(int i=0;i<count;i++) {
                ImageView dotView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each dot gets a 5 dp margin on all four sides, converted to pixels for the
                // current screen.
                int pixel = CommonUtil.dipToPixels(5);
                params.setMargins(pixel, pixel, pixel, pixel);
                dotView.setLayoutParams(params);
                if (i == 0) {
                    // 默认显示第一页
                    dotView.setImageResource(R.drawable.face_dot_select);
                } else {
                    dotView.setImageResource(R.drawable.face_dot_normal);
                }
                ((ViewGroup) dotContainer).addView(dotView);
                dots[i] = dotView;
        }
    }

    @Override
    protected void initView() {
        viewPager.addOnPageChangeListener(new FacePageChangeListener(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with a null parent, so no parent layout params apply to the root view.
        View view = layoutInflater.inflate(R.layout.face_fragment_layout, null);
        viewPager = (ViewPager) view.findViewById(R.id.face_viewpager);
        dotContainer = view.findViewById(R.id.face_dot_container);
        buildFacePages();
        return view;
    }

    @Override
    public void handleClick(View child, Object data) {}

    @Override
    public void onServerData(String containerName, ServerBinderData binderData) {}

    public void setFaceData(FaceConfig config, FaceInputListener listener) {
        this.faceConfig = config;
        this.listener = listener;
        // currentPage keeps the configured rows and rowCount keeps the configured columns. These
        // are the original values that buildFacePages recomputes from, because it overwrites
        // faceConfig.
        currentPage = faceConfig.getRows();
        rowCount = faceConfig.getColumns();
    }

    public void buildFacePages() {
            if (isLandscape) {
                // In landscape, the cell size is the screen height divided by the configured
                // columns, and the columns are however many such cells fit across the width:
                // height 1080 with 7 columns gives 154 px cells, so 1920 wide gives 12 columns.
                // The rows drop from 3 to 2. The configured column count must be positive and no
                // larger than the screen height, or the division throws ArithmeticException.
                faceConfig.setColumns(CommonUtil.getScreenWidth() / (CommonUtil.getScreenHeight() / rowCount));
                faceConfig.setRows(currentPage - 1);
            } else {
                // In portrait, the configured values are restored unchanged, which undoes any
                // landscape adjustment.
                faceConfig.setColumns(rowCount);
                faceConfig.setRows(currentPage);
            }
            FacePagerAdapter adapter = new FacePagerAdapter(this, faceConfig, listener);
            viewPager.setAdapter(adapter);
            buildDots();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Rebuilding replaces the adapter and the dots, so the first dot is marked selected again.
        buildFacePages();
    }
}
