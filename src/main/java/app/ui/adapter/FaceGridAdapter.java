/*
 * Shows a grid of face entries loaded from the app's assets. Each name in faces becomes an asset
 * path through the FaceConfig, except "delete", which uses a fixed icon. Animated sources render
 * into a GifImageView with a text label; still ones are decoded to a bitmap in a plain ImageView.
 * Rows are reused through a FaceItemHolder in the tag, and which child views are hidden is decided
 * once, when the row is inflated.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.R;

import java.io.IOException;
import java.io.InputStream;

import app.face.config.FaceConfig;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FaceGridAdapter extends BaseAdapter {
    private Context context;
    private String[] faces;
    private FaceConfig faceSource;

    public FaceGridAdapter(Context context,String[] faces, FaceConfig faceSource) {
        this.context = context;
        this.faceSource = faceSource;
        this.faces = faces;
    }
    @Override
    public int getCount() {
        return faces.length;
    }

    @Override
    public Object getItem(int position) {
        return faces[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceItemHolder holder;
        if(convertView == null){
            //准备convertView
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_emotion_item, null);
            //设置holder
            holder = new FaceItemHolder(this);
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            holder.gif = (GifImageView)convertView.findViewById(R.id.gif);
            holder.label = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
            //根据gif设置holder对象的类型
            if(faceSource.isAnimated()){
                holder.image.setVisibility(View.GONE);
            }else{
                holder.gif.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
            }
        }else{
            holder = (FaceItemHolder)convertView.getTag();
        }

        String filePath;
        try {

            // The entry "delete" is not looked up in the face source; it always maps to the fixed
            // asset path.
            if (!faces[position].equals("delete")) {
                filePath = faceSource.getPath(faces[position]);
            } else {
                filePath = "face/delete.png";
            }
            LogUtil.error("face gridview", "filePath:" + filePath);
            //获得bitmap
            if(faceSource.isAnimated()){
                // The GIF is read straight from assets by path, and the label shows the raw face
                // name.
                GifDrawable gifDrawable = new GifDrawable(context.getAssets(),filePath);
                holder.gif.setImageDrawable(gifDrawable);
                holder.label.setText(faces[position]);

            }else{
                InputStream in = context.getAssets().open(filePath);
                Bitmap image;
                // The finally block closes the asset stream even when decoding throws;
                // BitmapFactory.decodeStream returns null for data it cannot decode.
                try {
                    image = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                BitmapDrawable bd = new BitmapDrawable(context.getResources(), image);
                holder.image.setImageDrawable(bd);

            }
        } catch (IOException e) {
            // A missing asset is only logged, and the row is returned without a new image set.
            e.printStackTrace();
            LogUtil.error("gridview", faces[position] + " not found");
        }
        return convertView;
    }
}
