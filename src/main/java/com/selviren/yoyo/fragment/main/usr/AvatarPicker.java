/*
 * Runs the avatar change flow for a host fragment. showPhotoPopup shows a selection popup whose
 * buttons call openCamera or openGallery, and each of these launches an activity for a result
 * through the fragment. The fragment must forward its onActivityResult here, where a camera or
 * gallery result goes on to startCrop and a crop result dismisses the popup. The camera and the
 * cropper write to fixed files under the app cache directory, so each new pick overwrites the last
 * one. release drops both references and belongs after the last use of the picker.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig.ClickMode;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig.MaskType;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.area.AreaActivity;
import com.selviren.yoyo.activity.bindingmobile.BindingMobileActivity;
import com.selviren.yoyo.utils.AppPaths;

import java.io.File;

public class AvatarPicker {

	/**
	 * Request codes that tell the three results apart in onActivityResult.
	 */
	protected static final int REQUEST_GALLERY = 101;
	protected static final int REQUEST_CAMERA = 102;
	protected static final int REQUEST_CROP = 99;
	/**
	 * Camera output file: openCamera asks the camera to write here, and the REQUEST_CAMERA branch
	 * reads the same path back.
	 */
	protected static final String TEMP_PHOTO_PATH = AppPaths.CACHE_DIR + "temp.jpg";
	/**
	 * Cropper output file, requested through EXTRA_OUTPUT in startCrop.
	 */
	protected static final String CROP_PHOTO_PATH = AppPaths.CACHE_DIR + "crop.jpg";

	private Activity activity;
	private Fragment fragment;
	private int REQUEST_BINDING_MOBILE = 12;
	private int REQUEST_AREA = 15;

	public AvatarPicker(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	private void log(@NonNull String msg) {
		Log.d(this.getClass().getSimpleName(), msg);
	}

	/**
	 * Starts a content picker for images; the chosen item's Uri comes back as the result Intent's
	 * data.
	 */
	final void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		fragment.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Because EXTRA_OUTPUT is given, the camera saves the full photo to TEMP_PHOTO_PATH and the
	 * result Intent may carry no data, so the file path is reused instead.
	 */
	final void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(TEMP_PHOTO_PATH)));
		fragment.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void release() {
		activity = null;
		fragment = null;
	}

	/**
	 * Results are routed by the request code set when each activity was started.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				// Only a RESULT_OK camera result is cropped; a cancelled capture leaves nothing to
				// crop.
				startCrop(Uri.fromFile(new File(TEMP_PHOTO_PATH)));
			}
			break;
		case REQUEST_GALLERY: {
			// A gallery result with null data returns early, and one without a Uri starts no crop.
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					startCrop(uri);
				}
			} else {
				return;
			}
		}
		break;
		case REQUEST_CROP:
			// The crop result only dismisses the popup anchored on the fragment view; the cropped
			// image is left at CROP_PHOTO_PATH.
			if (data != null) {
				PopupWindowUtil.dismiss(fragment.getView());
			}else {
				return;
			}
			break;
		default:
			break;
		}
		if(resultCode == REQUEST_BINDING_MOBILE){
			
		}else if(resultCode == REQUEST_AREA){
			
		}
	}

	/**
	 * Sends the image to the system crop action with a 1:1 aspect ratio and JPEG output written to
	 * CROP_PHOTO_PATH; return-data false keeps the bitmap out of the result Intent.
	 */
	protected void startCrop(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(CROP_PHOTO_PATH)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);

		fragment.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Opens the binding mobile screen with the extra type set to "username".
	 */
	public void openBindingMobile() {
		final Intent intent = new Intent(activity,BindingMobileActivity.class);
		intent.putExtra("type", "username");
		fragment.startActivityForResult(intent, REQUEST_BINDING_MOBILE);
	}
	
	public void openArea(){
		final Intent intent = new Intent(activity,AreaActivity.class);
		fragment.startActivityForResult(intent, REQUEST_AREA);
	}
	
	/**
	 * Shows popup_photo_select over the fragment's view, and PopupViewInitializer wires its
	 * buttons once the layout is inflated. The fragment view is used as the anchor, so it has to
	 * exist when this is called.
	 */
	public void showPhotoPopup() {
		View anchorView = fragment.getView();
		PopupWindowConfig config = new PopupWindowConfig(MaskType.VIEW,
				anchorView);
		config.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		config.focusable = true;
		config.clickMode = ClickMode.CLOSE_TAP_ROUND;
		config.anchorView = anchorView;

		PopupWindowUtil.show(R.layout.popup_photo_select, config,
				new PopupViewInitializer(this, anchorView));
	}

}
