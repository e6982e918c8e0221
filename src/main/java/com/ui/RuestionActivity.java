/*
 * Lists help questions with their answers and opens the feedback screen when ll_feedback is
 * tapped. initView sets the layout, creates the empty data list and attaches the adapter. onResume
 * fetches the list again every time the screen comes back. The response body is parsed as JSON.
 * Status "0" replaces the rows and refreshes the adapter, and any other status passes the server's
 * msg to Ts.s.
 */
package com.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.RuestionEntity;
import com.model.goods.RuestionListEntity;
import com.ixsavo.api.mine.RuestionApi;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.GsonUtil;
import com.widget.Ts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助与反馈
 */
public class RuestionActivity extends StateRefreshScreen {
    private RuestionActivity ac;
    private ListView myListview;
    private MyHelpeAdapter hadapter;
    /**
     * Backing list shared by the adapter and the response callback. It is created in initView, so
     * getData and the adapter expect initView to have run first.
     */
    private List<RuestionEntity> datas;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("帮助与反馈");
        setContentView(R.layout.activity_feedback);
        datas = new ArrayList<>();
        loadView();
    }

    /**
     * RuestionActivity_ViewBinding calls this for clicks on ll_feedback; the switch has a single
     * case.
     */
    @OnClick({R.id.ll_feedback})
    public void TonClick(View v) {
        switch (v.getId()) {
            case R.id.ll_feedback://建议
                ManagerStartAc.toSugFeedBackAc(getInstance);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here refreshes the list each time the user returns, for example from the
        // feedback screen.
        getData();
    }

    public void loadView() {
        // The list view is looked up by hand rather than through the binding, so the layout set in
        // initView must already be in place.
        myListview = (ListView) findViewById(R.id.mlv_help);
        hadapter = new MyHelpeAdapter();
        myListview.setAdapter(hadapter);
    }

    public void getData() {
        RuestionApi api = new RuestionApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody s) {
                try {
                    // string() reads the whole body once. The same text is then parsed twice: as a
                    // JSONObject for status and msg, and by Gson into RuestionListEntity.
                    String result = s.string();
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("msg");
                    // Only status "0" counts as success.
                    if (TextUtils.equals(status,"0")) {
                        RuestionListEntity data = GsonUtil.GsonToBean(result, RuestionListEntity.class);
                        // The rows are replaced only when the response has at least one entry. A
                        // null or empty list keeps the previous rows, but the adapter is still
                        // notified.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            datas.clear();
                            datas.addAll(data.getList());
                        }
                        hadapter.notifyDataSetChanged();
                    } else {
                        Ts.s(info);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Ts.s("加载失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Ts.s("加载失败");
                }
            }
        }, this);
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * Adapter over datas; the position is also used as the item id.
     */
    class MyHelpeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RuestionEntity item = datas.get(position);
            ViewHolder vh = null;
            // Rows are inflated once and then reused. The ViewHolder stored in the tag saves the
            // findViewById calls when a row is reused.
            if (convertView == null) {
                vh = new ViewHolder();
                // Inflating with a null parent ignores the layout params of the item's root view.
                convertView = getLayoutInflater().inflate(R.layout.helpac_item, null);
                vh.item_useragreenment = (TextView) convertView.findViewById(R.id.item_useragreenment);
                vh.question_num = (TextView) convertView.findViewById(R.id.question_num);
                vh.item_useragreevmnet_content = (TextView) convertView.findViewById(R.id.item_useragreevmnet_content);
                vh.item_useragreevmnet_title = (LinearLayout) convertView.findViewById(R.id.item_useragreevmnet_title);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Title and content are trimmed, so getTitle and getContent must not return null.
            vh.item_useragreenment.setText(item.getTitle().trim() + "");
            // Numbering starts at one: position 0 shows "Q1:" and position 4 shows "Q5:". The
            // increment changes only the local parameter.
            vh.question_num.setText("Q" + (++position) + ":");
            vh.item_useragreevmnet_content.setText(item.getContent().trim() + "");
            // The answer is made visible on every bind, so a reused row always shows its content.
            vh.item_useragreevmnet_content.setVisibility(View.VISIBLE);
            return convertView;
        }

        class ViewHolder {
            TextView item_useragreenment;
            TextView question_num;
            TextView item_useragreevmnet_content;
            LinearLayout item_useragreevmnet_title;
        }
    }
}
