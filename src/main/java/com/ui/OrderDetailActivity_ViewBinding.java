/*
 * Binds the views of an order detail layout to fields of an OrderDetailActivity and wires six of
 * those views to the activity's click method. The constructor looks up each view by id under a
 * root view, casts it, and stores it on the activity. It also keeps the six clickable views in its
 * own fields. unbind reverses this once: it nulls every activity field, detaches the six
 * listeners, and drops its hold on the activity. Construction must come after the layout is in
 * place, and unbind may run only once per binding.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it stays non-null from construction until unbind, and
     * unbind treats null as "already cleared".
     */
    private OrderDetailActivity target;

    /**
     * The six views that carry click listeners are also kept here, because unbind nulls the
     * activity fields before it detaches the listeners and needs its own references to reach them.
     */
    private View tvOrderDetailButtonView;
    private View llOrderLogisticsView;
    private View tvOrderDetailCancelView;
    private View tvOrderDetailPayView;
    private View tvOrderDetailLogisticsView;
    private View tvOrderDetailReceiptGoodView;

    /**
     * Searches the activity window's decor view, so the content view must already be set;
     * otherwise every required lookup below fails.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Delegates to the two-argument constructor with the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so one missing id or one wrong widget type aborts binding partway,
     * with some activity fields assigned and later ones still unset.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        // Stored first so unbind can later find the activity, and so a successful constructor
        // always leaves target non-null.
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it in one step; the quoted
        // description appears in the error if the id is absent or the view has another type.
        target.tvOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'tvOrderDetailStatus'", TextView.class);
        target.tvSureOrderLogisticsUser = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_logistics_user, "field 'tvSureOrderLogisticsUser'", TextView.class);
        target.tvSureOrderLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_logistics_status, "field 'tvSureOrderLogisticsStatus'", TextView.class);
        target.tvSureOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_time, "field 'tvSureOrderTime'", TextView.class);
        target.tvTaxUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_tax_user_number, "field 'tvTaxUserNumber'", TextView.class);

        // Clickable views use two steps, a raw find and then castView, because the uncast View is
        // needed both for the listener and for the saved field that unbind clears.
        View view = Utils.findRequiredView(source, R.id.tv_order_detail_button, "field 'tvOrderDetailButton' and method 'click'");
        target.tvOrderDetailButton = Utils.castView(view, R.id.tv_order_detail_button, "field 'tvOrderDetailButton'", TextView.class);
        tvOrderDetailButtonView = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread runs, so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners forward to the same target.click with the tapped view, so
                // click must tell the sources apart by view id; target is captured here, tying
                // each view to the activity until the listener is removed.
                target.click(p0);
            }
        });

        target.llOrderDetailButton = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_button, "field 'llOrderDetailButton'", LinearLayout.class);

        // The local variable view is reassigned for each clickable view, and every new listener is
        // created separately. Each saved field therefore refers to its own view.
        view = Utils.findRequiredView(source, R.id.ll_order_logistics, "field 'llOrderLogistics' and method 'click'");
        target.llOrderLogistics = Utils.castView(view, R.id.ll_order_logistics, "field 'llOrderLogistics'", LinearLayout.class);
        llOrderLogisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        target.llNoTax = Utils.findRequiredViewAsType(source, R.id.ll_no_tax, "field 'llNoTax'", LinearLayout.class);
        target.llTaxType = Utils.findRequiredViewAsType(source, R.id.ll_tax_type, "field 'llTaxType'", LinearLayout.class);
        target.tv_tax_type = Utils.findRequiredViewAsType(source, R.id.tv_tax_type, "field 'tv_tax_type'", TextView.class);
        target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
        target.llTaxContent = Utils.findRequiredViewAsType(source, R.id.ll_tax_content, "field 'llTaxContent'", LinearLayout.class);
        target.llTaxUserFlag = Utils.findRequiredViewAsType(source, R.id.ll_tax_user_flag, "field 'llTaxUserFlag'", LinearLayout.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
        target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
        target.llOrderDzf = Utils.findRequiredViewAsType(source, R.id.ll_order_dzf, "field 'llOrderDzf'", LinearLayout.class);
        target.llOrderDfh = Utils.findRequiredViewAsType(source, R.id.ll_order_dfh, "field 'llOrderDfh'", LinearLayout.class);
        target.llOrderDsh = Utils.findRequiredViewAsType(source, R.id.ll_order_dsh, "field 'llOrderDsh'", LinearLayout.class);
        target.llOrderFinish = Utils.findRequiredViewAsType(source, R.id.ll_order_finish, "field 'llOrderFinish'", LinearLayout.class);
        target.llOrderClose = Utils.findRequiredViewAsType(source, R.id.ll_order_close, "field 'llOrderClose'", LinearLayout.class);
        target.tvSureOrderAddressName = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_address_name, "field 'tvSureOrderAddressName'", TextView.class);
        target.tvSureOrderAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_address_phone, "field 'tvSureOrderAddressPhone'", TextView.class);
        target.tvSureOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_address, "field 'tvSureOrderAddress'", TextView.class);
        target.llSureOrderHasAddress = Utils.findRequiredViewAsType(source, R.id.ll_sure_order_has_address, "field 'llSureOrderHasAddress'", LinearLayout.class);

        // Same find, cast, save and listen sequence as above; the cancel, pay, logistics and
        // receipt views differ only in id and field.
        view = Utils.findRequiredView(source, R.id.tv_order_detail_cancel, "field 'tvOrderDetailCancel' and method 'click'");
        target.tvOrderDetailCancel = Utils.castView(view, R.id.tv_order_detail_cancel, "field 'tvOrderDetailCancel'", TextView.class);
        tvOrderDetailCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_order_detail_pay, "field 'tvOrderDetailPay' and method 'click'");
        target.tvOrderDetailPay = Utils.castView(view, R.id.tv_order_detail_pay, "field 'tvOrderDetailPay'", TextView.class);
        tvOrderDetailPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_order_detail_logistics, "field 'tvOrderDetailLogistics' and method 'click'");
        target.tvOrderDetailLogistics = Utils.castView(view, R.id.tv_order_detail_logistics, "field 'tvOrderDetailLogistics'", TextView.class);
        tvOrderDetailLogisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_order_detail_receipt_good, "field 'tvOrderDetailReceiptGood' and method 'click'");
        target.tvOrderDetailReceiptGood = Utils.castView(view, R.id.tv_order_detail_receipt_good, "field 'tvOrderDetailReceiptGood'", TextView.class);
        tvOrderDetailReceiptGoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.ivStoreMore = Utils.findRequiredViewAsType(source, R.id.iv_store_more, "field 'ivStoreMore'", ImageView.class);
        target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
        // The layout element must be a support-library RecyclerView, matching the import, or the
        // cast check fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_child, "field 'mRecyclerView'", RecyclerView.class);
        target.tvOrderDetailAllSum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_all_sum, "field 'tvOrderDetailAllSum'", TextView.class);
        target.tvOrderDetailDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_delivery_cost, "field 'tvOrderDetailDeliveryCost'", TextView.class);
        target.tvOrderDetailDeduction = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_deduction, "field 'tvOrderDetailDeduction'", TextView.class);
        target.tvOrderDetailQuotaMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_quota_money, "field 'tvOrderDetailQuotaMoney'", TextView.class);
        target.ll_coupon_dikou = Utils.findRequiredViewAsType(source, R.id.ll_coupon_dikou, "field 'll_coupon_dikou'", LinearLayout.class);
        target.tvOrderDetailUpdateMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_update_money, "field 'tvOrderDetailUpdateMoney'", TextView.class);
        target.llDetailCoupon = Utils.findRequiredViewAsType(source, R.id.ll_detail_coupon, "field 'llDetailCoupon'", LinearLayout.class);
        target.tvOrderDetailCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_coupon, "field 'tvOrderDetailCoupon'", TextView.class);
        target.ll_coupon_update = Utils.findRequiredViewAsType(source, R.id.ll_coupon_update, "field 'll_coupon_update'", LinearLayout.class);
        target.tvOrderDetailRealPay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_real_pay, "field 'tvOrderDetailRealPay'", TextView.class);
        target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
        target.tvCopyInvoiceDianzi = Utils.findRequiredViewAsType(source, R.id.tv_copy_invoice_dianzi, "field 'tvCopyInvoiceDianzi'", TextView.class);
        target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
        target.tv_order_auto_confirm_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_auto_confirm_desc, "field 'tv_order_auto_confirm_desc'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvCopyOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_copy_order_num, "field 'tvCopyOrderNum'", TextView.class);
        target.llOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'llOrderNumber'", LinearLayout.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.llCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_create_time, "field 'llCreateTime'", LinearLayout.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
        target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'tvDeliverTime'", TextView.class);
        target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
        target.llDeliverTime = Utils.findRequiredViewAsType(source, R.id.ll_deliver_time, "field 'llDeliverTime'", LinearLayout.class);
        target.llReceiptTime = Utils.findRequiredViewAsType(source, R.id.ll_receipt_time, "field 'llReceiptTime'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // From here the ids are written in camelCase rather than snake case, so the layout must
        // declare exactly these spellings.
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
        target.ll_tax_bank = Utils.findRequiredViewAsType(source, R.id.ll_tax_bank, "field 'll_tax_bank'", LinearLayout.class);
        target.tv_tax_bank = Utils.findRequiredViewAsType(source, R.id.tv_tax_bank, "field 'tv_tax_bank'", TextView.class);
        target.ll_tax_bank_acc = Utils.findRequiredViewAsType(source, R.id.ll_tax_bank_acc, "field 'll_tax_bank_acc'", LinearLayout.class);
        target.tv_tax_bank_acc = Utils.findRequiredViewAsType(source, R.id.tv_tax_bank_acc, "field 'tv_tax_bank_acc'", TextView.class);
        target.ll_invoice_logistics = Utils.findRequiredViewAsType(source, R.id.ll_invoice_logistics, "field 'll_invoice_logistics'", LinearLayout.class);
        target.tv_invoice_logistics = Utils.findRequiredViewAsType(source, R.id.tv_invoice_logistics, "field 'tv_invoice_logistics'", TextView.class);
        target.tv_copy_invoice_logistics = Utils.findRequiredViewAsType(source, R.id.tv_copy_invoice_logistics, "field 'tv_copy_invoice_logistics'", TextView.class);
        target.llBargain = Utils.findRequiredViewAsType(source, R.id.llBargain, "field 'llBargain'", LinearLayout.class);
        target.tvBargainPrice = Utils.findRequiredViewAsType(source, R.id.tvBargainPrice, "field 'tvBargainPrice'", TextView.class);
        target.llMizhiJiangli = Utils.findRequiredViewAsType(source, R.id.llMizhiJiangli, "field 'llMizhiJiangli'", LinearLayout.class);
        target.tvMizhiJiangli = Utils.findRequiredViewAsType(source, R.id.tvMizhiJiangli, "field 'tvMizhiJiangli'", TextView.class);
        // Bound with findRequiredView and no type, so the field receives a plain View and no cast
        // check is made.
        target.mizhi_jl_Line = Utils.findRequiredView(source, R.id.mizhi_jl_Line, "field 'mizhi_jl_Line'");
        target.llFapiao = Utils.findRequiredViewAsType(source, R.id.llFapiao, "field 'llFapiao'", LinearLayout.class);
    }

    /**
     * Must run at most once per binding; the host calls it when its views are going away, and
     * subclasses overriding it are required to call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the activity's members are nulled.
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws instead of nulling fields on an
        // activity that may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even a partial failure below leaves the binding marked
        // as cleared.
        this.target = null;

        // Nulling each field drops the activity's references to the views; activity code that
        // reads these fields after unbind gets null.
        target.tvOrderDetailStatus = null;
        target.tvSureOrderLogisticsUser = null;
        target.tvSureOrderLogisticsStatus = null;
        target.tvSureOrderTime = null;
        target.tvTaxUserNumber = null;
        target.tvOrderDetailButton = null;
        target.llOrderDetailButton = null;
        target.llOrderLogistics = null;
        target.llNoTax = null;
        target.llTaxType = null;
        target.tv_tax_type = null;
        target.llPersonal = null;
        target.llTaxContent = null;
        target.llTaxUserFlag = null;
        target.mainView = null;
        target.tvFreeTime = null;
        target.llOrderDzf = null;
        target.llOrderDfh = null;
        target.llOrderDsh = null;
        target.llOrderFinish = null;
        target.llOrderClose = null;
        target.tvSureOrderAddressName = null;
        target.tvSureOrderAddressPhone = null;
        target.tvSureOrderAddress = null;
        target.llSureOrderHasAddress = null;
        target.tvOrderDetailCancel = null;
        target.tvOrderDetailPay = null;
        target.tvOrderDetailLogistics = null;
        target.tvOrderDetailReceiptGood = null;
        target.ivStoreLogo = null;
        target.tvStoreName = null;
        target.ivStoreMore = null;
        target.llStore = null;
        target.mRecyclerView = null;
        target.tvOrderDetailAllSum = null;
        target.tvOrderDetailDeliveryCost = null;
        target.tvOrderDetailDeduction = null;
        target.tvOrderDetailQuotaMoney = null;
        target.ll_coupon_dikou = null;
        target.tvOrderDetailUpdateMoney = null;
        target.llDetailCoupon = null;
        target.tvOrderDetailCoupon = null;
        target.ll_coupon_update = null;
        target.tvOrderDetailRealPay = null;
        target.tvInvoiceType = null;
        target.tvCopyInvoiceDianzi = null;
        target.tvDistribution = null;
        target.tv_order_auto_confirm_desc = null;
        target.tvOrderNumber = null;
        target.tvCopyOrderNum = null;
        target.llOrderNumber = null;
        target.tvCreateTime = null;
        target.llCreateTime = null;
        target.tvPayTime = null;
        target.llPayTime = null;
        target.tvDeliverTime = null;
        target.tvReceiptTime = null;
        target.llDeliverTime = null;
        target.llReceiptTime = null;
        target.llBottom = null;
        target.tvOrderState = null;
        target.ll_tax_bank = null;
        target.tv_tax_bank = null;
        target.ll_tax_bank_acc = null;
        target.tv_tax_bank_acc = null;
        target.ll_invoice_logistics = null;
        target.tv_invoice_logistics = null;
        target.tv_copy_invoice_logistics = null;
        target.llBargain = null;
        target.tvBargainPrice = null;
        target.llMizhiJiangli = null;
        target.tvMizhiJiangli = null;
        target.mizhi_jl_Line = null;
        target.llFapiao = null;

        // Listeners are removed through the saved views because the activity fields are already
        // null. Each listener captures the activity, so detaching it breaks the view-to-activity
        // reference; the view field is then nulled too.
        tvOrderDetailButtonView.setOnClickListener(null);
        tvOrderDetailButtonView = null;
        llOrderLogisticsView.setOnClickListener(null);
        llOrderLogisticsView = null;
        tvOrderDetailCancelView.setOnClickListener(null);
        tvOrderDetailCancelView = null;
        tvOrderDetailPayView.setOnClickListener(null);
        tvOrderDetailPayView = null;
        tvOrderDetailLogisticsView.setOnClickListener(null);
        tvOrderDetailLogisticsView = null;
        tvOrderDetailReceiptGoodView.setOnClickListener(null);
        tvOrderDetailReceiptGoodView = null;
    }
}
