/*
 * Shows the cart, keeps the total of its selected rows up to date and starts checkout. The cart is
 * fetched on every onResume, so it refreshes whenever the screen is returned to. Each row action
 * from the adapter (select toggle, quantity change, delete, collocation delete) sends one
 * SPShopRequest call whose success listener from reload() fetches the whole cart again. rows holds
 * the last fetched list and is read by total() and checkout().
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPShopCartAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;

import java.math.BigDecimal;
import java.util.List;

/**
 * My cart: its goods and collocations, the total of the chosen ones, and checking them out.
 */
public class SPShopCartActivity extends SPBaseActivity implements SPShopCartAdapter.CartListener {

    private SPShopCartAdapter adapter;
    private TextView totalPriceTv;
    private View emptyView;
    /**
     * The last cart list from the server; it is null until the first fetch succeeds.
     */
    private List<SPProduct> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "购物车");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        super.init();
    }

    @Override
    public void initSubViews() {
        ListView cartLv = findViewById(R.id.cart_lv);
        emptyView = findViewById(R.id.empty_layout);
        // The ListView shows emptyView by itself while the adapter has no rows.
        cartLv.setEmptyView(emptyView);
        adapter = new SPShopCartAdapter(this, this);
        cartLv.setAdapter(adapter);
        totalPriceTv = findViewById(R.id.total_price_tv);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.checkout_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData also picks up changes made on other screens, such
        // as goods added from a product detail.
        loadCart();
    }

    private void loadCart() {
        SPShopRequest.getCartList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                rows = (List<SPProduct>) response;
                adapter.updateData(rows);
                // The total is recomputed from the new rows after each fetch and never adjusted
                // locally.
                totalPriceTv.setText("合计: ¥" + total());
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    /** The price of the chosen rows: a collocation costs its goods' prices together. */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (SPProduct row : rows) {
            // Only rows with select == 1 count; any other value skips the row.
            if (row.getSelect() != 1) {
                continue;
            }
            BigDecimal price = new BigDecimal(row.getMemberGoodsPrice());
            // A row with collocate goods is priced as the sum of their member prices, replacing
            // the row's own price; for example, goods at 30.00 and 12.50 with goodsNum 2 add 85.00
            // to the total.
            if (row.getCollocateGoods() != null) {
                price = BigDecimal.ZERO;
                for (SPProduct good : row.getCollocateGoods()) {
                    price = price.add(new BigDecimal(good.getMemberGoodsPrice()));
                }
            }
            total = total.add(price.multiply(new BigDecimal(row.getGoodsNum())));
        }
        return total;
    }

    /**
     * Each call gets a fresh success listener, so every successful change is followed by a full
     * cart reload and with it a new total.
     */
    private SPSuccessListener reload() {
        return new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                loadCart();
            }
        };
    }

    private SPFailureListener failed() {
        return new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        };
    }

    @Override
    public void selectChange(SPProduct row) {
        // Sends the opposite of the row's current select flag: 1 becomes 0 and any other value
        // becomes 1.
        SPShopRequest.selectCart(row.getCartId(), row.getSelect() == 1 ? 0 : 1, reload(), failed());
    }

    @Override
    public void numChange(SPProduct row, int goodsNum) {
        // goodsNum is the new quantity from the adapter, not a difference.
        SPShopRequest.changeCartNum(row.getCartId(), goodsNum, reload(), failed());
    }

    @Override
    public void delete(SPProduct row) {
        SPShopRequest.deleteCart(row.getCartId(), reload(), failed());
    }

    /** A good of a collocation is taken out; the last one (wholeCollocate) takes the whole collocation. */
    @Override
    public void deleteCollocate(SPProduct spProduct, boolean wholeCollocate) {
        if (wholeCollocate) {
            SPShopRequest.deleteCart(spProduct.getCartId(), reload(), failed());
        } else {
            SPShopRequest.deleteCollocate(spProduct.getCartId(), spProduct.getGoodsId(), reload(), failed());
        }
    }

    private void checkout() {
        // The order screen opens if at least one row is selected, with no rows passed in the
        // intent; with no cart loaded or nothing selected, a toast asks the user to choose goods.
        if (rows != null) {
            for (SPProduct row : rows) {
                if (row.getSelect() == 1) {
                    startActivity(new Intent(this, SPConfirmNormalOrderActivity.class));
                    return;
                }
            }
        }
        showToast("请选择要结算的商品");
    }
}
