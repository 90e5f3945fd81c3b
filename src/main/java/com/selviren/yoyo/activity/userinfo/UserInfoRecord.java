/*
 * Presenter for the user info screen: it turns tagged clicks into launches of the nickname, area,
 * phone, email and cover screens, sends profile edits to the server and copies accepted values
 * into the UserModel singleton. An avatar change runs as a chain. saveBitmap writes a JPEG and
 * records its path and size in cropParams, then fetchUploadToken asks for a token.
 * onServerCallback passes that token to uploadAvatarFile, which reads and uploads the bytes, and
 * AvatarUploadListener calls cropAvatar with the returned key. cropParams is the state shared
 * along the chain, so saveBitmap must run first.
 */
package com.selviren.yoyo.activity.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.FileUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.area.AreaActivity;
import com.selviren.yoyo.activity.bindingmobile.BindingMobileActivity;
import com.selviren.yoyo.activity.cover.UpLoadCoverActivity;
import com.selviren.yoyo.activity.mineBindingMobile.ExistBindingPhone.ExistBindingPhoneActivity;
import com.selviren.yoyo.activity.mineBindingMobile.NewBindingMobileActivity;
import com.selviren.yoyo.activity.name.UpdateNickNameActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.QLToken;
import com.selviren.yoyo.utils.AppPaths;
import com.selviren.yoyo.utils.CityData;
import com.selviren.yoyo.utils.CommonUtils;

import event.EventListener;

import presenter.BasePresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserInfoRecord extends BasePresenter<UserInfoActivity, UserInfoActRecord> {
    /**
     * Request codes passed to startActivityForResult for the nickname, area, new phone and email
     * screens, in that order.
     */
    private int nickNameRequestCode = 12;
    private int areaRequestCode = 15;
    private int newPhoneRequestCode = 16;
    private int emailRequestCode = 17;
    //编辑用户信息参数
    private String alias = "";
    private String gender = "";
    private String province = "";
    private String city = "";
    private String birthday = "";
    private String phone = "";

    /**
     * Holds the saved avatar's file path, width and height as strings, in that order. saveBitmap
     * sets it; uploadAvatarFile and cropAvatar read it.
     */
    private String[] cropParams = new String[3];
    private ExecutorService workExecutor = Executors.newSingleThreadExecutor();

    /**
     * Registered in onCreate under update_phone_num; it writes the event's number into the
     * activity's mobile text.
     */
    private EventListener phoneEventListener = new PhoneNumberListener(this);

    @Override
    public void onCreate() {
        CityData.loadCityData(mActivity);
        record().initProvinceDatas();
        mapEvent("update_phone_num", phoneEventListener);
    }

    @Override
    protected void onClick(View v, Object tag) {
        // The tag must be a String: any other type fails the cast, and a null tag fails on equals.
        // Both back and saveuserinfo only finish the activity.
        String click = (String) tag;
        if (click.equals("back")) {
            mActivity.finish();
        } else if (click.equals("username")) {
            openNickNameEditor();
        } else if (click.equals("userarea")) {
            openAreaPicker();
        } else if (click.equals("usermobile")) {
            openPhoneBinding();
        } else if (click.equals("useremail")) {
            openEmailBinding();
        } else if (click.equals("saveuserinfo")) {
            mActivity.finish();
        } else if (click.equals("userUid")) {
            // The uid is copied to the clipboard only when it is non-empty; otherwise the click
            // does nothing.
            if (!TextUtils.isEmpty(UserModel.getInstance().getUid())) {
                CommonUtils.copyToClipboard(mActivity, UserModel.getInstance().getUid());
            }
        } else if (click.equals("userCover")) {
            openCoverUpload();
        }
    }


    private void openNickNameEditor() {
        Intent intent = new Intent(mActivity, UpdateNickNameActivity.class);
        mActivity.startActivityForResult(intent, nickNameRequestCode);
    }

    private void openPhoneBinding() {
        // An empty mobile text ignores the click. The not-yet-bound placeholder opens the
        // new-binding screen for a result. Any other text is taken as the bound number and passed
        // to the existing-binding screen, which is started without a result.
        if (!TextUtils.isEmpty(mActivity.mobileText.getText().toString().trim())) {
            if ("暂未绑定手机号".equals(mActivity.mobileText.getText().toString().trim())) {
                Intent intent = new Intent(mActivity, NewBindingMobileActivity.class);
                mActivity.startActivityForResult(intent, newPhoneRequestCode);
            } else {
                Intent intent = new Intent(mActivity, ExistBindingPhoneActivity.class);
                intent.putExtra("phone", mActivity.mobileText.getText().toString().trim());
                mActivity.startActivity(intent);
            }
        }
    }

    private void openAreaPicker() {
        Intent intent = new Intent(mActivity, AreaActivity.class);
        mActivity.startActivityForResult(intent, areaRequestCode);
    }


    private void openEmailBinding() {
        // Email binding reuses the mobile binding screen, switched by the type extra set to email.
        Intent intent = new Intent(mActivity, BindingMobileActivity.class);
        intent.putExtra("type", "email");
        mActivity.startActivityForResult(intent, emailRequestCode);
    }

    private void openCoverUpload() {
        Intent intent = new Intent(mActivity, UpLoadCoverActivity.class);
        intent.putExtra("defaultUrl", UserModel.getInstance().getUserCover());
        mActivity.startActivity(intent);
    }

    public void saveBitmap(final Bitmap bitmap) {
        if (null != bitmap) {
            // The file is named by the current time in milliseconds under the image directory. Any
            // file already at that path is deleted before the stream opens.
            String filename = AppPaths.imageDir + System.currentTimeMillis() + ".jpeg";
            FileOutputStream fos = null;
            try {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                Matrix matrix = new Matrix();
                // The matrix is the identity, so this is a full-size copy, or the source itself
                // when it is immutable. Only a separate copy is recycled, so the original can
                // still be read for its size in finally.
                Bitmap rotateBit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                File file = new File(filename);
                FileUtil.delete(file.getPath());
                fos = new FileOutputStream(file);
                rotateBit.compress(format, 100, fos);
                fos.flush();
                if (null != rotateBit && rotateBit != bitmap && !rotateBit.isRecycled()) {
                    rotateBit.recycle();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Because this runs in finally, the next step depends only on whether the file
                // exists after the attempt, not on whether compress succeeded. The recorded size
                // is the original bitmap's, which equals the copy's because the matrix is the
                // identity.
                File file = new File(filename);
                if (file.exists()) {
                    cropParams[0] = file.getPath();
                    cropParams[1] = "" + bitmap.getWidth();
                    cropParams[2] = "" + bitmap.getHeight();
                    //视图请求上传图片的token，成功之后上传传过来的
                    fetchUploadToken();
                }
            }
        }
    }

    //调接口获取上传头像的token
    protected void fetchUploadToken() {
        // The token arrives later in onServerCallback, which continues with uploadAvatarFile.
        callServer("call_server_method_post_get-token", new PostParamHandler());
    }

    //调接口上传头像到服务器
    private void uploadAvatarFile(String token) {
        // Nothing happens without a token or a recorded path, so this does nothing unless
        // saveBitmap produced a file.
        if (token == null || cropParams[0] == null || cropParams[0].isEmpty()) {
            return;
        }
        File file = new File(cropParams[0]);
        FileInputStream input = null;
        ByteArrayOutputStream baos = null;
        try {
            input = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            // Copies the file in reads of up to 512 bytes until read returns -1. A 1300-byte file
            // would usually take reads of 512, 512 and 276 bytes.
            byte[] buff = new byte[512];
            int len;
            while ((len = input.read(buff, 0, buff.length)) != -1) {
                baos.write(buff, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams exist only once the file has opened. If the file is missing, both stay
            // null, nothing is closed, and uploadAvatar gets null, which it ignores.
            if (null != input && null != baos) {
                try {
                    input.close();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            uploadAvatar(null != baos ? baos.toByteArray() : null, token);
        }
    }


    private void uploadAvatar(final byte[] data, final String token) {
        if (null != data) {
            // Uploads go to the fixed zone0 region with a 5-second connect timeout and a 12-second
            // response timeout, and AppPaths.uploadUrlConverter converts the upload addresses.
            Configuration uploadOptions = new Configuration.Builder()
                    .zone(FixedZone.zone0)
                    .connectTimeout(5)
                    .responseTimeout(12)
                    .urlConverter(AppPaths.uploadUrlConverter)
                    .build();
            String key = System.currentTimeMillis() + "";
            UploadManager manager = new UploadManager(uploadOptions);
            // No key is given here; AvatarUploadListener reads the stored name back from the
            // response and passes it to cropAvatar.
            manager.put(data, null, token, new AvatarUploadListener(this), null);
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData data) {
        // After a profile save, a toast is shown. Each of the five fields that is non-empty in
        // data.params is copied into UserModel, so fields left out keep their cached values.
        if (method.equals("call_server_method_post_save_user_info")) {
            //保存用户信息
            ToastUtil.showToast(mActivity, "保存成功");
            if (!TextUtils.isEmpty(data.params.getValue("alias"))) {
                UserModel.getInstance().setAlias(data.params.getValue("alias"));
            }
            if (!TextUtils.isEmpty(data.params.getValue("gender"))) {
                UserModel.getInstance().setGender(data.params.getValue("gender"));
            }
            if (!TextUtils.isEmpty(data.params.getValue("province"))) {
                UserModel.getInstance().setProvince(data.params.getValue("province"));
            }
            if (!TextUtils.isEmpty(data.params.getValue("city"))) {
                UserModel.getInstance().setCity(data.params.getValue("city"));
            }
            if (!TextUtils.isEmpty(data.params.getValue("birthday"))) {
                UserModel.getInstance().setBirthday(data.params.getValue("birthday"));
            }
        } else if ("call_server_method_post_edit-avatar".equals(method)) {
            //无需处理
        } else if ("call_server_method_get_crop-avatar".equals(method)) {
            //无需处理
        } else if ("call_server_method_post_get-token".equals(method)) {
            // The token response's record is cast to QLToken, and its token starts the file
            // upload.
            uploadAvatarFile(((QLToken) data.record).getToken());
        }
    }


    /**
     * 上传用户信息
     */
    public void saveUserInfo(String... params) {
        // Params are key/value pairs in sequence, so null, empty or odd-length input is dropped
        // without a server call.
        if ((null == params) || (params.length % 2 != 0) || (params.length == 0)) {
            return;
        }
        //获取到字段，在onserverback拿到编辑是哪个
        //编辑用户信息
        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(params));
        // When no element equals alias, the cached alias is appended as a pair. For example,
        // saveUserInfo("gender", "1") sends gender, 1, alias and the current alias. The check
        // scans values as well as keys.
        if (!list.contains("alias")) {
            list.add("alias");
            list.add(UserModel.getInstance().getAlias());
        }
        callServer("call_server_method_post_save_user_info", new PostParamHandler(list.toArray(new String[list.size()])));
    }

    //编辑头像
    private void postEditAvatar(String filename) {
        callServer("call_server_method_post_edit-avatar", new PostParamHandler("Id", filename));
    }

    //裁剪头像
    void cropAvatar(String filename) {
        // Builds a crop box from the origin that covers the whole saved image, with all numbers as
        // strings. For a 640 by 480 save it yields x 0, y 0, w 640 and h 480. The width and height
        // come from cropParams, so saveBitmap must have run first.
        String coordinate = "{" +
                "\"x\":\"0\"," +
                " \"y\":\"0\"," +
                " \"w\":\"" + cropParams[1] + "\"," +
                " \"h\":\"" + cropParams[2] + "\"" +
                "}";
        callServer("call_server_method_get_crop-avatar", new PostParamHandler("filename", filename,
                "coordinate", coordinate));
    }

}
