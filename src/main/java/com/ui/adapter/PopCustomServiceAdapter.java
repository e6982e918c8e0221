/*
 * Lists service options with a checkbox each and acts as a single choice. A click clears the entry
 * selected before, selects the clicked one, refreshes both rows and reports the change to the
 * registered CheckInterface. mSelectedPos is the shared state that links these steps across rows.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.mine.CustomServiceEntity;
import com.ui.adapter.common.BaseRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopCustomServiceAdapter extends BaseRVAdapter {

    private List<CustomServiceEntity> data = new ArrayList<>(1);
    /**
     * Index of the selected entry; the constructor sets it to the last entry flagged as selected,
     * and it stays 0 when none is flagged, so the first click then clears entry 0 before
     * selecting.
     */
    private int mSelectedPos = 0;
    private Context mContext;

    public PopCustomServiceAdapter(Context context, List<CustomServiceEntity> data) {
        super(context, data);
        this.data = data;
        mContext = context;
        // The list must not be null, because it is scanned here before any row is shown.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                mSelectedPos = i;
            }
        }
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Must be set before the first checkbox click, since the click handler calls it without
     * checking for null.
     */
    private CheckInterface checkInterface;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = getMInflater().inflate(R.layout.item_fy_custom_service, parent, false);

        return new ViewHolder(rootView);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.bindHolder(data.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_slt_reason)
        TextView tvSltReason;
        @BindView(R.id.ck_select_reason)
        CheckBox ckSelectReason;
        @BindView(R.id.ll_slt_type)
        LinearLayout llSltType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHolder(final CustomServiceEntity trace, final int position) {
            tvSltReason.setText(trace.getName());
            ckSelectReason.setChecked(trace.isSelect());
            ckSelectReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old entry is cleared and refreshed before mSelectedPos moves, so both
                    // the old and the new rows redraw; clicking the row that is already selected
                    // clears it and selects it again, and reports true.
                    data.get(mSelectedPos).setSelect(false);
                    notifyItemChanged(mSelectedPos);
                    mSelectedPos = position;
                    data.get(mSelectedPos).setSelect(true);
                    notifyItemChanged(mSelectedPos);
                    // The flag passed is the one just set to true.
                    checkInterface.checkChanged(position, data.get(mSelectedPos).isSelect());
                }
            });
        }
    }

    public interface CheckInterface {
        void checkChanged(int position, boolean isChecked);
    }
}
