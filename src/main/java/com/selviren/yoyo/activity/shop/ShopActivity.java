/*
 * Shop screen with four tabs, each showing one page: a VIP page of fixed monthly offers, and lists
 * of mounts, nice ids and tools. initView finds the views, fills the VIP texts and shows the first
 * tab; initListener binds the tabs by their index, the VIP views by their record, and the tool
 * list by an item listener. Integer click params switch tabs here, while the presenter handles
 * back and VIP records. Each list's adapter is built when the server answer for that list arrives
 * in onServerData.
 */
package com.selviren.yoyo.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.shopinfo.ShopGoodInfoRecord;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.ShopNiceServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.NiceRecordsAdapter;
import app.ui.adapter.ShopCarAdapter;
import app.ui.adapter.ShopToolAdapter;

/**
 * The shop: VIP, mounts, nice ids and tools, one tab each. A tapped item opens ShopInfoActivity to
 * buy it.
 */
public class ShopActivity extends BaseActivity<ShopPresenter> {

    private ImageView backButton;
    private TextView titleText;

    /**
     * Tabs and pages are parallel arrays: tab i shows page i, so both need the same length and
     * order.
     */
    private TextView[] tabs;
    private View[] pages;
    /**
     * One view per entry of vips, in the same order; the loops index both arrays by the length of
     * vips.
     */
    private TextView[] vipViews;

    /**
     * The VIPs sold by the month; no list call names them, so their prices stand here.
     */
    private final ShopGoodInfoRecord[] vips = {
            new ShopGoodInfoRecord(CommonModel.YELLOW_VIP_TAG, ShopGoodInfoRecord.TYPE_VIP, ShopGoodInfoRecord.BUYTYPE_TIME,
                    "黄色VIP", 3000, ShopGoodInfoRecord.TIME_BUYTYPE_DESC, R.drawable.vip1),
            new ShopGoodInfoRecord(CommonModel.PURPLE_VIP_TAG, ShopGoodInfoRecord.TYPE_VIP, ShopGoodInfoRecord.BUYTYPE_TIME,
                    "紫色VIP", 10000, ShopGoodInfoRecord.TIME_BUYTYPE_DESC, R.drawable.vip2)};

    private ListView mountList;
    private ListView niceList;
    private ListView toolList;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        mountList = (ListView) findViewById(R.id.shop_mount_list);
        niceList = (ListView) findViewById(R.id.shop_nice_list);
        toolList = (ListView) findViewById(R.id.shop_tool_list);
        // Yellow comes first and purple second, matching the order of vips.
        vipViews = new TextView[]{(TextView) findViewById(R.id.shop_vip_yellow), (TextView) findViewById(R.id.shop_vip_purple)};
        for (int i = 0; i < vips.length; i++) {
            // For example, the first entry reads as its name, two spaces, 3000 and the per-month
            // unit.
            vipViews[i].setText(vips[i].name + "  " + vips[i].price + "悠币/月");
        }
        tabs = new TextView[]{(TextView) findViewById(R.id.shop_tab_vip), (TextView) findViewById(R.id.shop_tab_mount),
                (TextView) findViewById(R.id.shop_tab_nice), (TextView) findViewById(R.id.shop_tab_tool)};
        // Page 0 is the VIP layout; pages 1 to 3 are the three list views themselves, so switching
        // tabs hides or shows a whole list.
        pages = new View[]{findViewById(R.id.shop_vip_page), mountList, niceList, toolList};

        backButton.setVisibility(View.VISIBLE);
        titleText.setText("商城");
        // Starts on the VIP tab, which needs tabs and pages assigned above.
        selectTab(0);
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        for (int i = 0; i < tabs.length; i++) {
            // The tab's index is its click param, which handleClick turns back into a selectTab
            // call.
            bindClickListener(tabs[i], i);
        }
        for (int i = 0; i < vips.length; i++) {
            // The record itself is the click param, so the presenter can pass it on to
            // ShopInfoActivity.
            bindClickListener(vipViews[i], vips[i]);
        }
        toolList.setOnItemClickListener(new ToolItemClickListener(this));
    }

    /**
     * Marks only the tab at index as selected and shows only its page; an index outside 0 to 3
     * leaves every tab unselected and every page hidden.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void handleClick(View view, Object param) {
        if (param instanceof Integer) {
            selectTab((Integer) param);
        }
    }

    @Override
    public void onServerData(String cmd, ServerBinderData data) {
        // The lists are read from the presenter's record rather than from data.
        ShopActRecord record = getPresenter().record();
        if ("call_server_method_post_shop_car-list".equals(cmd)) {
            ShopCarAdapter adapter = new ShopCarAdapter(this);
            adapter.setData(record.shopCarRecord);
            mountList.setAdapter(adapter);
        } else if ("call_server_method_get_shop_niceid_list".equals(cmd)) {
            // Nice ids are split into titled groups first; a missing record yields an empty group
            // list.
            niceList.setAdapter(new NiceRecordsAdapter(this, niceGroups(record.shopNiceRecord)));
        } else if ("call_server_method_post_shop_tool-list".equals(cmd)) {
            // A missing tool record gives the adapter a null list.
            toolList.setAdapter(new ShopToolAdapter(this, record.shopToolRecord == null ? null : record.shopToolRecord.list));
        } else if ("call_server_method_post_ismount".equals(cmd)) {
            // A claim answer only shows a success message; no list is reloaded.
            UiHelper.showMessageDialog(this, "领取成功");
        }
    }

    /**
     * Forever ids first, then the monthly ones, each group only when it has ids.
     */
    private List<ShopNiceRecords> niceGroups(ShopNiceServerRecord record) {
        List<ShopNiceRecords> groups = new ArrayList<ShopNiceRecords>();
        if (record == null) {
            return groups;
        }
        // The forever group uses the plain grid cell layout, and the monthly group uses its own
        // month layout.
        if (record.foreverList != null && !record.foreverList.isEmpty()) {
            groups.add(new ShopNiceRecords("永久靓号", record.foreverList, R.layout.shop_nice_gridview_item));
        }
        if (record.momentList != null && !record.momentList.isEmpty()) {
            groups.add(new ShopNiceRecords("包月靓号", record.momentList, R.layout.shop_nice_gridview_item_month));
        }
        return groups;
    }
}
