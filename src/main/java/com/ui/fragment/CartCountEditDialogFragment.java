/*
 * A dialog for editing one cart item's quantity. The host passes the item's positions, name,
 * limits and current count; the user types the number or steps it, and submit hands the result to
 * the hosting ShoppingCartActivity. A text watcher is created in onCreateView and attached in
 * onViewCreated after the starting count is shown. It keeps the field between 1 and canBuyNum and
 * shows a toast when it lowers the value. The minus and plus buttons only rewrite the field, so
 * their results also pass through that watcher.
 */
package com.ui.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.listener.SpecialTextWatcher;
import com.ui.ShoppingCartActivity;
import com.util.UIUtil;
import com.widget.Ts;

public class CartCountEditDialogFragment extends DialogFragment implements View.OnClickListener{

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.iv_dialog_down)
    ImageView iv_dialog_down;
    @BindView(R.id.dialogTitle)
    TextView dialogTitle;
    Unbinder unbinder;

    /**
     * Number the user has already bought; used only to pick and fill the per-account limit toast.
     */
    private int user_buy_num;
    private int groupPosition;
    private int childPosition;
    private int count;
    private String title;
    /**
     * Per-account purchase limit; above zero selects the per-account toast, zero or less selects
     * the per-purchase maximum toast.
     */
    private int restriction;
    /**
     * Last count read from or written to the field by the watcher, the buttons or submit; it stays
     * 0 until one of them runs.
     */
    private int currentCount;
    /**
     * Upper bound for the field; any typed value above it is replaced by it.
     */
    private int canBuyNum;
    private SpecialTextWatcher numberWatcher;
    public CartCountEditDialogFragment() {
    }


    /**
     * Each key written here is read back under the same name in onViewCreated. canBuyNum is the
     * quantity ceiling and alreadyBuy becomes user_buy_num.
     */
    public static CartCountEditDialogFragment newInstance(int groupID, int childID, int restriction,String short_name, int countImpl,int canBuyNum,int alreadyBuy ) {
        Bundle args = new Bundle();
        args.putInt("cart_group_id", groupID);
        args.putInt("cart_child_id", childID);
        args.putInt("cart_product_restriction",restriction);
        args.putString("cart_product_name", short_name);
        args.putInt("cart_product_count", countImpl);
        args.putInt("cart_product_can_buy_num", canBuyNum);
        args.putInt("cart_product_user_buy_num", alreadyBuy);
        CartCountEditDialogFragment fragment = new CartCountEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog takes full screen width and its content's height; the params take effect only
        // once they are written back with setAttributes below.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A no-title request has to come before the dialog gets its content view, which is why it
        // is made while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing this flag lets the dialog window receive the soft keyboard for the number
        // field.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_cart_count_edit_layout, container);
        unbinder = ButterKnife.bind(this, view);
        dialogTitle.setText("修改购买数量");
        // Each write the watcher makes to the field is wrapped in removing and re-adding itself,
        // because setText would otherwise call it again recursively.
        numberWatcher = new SpecialTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String c = etNumber.getText().toString().trim();
                if(!TextUtils.isEmpty(c)) {
                    // A lone "0" is replaced by "1". An empty field is left as it is, so the user
                    // can clear it and retype.
                    if(TextUtils.equals(c, "0")) {
                        etNumber.removeTextChangedListener(numberWatcher);
                        etNumber.setText("1");
                        etNumber.setSelection(etNumber.getText().length());
                        etNumber.addTextChangedListener(numberWatcher);
                    }else{
                        //设置新值
                        currentCount = UIUtil.StringToInt(c);
                        iv_dialog_down.setEnabled(currentCount > 1);
                        // Example: canBuyNum 5, restriction 3, user_buy_num 2, typed 8: the toast
                        // names the limit of 3 and the 2 already bought, and the field becomes 5.
                        // With restriction 0, the per-purchase toast naming 5 is shown instead.
                        if(currentCount>canBuyNum) {
                            if(restriction>0){
                                if(user_buy_num==0) {
                                    Ts.s("商品["+title+"]每个账号限购"+restriction+"件");
                                }else{
                                    Ts.s("商品["+title+"]每个账号限购"+restriction+"件，您已购买"+user_buy_num+"件");
                                }
                            }else{
                                if (currentCount >= canBuyNum) {
                                    Ts.s("一次最多可购买" + canBuyNum + "件");
                                }
                            }
                            //切换为合理值
                            currentCount = canBuyNum;
                        }
                        // The field is rewritten with currentCount even when nothing was lowered,
                        // and the cursor is moved to the end.
                        etNumber.removeTextChangedListener(numberWatcher);
                        etNumber.setText(String.valueOf(currentCount));
                        etNumber.setSelection((String.valueOf(currentCount)).length());
                        etNumber.addTextChangedListener(numberWatcher);
                    }

                }
            }
        };
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupPosition = getArguments().getInt("cart_group_id");
        childPosition = getArguments().getInt("cart_child_id");
        count = getArguments().getInt("cart_product_count");
        title = getArguments().getString("cart_product_name","");
        restriction = getArguments().getInt("cart_product_restriction");
        canBuyNum = getArguments().getInt("cart_product_can_buy_num");
        user_buy_num = getArguments().getInt("cart_product_user_buy_num");
        // The starting count is shown before the watcher is attached, so it is neither lowered nor
        // toasted even if it exceeds canBuyNum.
        etNumber.setText(""+count);
        iv_dialog_down.setEnabled(count > 1);
        etNumber.addTextChangedListener(numberWatcher);

    }

    @OnClick({R.id.txt_reduce, R.id.txt_add, R.id.txt_submit, R.id.close})
    public void click(View v) {
        switch (v.getId()) {
            //减
            case R.id.txt_reduce:
                // Only a value above 1 is decremented, so minus never takes the field below 1.
                currentCount = UIUtil.StringToInt(etNumber.getText().toString().trim());
                if(currentCount >1) {
                    currentCount--;
                    etNumber.setText(String.valueOf(currentCount));
                    etNumber.setSelection((String.valueOf(currentCount)).length());
                }
                break;
            //加
            case R.id.txt_add:
                currentCount = UIUtil.StringToInt(etNumber.getText().toString().trim());
                // From canBuyNum this steps to canBuyNum + 1. That write reaches the watcher,
                // which sets the field back to canBuyNum and shows the limit toast: with canBuyNum
                // 5, the field goes 5, 6, then 5.
                if(currentCount <= canBuyNum) {
                    currentCount ++;
                    etNumber.setText(String.valueOf(currentCount));
                    etNumber.setSelection((String.valueOf(currentCount)).length());
                }
                break;
            case R.id.close:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getDialog().dismiss();
                break;
            //提交
            case R.id.txt_submit:
                InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // When not logged in, nothing is submitted; the login screen opens and the dialog
                // still closes below.
                if(App.Companion.isLogin()){
                    doAddShopCart();
                }else{
                    ManagerStartAc.toLoginAc(getActivity());
                }
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }
    /**
     *
     * 填写信息完成后，加入购物车
     */
    private void doAddShopCart(){
        // The value is parsed again from the field as shown. A result of 0, such as after the
        // watcher lowered it to a canBuyNum of 0, sends nothing.
        currentCount = UIUtil.StringToInt(etNumber.getText().toString().trim());
        if(currentCount==0){
            return;
        }
        // The host must be a ShoppingCartActivity, or this cast fails. It gets the new count with
        // the group and child positions passed to newInstance.
        ShoppingCartActivity activity = (ShoppingCartActivity) getActivity();
        activity.changeProductCount(currentCount, groupPosition,childPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that were bound in onCreateView.
        unbinder.unbind();
        if(numberWatcher!=null && etNumber!=null)
            etNumber.removeTextChangedListener(numberWatcher);
    }

    @Override
    public void onClick(View v) {

    }
}
