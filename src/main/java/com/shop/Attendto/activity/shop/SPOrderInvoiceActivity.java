/*
 * Lets the user choose no invoice, a personal invoice with a title, or a company invoice with a
 * company name and taxpayer code, and returns the choice to the caller. initData derives two flags
 * from the incoming invoice_title and taxpayer extras and fills the matching fields. onClick flips
 * the flags for the need/no and person/company taps, and showChoice redraws the selection marks
 * and visible inputs from those flags. The 确定 button added to the title bar calls done, which
 * checks the required fields for the chosen kind and finishes with RESULT_OK and both extras.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPClearEditText;

/**
 * The order's invoice: none, or one for a person (its name) or a company (its name and tax
 * code). "确定" hands back "invoice_title" (empty for none) and "taxpayer".
 */
public class SPOrderInvoiceActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.need_invoice_tv)
    TextView needInvoiceTv;
    @BindView(R.id.no_invoice_tv)
    TextView noInvoiceTv;
    @BindView(R.id.invoice_ll)
    LinearLayout invoiceLl;
    @BindView(R.id.person_ll)
    LinearLayout personLl;
    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.person_img)
    ImageView personImg;
    @BindView(R.id.company_img)
    ImageView companyImg;
    @BindView(R.id.invoice_user_ll)
    LinearLayout invoiceUserLl;
    @BindView(R.id.company_name_et)
    EditText companyNameEt;
    @BindView(R.id.name_list)
    NoScrollListView nameList;
    @BindView(R.id.invoice_code_et)
    EditText invoiceCodeEt;
    @BindView(R.id.code_list)
    NoScrollListView codeList;
    @BindView(R.id.invoice_list)
    NoScrollListView invoiceList;
    @BindView(R.id.personal_name_edit)
    SPClearEditText personalNameEdit;
    @BindView(R.id.unit_tel_edit)
    SPClearEditText unitTelEdit;
    @BindView(R.id.tel_list)
    NoScrollListView telList;
    @BindView(R.id.person_name_list)
    NoScrollListView personNameList;

    /**
     * True when an invoice is wanted; it starts true only if the incoming invoice_title is
     * non-empty.
     */
    private boolean needInvoice;
    /**
     * True for a company invoice; it starts true only if the incoming taxpayer code is non-empty.
     * It is kept while needInvoice is false, so switching back to an invoice restores the last
     * person/company choice.
     */
    private boolean company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "发票信息");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_invoice);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The 确定 view is built in code and placed at the right edge of the title bar layout; it
        // gets the id invoice_ok_tv so its tap goes through the same onClick switch.
        FrameLayout titleLayout = findViewById(R.id.title_normal_layout);
        TextView okTv = new TextView(this);
        okTv.setId(R.id.invoice_ok_tv);
        okTv.setText("确定");
        okTv.setTextColor(getResources().getColor(R.color.white));
        okTv.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is in raw pixels: 30 on the right and none elsewhere.
        okTv.setPadding(0, 0, 30, 0);
        titleLayout.addView(okTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        okTv.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        needInvoiceTv.setOnClickListener(this);
        noInvoiceTv.setOnClickListener(this);
        personLl.setOnClickListener(this);
        companyLl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("invoice_title");
        String taxpayer = getIntent().getStringExtra("taxpayer");
        // Example: title "X" with an empty taxpayer gives needInvoice true and company false, so
        // the personal name field gets "X". A non-empty taxpayer sets company even when the title
        // is empty, and then the company fields are filled, the name with that empty title.
        needInvoice = !SPStringUtils.isEmpty(title);
        company = !SPStringUtils.isEmpty(taxpayer);
        if (company) {
            companyNameEt.setText(title);
            invoiceCodeEt.setText(taxpayer);
        } else if (needInvoice) {
            personalNameEdit.setText(title);
        }
        showChoice();
    }

    /**
     * Only the two flags decide what is shown: with needInvoice false the whole invoice section is
     * hidden, and within it the person and company inputs show one at a time.
     */
    private void showChoice() {
        needInvoiceTv.setSelected(needInvoice);
        noInvoiceTv.setSelected(!needInvoice);
        invoiceLl.setVisibility(needInvoice ? View.VISIBLE : View.GONE);
        personImg.setImageResource(company ? R.drawable.icon_checkno : R.drawable.icon_checked);
        companyImg.setImageResource(company ? R.drawable.icon_checked : R.drawable.icon_checkno);
        personalNameEdit.setVisibility(company ? View.GONE : View.VISIBLE);
        invoiceUserLl.setVisibility(company ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.need_invoice_tv:
            case R.id.no_invoice_tv:
                // Both buttons share one case, and the flag is set from whichever was tapped, so
                // tapping the already chosen button changes nothing.
                needInvoice = v.getId() == R.id.need_invoice_tv;
                showChoice();
                break;
            case R.id.person_ll:
            case R.id.company_ll:
                company = v.getId() == R.id.company_ll;
                showChoice();
                break;
            case R.id.invoice_ok_tv:
                done();
                break;
        }
    }

    private void done() {
        Intent data = new Intent();
        // A company invoice needs both fields after trimming; if either is empty, a toast shows,
        // the screen stays open and no result is set.
        if (needInvoice && company) {
            String name = companyNameEt.getText().toString().trim();
            String code = invoiceCodeEt.getText().toString().trim();
            if (SPStringUtils.isEmpty(name) || SPStringUtils.isEmpty(code)) {
                showToast("请输入单位名称和纳税人识别号");
                return;
            }
            data.putExtra("invoice_title", name).putExtra("taxpayer", code);
        } else if (needInvoice) {
            String name = personalNameEdit.getText().toString().trim();
            if (SPStringUtils.isEmpty(name)) {
                showToast("请输入发票抬头");
                return;
            }
            // A personal invoice returns an empty taxpayer, which this screen's initData reads as
            // person mode if it is passed back in.
            data.putExtra("invoice_title", name).putExtra("taxpayer", "");
        } else {
            // No invoice returns both extras as empty strings, so every successful return carries
            // both keys.
            data.putExtra("invoice_title", "").putExtra("taxpayer", "");
        }
        // Only the three branches above reach this point; a validation failure has already
        // returned, so the screen stays open without RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }
}
