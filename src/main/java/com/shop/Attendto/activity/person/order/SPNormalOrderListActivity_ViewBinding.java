/*
 * Fills the activity's six view fields from the given source when constructed and sets them back
 * to null on unbind. The constructor must run before the activity uses those fields. unbind works
 * once, since it clears target.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPNormalOrderListActivity_ViewBinding<T extends SPNormalOrderListActivity> implements Unbinder {
	protected T target;

	public SPNormalOrderListActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup is required: ButterKnife throws, naming the field, if the id is absent or
		// the view is of another type.
		target.statusAllTv = finder.findRequiredViewAsType(source, R.id.status_all_tv, "field 'statusAllTv'", TextView.class);
		target.statusPayTv = finder.findRequiredViewAsType(source, R.id.status_pay_tv, "field 'statusPayTv'", TextView.class);
		target.statusSendTv = finder.findRequiredViewAsType(source, R.id.status_send_tv, "field 'statusSendTv'", TextView.class);
		target.statusReceiveTv = finder.findRequiredViewAsType(source, R.id.status_receive_tv, "field 'statusReceiveTv'", TextView.class);
		target.statusFinishTv = finder.findRequiredViewAsType(source, R.id.status_finish_tv, "field 'statusFinishTv'", TextView.class);
		target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.statusAllTv = null;
		target.statusPayTv = null;
		target.statusSendTv = null;
		target.statusReceiveTv = null;
		target.statusFinishTv = null;
		target.refreshRecyclerView = null;

		this.target = null;
	}
}
