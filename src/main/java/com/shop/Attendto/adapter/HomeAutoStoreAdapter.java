/*
 * Lists stores with a name, an address and a distance, and a tap opens SPStoreMapActivity with the
 * whole store as a serializable extra. The list is shown in the order given, and a null list shows
 * no rows.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPStoreMapActivity;
import com.shop.Attendto.model.SPStore;

import java.util.List;

/**
 * The stores near the phone, nearest first: name, address and distance; a tap shows the store
 * on a map.
 */
public class HomeAutoStoreAdapter extends RecyclerView.Adapter<HomeAutoStoreAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held as passed, so any sorting must be done before the list reaches the adapter.
     */
    private List<SPStore> stores;

    public HomeAutoStoreAdapter(Context context, List<SPStore> stores) {
        this.mContext = context;
        this.stores = stores;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPStore store = stores.get(position);
        holder.nameTv.setText(store.getStoreName());
        holder.addressTv.setText(store.getAddress());
        // The distance value is shown with km appended, so 1.2 reads 1.2km, without any rounding
        // or unit change here.
        holder.distanceTv.setText(store.getDistance() + "km");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is sent under SPStoreMapActivity.EXTRA_STORE, the key that screen
                // reads, and it closes itself if the extra is null.
                mContext.startActivity(new Intent(mContext, SPStoreMapActivity.class).putExtra(SPStoreMapActivity.EXTRA_STORE, store));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero.
        return stores == null ? 0 : stores.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView addressTv;
        TextView distanceTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.store_name_tv);
            addressTv = itemView.findViewById(R.id.store_address_tv);
            distanceTv = itemView.findViewById(R.id.store_distance_tv);
        }
    }
}
