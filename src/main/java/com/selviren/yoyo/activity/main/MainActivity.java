/*
 * Main tabbed screen. Five fragments are added to fl_fragment in a fixed order, and the TAB_
 * constants index into that list. selectFragment switches which one is shown. A room id arriving
 * by intent opens a media room at once if the app start config is loaded. Otherwise the id is
 * parked on the application, and MainPresenter opens the room after the config arrives. Activity
 * results and the login and logout events switch between the login and me fragments. Two back
 * presses within two seconds send the user to AppStartActivity with a close flag.
 */
package com.selviren.yoyo.activity.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.YoyoApplication;
import com.selviren.yoyo.activity.appstart.AppStartActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.fragment.main.found.FoundFragment;
import com.selviren.yoyo.fragment.main.home.HomeFragment;
import com.selviren.yoyo.fragment.main.login.LoginFragment;
import com.selviren.yoyo.fragment.main.rank.RankChangedFragment;
import com.selviren.yoyo.fragment.main.usr.MeFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.view.ScrollableLayout.ScrollableLayout.OnLayoutScrollChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> {

    public RadioGroup tabGroup;
    public RadioButton homeTab;
    public RadioButton messageTab;
    public RadioButton meTab;

    private HomeFragment homeFragment;
    /**
     * The list index must match the TAB_ constants; the order of the add calls in initView sets
     * it.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    public RadioButton rankTab;
    private static final int TAB_LOGIN = 0;
    private static final int TAB_ME = 1;
    private static final int TAB_FOUND = 2;
    private static final int TAB_RANK = 3;
    private static final int TAB_HOME = 4;
    public OnLayoutScrollChangeListener scrollListener;
    private boolean firstLaunch = true;

    /**
     * The "roomId" extra takes priority, and the URI query parameter is only read when that extra
     * is empty. An empty id is still stored on the application, which overwrites any earlier
     * value.
     */
    private void handleIntent(Intent intent) {
        String roomId = intent.getStringExtra("roomId");
        if (TextUtils.isEmpty(roomId)) {
            Uri uri = intent.getData();
            if (null != uri) {
                roomId = uri.getQueryParameter("roomId");
            }
        }

        if (TextUtils.isEmpty(roomId) || CommonModel.getInstance().getAppStartServerRecord() == null) {
            YoyoApplication.getInstance().setExtra(roomId);
        } else {
            Intent i = new Intent(this, MediaRoomActivity.class);
            i.putExtra("uid", roomId);
            this.startActivity(i);
        }
    }

    private void addFragments() {
        for (BaseFragment f : fragments) {
            addFragment(f, R.id.fl_fragment, false);
        }
    }

    @Override
    public void handleClick(View v, Object args) {

    }

    @Override
    public void onServerData(String tag, ServerBinderData data) {

    }

    /**
     * Returns the same drawable for every position, with bounds set to its minimum size as
     * setCompoundDrawables requires.
     */
    public Drawable getTabIcon(int position) {
        Drawable d = getResources().getDrawable(R.drawable.main_tab_icon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    @Override
    protected void initData() {
        handleIntent(getIntent());
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_main_tab);
        tabGroup = (RadioGroup) this.findViewById(R.id.bottom_switcher);
        homeTab = (RadioButton) this.findViewById(R.id.home_tab_1);
        messageTab = (RadioButton) this.findViewById(R.id.home_tab_2);
        rankTab = (RadioButton) this.findViewById(R.id.home_tab_4);
        meTab = (RadioButton) this.findViewById(R.id.home_tab_5);

        // homeFragment is kept in a field but added to the list last, so it lands at index 4 to
        // match TAB_HOME.
        homeFragment = new HomeFragment();
        fragments.add(new LoginFragment());
        fragments.add(new MeFragment());
        fragments.add(new FoundFragment());
        fragments.add(new RankChangedFragment());
        scrollListener = new BottomBarScrollListener(this);

        fragments.add(homeFragment);
        addFragments();
        // The home fragment is the one shown first.
        selectFragment(TAB_HOME);

    }

    public void selectFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment f = fragments.get(i);
            if (null != f) {
                // The flag is false only for the fragment at position; for example,
                // selectFragment(4) passes false to HomeFragment and true to the other four.
                f.setVisibleState(position != i);
            }
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initListener() {
        setTabCheckListener();

    }

    public void clearHomeTabIconNearEpoch() {
        if (System.currentTimeMillis() > 0 && System.currentTimeMillis() < 100) {
            homeTab.setCompoundDrawables(null, null, null, null);
        } else if (System.currentTimeMillis() >= 100 && System.currentTimeMillis() < 200) {
        }
    }

    public View.OnClickListener createGoLiveListener() {

        return new GoLiveClickListener(this);
    }

    public void setTabCheckListener() {
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

    }

    public void selectTabAfterLogin() {
        // Switches to the me tab only while the login fragment is not hidden, so a user on another
        // tab stays there after logging in.
        if (!fragments.get(TAB_LOGIN).isHiddenFlag()) {
            meTab.setChecked(true);
            selectFragment(TAB_ME);
        }
    }

    public void selectTabAfterLogout() {
        if (!fragments.get(TAB_ME).isHiddenFlag()) {
            selectFragment(TAB_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 shows the login fragment, 2 checks and shows the me tab, and 1841 returns
        // to home. Any other code only reaches super.
        if (resultCode == 1) {
            selectFragment(TAB_LOGIN);
        } else if (resultCode == 2) {
            meTab.setChecked(true);
            selectFragment(TAB_ME);
        } else if (resultCode == 1841) {
            selectFragment(TAB_HOME);
            homeTab.setChecked(true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean needToTransCallback = true;

        // If any fragment's shouldLoadLazily() returns true, the press is consumed with no toast
        // and no exit.
        for (BaseFragment f : fragments) {
            if (null != f && f.shouldLoadLazily()) {
                needToTransCallback = false;
                break;
            }
        }


        if (needToTransCallback) {
            long now = System.currentTimeMillis();
            // The field starts at -1, so the first press always shows the toast. For example, a
            // press at t followed by one at t+1500 exits, while one at t+2500 shows the toast
            // again and restarts the window.
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now;
                ToastUtil.showToast(this, "再按一次退出程序");
            } else {
                Intent i = new Intent(this, AppStartActivity.class);
                i.putExtra("close", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(i);
            }
        }
    }

    private long lastBackPressTime = -1;

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a deep link reach an instance that is already running, not just a freshly created
        // one.
        handleIntent(intent);
    }
}
