/*
 * Shows the logged-in user's profile and lets the user edit it before saving it to the server.
 * initData copies the shared login user into the views and builds the birthday picker. onClick
 * opens child screens with request codes, and onActivityResult writes what they return into the
 * views and into strSex. The avatar has its own chain: selectImage starts the camera or gallery,
 * shearPhoto crops into desUri, the crop result waits for storage permission, then saveImage
 * writes the file and uploadHeadPic sends it. Saving builds a fresh SPUser from the views; only a
 * server success copies it into the login user, broadcasts "login_change" and closes the screen.
 */
package com.shop.Attendto.activity.person.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.CustomDatePicker;
import com.shop.Attendto.widget.PhotoDialog;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件描述：个人资料
 */
public class SPUserDetailActivity extends SPBaseActivity implements View.OnClickListener {
    @BindView(R.id.head_img)
    ImageView headImg;  // 头像
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.nick_name_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_rl)
    RelativeLayout birthRl;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.modify_pwd_rl)
    RelativeLayout modifyPwdRl;
    @BindView(R.id.set_pwd_rl)
    RelativeLayout setPwdRl;
    @BindView(R.id.user_address_rl)
    RelativeLayout userAddressRl;
    @BindView(R.id.save_tv)
    TextView saveTv;
    /**
     * Request codes that onActivityResult uses to tell the photo, camera, gender, nickname and
     * mobile results apart; the crop step uses the separate literal 103.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_GENDER = 257;
    private static final int REQUEST_CODE_NICK = 258;
    private static final int REQUEST_CODE_MOBILE = 260;
    /**
     * Shared login user read in initData; nickname, sex and birthday are written back to it only
     * after a successful save.
     */
    private SPUser mUser = null;
    /**
     * Sex names from R.array.user_sex_name, indexed by the numeric sex code: code "2" shows
     * sexA[2], and a missing or non-numeric code shows sexA[0].
     */
    private String[] sexA = null;
    /**
     * Directory (DCIM/Camera on external storage, ending in a separator) where saveImage writes
     * the cropped avatar as head.jpg.
     */
    private String imageDataPath =
            Environment.getExternalStorageDirectory() +
                    File.separator +
                    Environment.DIRECTORY_DCIM +
                    File.separator +
                    "Camera" +
                    File.separator;
    /**
     * Camera output Uri set by takePhoto and read back when the camera result arrives, so it has
     * to outlive the camera screen.
     */
    private Uri imageUri;
    /**
     * File the crop screen writes its 150 by 150 result to; the 103 result reads the bitmap back
     * from here.
     */
    private Uri desUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
            "headimg.jpg"));
    private CustomDatePicker customDatePicker;
    /**
     * Set only by a successful saveImage; it is the file uploadHeadPic sends.
     */
    private File headFile;
    /**
     * Sex code sent on save: the login user's value at first, then "1" or "2" after the gender
     * screen returns.
     */
    private String strSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.person_user_info));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spuser_detail);
        // ButterKnife.bind has to follow setContentView, because it looks up each @BindView field
        // in the layout just set.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        // Every row and the save button share this activity's onClick, which tells them apart by
        // view id.
        headImg.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        birthRl.setOnClickListener(this);
        modifyPwdRl.setOnClickListener(this);
        setPwdRl.setOnClickListener(this);
        userAddressRl.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sexA = getResources().getStringArray(R.array.user_sex_name);
        mUser = SPMobileApplication.getInstance().getLoginUser();
        // When no user is logged in, the views keep their layout text.
        if (mUser != null) {
            phoneNumTv.setText(mUser.getMobile());
            nickNameTv.setText(mUser.getNickName());
            // strSex keeps the raw code, so saving without visiting the gender screen sends the
            // user's original value back.
            strSex = mUser.getSex();
            sexTv.setText(sexA[stringToInt(mUser.getSex(), 0)]);
            try {
                // The birthday is stored in seconds, and a missing value, or one that is no number,
                // counts as 0, which is the epoch.
                long birthday = Long.parseLong(mUser.getBirthday() == null
                        || !mUser.getBirthday().matches("-?\\d+") ? "0" : mUser.getBirthday());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // Example: at 14:37 the formatted time splits at ":" into the date-and-hour part
                // and "37", so now ends in "14:00" and the picker's latest choice is the start of
                // the current hour.
                String[] currentTime = sdf.format(new Date()).split(":");
                String now = currentTime[0] + ":00";
                // The seconds are scaled to milliseconds for Date formatting, and only the date
                // part before the space is shown.
                String birth = sdf.format(birthday * 1000);

                birthTv.setText(birth.split(" ")[0]);

                // The picker is created whenever the birthday parses, which every value above does
                // (updateUserInfo keeps it in seconds too).
                customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Only the date part of the picked time is kept, so birthTv stays in
                        // "yyyy-MM-dd", the form dateToSeconds parses on save.
                        birthTv.setText(time.split(" ")[0]);
                    }
                }, "1918-01-01 00:00", now);


                customDatePicker.showSpecificTime(false);
                customDatePicker.setIsLoop(true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String headPic = mUser.getHeadPic();
            // KEY_HEAD_PIC is a static field, so the value set here stays after this screen
            // closes; an empty head picture stores an empty string instead of keeping an earlier
            // address.
            if (!SPStringUtils.isEmpty(headPic)) {
                SPMobileConstants.KEY_HEAD_PIC = SPUtils.getTotalUrl(headPic);
            } else {
                SPMobileConstants.KEY_HEAD_PIC = "";
            }
            // Glide decodes the image as a bitmap, scales it to fit, shows the default head until
            // loading finishes, and caches the source data on disk.
            Glide.with(this)
                    .load(SPMobileConstants.KEY_HEAD_PIC)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.person_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(headImg);
        }
    }

    /**
     * Returns defaultValue for any parse failure, including null, which Integer.parseInt rejects
     * with an exception; e.g. "2" gives 2, while "" gives defaultValue.
     */
    private int stringToInt(String value, int defaultValue) {
        int res = defaultValue;
        try {
            res = Integer.parseInt(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /** A "yyyy-MM-dd" date as epoch seconds; text that is no date gives "0". */
    private String dateToSeconds(String date) {
        // With a ParsePosition, parse returns null on bad text instead of throwing; getTime() /
        // 1000 drops the milliseconds, and the date is read at midnight in the device's default
        // time zone.
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date, new ParsePosition(0));
        return day == null ? "0" : String.valueOf(day.getTime() / 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birth_rl:
                // The picker opens at the date currently shown, so an unsaved choice is kept
                // between openings.
                customDatePicker.show(birthTv.getText().toString());
                break;
            case R.id.head_img:
                selectImage();
                break;
            case R.id.modify_pwd_rl:
                Intent modifyPwdIntent = new Intent(this, SPChangePwdActivity.class);
                startActivity(modifyPwdIntent);
                break;
            case R.id.nick_name_rl:
                Intent nickIntent = new Intent(this, SPChangeNickNameActivity.class);
                // The nickname and mobile screens receive the current value under "value" and
                // return the edited one under the same key.
                nickIntent.putExtra("value", mUser.getNickName());
                startActivityForResult(nickIntent, REQUEST_CODE_NICK);
                break;
            case R.id.phone_rl:
                Intent phoneIntent = new Intent(this, SPChangeMobileActivity.class);
                phoneIntent.putExtra("value", phoneNumTv.getText());
                startActivityForResult(phoneIntent, REQUEST_CODE_MOBILE);
                break;
            case R.id.save_tv:
                updateUserInfo();
                break;
            case R.id.set_pwd_rl:
                Intent pwdIntent = new Intent(this, SPPayPwdActivity.class);
                // Both password screens are started without a result, so nothing comes back here
                // from them.
                pwdIntent.putExtra("value", phoneNumTv.getText());
                startActivity(pwdIntent);
                break;
            case R.id.sex_rl:
                Intent genderIntent = new Intent(this, SPUserGenderActivity.class);
                genderIntent.putExtra("data", sexA);
                // The gender screen gets the name list and a default of 2 when sexTv reads "女",
                // otherwise 1; it checks the female button only for 2.
                genderIntent.putExtra("defaultIndex", sexToIndex(sexTv.getText().toString()));
                startActivityForResult(genderIntent, REQUEST_CODE_GENDER);
                break;
            case R.id.user_address_rl:
                startActivity(new Intent(this, SPConsigneeAddressListActivity.class));
                break;
            default:
                break;
        }
    }

    // 选择图片
    private void selectImage() {
        // The dialog callbacks pick the source: takePhoto starts the camera, choosePhoto the
        // gallery, and cancel does nothing.
        PhotoDialog dialog = new PhotoDialog(this, getString(R.string.user_head_title));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                // The camera writes into a fresh empty head.jpg at the storage root; an existing
                // file is deleted first, and a failure to create it is only logged.
                File outputImage = new File(Environment.getExternalStorageDirectory(), "head.jpg");
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On M and later, a missing camera permission is requested with code 101 and
                    // the method returns; onRequestPermissionsResult resumes only storage grants,
                    // so the user taps again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int REQUEST_CODE_CONTACT = 101;
                        String[] permissions = {Manifest.permission.CAMERA};
                        for (String str : permissions) {
                            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                //then let's ask for permission
                                requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                return;
                            }
                        }
                    }
                    // From N on, the file is shared as a content Uri through the FileProvider with
                    // authority packageName + ".fileprovider", which the manifest must declare;
                    // earlier versions pass a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(SPUserDetailActivity.this,
                                getPackageName() + ".fileprovider", outputImage);
                    } else {
                        imageUri = Uri.fromFile(outputImage);
                    }
                } catch (Exception e) {
                    // Any failure here, such as a path the FileProvider does not cover, stops
                    // before the camera starts.
                    e.printStackTrace();
                    return;
                }
                Intent intent_pat = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full picture to imageUri instead of
                // returning a thumbnail in the result.
                intent_pat.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent_pat, REQUEST_CODE_CAMERA);
            }

            @Override
            public void choosePhoto() {
                // ACTION_PICK on the external images table lets the user choose a stored image,
                // and its Uri comes back as the result data.
                Intent intent_photo = new Intent(Intent.ACTION_PICK, null);
                intent_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent_photo, REQUEST_CODE_PHOTO);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    private int sexToIndex(String sex) {
        // Maps the shown name to the gender screen's default: "女" gives 2, and anything else,
        // including empty text, gives 1.
        int index = 1;
        if (sex.equals("女")) {
            index = 2;
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap mBitmap;

        // Each case acts only on RESULT_OK, so a cancelled child screen leaves views and fields
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                //选择图片后，得到返回的URI，进行裁剪
                if (resultCode == RESULT_OK) {
                    // Gallery picks go straight to cropping with the returned Uri.
                    shearPhoto(data.getData());
                }
                break;
            case REQUEST_CODE_CAMERA:
                //拍照完成回调
                if (resultCode == RESULT_OK) {
                    // imageUri is the camera's file as takePhoto gave it: the FileProvider's
                    // content:// Uri on N and later, where a file:// Uri may not leave the app.
                    shearPhoto(imageUri);
                }
                break;
            case 103:
                //调用系统裁剪完成后，将截取的图片保存到本地，并上传到服务器
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // Reading and saving need storage permission; without it, the request (code
                    // 101) returns here, and onRequestPermissionsResult re-enters this case with
                    // null data, which this case never reads.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int REQUEST_CODE_CONTACT = 101;
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (String str : permissions) {
                            if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                //then let's ask for permission
                                this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                return;
                            }
                        }
                    }
                    // The crop output is read from desUri, not from the result intent, because the
                    // crop was started with return-data false.
                    mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), desUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    mBitmap = null;
                }
                if (mBitmap != null) {
                    saveImage(mBitmap);
                    // headFile is set only by a successful save; while it is null, nothing is
                    // uploaded.
                    if (headFile == null) {
                        return;
                    }
                    SPUserRequest.uploadHeadPic(headFile, new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            showSuccessToast(msg);
                            // After a successful upload, the avatar is shown from the saved local
                            // file instead of being reloaded from the server.
                            SPMobileConstants.KEY_HEAD_PIC = imageDataPath + "/head.jpg";
                            Glide.with(SPUserDetailActivity.this)
                                    .load(SPMobileConstants.KEY_HEAD_PIC)
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.person_default_head)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(headImg);
                        }
                    }, new SPFailureListener(this) {
                        @Override
                        public void onResponse(String msg, int errorCode) {
                            showFailedToast(msg);
                        }
                    });
                }

                break;
            case REQUEST_CODE_GENDER:
                if (resultCode == RESULT_OK) {
                    // The gender screen returns 0 for male and 1 for female, and adding 1 gives
                    // the stored code; e.g. female: 1 + 1 = 2, so strSex becomes "2" and sexTv
                    // shows sexA[2].
                    int index = data.getIntExtra("index", 0) + 1;
                    // 男 1
                    // 女 2
                    strSex = "" + index;
                    sexTv.setText(sexA[index]);
                }
                break;
            case REQUEST_CODE_NICK:
                if (resultCode == RESULT_OK) {
                    String value = data.getStringExtra("value");
                    // Only the view changes here; the nickname reaches the server when save is
                    // tapped.
                    nickNameTv.setText(value);
                }
                break;
            case REQUEST_CODE_MOBILE:
                if (resultCode == RESULT_OK) {
                    String value = data.getStringExtra("value");
                    // The mobile number is only shown; updateUserInfo sends no mobile.
                    phoneNumTv.setText(value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The crop result that waited for the storage permission is read once it is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            // Only the first permission and its result are checked before the crop result is
            // replayed.
            onActivityResult(103, RESULT_OK, null);
        }
    }

    //保存图片到本地
    private void saveImage(Bitmap bitmap) {
        // Without mounted external storage the user gets a toast, and headFile is left as it was.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showToast("SD存储卡不可用");
            return;
        }
        //照片的存储目录
        File file = new File(imageDataPath);
        // mkdirs creates DCIM/Camera when it is absent; its result is not checked, so a failure
        // shows up as an IOException when the stream opens.
        file.mkdirs();

        String fileName = imageDataPath + "/head" + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            // Quality 100 keeps the crop without extra JPEG loss, and each save overwrites the
            // same file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            headFile = new File(fileName);

            //通知系统图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(headFile);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //将URI路径的图片裁剪成150*150
    private void shearPhoto(Uri uri) {
        // The crop action goes to whichever installed app handles it; the extras ask for a square
        // 1:1 crop scaled to 150 by 150 and written into desUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //com.android.camera.action.CROP这个action是用来裁剪图片用的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, the camera Uri is a content Uri, so the crop app needs read permission on
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        // Request code 103 ties this crop to the matching onActivityResult case.
        startActivityForResult(intent, 103);
    }


    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // The save sends what the views show, not the login user's stored values.
        String nickNameStr = nickNameTv.getText().toString();
        String sex = strSex;
        // All spaces are removed from the date text, which is kept and sent as epoch seconds, the
        // form initData reads the birthday in.
        String birthday = dateToSeconds(birthTv.getText().toString().replace(" ", ""));
        // A new user carries what is sent, so the shared login user takes it only once the server
        // has saved it.
        SPUser user = new SPUser();
        user.setNickName(nickNameStr);
        user.setSex(sex);
        user.setBirthday(birthday);
        SPUserRequest.updateUserInfo(user, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The captured locals are the values sent, so the login user matches exactly what
                // the server accepted.
                mUser.setNickName(nickNameStr);
                mUser.setSex(sex);
                mUser.setBirthday(birthday);
                showSuccessToast(msg);
                // The "login_change" broadcast lets receivers elsewhere refresh the user, and then
                // the screen closes.
                sendBroadcast(new Intent("login_change"));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                // On failure the screen stays open with the edits intact.
                showFailedToast(msg);
            }
        });
    }

}
