/*
 * Lets the buyer rate one good of an order, write a review and attach photos, then posts it all to
 * the server. The good comes from the "comment" extra. Photos from the album or camera arrive in
 * onActivityResult, which keeps two lists in step: bitmaps for the grid and JPEG files for upload.
 * The add button hides at five photos. submit sends the rating, the text and the files together,
 * and on success broadcasts "comment_change" and closes the screen.
 */
package com.shop.Attendto.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ApplyServiceAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.SPCommentData;
import com.shop.Attendto.utils.ImageUtils;
import com.shop.Attendto.widget.PhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a good of my order (extra "comment"): stars, the text and up to five photos; once
 * sent, "comment_change" tells the order screens.
 */
public class SPCommentOrderActivity extends SPBaseActivity implements View.OnClickListener, ApplyServiceAdapter.AddPicOnclickListener {

    /**
     * The add button hides once the photo count reaches this number, for example when the fifth
     * photo arrives.
     */
    private static final int MAX_PHOTOS = 5;
    /**
     * Request codes that onActivityResult uses to tell an album pick from a camera shot.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_CAMERA = 2;

    private SPCommentData comment;
    private RatingBar rankRb;
    private EditText contentEt;
    private View addImg;
    private ApplyServiceAdapter adapter;
    /**
     * The adapter is given this same list object, so anything added here shows in the grid after
     * notifyDataSetChanged.
     */
    private List<Bitmap> photos = new ArrayList<>();
    /**
     * JPEG files written to the cache directory, sent with the comment; added at the same time as
     * photos so both lists grow together.
     */
    private List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, and the layout is set before init.
        super.setCustomerTitle(true, true, "评价晒单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        super.init();
    }

    @Override
    public void initSubViews() {
        rankRb = findViewById(R.id.rank_rb);
        contentEt = findViewById(R.id.content_et);
        addImg = findViewById(R.id.add_img);
        // The adapter gets this activity as its AddPicOnclickListener, so its callbacks reach
        // addPic below.
        adapter = new ApplyServiceAdapter(this, photos, this);
        ((GridView) findViewById(R.id.pic_grid)).setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        addImg.setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Expects the "comment" extra to hold an SPCommentData; its order, item and goods ids are
        // reused by submit.
        comment = (SPCommentData) getIntent().getSerializableExtra("comment");
        ((TextView) findViewById(R.id.goods_name_tv)).setText(comment.getGoodsName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_img) {
            PhotoDialog dialog = new PhotoDialog(this, "上传照片");
            dialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
                @Override
                public void takePhoto() {
                    // On API 23 and above without camera permission, this only asks for it and
                    // returns, so the camera opens only if permission is already held when the
                    // user taps.
                    if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                        return;
                    }
                    // With no output location given, the camera returns a small bitmap in the
                    // "data" extra, which onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
                }

                @Override
                public void choosePhoto() {
                    Intent pick = new Intent(Intent.ACTION_PICK, null);
                    pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pick, REQUEST_CODE_PHOTO);
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.submit_tv) {
            submit();
        }
    }

    /** A photo from the album (a file) or the camera (its small picture) joins the comment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves both lists unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = null;
        if (requestCode == REQUEST_CODE_PHOTO) {
            String path = ImageUtils.getImagePathFromImageUri(this, data.getData());
            // A null path from the URI means no bitmap is loaded, so the early return below skips
            // the photo.
            photo = path == null ? null : ImageUtils.getYaSuoBitmapFromImagePath(this, path, 0, 0);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            photo = data.getParcelableExtra("data");
        }
        if (photo == null) {
            return;
        }
        // The timestamp in the name gives each photo its own file in the cache directory.
        File file = new File(getCacheDir(), "comment_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // If writing fails, the photo is added to neither list, so the files and bitmaps stay
            // in step.
            showToast("照片保存失败");
            return;
        }
        images.add(file);
        photos.add(photo);
        adapter.notifyDataSetChanged();
        // For example, four photos plus this one makes five, so the add button is hidden.
        addImg.setVisibility(photos.size() >= MAX_PHOTOS ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addPic(int position) {
        // Drops the file at that index from the upload list. Fewer than five now remain, so the
        // add button shows again.
        images.remove(position);
        addImg.setVisibility(View.VISIBLE);
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        // Text that is empty after trimming is refused before any request is made.
        if (content.isEmpty()) {
            showToast("请输入评价内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_id", comment.getOrderId());
        params.put("rec_id", comment.getRecId());
        params.put("goods_id", comment.getGoodsId());
        // The rating is truncated to a whole star, with at least one: 3.5 stars sends 3, and 0
        // stars sends 1.
        params.put("goods_rank", Math.max(1, (int) rankRb.getRating()));
        params.put("content", content);
        showLoadingSmallToast();
        SPPersonRequest.commentGoods(params, images, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // Sent only after the server accepts the comment, so order screens listening for
                // "comment_change" refresh just once.
                sendBroadcast(new Intent("comment_change"));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                // On failure the screen stays open with its text and photos, so the user can
                // submit again.
                showFailedToast(msg);
            }
        });
    }
}
