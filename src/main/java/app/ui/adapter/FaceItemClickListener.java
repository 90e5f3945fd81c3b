/*
 * Turns a tap on a grid cell into an input action. The cell's position indexes the same array that
 * the grid adapter shows. The "delete" marker calls deleteInput and any other name goes to
 * insertFace. The pager's listener is read at tap time, and nothing happens when it is null.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final FacePagerAdapter pager;
    final String[] faces;

    FaceItemClickListener(FacePagerAdapter pager, String[] data) {
        this.pager = pager;
        this.faces = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pager.listener != null) {
            String face = faces[position];
            if (face.equals("delete")) {
                pager.listener.deleteInput();
            } else {
                pager.listener.insertFace(face);
            }
        }
    }
}
