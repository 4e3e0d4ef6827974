/*
 * Lists the user's money records as rows of a description, a time, a signed amount and a status.
 * The type given to setData picks how each row is worded: 2 for recharges, 3 for withdrawals, and
 * any other value shows the text and amount as stored. The type and list are replaced together,
 * and a null list shows no rows.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.distribute.SPBalanceModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the user's money: type 1 changes of the balance, 2 recharges, 3 withdrawals.
 */
public class SPBalanceHistoryAdapter extends RecyclerView.Adapter<SPBalanceHistoryAdapter.ViewHolder> {

    /**
     * Four labels indexed by status + 1, so withdrawal statuses -1 through 2 map to indexes 0
     * through 3.
     */
    private static final String[] WITHDRAW_STATUS = {"审核失败", "申请中", "审核通过", "已打款"};

    private Context mContext;
    /**
     * Read on every bind, so changing it through setData rewords all rows.
     */
    private int mType;
    private List<SPBalanceModel> models;

    public SPBalanceHistoryAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * The list and the type are replaced together before the refresh, so rows are never bound with
     * an old type.
     */
    public void setData(List<SPBalanceModel> models, int type) {
        this.models = models;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.balance_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPBalanceModel model = models.get(position);
        // addTime is taken as seconds and multiplied by 1000 for Date, which counts milliseconds,
        // so 60 becomes 60000; it is formatted in the device's default time zone.
        holder.timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(model.getAddTime() * 1000)));
        if (mType == 2) {
            holder.descTv.setText("充值(" + model.getDesc() + ")");
            holder.moneyTv.setText("+" + model.getMoney());
            // Status 1 gets the first label and every other status gets the second.
            holder.statusTv.setText(model.getStatus() == 1 ? "已到账" : "待支付");
        } else if (mType == 3) {
            holder.descTv.setText("提现到" + model.getDesc());
            holder.moneyTv.setText("-" + model.getMoney());
            // The status picks its label through status + 1, and the fee is added after it; a
            // status of 0 uses the second label.
            holder.statusTv.setText(WITHDRAW_STATUS[model.getStatus() + 1] + "  手续费" + model.getFee() + "元");
        } else {
            holder.descTv.setText(model.getDesc());
            // An amount that already starts with a minus sign is kept as is and any other amount
            // gets a plus, so -5.00 stays -5.00 and 5.00 becomes +5.00.
            holder.moneyTv.setText(model.getMoney().startsWith("-") ? model.getMoney() : "+" + model.getMoney());
            holder.statusTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero.
        return models == null ? 0 : models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView descTv;
        TextView timeTv;
        TextView moneyTv;
        TextView statusTv;

        ViewHolder(View itemView) {
            super(itemView);
            descTv = itemView.findViewById(R.id.desc_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
        }
    }
}
