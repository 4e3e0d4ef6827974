/*
 * Lets the user view and edit their distribution store: the store name, real name, phone, QQ and a
 * store image. initData loads the current values through SPPersonRequest, and refreshView fills
 * the fields with them. changeStoreInfo checks the input and posts it, adding the image file only
 * if one was saved. The image passes through a chain of activity results. selectImage starts the
 * camera or the gallery, and onActivityResult sends the chosen Uri to shearPhoto for a 5:2 crop
 * into desUri. The crop result is then decoded, written to storeFile by saveImage and shown.
 * storeFile, imageUri and desUri are the state these steps share.
 */
package com.shop.Attendto.activity.person.distribution;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.distribute.SPDistributeStore;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.PhotoDialog;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SPMicroShopSettingActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.shopName_et)
    EditText shopNameEt;
    @BindView(R.id.realName_et)
    EditText realNameEt;
    @BindView(R.id.tel_et)
    EditText telEt;
    @BindView(R.id.qq_et)
    EditText qqEt;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.change_tv)
    TextView changeTv;
    /**
     * Set only after saveImage writes the cropped image. While it is null, changeStoreInfo sends
     * no store_img.
     */
    private File storeFile;

    /**
     * Request codes for the gallery and camera results; the crop uses 103, as set in shearPhoto.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    // 要保存的路径
    private String imageDataPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    /**
     * Uri for the camera's output file, set in takePhoto and read back when the camera result
     * arrives.
     */
    private Uri imageUri;
    /**
     * Fixed crop output file in the external storage root. The crop activity writes to it, and the
     * 103 result reads it back.
     */
    private Uri desUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "storeimg.jpg"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "店铺设置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_shop_setting);
        // Binding comes after setContentView because the bound views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        shopImg.setOnClickListener(this);
        changeTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPPersonRequest.getDistributionInfo(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();

                // The success payload is cast to SPDistributeStore. On failure the loading toast
                // is only hidden, and the fields stay as they are.
                SPDistributeStore distributeStore = (SPDistributeStore) response;
                refreshView(distributeStore);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
            }
        });
    }

    private void refreshView(SPDistributeStore distributeStore){
        String shopName;
        // Each text field gets an empty string when SPStringUtils.isEmpty reports the server value
        // empty, and the server value otherwise.
        if (SPStringUtils.isEmpty(distributeStore.getStoreName())){
            shopName = "";
        }else {
            shopName = distributeStore.getStoreName();
        }

        String realName;
        if (SPStringUtils.isEmpty(distributeStore.getTrueName())){
            realName = "";
        }else {
            realName = distributeStore.getTrueName();
        }

        String tel;
        if (SPStringUtils.isEmpty(distributeStore.getTel())){
            tel = "";
        }else {
            tel = distributeStore.getTel();
        }

        String qq;
        if (SPStringUtils.isEmpty(distributeStore.getqQ())){
            qq = "";
        }else {
            qq = distributeStore.getqQ();
        }

        shopNameEt.setText(shopName);
        realNameEt.setText(realName);
        telEt.setText(tel);
        qqEt.setText(qq);

        String shopImgUrl;
        if (SPStringUtils.isEmpty(distributeStore.getStoreImg())){
            shopImgUrl = "";
        }else {
            // A non-empty image path is turned into a full URL by SPUtils.getTotalUrl before Glide
            // loads it; DiskCacheStrategy.SOURCE caches the downloaded original.
            shopImgUrl = SPUtils.getTotalUrl(distributeStore.getStoreImg());
        }
        Glide.with(this).load(shopImgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shopImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shop_img:
                selectImage();
                break;
            case R.id.change_tv:
                changeStoreInfo();
                break;
        }
    }

    private void changeStoreInfo(){
        // Checks run in order and stop at the first failure: shop name present, real name present,
        // phone present, then phone legal. QQ is optional and may be sent empty.
        if (shopNameEt.getText().toString().trim().isEmpty()){
            showToast("请输入店铺名称");
            return;
        }
        if (realNameEt.getText().toString().trim().isEmpty()){
            showToast("请输入真实姓名");
            return;
        }
        if (telEt.getText().toString().trim().isEmpty()){
            showToast("请输入手机号");
            return;
        }
        if (!SPUtils.isPhoneLegal(telEt.getText().toString())){
            showToast("手机号不合法");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("store_name", shopNameEt.getText().toString().trim());
        params.put("true_name", realNameEt.getText().toString().trim());
        params.put("mobile", telEt.getText().toString().trim());
        params.put("qq", qqEt.getText().toString().trim());
        // If the saved file cannot be opened, the exception is only logged and the request still
        // goes out without store_img.
        if (storeFile != null){
            try {
                params.put("store_img", storeFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        showLoadingSmallToast();
        SPPersonRequest.changeDistributionInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();

                showSuccessToast(msg);
                // On success, other screens are told through the contribute_change broadcast, and
                // this screen closes.
                sendBroadcast(new Intent("contribute_change"));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();

                showFailedToast(msg);
            }
        });
    }

    private void selectImage(){
        PhotoDialog photoDialog = new PhotoDialog(this);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                //创建File对象，用于存储拍照后的图片
                File outputImage = new File(Environment.getExternalStorageDirectory(), "store.jpg");
                // Any old store.jpg is removed and an empty one created, so the camera writes to a
                // fresh file.
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // On M and later, without camera permission it asks for it and returns, so no
                    // photo is taken on this tap. onRequestPermissionsResult does not resume the
                    // photo, because it acts only on a write-storage grant.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        String[]mPermissionList = new String[]{Manifest.permission.CAMERA};
                        int REQUEST_CODE_CONTACT = 101;

                        for (String str : mPermissionList) {
                            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(mPermissionList, REQUEST_CODE_CONTACT);
                                return;
                            }
                        }
                    }
                    // On N and later the file is shared through the app's .fileprovider authority,
                    // because the camera app runs in another process.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(SPMicroShopSettingActivity.this, SPMicroShopSettingActivity.this.getPackageName() + ".fileprovider", outputImage);
                    } else {
                        imageUri = Uri.fromFile(outputImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // EXTRA_OUTPUT makes the camera write the full photo to imageUri rather than
                // return a thumbnail in the result.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void choosePhoto() {
                // Opens the system picker over external images; the chosen image's Uri comes back
                // in data.getData().
                Intent intent_photo = new Intent(Intent.ACTION_PICK, null);
                intent_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent_photo, REQUEST_CODE_PHOTO);
            }

            @Override
            public void cancel() {

            }
        });

        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK){
                    // A picked image goes straight to cropping; a cancelled pick does nothing.
                    shearPhoto(data.getData());
                }
                break;

            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK){
                    // imageUri is the camera's file as takePhoto gave it: the FileProvider's
                    // content:// Uri on N and later, where a file:// Uri may not leave the app.
                    shearPhoto(imageUri);
                }
                break;
            // Crop result; a cancelled crop changes nothing, and if desUri cannot be read the
            // bitmap stays null and nothing changes.
            case 103:
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bitmap mBitmap=null ;
                try{
                    // Without write-storage permission it requests it and returns;
                    // onRequestPermissionsResult reads the crop result once it is granted.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        String[]mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        int REQUEST_CODE_CONTACT = 101;

                        for (String str : mPermissionList) {
                            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(mPermissionList, REQUEST_CODE_CONTACT);
                                return;
                            }
                        }
                    }
                    // Decodes the cropped image that the crop activity wrote to desUri.
                    mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), desUri);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(mBitmap!=null) {
                    // 存入本地文件
                    saveImage(mBitmap);
                    //  显示在ImageView上
                    shopImg.setImageBitmap(mBitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a write-storage grant resumes work. It replays the crop result with request code
        // 103, and that case reads desUri and never touches the null data.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            onActivityResult(103, RESULT_OK, null);
        }
    }

    /**
     * 裁剪图片
     * @param uri
     */
    private void shearPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//增加读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The 5:2 aspect ratio matches the 375x150 output, since 375/150 = 2.5 = 5/2. Because
        // return-data is false, the cropped image goes to desUri rather than back in the result.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY",2);
        intent.putExtra("outputX", 375);
        intent.putExtra("outputY", 150);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent,103);
    }

    /**
     * 保存图片
     */
    private void saveImage(Bitmap bitmap) {
        // Writes only when external storage is mounted. Otherwise it shows a toast, and storeFile
        // keeps its previous value.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

            File filePic;

            filePic = new File(imageDataPath);
            // mkdirs makes sure the DCIM Camera folder exists before the file is opened.
            filePic.mkdirs();
            String filePath = imageDataPath+"/store.jpg";
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                // Compresses to JPEG at quality 100. storeFile is set only if the write and the
                // close throw no IOException, so a failed write leaves it unchanged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                storeFile = new File(filePath);

                //通过Intent发送广播使图库更新，这样可以在图库中找到我们保存的图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(storeFile);
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
            }
        }else{
            showToast("SD存储卡不可用");
        }
    }
}
