package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPImagePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for an after-sale request or a comment: a tap shows them large, the cross
 * takes one out (and tells the listener which, so the screen drops its file too).
 */
public class ApplyServiceAdapter extends BaseAdapter {

    /**
     * The photos list is shared with the caller; removing from it here also changes the caller's
     * list.
     */
    private Context mContext;
    private List<Bitmap> photos;
    private AddPicOnclickListener mListener;

    /**
     * position is the index the photo had before it was removed.
     */
    public interface AddPicOnclickListener {
        /** Called after the photo at position was taken out. */
        void addPic(int position);
    }

    public ApplyServiceAdapter(Context context, List<Bitmap> photos, AddPicOnclickListener listener) {
        this.mContext = context;
        this.photos = photos;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View item = LayoutInflater.from(mContext).inflate(R.layout.apply_service_item, parent, false);
        ImageView photoImg = item.findViewById(R.id.photo_img);
        photoImg.setImageBitmap(photos.get(position));
        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so every listener keeps the index this row was built for.
                preview(position);
            }
        });
        item.findViewById(R.id.delete_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove and refresh first, then tell the listener the old index, so it can drop
                // the file at the same place in its own list.
                photos.remove(position);
                notifyDataSetChanged();
                mListener.addPic(position);
            }
        });
        return item;
    }

    /** Opens the photos large at this one; they go to the preview as files in the cache. */
    private void preview(int position) {
        // Every photo is written again as preview_<i>.jpg in the cache dir, overwriting the files
        // of any earlier preview.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(mContext.getCacheDir(), "preview_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90.
                photos.get(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // A photo that fails to write is left out of paths, so later paths move one place
                // forward.
                continue;
            }
            paths.add(file.getPath());
        }
        Intent intent = new Intent(mContext, SPImagePreviewActivity.class);
        intent.putStringArrayListExtra("images", paths);
        // The preview opens at the tapped photo's index.
        intent.putExtra("index", position);
        mContext.startActivity(intent);
    }
}
