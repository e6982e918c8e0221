/*
 * Shows a drop-down below a view with three choices (txt_day, txt_weekend and txt_month) and
 * reports the choice as 1, 2 or 3 through the DaySelect callback. A tap stores the type in
 * selectType, dismisses and clears the popup, then calls the callback, so getType() afterwards
 * returns the same value. selectType starts at 1 and keeps the last choice between shows. Each
 * showPopupWindow call inflates new views and replaces the stored popup and callback.
 */
package com.widget.PopuWindows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fl.activity.R;

public class SelectDatePwin {

    private TextView txt_day, txt_weekend, txt_month;
    private PopupWindow popupWindow = null;
    /**
     * 1, 2 and 3 match txt_day, txt_weekend and txt_month. The value is 1 before any choice is
     * made.
     */
    private int selectType = 1;
    private SelectDatePwin.DaySelect daySelect;

    public interface DaySelect {

        void setResult(int type);
    }

    /**
     * 日期类型选择弹框
     *
     * @param view
     * @param weight
     */

    public void showPopupWindow(View view, int weight, DaySelect daySelect) {
        // The field is stored, but the click handlers call the daySelect parameter captured from
        // this call.
        this.daySelect = daySelect;
        final Context mContext = view.getContext();
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwin_select_date, null);
        txt_day = contentView.findViewById(R.id.txt_day);
        txt_weekend = contentView.findViewById(R.id.txt_weekend);
        txt_month = contentView.findViewById(R.id.txt_month);

        txt_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 1;
                // The popup is dismissed and cleared before the callback runs. A callback that
                // opens a new popup from this object therefore keeps it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                daySelect.setResult(selectType);
            }
        });
        txt_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 2;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                daySelect.setResult(selectType);
            }
        });

        txt_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 3;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                daySelect.setResult(selectType);
            }
        });

        // The width comes from the caller and the height wraps the three items. The final true
        // makes the popup focusable.
        popupWindow = new PopupWindow(contentView, weight, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无法点击PopupWindow
        popupWindow.setBackgroundDrawable(view.getResources()
                .getDrawable(com.fl.activity.R.drawable.btn_popupw_back_radius));
        popupWindow.showAsDropDown(view);
    }


    /**
     * Returns 1 until a choice is made, then the last chosen type. Dismissing without choosing
     * keeps the previous value.
     */
    public int getType() {
        return selectType;
    }


}
