/*
 * Splits a gift list into pages of columns × rows items, each a GridView backed by
 * GiftGridAdapter, and serves them to a ViewPager. buildPages must run before the pager asks for
 * its count, because pages stays null until then. A tap on a grid item goes through
 * GiftItemClickListener, which calls highlightItem and then passes the OnGiftSelectedListener a
 * record carrying the category given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.gift.OnGiftSelectedListener;
import com.selviren.yoyo.record.server.ConfigServerRecord;

import java.util.List;

/**
 * 礼品列表分页适配器
 *
 */
public class GiftPagerAdapter extends PagerAdapter {

	/**
	 * 分页控件集
	 */
	private GridView[] pages;

	/**
	 * 单列礼品数
	 */
	private int rows = 2;

	/**
	 * 单行礼品数
	 */
	private int columns = 5;

	/**
	 * 原始数据
	 */
	private List<ConfigServerRecord.GiftRecord> gifts;

	/**
	 * 传给单页礼品适配器的开关
	 */
	private boolean highlighted;

	/**
	 * 上下文引用
	 */
	private Context context;

	/**
	 * 礼物类别，随选中记录回传
	 */
	int classic;

	/**
	 * GiftItemClickListener reads this field directly; while it is null, taps only highlight.
	 */
	OnGiftSelectedListener listener = null;
	
	public GiftPagerAdapter(List<ConfigServerRecord.GiftRecord> gifts, int classic, boolean highlighted, Context context) {
		this.gifts = gifts;
		this.classic = classic;
		this.context = context;
		this.highlighted = highlighted;
	}

	/**
	 * 根据提供的行列参数生成分页控件集
	 */
	public void buildPages(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;

		int pageItemCount = columns * rows;
		// Rounds up so a partly filled last page still gets a grid; for example, 23 gifts at 5×2
		// give 3 pages, and an empty list gives none.
		int pageCount = (int) Math.ceil((float) gifts.size() / pageItemCount);
		pages = new GridView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(context);
			gridView.setNumColumns(columns);
			// A transparent selector hides the default press highlight, since highlightItem draws
			// the selection instead.
			gridView.setSelector(new ColorDrawable(0));
			// Each page's adapter receives the full list together with its page index and page
			// size.
			gridView.setAdapter(new GiftGridAdapter(gifts, i, pageItemCount, highlighted, context));
			gridView.setOnItemClickListener(new GiftItemClickListener(this, gridView, i));
			pages[i] = gridView;
		}
	}

	public void setListener(OnGiftSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Compares position with the page grid's child indexes. The matching child gets the highlight
	 * background, and every other child on that page turns transparent, clearing an earlier
	 * highlight there. Other pages are not touched.
	 */
	public void highlightItem(int pageIndex, int position) {
		if (pageIndex < pages.length) {
			GridView gridView = pages[pageIndex];
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View child = gridView.getChildAt(i);
				if (i == position) {
					child.setBackgroundResource(R.drawable.recharge_record_item_bg);
				} else {
					child.setBackgroundColor(0);
				}
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The grid stays in the pages array, so instantiateItem later adds the same instance back.
		container.removeView(pages[position]);
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = pages[position];
		container.addView(gridView);

		return gridView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
