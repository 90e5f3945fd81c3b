/*
 * Drives the anchor cover screens as user singer, whose covers the test server keeps under id
 * 20001. The upload test goes from the user info screen to UpLoadCoverActivity and picks the
 * camera in TakePicDialog. It plays the camera and crop activities by writing a photo and
 * returning their results, then submits. It checks that a fourth cover with status 0 and a stored
 * file reached the server. The list test reads rows of UserCoversActivity's RecyclerView, uses and
 * deletes covers, and opens one in ImageShowActivity. NATIVE graphics mode gives the bitmaps made
 * here real pixels, so they compress into real image files.
 */
package com.selviren.yoyo.activity.cover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.covers.UserCoversActivity;
import com.selviren.yoyo.activity.showImage.ImageShowActivity;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.view.TakePicDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers (anchors): upload one from the camera, then list, use, delete and view them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverTest extends AppTest {

    /**
     * Each call reads the server state again, so the waits below see uploads and deletes the app
     * has made.
     */
    JsonArray covers() {
        return server.state().seed.getAsJsonObject("covers").getAsJsonArray("20001");
    }

    @Test
    public void coverFromTheCameraIsUploadedForReview() throws Exception {
        login("singer", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        info.findViewById(R.id.user_cover).performClick();
        UpLoadCoverActivity upload = startNext(UpLoadCoverActivity.class);
        TextView submit = (TextView) upload.findViewById(R.id.cover_btn_submit);
        // Before a photo is picked, the submit button offers to upload more; after the crop, it
        // offers to submit for review.
        assertEquals("继续上传", submit.getText().toString());
        submit.performClick();
        await(() -> upload.getSupportFragmentManager().findFragmentByTag(TakePicDialog.class.getName()) != null);
        DialogFragment picker = (DialogFragment) upload.getSupportFragmentManager().findFragmentByTag(TakePicDialog.class.getName());
        // The dialog is found by its class-name tag once shown, and tapping its camera button asks
        // for a camera result.
        picker.getDialog().findViewById(R.id.cameraBtn).performClick();

        // The camera writes its photo where asked; the crop screen hands back a 640x480 bitmap.
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The camera intent names, through EXTRA_OUTPUT, the file the app expects; an 800x600 JPEG
        // is written there so the app finds a photo on return.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The crop request must ask for an output width of 640.
        assertEquals(640, crop.getIntExtra("outputX", 0));
        // The crop result carries the bitmap in the data extra, and the button label must then
        // change to the review one.
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        assertEquals("提交审核", submit.getText().toString());

        submit.performClick();
        // Three covers are seeded, so a fourth entry is the upload; its status must be 0, and its
        // fileName must name non-empty stored bytes.
        await(() -> covers().size() == 4);
        assertEquals("0", covers().get(3).getAsJsonObject().get("status").getAsString());
        String file = covers().get(3).getAsJsonObject().get("fileName").getAsString();
        assertTrue(server.state().upload(file).length > 0);
        // After the upload finishes, the button goes back to its upload-more label.
        await(() -> "继续上传".equals(submit.getText().toString()));
    }

    View row(RecyclerView list, int position, int id) {
        // Assumes the row at that position is laid out; text below returns "" for a missing holder
        // instead.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The row's text, "" while the list is being laid out again. */
    String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void coversAreListedUsedDeletedAndShown() throws Exception {
        login("singer", "123456");
        UserCoversActivity page = start(UserCoversActivity.class, new Intent());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycleview);
        // Row 2 must show its pending status before anything else is checked, and row 0 must be
        // the cover in use.
        await(() -> "待审核".equals(text(list, 2, R.id.status)));
        assertEquals("使用中", text(list, 0, R.id.state));

        // Using an unreviewed cover is refused with a toast, with no server wait.
        row(list, 2, R.id.state).performClick();
        assertEquals("不能使用未审核通过的封面照", ShadowToast.getTextOfLatestToast());
        row(list, 1, R.id.state).performClick();
        // Using row 1 sets the user's cover on the server to that file, and the row then shows the
        // in-use label.
        await(() -> "cover/20001-2.png".equals(server.state().user("20001").cover));
        await(() -> "使用中".equals(text(list, 1, R.id.state)));

        row(list, 2, R.id.delete).performClick();
        // Deleting row 2 leaves two items; the wait also needs row 0 laid out again before it is
        // tapped.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, covers().size());

        row(list, 0, R.id.cover).performClick();
        ImageShowActivity show = startNext(ImageShowActivity.class);
        // The image path is the server's files url joined with the cover file of row 0.
        assertEquals(server.url() + "/files/cover/20001.png", show.getIntent().getStringExtra("img_path"));
        ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(show.isFinishing());
    }
}
