/*
 * Shows a bottom-anchored dialog with camera and gallery buttons and a horizontal strip of recent
 * device photos. Once the view exists, the buttons get one shared click listener, and a single
 * background thread asks the media store for JPEG and PNG images stored under the external DCIM
 * folder. The found paths are posted back to the main thread, where the strip is sized and given a
 * PicAdapter. Tapping a thumbnail calls the termination listener, which starts a crop of that file
 * and closes the dialog. The camera and gallery buttons hand off to PhotoUtils and also close it.
 */
package com.selviren.yoyo.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.cover.UpLoadCoverActivity;
import com.selviren.yoyo.utils.PhotoUtils;
import org.xutils.x;

import callback.OperationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakePicDialog extends DialogFragment {

    /**
     * One worker thread, so the media query never runs on the main thread; it is shut down in
     * onDestroy.
     */
    private final ExecutorService execu = Executors.newSingleThreadExecutor();
    /**
     * Bound to the looper of the thread that builds the fragment; results from the executor are
     * posted through it so views are only touched there.
     */
    private final Handler mainHandler = new Handler();
    RecyclerView mList;
    private TextView camera, pic, cancal;
    /**
     * Shared by all three buttons and told apart by view id; every branch, including the empty
     * cancel branch, reaches dismiss, so any button closes the dialog.
     */
    private View.OnClickListener picClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.picTitleBtn == id) {
                //取消

            } else if (R.id.cameraBtn == id) {
                //照相机
                PhotoUtils.startCamera(getActivity());
            } else if (R.id.picLibraryBtn == id) {
                //相册选照片
                PhotoUtils.startPick(getActivity());
            }
            dismiss();
        }
    };

    /**
     * Receives the tapped file path; format and result are not used here. The crop size comes from
     * UpLoadCoverActivity.getOutputSize() when hosted there, otherwise 150x150. An empty path
     * does nothing and leaves the dialog open.
     */
    OperationListener<String> termination = new OperationListener<String>() {

        @Override

        public void onTermination(@NonNull String pic, String format, byte[] result) {
            //选中图片了

            if (!TextUtils.isEmpty(pic)) {
                File f = new File(pic);
                PhotoUtils.startCrop(getActivity(), Uri.fromFile(f), (getActivity()) instanceof UpLoadCoverActivity ? ((UpLoadCoverActivity) getActivity()).getOutputSize() : new int[]{150, 150});
                dismiss();
            }
        }
    };

    /**
     * Gives the thumbnails a transparent 10dp divider, so items are spaced apart without visible
     * lines.
     */
    private RecyclerView.ItemDecoration getDecoration() {
        DividerItemDecoration diverIt = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        diverIt.setDiver(new ColorDrawable(Color.TRANSPARENT));
        diverIt.setDiverHeight(CommonUtil.dpToPx(10), null);
        return diverIt;
    }

    private void mCursorLoadPic() {
        // The context is read here on the calling thread and captured for the worker, rather than
        // asking the fragment from the background thread.
        final Context context = getActivity();
        execu.execute(new Runnable() {

            @Override
            public void run() {
                // jpeg or png images under DCIM, newest first
                String folder = Environment.getExternalStorageDirectory()
                        .getPath();
                // Only the id and path columns are fetched, limited to two MIME types and ordered
                // by descending _id, so newer entries come first.
                Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{
                                "_id", "_data"}, "mime_type=? OR mime_type=?",
                        new String[]{"image/jpeg", "image/png"}, "_id DESC");
                // A null cursor delivers nothing, and the strip keeps whatever the layout gave it.
                if (cursor != null) {
                    List<String> data = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor
                                .getColumnIndex(Media.DATA));
                        // The DCIM filter is a plain substring test on the path: with a storage
                        // root of /storage/emulated/0, "/storage/emulated/0/DCIM/Camera/a.jpg" is
                        // kept and "/storage/emulated/0/Download/b.png" is dropped.
                        if (path != null && path.contains(folder + "/DCIM/")) {
                            data.add(path);
                        }
                    }
                    cursor.close();
                    // Called even when nothing matched; runnOnUiThread then does nothing.
                    runnOnUiThread(data);
                }
            }
        });
    }

    /**
     * A null or empty list posts nothing, so the recycler is neither shown nor given an adapter.
     */
    final void runnOnUiThread(final List<String> list) {
        if (list != null && list.size() > 0) {

            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    // Layout and decoration must be in place before the adapter arrives, and mList
                    // must already have been found in onViewCreated.
                    initRecycler(true);
                    mList.setAdapter(new PicAdapter(getContext(), list, termination));
                }
            });
        }
    }

    /**
     * The search flag chooses VISIBLE or GONE. The height is fixed at 129dp to match the item
     * height in onCreateViewHolder. Each call adds one more decoration; with one load per view
     * creation, that is one call.
     */
    void initRecycler(boolean search) {
        mList.setVisibility(search ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtil.dpToPx(129));
        rp.gravity = Gravity.CENTER;
        mList.setLayoutParams(rp);
        mList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mList.addItemDecoration(getDecoration());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // happens while the view is being created.
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        getDialog().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated without a parent; the window's own size and position are set later in onResume.
        return inflater.inflate(R.layout.layout_take_pic_dialog, null);
    }

    @Override
    public void onResume() {
        // Runs on every resume: the window fills the width, wraps its height, sits at the bottom
        // and dims what lies behind it to 35%.
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;
        params.dimAmount = 0.35f;
        // A transparent background removes the default dialog frame, so only the inflated layout
        // is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The executor stops accepting new tasks; a query already running may still finish and
        // post its result.
        execu.shutdown();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (RecyclerView) view.findViewById(R.id.picRecycler);
        camera = (TextView) view.findViewById(R.id.cameraBtn);
        pic = (TextView) view.findViewById(R.id.picLibraryBtn);
        cancal = (TextView) view.findViewById(R.id.picTitleBtn);
        cancal.setOnClickListener(picClick);
        camera.setOnClickListener(picClick);
        pic.setOnClickListener(picClick);

        // Started only after the views are found, because the posted result uses mList.
        mCursorLoadPic();
    }

    /**
     * The item view is the ImageView itself, as built in onCreateViewHolder, so getImageView only
     * casts.
     */
    static class AudienceViewHolder extends RecyclerView.ViewHolder {


        public AudienceViewHolder(View v) {
            super(v);
        }

        protected ImageView getImageView() {
            return (ImageView) itemView;
        }
    }

    static class PicAdapter extends RecyclerView.Adapter<AudienceViewHolder> {
        /**
         * The adapter keeps its own copy of the paths; a null list gives zero items.
         */
        private final List<String> data = new ArrayList<>();
        private Context mContext;
        public OperationListener<String> termination = null;

        public PicAdapter(Context mContext, List<String> data, OperationListener<String> _termination) {
            this.mContext = mContext;
            if (data != null)
                this.data.addAll(data);
            this.termination = _termination;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(AudienceViewHolder holder, int position) {
            ImageView img = holder.getImageView();
            // Clears the picture a recycled view still shows before the asynchronous load starts.
            img.setImageResource(0);
            final String url = data.get(position);
            if (url != null) {
                // The xUtils image loader fills the view from the local path asynchronously.
                x.image().bind(img, url);
                // The path is captured for each bind, so a tap reports the path at this position;
                // format and bytes are passed as null.
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
//                        继续执行
                        if (termination != null) {
                            termination.onTermination(url, null, null);
                        }

                    }
                });
            }
        }

        @Override
        public AudienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView img = new ImageView(mContext);
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each thumbnail is a fixed 73x129dp cell, center-cropped, the same height as the
            // recycler.
            lp.width = CommonUtil.dpToPx(73);
            lp.height = CommonUtil.dpToPx(129);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new AudienceViewHolder(img);
        }

    }

}
