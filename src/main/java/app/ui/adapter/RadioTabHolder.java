/*
 * Holds a row's title, subtitle and radio button views together with the NiceAdapter that created
 * it.
 */
package app.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class RadioTabHolder
{
    TextView titleView;
    TextView subtitleView;
    RadioButton radioButton;
	final NiceAdapter	owner;
	

     RadioTabHolder(NiceAdapter owner)
    {
        super();
		this.owner=owner;
    }

}
