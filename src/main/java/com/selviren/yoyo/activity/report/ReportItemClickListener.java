/*
 * Handles taps in the reason list. It first restyles rows as unchecked, then either records the
 * tapped reason as selected and highlights it, or, for the last reason, clears the selection and
 * opens ReportOtherActivity expecting a result.
 */
package com.selviren.yoyo.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.report.other.ReportOtherActivity;

class ReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ReportActivity activity;

   ReportItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Resets the icon and text color on the list's current child views, stopping before the
        // last child, so that only the newly tapped row ends up highlighted.
        for (int i=0;i<parent.getChildCount()-1;i++){

            View itemView=parent.getChildAt(i);
            ImageView iv= (ImageView) itemView.findViewById(R.id.item_img);
            iv.setImageResource(R.drawable.check_off);
            TextView tv= (TextView) itemView.findViewById(R.id.item_desc);
            tv.setTextColor(activity.getResources().getColor(R.color.xc_gray_d2));
        }
        // Example: with four reasons, tapping position 3 opens the free-text page and leaves
        // selectedIndex at -1.
        if(position==activity.reasons.length-1){
            activity.selectedIndex=-1;
            Intent intent=new Intent(activity, ReportOtherActivity.class);
            activity.startActivityForResult(intent,0);
        }else {
            activity.selectedIndex =position;
            ImageView iv= (ImageView) view.findViewById(R.id.item_img);
            iv.setImageResource(R.mipmap.check_on);
            TextView tv= (TextView) view.findViewById(R.id.item_desc);
            tv.setTextColor(activity.getResources().getColor(R.color.xc_orange));
        }


    }
}
