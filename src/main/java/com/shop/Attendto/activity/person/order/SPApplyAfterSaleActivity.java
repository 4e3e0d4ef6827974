/*
 * Loads one order line, chosen by the "rec_id" intent extra, and lets the user fill in an
 * after-sale request before posting it with SPPersonRequest. initData fetches an SPProduct, and
 * refreshView copies it into the views. The click handlers then update the shared form state: num,
 * applyType, hasReport and the count field. Photos come from the camera or the gallery in
 * onActivityResult, and each one goes both into photos for the grid and, through saveImage, into
 * images for upload. apply() checks the form, sends the fields and the image files together,
 * broadcasts "apply_change" and closes the screen on success.
 */
package com.shop.Attendto.activity.person.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ApplyServiceAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.ImageUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.ListDataDialog;
import com.shop.Attendto.widget.PhotoDialog;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后页面
 */

public class SPApplyAfterSaleActivity extends SPBaseActivity implements View.OnClickListener, ApplyServiceAdapter.AddPicOnclickListener {

  @BindView(R.id.no_good_ll)
  LinearLayout noGoodLl;
  @BindView(R.id.good_img)
  ImageView goodImg;
  @BindView(R.id.good_name)
  TextView goodName;
  @BindView(R.id.good_price)
  TextView goodPrice;

  @BindView(R.id.good_num)
  TextView goodNum;

  @BindView(R.id.store_address)
  TextView storeAddress;
  @BindView(R.id.service_phone)
  TextView servicePhone;
  @BindView(R.id.connect_tv)
  TextView connectTv;

  @BindView(R.id.service_tv1)
  TextView serviceTv1;

  @BindView(R.id.has_good_ll)
  LinearLayout hasGoodLl;

  @BindView(R.id.reduce_btn)
  Button reduceBtn;
  @BindView(R.id.count_et)
  EditText countEt;
  @BindView(R.id.add_btn)
  Button addBtn;

  @BindView(R.id.reason_view)
  TextView reasonView;
  @BindView(R.id.reason_tv)
  TextView reasonTv;

  @BindView(R.id.problem_et)
  EditText problemEt;
  @BindView(R.id.tvt_sum)
  TextView tvtSum;
  @BindView(R.id.pic_grid)
  GridView picGrid;
  /**
   * Adapter for picGrid; it receives this activity as its AddPicOnclickListener, so it calls back
   * into addPic with a position.
   */
  private ApplyServiceAdapter adapter;
  /**
   * Bitmaps shown in the grid; the same list object is handed to the adapter, so onActivityResult
   * adds to it and then calls notifyDataSetChanged.
   */
  private List<Bitmap> photos;

  /**
   * Quantity bought, taken from the server response in refreshView; plusCount never raises the
   * count field above it. It stays 1 until the response arrives.
   */
  private int num = 1;
  /**
   * Service phone from the product; an empty string means none, and the connect_tv click then
   * shows a toast instead of dialing.
   */
  private String phone = "";

  /**
   * Most characters of the problem description, checked again in apply() and shown by the counter
   * in tvtSum.
   */
  private int maxLimit = 500; // 限制输入数量
  /**
   * Set only by setService: 0 refund only, 1 return and refund, 2 exchange. It is sent as "type".
   */
  private int applyType = 0; // 默认仅退款

  @BindView(R.id.service_tv2)
  TextView serviceTv2;
  @BindView(R.id.service_tv3)
  TextView serviceTv3;

  @BindView(R.id.reportImg)
  ImageView reportImg;

  @BindView(R.id.no_report_img)
  ImageView noReportImg;
  @BindView(R.id.add_img)
  ImageView addImg; // 照片添加

  @BindView(R.id.apply_rl)
  RelativeLayout applyRl;


  private TextView commitTv; // 提交


  /**
   * Whether the goods were received, set only through checkReport. It is sent as is_receive "1" or
   * "0", and while it is true apply() refuses to submit without a photo.
   */
  private boolean hasReport = true;

  /**
   * Files actually uploaded; only filled when saveImage succeeds, and only then is the photo
   * shown, so it keeps step with photos.
   */
  private List<File> images = new ArrayList<>();
  /**
   * Folder for the saved JPEGs, ending with a separator; saveImage creates it with mkdirs before
   * each write.
   */
  private String imageDataPath = Environment.getExternalStorageDirectory()
          + File.separator + Environment.DIRECTORY_DCIM
          + File.separator +"Camera"+File.separator;

  private SPProduct mProduct;

  /**
   * Order line id from the intent; it is sent both when loading the product and when submitting.
   */
  private String recId; // 商品rec_id

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Title is set before super.onCreate, because the base class reads it in setContentView while
    // building its layout.
    setCustomerTitle(true, true, "申请售后");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_after_sale);
    ButterKnife.bind(this);
    super.init();
  }



  @Override
  @SuppressLint("RtlHardcoded")
  public void initSubViews() {


    // The submit button is built in code and placed at the right edge of the base class's title
    // bar. initEvent attaches a listener to commitTv, so it needs this method to have run first.
    FrameLayout titleLayout = findViewById(R.id.title_normal_layout);
    commitTv = new TextView(this);
    commitTv.setText("提交");
    commitTv.setTextColor(getResources().getColor(R.color.red));
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.RIGHT;
    commitTv.setPadding(0,0,10,0);
    params.setMargins(0, 0, 30, 0);
    commitTv.setGravity(Gravity.CENTER_VERTICAL);
    commitTv.setTextSize(16);
    titleLayout.addView(commitTv, params);




    // Four columns leave room for the add button; onActivityResult switches to five and hides the
    // button once five photos are shown.
    picGrid.setNumColumns(4);
    photos = new ArrayList<>();
    adapter = new ApplyServiceAdapter(this, photos,this);
    picGrid.setAdapter(adapter);

  }

  @Override
  public void initEvent() {
    connectTv.setOnClickListener(this);
    serviceTv1.setOnClickListener(this);
    serviceTv2.setOnClickListener(this);
    serviceTv3.setOnClickListener(this);
    reduceBtn.setOnClickListener(this);
    addBtn.setOnClickListener(this);
    hasGoodLl.setOnClickListener(this);
    noGoodLl.setOnClickListener(this);
    reasonView.setOnClickListener(this);
    addImg.setOnClickListener(this);
    commitTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        apply(); // 申请
      }
    });



    // Keeps the tvtSum counter in the form "n/500" while the description is edited.
    problemEt.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {

      }

      @SuppressLint("SetTextI18n")
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        int c = s.length();
        // Over the limit, the text is cut to the limit at once; setText re-enters this callback
        // once, within the limit.
        if ( problemEt != null && c > maxLimit) {
          String txt = s.toString();
          String cutTxt = txt.substring(0, maxLimit);
          problemEt.setText(cutTxt);
          problemEt.setSelection(problemEt.getText().length());
          showToast("问题描述字数过多！");
        } else {
          tvtSum.setText(c + "/" + maxLimit);
        }


      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }


  /**
   * 初始化数据
   */
  @Override
  public void initData() {
    // Without a rec_id no request is made, so mProduct stays null and the form cannot be filled
    // from the server.
    if (getIntent() == null ||  getIntent().getStringExtra("rec_id") == null) {
      showToast(getString(R.string.data_error));
      return;
    }

    recId = getIntent().getStringExtra("rec_id");

    RequestParams params = new RequestParams();
    params.put("rec_id",recId);
    showLoadingSmallToast();
    // On success the response is cast to SPProduct, the views are filled and the form is shown. On
    // failure the form layout is hidden, so commitTv is the only thing left to tap.
    SPPersonRequest.getApplyWithParameter(params, new SPSuccessListener() {
      @Override
      public void onResponse(String msg, Object response) {
        hideLoadingSmallToast();
        mProduct = (SPProduct)response;
        refreshView();
        applyRl.setVisibility(View.VISIBLE);
      }
    }, new SPFailureListener(this) {
      @Override
      public void onResponse(String msg, int errorCode) {
        hideLoadingSmallToast();
        showFailedToast(msg);
        applyRl.setVisibility(View.GONE);
      }
    });

  }


  /**
   * 刷新试图
   */
  @SuppressLint("SetTextI18n")
  private void refreshView() {


    // Fills the product views. The count field starts at the full quantity bought, which is also
    // the upper bound used by plusCount.
    goodName.setText(mProduct.getGoodsName());
    goodPrice.setText("价格：￥" + mProduct.getGoodsPrice());
    num = mProduct.getGoodsNum();
    goodNum.setText("数量：x" + num);
    countEt.setText(num+"");

    String address;
    // A null or empty address or phone becomes "", so the views show nothing and the dial check in
    // onClick sees an empty phone.
    if (SPStringUtils.isEmpty(mProduct.getStoreAddress())) {
      address = "";
    } else {
      address = mProduct.getStoreAddress();
    }

    if (SPStringUtils.isEmpty(mProduct.getServicePhone())) {
      phone = "";
    } else {
      phone = mProduct.getServicePhone();
    }
    storeAddress.setText(address);
    servicePhone.setText(phone);

    Glide.with(this).load(SPUtils.getTotalUrl(mProduct.getGoodsImg())).asBitmap().fitCenter()
            .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodImg);
    // Resets the form to the default of refund only with goods not received, matching applyType's
    // starting value of 0; the service buttons' look is not changed here.
    hasGoodLl.setVisibility(View.GONE);
    noGoodLl.setVisibility(View.VISIBLE);
    checkReport(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.service_tv1:
        setService(true, false, false);
        break;
      case R.id.service_tv2:
        setService(false, true, false);
        break;
      case R.id.service_tv3:
        setService(false, false, true);
        break;

      case R.id.connect_tv:
        if (SPStringUtils.isEmpty(phone)) {
          showToast(getString(R.string.no_contact));
          return;
        }

        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. If no app handles it, the click does nothing.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phone));
        if (intent.resolveActivity(getPackageManager()) != null) {
          startActivity(intent);
        }

        break;

      case R.id.reduce_btn:
        minCount();
        break;

      case R.id.add_btn:
        plusCount();
        break;

      // These two rows act as a pair of radio buttons; checkReport swaps the checked image between
      // them.
      case R.id.has_good_ll:
        checkReport(true);
        break;

      case R.id.no_good_ll:
        checkReport(false);
        break;

      case R.id.reason_view:
        selectReason();
        break;
      case R.id.add_img:
        selectImage();
        break;
      default:
        break;
    }
  }

  /**
   * 选择退货原因
   */
  private void selectReason() {
    final String[] items = getResources().getStringArray(R.array.apply_reason);
    ListDataDialog dataDialog = new ListDataDialog(this,"选择原因",items);
    dataDialog.setDataDialogLister(new ListDataDialog.DataDialogLister() {
      @Override
      public void chooseItem(int position) {
        // The chosen entry of R.array.apply_reason is shown as is in reasonTv, and apply() sends
        // that text as "reason".
        reasonTv.setText(items[position]);
      }
    });
  }

  /**
   * 数量减少
   */
  @SuppressLint("SetTextI18n")
  private void minCount() {
    // countEt takes digits only; "0" goes before its text, so that an emptied field reads as 0.
    int count = Integer.parseInt("0" + countEt.getText().toString());
    // Lower bound is 1. For example "3" becomes "2", while "1" stays unchanged.
    if (count <= 1) {
      return;
    }
    count--;
    countEt.setText(count+"");
  }

  /**
   * 数量增加
   */
  @SuppressLint("SetTextI18n")
  private void plusCount() {
    // Upper bound is num. With num 3, "3" stays unchanged and "2" becomes "3"; an empty field
    // parses as 0 and becomes "1".
    int count = Integer.parseInt("0" + countEt.getText().toString());
    if (count >= num) {
      return;
    }
    count++;
    countEt.setText(count+"");
  }


  /**
   * 设置服务类型
   * @param refundOnly 仅退款
   * @param returnAndRefund 退货退款
   * @param exchange 换货
   */
  private void setService(boolean refundOnly,boolean returnAndRefund,boolean exchange) {
    // Exactly one flag is expected to be true; if all three are false, nothing changes. Each
    // branch marks its own button red and the other two gray, then sets the received state. Refund
    // only forces not received, while return and exchange force received, which makes a photo
    // required.
    if (refundOnly) {
      applyType = 0;
      serviceTv1.setBackgroundResource(R.drawable.corners_red_btn_shape);
      serviceTv2.setBackgroundResource(R.drawable.corners_gray_btn_shape);
      serviceTv3.setBackgroundResource(R.drawable.corners_gray_btn_shape);
      serviceTv1.setTextColor(getResources().getColor(R.color.red));
      serviceTv2.setTextColor(getResources().getColor(R.color.color_font_333));
      serviceTv3.setTextColor(getResources().getColor(R.color.color_font_333));
      hasGoodLl.setVisibility(View.GONE);
      noGoodLl.setVisibility(View.VISIBLE);
      checkReport(false);
    } else if (returnAndRefund) {
      applyType = 1;
      serviceTv1.setBackgroundResource(R.drawable.corners_gray_btn_shape);
      serviceTv2.setBackgroundResource(R.drawable.corners_red_btn_shape);
      serviceTv3.setBackgroundResource(R.drawable.corners_gray_btn_shape);
      serviceTv1.setTextColor(getResources().getColor(R.color.color_font_333));
      serviceTv2.setTextColor(getResources().getColor(R.color.red));
      serviceTv3.setTextColor(getResources().getColor(R.color.color_font_333));
      hasGoodLl.setVisibility(View.VISIBLE);
      noGoodLl.setVisibility(View.GONE);
      checkReport(true);
    } else if (exchange) {
      applyType = 2;
      serviceTv1.setBackgroundResource(R.drawable.corners_gray_btn_shape);
      serviceTv2.setBackgroundResource(R.drawable.corners_gray_btn_shape);
      serviceTv3.setBackgroundResource(R.drawable.corners_red_btn_shape);
      serviceTv1.setTextColor(getResources().getColor(R.color.color_font_333));
      serviceTv2.setTextColor(getResources().getColor(R.color.color_font_333));
      serviceTv3.setTextColor(getResources().getColor(R.color.red));
      // Exchange shows both received rows, so the user can still switch hasReport with either one.
      hasGoodLl.setVisibility(View.VISIBLE);
      noGoodLl.setVisibility(View.VISIBLE);
      checkReport(true);
    }
  }

  /**
   * 设置是否收到货
   * @param report true为已经收到货 false还没有收到货
   */
  private void checkReport(boolean report) {
    // Updates only the flag and the two radio images, not the visibility of the rows.
    if (report) {
      hasReport = true;
      reportImg.setImageResource(R.drawable.radio_checked);
      noReportImg.setImageResource(R.drawable.radio_nocheck);
    } else {
      hasReport = false;
      reportImg.setImageResource(R.drawable.radio_nocheck);
      noReportImg.setImageResource(R.drawable.radio_checked);
    }
  }


  /**
   * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
   */
  private static final int REQUEST_CODE_PHOTO = 1;
  private static final int REQUEST_CODE_CAMERA = 2;

  /**
   * Output target for the camera app, set in takePhoto just before the capture intent is built.
   */
  private Uri imageUri;
  /**
   * 选择对话框
   */
  private void selectImage() {
    PhotoDialog dialog = new PhotoDialog(this, "上传照片");
    dialog.setCanceledOnTouchOutside(true);
    dialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
      @Override
      public void takePhoto() {

        // The camera always writes to one fixed file at the storage root, so it is deleted and
        // created again for each capture. onActivityResult reads the same path back.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "service.jpg");
        try {
          if (outputImage.exists()) {
            outputImage.delete();
          }
          outputImage.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }

        try {
          // If any of the three permissions is missing, all three are requested with code 101 and
          // this call returns without starting the camera.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            for (String str : permissions) {
              if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                SPApplyAfterSaleActivity.this.requestPermissions(permissions, 101);
                return;
              }
            }
          }

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(SPApplyAfterSaleActivity.this, getPackageName() + ".fileprovider", outputImage);
          } else {
            imageUri = Uri.fromFile(outputImage);
          }
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, REQUEST_CODE_CAMERA);

      }

      @Override
      public void choosePhoto() {

        // The gallery needs only the storage permissions. If either is missing, both are requested
        // and the picker is not opened in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          String[] permissions = {
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE
          };
          for (String str : permissions) {
            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
              SPApplyAfterSaleActivity.this.requestPermissions(permissions, 101);
              return;
            }
          }
        }

        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
      }

      @Override
      public void cancel() {

      }
    });
    dialog.show();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Bitmap bitmap ;
    String path;
    switch (requestCode) {
      case REQUEST_CODE_PHOTO:
        if (resultCode == RESULT_OK) {
          bitmap = null;
          // A gallery result is resolved to a file path and loaded as a compressed bitmap. A null
          // path or bitmap, or a failed save, drops the photo without changing the grid.
          path = ImageUtils.getImagePathFromImageUri(this,data.getData());
          if (null != path) {
            bitmap = ImageUtils.getYaSuoBitmapFromImagePath(this, path, 0, 0);
          }
          if (bitmap != null && saveImage(bitmap)) { // 保存到本地
            photos.add(bitmap);
            // Five photos fill the grid. For example, the fourth photo gives size 4 and the add
            // button stays; the fifth gives size 5, so the button is hidden and a fifth column is
            // added.
            if (photos.size() >= 5) {
              addImg.setVisibility(View.GONE);
              picGrid.setNumColumns(5);
            } else {
              addImg.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
          }
        }
        break;
      case REQUEST_CODE_CAMERA:
        if (resultCode == RESULT_OK) {
          bitmap = null;
          // The camera result carries no data URI here, so the fixed file that takePhoto prepared
          // is read back instead.
          File fileTemp = new File(Environment.getExternalStorageDirectory(), "service.jpg");
          path = ImageUtils.getImagePathFromImageUri(this,Uri.fromFile(fileTemp));
          if (null != path) {
            bitmap = ImageUtils.getYaSuoBitmapFromImagePath(this, path, 0, 0);
          }
          if (bitmap != null && saveImage(bitmap)) { // 保存到本地
            photos.add(bitmap);
            if (photos.size() >= 5) {
              addImg.setVisibility(View.GONE);
              picGrid.setNumColumns(5);
            } else {
              addImg.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * 把bitmap保存到本地
   * @param bitmap
   */
  private boolean saveImage(Bitmap bitmap) {
    String status = Environment.getExternalStorageState();

    // Without mounted storage, or when the file cannot be written, the bitmap is not shown in
    // photos either, so photos and images stay in step.
    if (!status.equals(Environment.MEDIA_MOUNTED)) {
      showToast("SD存储卡不可用");
      return false;
    }

    File fileDk = new File(imageDataPath);
    // mkdirs is called on every save; it only creates the folders that are missing.
    fileDk.mkdirs();

    // Each save gets a new file name from the current time in milliseconds, so earlier saves are
    // not overwritten.
    String fileName = getSavePathName();
    File file = new File(fileName);
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      FileOutputStream fos = new FileOutputStream(file);

      // Writes a full-quality JPEG; the file is added to images only after the stream is closed
      // without an IOException.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.close();

      images.add(file);

      //update picture library
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      // The media scanner broadcast adds the new file to the system gallery.
      intent.setData(Uri.fromFile(file));
      sendBroadcast(intent);
    } catch (IOException e) {

      e.printStackTrace();
      showToast("照片保存失败");
      return false;
    }
    return true;
  }


  /**
   * 获取服务存储路径
   * @return 路径
   */
  private  String getSavePathName() {
    // Returns imageDataPath, a slash, the millisecond count and ".jpg".
    return imageDataPath + "/" +
            System.currentTimeMillis() +
            ".jpg";
  }

  /**
   * 申请售后
   */
  private void apply() {
    // The count is sent as the text typed in countEt. The buttons keep it between 1 and num, but
    // typing in the field is not checked here.
    String countStr = countEt.getText().toString();
    String reasonStr = reasonTv.getText().toString();
    String problemStr = problemEt.getText().toString();

    String msg = "";
    // Checks run in order, and only the first failing message is shown: reason, then a blank
    // description, then its length.
    if (SPStringUtils.isEmpty(reasonStr)) {
      msg = "请选择退换货原因";
    } else if (problemStr.trim().isEmpty()) {
      msg = "请输入问题描述";
    } else if (problemStr.length() > maxLimit) {
      msg = "问题描述字数过多";
    }

    if (!SPStringUtils.isEmpty(msg)) {
      showToast(msg);
      return;
    }

    RequestParams params = new RequestParams();
    params.put("rec_id",recId);
    params.put("goods_id",mProduct.getGoodsId()); // 商品goods_id
    params.put("order_id",mProduct.getOrderId()); // 订单ID
    params.put("order_sn",mProduct.getOrderSn()); //订单编号
    params.put("spec_key",mProduct.getSpecKey());
    params.put("goods_num",countStr); // 申请数量
    params.put("type",applyType); // 申请售后类型
    params.put("reason",reasonStr); // 申请原因
    params.put("describe",problemStr);

    if (hasReport) {
      params.put("is_receive","1"); // 已收到货
    } else {
      params.put("is_receive","0"); // 没收到货
    }

    // The photo check runs after the fields are built, so a missing photo is reported only once
    // the text checks have passed.
    if (hasReport && images.size() <= 0)  {
      showToast("请上传照片");
      return;
    }

    showLoadingSmallToast();
    // The image files go with the form fields. On success the "apply_change" broadcast goes out
    // before finish() closes this screen.
    SPPersonRequest.exchangeApplyWithParameter(params, images, new SPSuccessListener() {
      @Override
      public void onResponse(String msg, Object response) {
        hideLoadingSmallToast();
        showSuccessToast(msg);
        sendBroadcast(new Intent("apply_change"));
        finish(); // 退出
      }
    }, new SPFailureListener(this) {
      @Override
      public void onResponse(String msg, int errorCode) {
        hideLoadingSmallToast();
        showFailedToast(msg);
      }
    });


  }



  @Override
  public void addPic(int position) {
    // Called by the adapter when a photo is removed. The upload file at the same index is dropped,
    // and the add button and four columns come back, because fewer than five photos remain.
    addImg.setVisibility(View.VISIBLE);
    picGrid.setNumColumns(4);
    images.remove(position);
  }
}
