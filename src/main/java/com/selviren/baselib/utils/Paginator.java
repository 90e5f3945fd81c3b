/*
 * Slices a list into fixed-size pages, tracking a current page index and a page count rounded up
 * from the list size.
 */
package com.selviren.baselib.utils;

import java.util.List;

public class Paginator
{

	private int currentPage;
	private int pageSize;
	private int pageCount;
	private List<?> data;

	public Paginator(List<?> data, int pageSize)
	{
		this.data = data;
		currentPage = 0;
		this.pageSize = pageSize;
		pageCount = (int) Math.ceil((double) this.data.size() / this.pageSize);
	}

	public List<?> getCurrentPage()
	{
		// Returns everything from page 0 through the current page: with 25 items, page size 10 and
		// currentPage 1, this is items 0 to 19.
		return getPages(0, currentPage + 1);
	}

	public List<?> getPages(int from, int to)
	{
		if (from < 0 || to <= 0)
		{
			return null;
		}
		List<?> tmp = null;
		if (from * pageSize < data.size())
		{
			int f = from * pageSize;
			int t = (from + to) * pageSize;
			if (t >= data.size())
			{
				t = data.size();
			}
			tmp = data.subList(f, t);
		}
		return tmp;
	}

	public void setData(List<?> list)
	{
		data = list;
		pageCount = (int) Math.ceil((double) data.size() / pageSize);
	}

	public List<?> nextPage()
	{
		currentPage++;
		return getCurrentPage();
	}

	public boolean hasNextPage()
	{
		return currentPage < pageCount - 1;
	}

	public List<?> getData()
	{
		return data;
	}

}
