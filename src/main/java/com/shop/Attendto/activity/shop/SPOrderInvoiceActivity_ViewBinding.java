/*
 * Wires the views of an order invoice screen into fields of an SPOrderInvoiceActivity, then clears
 * them again. The constructor looks up each layout view by resource id through a ButterKnife
 * Finder and assigns it to the matching field on the target. unbind nulls every one of those
 * fields and drops the target reference. Construction must come before unbind, and unbind works
 * only once.
 */
package com.shop.Attendto.activity.shop;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPClearEditText;

public class SPOrderInvoiceActivity_ViewBinding<T extends SPOrderInvoiceActivity> implements Unbinder {
  /**
   * Kept so unbind reaches the same instance; set to null after unbinding, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * source is what the Finder searches for the ids, such as the activity or its root view.
   * findRequiredViewAsType fails when an id is absent or the view is not the given class, and the
   * quoted string names the field in that error. A failure partway leaves the earlier fields
   * already assigned.
   */
  public SPOrderInvoiceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.needInvoiceTv = finder.findRequiredViewAsType(source, R.id.need_invoice_tv, "field 'needInvoiceTv'", TextView.class);
    target.noInvoiceTv = finder.findRequiredViewAsType(source, R.id.no_invoice_tv, "field 'noInvoiceTv'", TextView.class);
    target.invoiceLl = finder.findRequiredViewAsType(source, R.id.invoice_ll, "field 'invoiceLl'", LinearLayout.class);
    target.personLl = finder.findRequiredViewAsType(source, R.id.person_ll, "field 'personLl'", LinearLayout.class);
    target.companyLl = finder.findRequiredViewAsType(source, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
    target.personImg = finder.findRequiredViewAsType(source, R.id.person_img, "field 'personImg'", ImageView.class);
    target.companyImg = finder.findRequiredViewAsType(source, R.id.company_img, "field 'companyImg'", ImageView.class);
    target.invoiceUserLl = finder.findRequiredViewAsType(source, R.id.invoice_user_ll, "field 'invoiceUserLl'", LinearLayout.class);
    target.companyNameEt = finder.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEt'", EditText.class);
    target.nameList = finder.findRequiredViewAsType(source, R.id.name_list, "field 'nameList'", NoScrollListView.class);
    target.invoiceCodeEt = finder.findRequiredViewAsType(source, R.id.invoice_code_et, "field 'invoiceCodeEt'", EditText.class);
    target.codeList = finder.findRequiredViewAsType(source, R.id.code_list, "field 'codeList'", NoScrollListView.class);
    target.invoiceList = finder.findRequiredViewAsType(source, R.id.invoice_list, "field 'invoiceList'", NoScrollListView.class);
    // These two bind as SPClearEditText, so the layout views must be that class rather than a
    // plain EditText, or the lookup fails.
    target.personalNameEdit = finder.findRequiredViewAsType(source, R.id.personal_name_edit, "field 'personalNameEdit'", SPClearEditText.class);
    target.unitTelEdit = finder.findRequiredViewAsType(source, R.id.unit_tel_edit, "field 'unitTelEdit'", SPClearEditText.class);
    target.telList = finder.findRequiredViewAsType(source, R.id.tel_list, "field 'telList'", NoScrollListView.class);
    target.personNameList = finder.findRequiredViewAsType(source, R.id.person_name_list, "field 'personNameList'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.needInvoiceTv = null;
    target.noInvoiceTv = null;
    target.invoiceLl = null;
    target.personLl = null;
    target.companyLl = null;
    target.personImg = null;
    target.companyImg = null;
    target.invoiceUserLl = null;
    target.companyNameEt = null;
    target.nameList = null;
    target.invoiceCodeEt = null;
    target.codeList = null;
    target.invoiceList = null;
    target.personalNameEdit = null;
    target.unitTelEdit = null;
    target.telList = null;
    target.personNameList = null;

    // Clearing this last makes any later unbind hit the guard above.
    this.target = null;
  }
}
