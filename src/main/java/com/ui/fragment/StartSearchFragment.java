/*
 * Shows the search start screen: a grid of hot keywords fetched from the server and a list of
 * local search history. onCreateView binds the views, creates the database service and starts the
 * network request. The result is sent as a Message to the main-thread handler. That handler parses
 * the JSON into the grid and then reloads the history list, which onResume also reloads. Taps on
 * either a hot keyword or a history row go to the single ItemSelectListener set by the host.
 * onDestroyView cancels the request and drops pending messages before unbinding.
 */
package com.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Ralbebex.ItemSelectListener;
import com.fl.activity.R;
import com.model.order.BaseInfo;
import com.ixsavo.httpUtil.BObserver;
import com.service.SearchDB_Service;
import com.ui.adapter.SearchHotAdapter;
import com.util.FLRetrofitUtil;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.MyGridview.MGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索开始界面
 */
public class StartSearchFragment extends Fragment {
    private View v = null;
    private Context context;
    private MySearchAdapter hotAdapter;
    private ItemSelectListener selectonclick;
    @Bind(R.id.search_notice_recommend_list)
    MGridView search_hotgv;
    @Bind(R.id.rcv_search_history)
    RecyclerView rcv_search_history;
    /**
     * Holds either the parsed hot keywords or the history rows, whichever was loaded last, because
     * both the handler and initRefreshData assign it.
     */
    List<BaseInfo> datas = null;

    private SearchDB_Service search;
    private TextView search_notice_no_history_title;
    private Subscription hotSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.context = getActivity();
        datas = new ArrayList<BaseInfo>();
        // Inflated without a parent, so root layout params from the XML are not applied. The view
        // is kept in v so that initView can look up the untracked title view.
        v = inflater.inflate(R.layout.fragment_start_searchview, null);
        ButterKnife.bind(this, v);
        initView();
        initData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history on every resume, so searches saved on other screens appear when the user
        // returns.
        initRefreshData();
    }

    public void initView() {
        search_notice_no_history_title = (TextView) v.findViewById(R.id.search_notice_no_history_title);
        // Colour 0 is a fully transparent drawable, so tapping a grid cell shows no selector
        // highlight.
        search_hotgv.setSelector(new ColorDrawable(0));
        hotAdapter = new MySearchAdapter();
        search_hotgv.setAdapter(hotAdapter);
        rcv_search_history.addItemDecoration(new RecyclerViewDivider());

    }

    private void initData() {
        search = new SearchDB_Service(context);
        initwebrequest();
    }

    private void initwebrequest() {
        // The request runs and unsubscribes on the io scheduler and delivers results on the main
        // thread. The subscription is kept so onDestroyView can cancel it.
        hotSubscription = FLRetrofitUtil.getRxApiService().getHostSearch()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            // Reads the whole body as a string here, then hands it to the handler.
                            // Any Exception or Error while reading is only logged, so the grid
                            // keeps its current items.
                            String resultstr = t.string();
                            Lg.e("StartSearchFragment_onSuccess" + resultstr);
                            // Code 806 marks a successful body for the handler.
                            Message msg = handler.obtainMessage();
                            msg.what = 806;
                            msg.obj = resultstr;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            Lg.e("errow:" + e.toString());
                        } catch (Error e) {
                            Lg.e("errow:" + e.toString());
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("StartSearchFragment_onFail:" + e.toString());
                        // Failure is posted as code 807 with the error text, which the handler
                        // only logs.
                        Message msg = handler.obtainMessage();
                        msg.what = 807;
                        msg.obj = e.toString();
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Processes the request's results on the main-thread Looper. Each branch is chosen by the code
     * that the request callbacks set in msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 806:
                    try {
                        Lg.e("searchall_fragmetn1%s", "result:" + msg.obj);
                        JSONObject jsonobj = new JSONObject("" + msg.obj);
                        // A missing status defaults to -1, so the grid is filled only when the
                        // JSON explicitly reports status 0.
                        int status = jsonobj.optInt("status", -1);
                        if (status == 0) {
                            JSONArray jsonarry = jsonobj.optJSONArray("result");
                            // An absent or empty result array leaves the grid's previous keywords
                            // in place.
                            if (jsonarry != null && jsonarry.length() > 0) {
                                datas.clear();
                                for (int i = 0; i < jsonarry.length(); i++) {
                                    // Each array element is read as a string and wrapped in a
                                    // BaseInfo, with every other constructor argument set to zero
                                    // or null.
                                    datas.add(new BaseInfo(0, null, null, jsonarry.optString(i), null, null, 0));
                                }
                                // Gives the adapter the same list object that datas points to at
                                // this moment. initRefreshData then reassigns datas, so the grid
                                // keeps this list.
                                hotAdapter.setDatachange(datas);
                                hotAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether parsing succeeded or threw, so the history list is always
                    // refreshed after a successful body.
                    initRefreshData();
                    break;
                case 807:
                    Lg.e("searchall_fragmetn1%s", "erro" + msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sets the single receiver for both hot-keyword and history taps. While it is null, taps do
     * nothing.
     */
    public void setItemSelectListener(
            ItemSelectListener selectonclick) {
        this.selectonclick = selectonclick;
    }

    class MySearchAdapter extends BaseAdapter {
        private List<BaseInfo> datas2 = new ArrayList<BaseInfo>();

        public void setDatachange(List<BaseInfo> datas) {
            // Ignores null or empty input, so the grid never gets emptied through this method.
            if (datas != null && datas.size() > 0) {
                this.datas2 = datas;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return datas2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the BaseInfo. The item's title is read directly
            // from datas2 in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BaseInfo info = datas2.get(position);
            final String titles = info.title;
            // Reuses a recycled cell when one is offered. The text and click listener are still
            // reset, so a reused cell shows and reports the current position's title.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_hot, null);
            }
            TextView txtv = (TextView) convertView.findViewById(R.id.txt_search_hot);
            txtv.setText("" + titles);
            txtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectonclick != null) {
                        selectonclick.selected(titles);
                    }
                }
            });
            return convertView;
        }
    }

    public void initRefreshData() {
        // Reads the history rows from SearchDB_Service. A null or empty result hides the list and
        // shows the no-history title.
        datas = search.query();
        if (rcv_search_history != null) {
            if (datas != null && datas.size() > 0) {
                rcv_search_history.setVisibility(View.VISIBLE);
                search_notice_no_history_title.setVisibility(View.GONE);
                // Creates a new layout manager and adapter on every refresh, and forwards each row
                // tap to selectonclick.
                rcv_search_history.setLayoutManager(new LinearLayoutManager(getContext()));
                rcv_search_history.setAdapter(new SearchHotAdapter(datas, new ItemSelectListener() {
                    @Override
                    public void selected(@NonNull Object obj) {
                        if (selectonclick != null) {
                            selectonclick.selected(obj);
                        }
                    }
                }));
            } else {
                rcv_search_history.setVisibility(View.GONE);
                search_notice_no_history_title.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an unfinished hot-keyword request so no new result is posted once the view is
        // gone.
        if (hotSubscription != null) {
            hotSubscription.unsubscribe();
        }
        // Removes any 806 or 807 message still queued, so the handler does not touch views after
        // ButterKnife.unbind nulls them.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
