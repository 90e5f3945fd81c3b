/*
 * Shows the signed-in user's profile from UserModel and lets the user change avatar, gender,
 * birthday and location. initView binds the views and calls refreshUserInfo to fill them.
 * initListener tags each row, and handleClick routes those tags and the popup buttons' tags to a
 * popup shown over the header or to the presenter's saveUserInfo. The avatar passes through
 * onActivityResult in order: camera (request 1) or gallery (request 2), then crop (request 3),
 * then setAvatarFromIntent. Location changes come through a toggle listener and through a local
 * broadcast receiver registered in initData and unregistered in onDestroy.
 */
package com.selviren.yoyo.activity.userinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserPersonalInfoRecord;
import com.selviren.yoyo.view.RoundImageView;
import com.selviren.yoyo.view.ToggleView;

import org.xutils.image.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class UserInfoActivity extends BaseActivity<UserInfoRecord> {
    private ImageView backButton;//左上角返回按钮
    private TextView selfText;//我
    private TextView titleText;//个人资料
    private TextView editButton;//编辑按钮：

    public static final String i = "image/*";
    private RelativeLayout coverLayout;//封面背景布局

    private ImageView coverImage;//封面

    private RelativeLayout avatarLayout;//头像的父容器
    private RoundImageView avatarImage;//头像

    private RelativeLayout nicknameLayout;//昵称的父容器
    public TextView nicknameText;//昵称布局

    private RelativeLayout uidLayout;//Id的父容器
    public TextView uidText;//Id

    private RelativeLayout genderLayout;//性别的父容器
    public TextView genderText;//性别

    private RelativeLayout birthdayLayout;//生日生日的布局
    public TextView birthdayText;//生日的布局

    private ToggleView locationToggle;//开关按钮

    public TextView locationText;//地区

    private RelativeLayout mobileLayout;//手机号的父容器
    public TextView mobileText;//手机号

    private RelativeLayout emailLayout;//邮箱的父容器
    public TextView emailText;//邮箱
    private View headLayout;//头布局

    public static final int j = 0;
    public static final int k = 1;
    public static final int l = 2;
    public static final int m = 3;
    private int nicknameResultCode = 12;//个人资料
    private int phoneResultCode = 16;//个人手机

    private int L = 17;//个个人封面
    private Bitmap avatarBitmap;//图片
    /**
     * Starts at 1970-1-1; birthdayPickerListener overwrites each part and the dateaffirm click
     * saves all three together.
     */
    public int birthYear = 1970, birthMonth = 1, birthDay = 1;//生日的年跟月份

    private SimpleDateFormat dateFormat = null;

    /**
     * Last values passed to updateLocation, with null or empty input stored as "".
     */
    public String province = "", city = "";
    private int M = 15;

    /**
     * 月份对应天数的选择器监听
     */
    NumberPicker.OnValueChangeListener birthdayPickerListener = new NumberPicker.OnValueChangeListener() {
        // Only the year and month cases change the day picker's range; a day change just stores
        // the value.
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Picker values are the year, month and day themselves (DatePickerCallback sets their
            // ranges), so birthMonth runs 1 to 12.
            switch (picker.getId()) {
                case R.id.year_picker:// 年
                    birthYear = newVal;
                    // A year change resets the day picker only when birthMonth is February, since
                    // every other month has the same length in every year.
                    int days = 29;
                    if (birthMonth == 1 || birthMonth == 3 || birthMonth == 5 || birthMonth == 7 || birthMonth == 8
                            || birthMonth == 10 || birthMonth == 12) {
                        days = 31;
                    } else if (birthMonth != 2) {
                        days = 30;
                    }
                    // 年份变更计算获取对应月份的天数
                    if (birthMonth == 2) {
                        // Uses the Gregorian leap rule, so 2000 gives 29 days and 1900 gives 28.
                        if (new GregorianCalendar().isLeapYear(birthYear)) {
                            days = 29;
                        } else {
                            days = 28;
                        }
                        // Limits the day picker to the month's day count. For example, a
                        // non-leap February gives 28.
                        setDayCount(picker, days);
                    }

                    break;
                case R.id.month_picker:// 月
                    birthMonth = newVal;
                    int days1 = 29;
                    if (birthMonth == 1 || birthMonth == 3 || birthMonth == 5 || birthMonth == 7 || birthMonth == 8
                            || birthMonth == 10 || birthMonth == 12) {
                        days1 = 31;
                    } else if (birthMonth != 2) {
                        days1 = 30;
                    } else {
                        if (new GregorianCalendar().isLeapYear(birthYear)) {
                            days1 = 29;
                        } else {
                            days1 = 28;
                        }
                    }
                    // A month change always resets the day picker, e.g. 30 for April.
                    setDayCount(picker, days1);

                    break;
                case R.id.day_picker:// 日
                    birthDay = newVal;

                    break;
            }
        }

    };

    /**
     * initData registers it for the com.selviren.yoyo.action.location broadcast and onDestroy
     * unregisters it, so it only receives while this activity exists.
     */
    private BroadcastReceiver locationReceiver = new LocationReceiver(this);

    /**
     * The day picker sits in the same popup as the year and month pickers.
     */
    private void setDayCount(NumberPicker picker, int days) {
        ((NumberPicker) picker.getRootView().findViewById(R.id.day_picker)).setMaxValue(days);
        // Keeps the stored day inside the new month, e.g. day 31 becomes 30 after switching to
        // April, so dateaffirm never saves a day the picker can no longer show.
        birthDay = Math.min(birthDay, days);
    }
    
    /**
     * Handles request 3: cropImage asked for return-data, so the cropped bitmap comes back in the
     * "data" extra. Without extras nothing changes; otherwise the bitmap is shown at once and
     * handed to the presenter's saveBitmap.
     */
    private void setAvatarFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.avatarBitmap = ((Bitmap) extras.getParcelable("data"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            this.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            this.avatarImage.setImageBitmap(this.avatarBitmap);
            this.getPresenter().saveBitmap(this.avatarBitmap);
        }
    }

    /**
     * Used for results from the nickname and phone screens; a missing or empty extra leaves the
     * current text in place.
     */
    private void setTextFromExtra(Intent intent, String key, TextView textView) {
        String extra = intent.getStringExtra(key);
        if (!TextUtils.isEmpty(extra))
            textView.setText(extra);
    }


    /**
     * Recolours a NumberPicker's selection lines by writing its private mSelectionDivider field
     * through reflection. The loop stops at the first field with that name; if the platform class
     * has no such field the picker keeps its own divider, and reflection errors are only printed.
     */
    void setDividerColor(NumberPicker picker) {
        Field[] fields = NumberPicker.class.getDeclaredFields();
        int numFields = fields.length;

        for (int i = 0; i < numFields; ++i) {
            Field field = fields[i];
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);

                try {
                    field.set(picker, new ColorDrawable(this.getResources().getColor(R.color.common_line_color)));
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * Null or empty parts become "", and when both are empty the label shows 悠悠星球 instead. The
     * label puts city before province, e.g. city A and province B give "A B". Both values go to
     * one saveUserInfo call, empty ones as "".
     */
    void updateLocation(String province, String city) {
        this.province = (TextUtils.isEmpty(province) ? "" : province);
        this.city = (TextUtils.isEmpty(city) ? "" : city);
        this.locationText.setText((TextUtils.isEmpty(this.city)) && (TextUtils.isEmpty(this.province)) ? "悠悠星球" : (this.city + " " + this.province));
        this.getPresenter().saveUserInfo("city", TextUtils.isEmpty(this.city) ? "" : this.city, "province", TextUtils.isEmpty(this.province) ? "" : this.province);
    }

    /**
     * The cancel button passes "", which only closes the popup without changing or saving the
     * gender.
     */
    private void updateGender(String gender) {
        if (!TextUtils.isEmpty(gender)) {
            this.genderText.setText(gender);
            this.getPresenter().saveUserInfo("gender", gender);
        }
        PopupWindowUtil.dismiss(this.headLayout);
    }

    /**
     * Sets the header for this screen, then fills the rows only if UserModel holds a server
     * record; otherwise the rows keep what the layout shows.
     */
    private void refreshUserInfo() {
        this.backButton.setVisibility(View.VISIBLE);//返回按钮
        this.selfText.setText("我");
        this.selfText.setVisibility(View.VISIBLE);
        this.titleText.setText("个人资料");
        this.editButton.setVisibility(View.INVISIBLE);

        if (UserModel.getInstance().getUserInfoServerRecord() != null) {
            //图片加载配置
            UserPersonalInfoRecord baseInfo = UserModel.getInstance().getUserBaseInfo();
            // One set of options serves avatar and cover: centre-cropped, with default_crown_user
            // shown while loading and on failure.
            ImageOptions options = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.default_crown_user)
                    .setFailureDrawableId(R.drawable.default_crown_user).build();
            org.xutils.x.image().bind(this.avatarImage, UserModel.getInstance()
                    .getUserInfoServerRecord().avatar, options);
            //如果是签约主播
            if (UserModel.getInstance().issinger()) {
                //如果没有封面
                if (!UserModel.getInstance().hasCover()) {
                    // A singer without a cover sees the tip_taskguide_join drawable in its place.
                    this.coverImage.setImageDrawable(this.getResources().getDrawable( R.drawable.tip_taskguide_join));
                } else {
                    org.xutils.x.image().bind(this.coverImage, UserModel.getInstance()
                            .getUserCover(), options);
                }
            } else {
                // Users who are not singers lose both the singer_info section and the cover row,
                // so the userCover tag can't be clicked for them.
                findViewById(R.id.singer_info).setVisibility(View.GONE);//隐藏封面布局
                this.coverLayout.setVisibility(View.GONE);
            }

            if (UserModel.getInstance().getUserInfoServerRecord().alias != null) {
                this.nicknameText.setText("" + UserModel.getInstance().getUserInfoServerRecord().alias);
            } else {
                this.nicknameText.setText("");
            }

            // Missing gender or birthday get display defaults here (男, 1990-01-01); nothing is
            // saved.
            if (baseInfo.gender != null) {
                this.genderText.setText(baseInfo.gender);
            } else {
                this.genderText.setText("男");
            }

            if (baseInfo.birthday != null) {
                this.birthdayText.setText(baseInfo.birthday);
            } else {
                this.birthdayText.setText("1990-01-01");
            }

            // A city that is empty or equal to 星球 counts as no location: label 悠悠星球 and toggle
            // off. Otherwise the label is province then city and the toggle is on.
            if ((TextUtils.isEmpty(baseInfo.city)) || ("星球".equals(baseInfo.city))) {
                this.locationText.setText("悠悠星球");
                this.locationToggle.toggleOff();
            } else {
                this.locationText.setText(baseInfo.province + " " + baseInfo.city);
                this.locationToggle.toggleOn();
            }
            if (UserModel.getInstance().getUserInfoServerRecord().mobile != null) {
                if (CommonUtil.isPhoneNumber(UserModel.getInstance()
                        .getUserInfoServerRecord().mobile)) {
                    String mobile = UserModel.getInstance()
                            .getUserInfoServerRecord().mobile;
                    // Keeps the first three characters and everything from index 7 on, e.g.
                    // 12345678901 becomes 123****8901.
                    mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
                    this.mobileText.setText("" + mobile);
                }
            } else {
                this.mobileText.setText("未绑定");
            }

            //我的邮箱
            this.emailText.setText(TextUtils.isEmpty(UserModel.getInstance().getuName()) ? "" : UserModel.getInstance().getuName());
            //我的手机号
            this.mobileText.setText(TextUtils.isEmpty(UserModel.getInstance().getMobile()) ? "暂未绑定手机号" : UserModel.getInstance().getMobile());
            //我的ID
            this.uidText.setText(UserModel.getInstance().getUserInfoServerRecord().uid);
        }

    }

    /**
     * 显示生日选择
     */
    private void showBirthdayPicker() {
        // The popup is anchored to the header, placed top-centre, takes focus and uses the
        // CLOSE_TAP_ROUND click mode, the same settings as the avatar and gender popups.
        // handleClick answers its datecancel and dateaffirm tags.
        PopupWindowUtil.PopupWindowConfig popupWindowConFig = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW, headLayout);
        popupWindowConFig.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        popupWindowConFig.focusable = true;
        popupWindowConFig.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        popupWindowConFig.anchorView = headLayout;
        PopupWindowUtil.show(R.layout.dialog_date_picker, popupWindowConFig, new DatePickerCallback(this));
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The camera writes its picture to temp.jpg in the external storage root; cropTempPhoto
        // reads that same path, so the two file names must stay equal. onActivityResult matches
        // request code 1.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(intent, 1);
        // The chooser popup closes as soon as the camera is launched, not when it returns.
        PopupWindowUtil.dismiss(headLayout);
    }

    /**
     * 去相册选择
     */
    private void pickPhoto() {
        // Request code 2 makes onActivityResult pass the chosen image's URI to cropImage.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
        PopupWindowUtil.dismiss(headLayout);
    }
    /**
    * 显示头像选择弹窗
    */
    private void showAvatarPicker(){
        //弹框配置
        PopupWindowUtil.PopupWindowConfig popupWindowConfig = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW, headLayout);
        popupWindowConfig.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        popupWindowConfig.focusable = true;
        popupWindowConfig.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        popupWindowConfig.anchorView = headLayout;
        PopupWindowUtil.show(R.layout.dialog_take_photo, popupWindowConfig, new PhotoDialogCallback(this));
    }

    /**
     * 显示性别的弹窗
     */
    private void showGenderPicker(){
        //弹窗配置
        PopupWindowUtil.PopupWindowConfig popupWindowConFig1 = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW, headLayout);
        popupWindowConFig1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        popupWindowConFig1.focusable = true;
        popupWindowConFig1.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        popupWindowConFig1.anchorView = headLayout;
        // Reuses the dialog_take_photo layout with GenderDialogCallback; handleClick expects the
        // man, woman and cancel tags from this popup.
        PopupWindowUtil.show(R.layout.dialog_take_photo, popupWindowConFig1, new GenderDialogCallback(this));
    }

    /**
     * 剪切临时图片
     */
    private void cropTempPhoto() {
        // Same file that takePhoto gave the camera as its output.
        cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
    }

    /**
     * Seconds are multiplied by 1000 because Date counts milliseconds, e.g. 86400 is one day after
     * the epoch; formatting uses the default time zone. Each call replaces dateFormat with a new
     * formatter.
     */
    public String formatTimestamp(long seconds, String pattern) {
        Date date = new Date(1000L * seconds);
        dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * Asks a crop activity for a square 150 by 150 image (aspect 1:1) and, through return-data,
     * for the bitmap itself in the result; request code 3 sends that result to
     * setAvatarFromIntent.
     */
    public void cropImage(Uri uri) {
        LogUtil.error("TAG", uri.toString());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }
    
    @Override
    public void handleClick(View view, Object tag) {
        // The tag must be a String: another type throws ClassCastException and null throws
        // NullPointerException at equals. Tags bound in initListener but not matched here (back,
        // userCover, username, usermobile, saveuserinfo, userUid) get no action from this method.
        String tagName = (String) tag;
        if (tagName.equals("useravatar")) {//上传头像
            showAvatarPicker();
            return;
        } else if (tagName.equals("usergender")) {//性别
            showGenderPicker();
            return;
        } else if (tagName.equals("userbirthday")) {//生日
            showBirthdayPicker();
            return;
        } else if (tagName.equals("takephoto")) {//拍照
            takePhoto();
            return;
        } else if (tagName.equals("photo")) {//相册
            pickPhoto();
            return;
        } else if (tagName.equals("man")) {//性别选择男
            updateGender("男");
            return;
        } else if (tagName.equals("woman")) {//性别选择女
            updateGender("女");
            return;
        } else if (tagName.equals("cancel")) {//性别取消
            updateGender("");
            return;
        } else if (tagName.equals("datecancel")) {//取消日期
            PopupWindowUtil.dismiss(headLayout);
            return;
        } else if (tagName.equals("dateaffirm")) {//选择日期的确定按钮
            PopupWindowUtil.dismiss(headLayout);
            // The date is not zero-padded, e.g. year 1990, month 3 and day 5 show and save as
            // 1990-3-5, unlike the 1990-01-01 default shown by refreshUserInfo.
            birthdayText.setText(birthYear + "-" + birthMonth + "-" + birthDay);
            this.getPresenter().saveUserInfo("birthday", birthYear + "-" + birthMonth + "-" + birthDay);
            return;
        }
    }

    @Override
    public void onServerData(String s, ServerBinderData serverBinderData) {

    }



    /**
     * Through LocalBroadcastManager only broadcasts sent inside this app's process reach the
     * receiver.
     */
    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviren.yoyo.action.location");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.locationReceiver, filter);
    }

    @Override
    protected void initView() {
        // Views are looked up only after setContentView, because findViewById searches the layout
        // it sets.
        this.setContentView(R.layout.act_user_info);
        this.headLayout = this.findViewById(R.id.common_head_layout_id);//头布局
        this.backButton = ((ImageView) this.findViewById(R.id.common_head_back_btn_id));
        this.selfText = ((TextView) this.findViewById(R.id.singer_one_title_id));
        this.titleText = ((TextView) this.findViewById(R.id.common_fun_first_id));
        this.editButton = ((TextView) this.findViewById(R.id.common_fun_edit));
        this.editButton.setVisibility(View.INVISIBLE);
        //封面布局
        this.coverLayout = ((RelativeLayout) this.findViewById( R.id.user_cover));
        this.coverImage = ((ImageView) findViewById(R.id.user_cover_id));
        //头像
        this.avatarLayout = ((RelativeLayout) this.findViewById(R.id.user_avatar));
        this.avatarImage = ((RoundImageView) this.findViewById(R.id.avatar_id));
        //昵称
        this.nicknameLayout = ((RelativeLayout) this.findViewById(R.id.user_ersonal_info_one_layout));
        this.nicknameText = ((TextView) this.findViewById(R.id.basic_info_one_id));
        //ID
        this.uidLayout = ((RelativeLayout) this.findViewById(R.id.user_ersonal_info_four_layout));
        this.uidText = ((TextView) this.findViewById(R.id.basic_info_four_id));
        //性别
        this.genderLayout = ((RelativeLayout) this.findViewById(R.id.user_ersonal_info_two_layout));
        this.genderText = ((TextView) this.findViewById(R.id.basic_info_two_id));
        //生日
        this.birthdayLayout = ((RelativeLayout) this.findViewById(R.id.user_ersonal_info_three_layout));
        this.birthdayText = ((TextView) this.findViewById(R.id.basic_info_three_id));
        //定位
        this.locationToggle = ((ToggleView) findViewById(R.id.toggle_localtion_id));
        //悠悠星球
        this.locationText = ((TextView) this.findViewById(R.id.basic_info_five_id));
        //手机号
        this.mobileLayout = ((RelativeLayout) findViewById(R.id.user_mobile));
        this.mobileText = ((TextView) this.findViewById(R.id.basic_info_six_id));
        //邮箱
        this.emailLayout = ((RelativeLayout) findViewById(R.id.user_ersonal_info_six_layout));
        this.emailText = ((TextView) this.findViewById(R.id.basic_info_seven_id));
        // Runs last because it reads every view bound above.
        refreshUserInfo();
    }

    @Override
    protected void initListener() {
        // Each tag set here is the value handleClick receives for that view.
        this.bindClickListener(this.backButton, "back");
        this.bindClickListener(this.coverLayout, "userCover");
        this.bindClickListener(this.avatarLayout, "useravatar");
        this.bindClickListener(this.nicknameLayout, "username");
        this.bindClickListener(this.genderLayout, "usergender");
        this.bindClickListener(this.birthdayLayout, "userbirthday");
        this.bindClickListener(this.mobileLayout, "usermobile");
        this.bindClickListener(this.editButton, "saveuserinfo");
        this.bindClickListener(this.uidLayout, "userUid");
        //监听定位地理的按钮
        this.locationToggle.setOnOpenListener(new LocationToggleListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored, so backing out of the camera, gallery or crop leaves the
        // avatar unchanged.
        if (resultCode != Activity.RESULT_CANCELED) {
            // The camera writes to temp.jpg through MediaStore.EXTRA_OUTPUT. This branch therefore
            // needs no intent and runs before the null check.
            if (requestCode == 1) {//剪切照片
                cropTempPhoto();
            }
            if (intent != null) {
                // The gallery result starts the crop (request 3), whose own result arrives in a
                // later call and reaches setAvatarFromIntent.
                if (requestCode == 2) {//从相册选择图片
                    cropImage(intent.getData());
                }
                if (requestCode == 3) {//将剪切的图片加载
                    setAvatarFromIntent(intent);
                }
                // These compare resultCode, not requestCode, against nicknameResultCode (12) and
                // phoneResultCode (16) set by the child screens.
                if (resultCode == nicknameResultCode) {//更新昵称
                    setTextFromExtra(intent, "username", this.nicknameText);
                }
                if (resultCode == phoneResultCode) {//更新手机号
                    setTextFromExtra(intent, "mobile", this.mobileText);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the receiver stays registered and
        // keeps a reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.locationReceiver);
    }
}
