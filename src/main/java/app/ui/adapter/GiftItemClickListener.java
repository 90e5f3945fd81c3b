package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selviren.yoyo.record.SelectedGiftRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord;

/**
 * 礼品项点击监听
 * 
 *
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所属分页适配器
	 */
	final GiftPagerAdapter owner;

	/**
	 * 单页视图
	 */
	final GridView grid;

	/**
	 * 单页索引号
	 */
	final int pageIndex;

	GiftItemClickListener(GiftPagerAdapter owner, GridView grid, int pageIndex) {
		this.owner = owner;
		this.grid = grid;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is relative to this page's grid. The item is cast to the gift record
		// supplied by GiftGridAdapter.
		ConfigServerRecord.GiftRecord record = (ConfigServerRecord.GiftRecord) grid.getItemAtPosition(position);
		SelectedGiftRecord selected = new SelectedGiftRecord();
		selected.classic = owner.classic;
		selected.pageIndex = pageIndex;
		selected.position = position;
		selected.tag = record.tag;
		// The tapped cell is highlighted before the listener runs, and also when no listener is
		// set.
		owner.highlightItem(pageIndex, position);

		if (owner.listener != null) {
			owner.listener.onCallback(selected);
		}
	}
}
