/*
 * Lists pick-up points as lifting_address_item rows, ticking each row from its point's select
 * flag. The adapter never changes that flag: a tap only hands the point to the
 * LiftingAddressListener, and a changed tick shows only once the data is rebound, e.g. through
 * updateData, which redraws every row. A null list counts as empty.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.shop.SPLiftingAddress;

import java.util.List;

/**
 * The pick-up points, the chosen one ticked; a tap hands the point to the listener.
 */
public class SPLiftingAddressListAdapter extends RecyclerView.Adapter<SPLiftingAddressListAdapter.ViewHolder> {

    /**
     * Context and listener are fixed at construction; only the list changes, through updateData.
     */
    private final Context mContext;
    private final LiftingAddressListener mListener;
    private List<SPLiftingAddress> addresses;

    public interface LiftingAddressListener {
        void checkAddress(SPLiftingAddress liftingAddress);
    }

    public SPLiftingAddressListAdapter(Context context, LiftingAddressListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPLiftingAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lifting_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPLiftingAddress address = addresses.get(position);
        // A select of 1 ticks the row and any other value, 0 included, leaves it unticked, so any
        // number of rows may be ticked depending on the data.
        holder.checkImg.setImageResource(address.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.nameTv.setText(address.getShopName());
        // Address and phone share one line, two spaces apart.
        holder.addressTv.setText(address.getShopAddress() + "  " + address.getShopPhone());
        // Rebound on each bind, so a recycled row reports the point it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.checkAddress(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkImg;
        TextView nameTv;
        TextView addressTv;

        ViewHolder(View itemView) {
            super(itemView);
            checkImg = itemView.findViewById(R.id.check_img);
            nameTv = itemView.findViewById(R.id.name_tv);
            addressTv = itemView.findViewById(R.id.address_tv);
        }
    }
}
