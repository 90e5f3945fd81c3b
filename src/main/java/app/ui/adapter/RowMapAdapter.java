/*
 * Lists rows stored as maps, each read through a num key holding an Integer and a desc key holding
 * a String. A nonzero number shows the number and the description side by side; a zero number
 * shows only the description, in a separate text view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviren.yoyo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RowMapAdapter extends BaseAdapter
{
	private ArrayList<HashMap<String, Object>> items;
    private Context context;
	private int style;
    public RowMapAdapter(ArrayList<HashMap<String, Object>> items, int style,Context context)
    {
        super();
        this.items = items;
        this.style=style;
        this.context=context;
    }

    @Override
    public int getCount()
    {   
    	
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ItemViewHolder holder;
        HashMap<String, Object> map =items.get(position);
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_num_row, null);
            holder = new ItemViewHolder();
            holder.view=view.findViewById(R.id.item_num_part);
            holder.text1 = (TextView) view.findViewById(R.id.item_num);
            holder.text2 = (TextView) view.findViewById(R.id.item_desc);
            holder.text3 =(TextView) view.findViewById(R.id.item_other_num);
            view.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) view.getTag();
        }
        // The cast unboxes the value, so every map needs a num entry; a missing one throws
        // NullPointerException.
        int number=(Integer)map.get("num");
        // Both branches set both visibilities so a recycled row is switched fully: num 0 hides the
        // number part and shows desc in text3, while num 5 shows 5 in text1 and desc in text2.
        if(number==0)
        {
        	holder.view.setVisibility(View.GONE);
        	holder.text3.setVisibility(View.VISIBLE);
        	holder.text3.setText((String)map.get("desc"));
        }else{
        	holder.view.setVisibility(View.VISIBLE);
        	holder.text3.setVisibility(View.GONE);
        	holder.text1.setText(""+(Integer)map.get("num"));
        	holder.text2.setText((String)map.get("desc"));
        }
        return view;
    }

}
