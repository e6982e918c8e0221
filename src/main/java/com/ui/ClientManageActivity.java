/*
 * Shows a client list that is either paged from the server or replaced by keyword search results,
 * depending on the search box text. Non-blank text calls searchClienList, and clearing the box
 * reloads page 1 through getClienList. Pull-to-refresh and load-more on the SpringView change page
 * before they call getClienList. Both requests run on an io thread and deliver their callbacks on
 * the main thread. There they change the shared searchList that the adapter renders, then notify
 * it. One loading dialog is created when first needed and reused by both requests.
 */
package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.App;
import com.fl.activity.R;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.model.ClientManageEntity;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.ui.adapter.ClientManageAdapter;
import com.util.UserDataUtils;
import com.widget.DIYView.SearchView;
import com.widget.Dialog.LoadingDialog;
import com.widget.SpaceItemDecorationNoTop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClientManageActivity extends BaseActivity {

    @Bind(R.id.search_view)
    SearchView searchView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.springView)
    SpringView springView;
    @Bind(R.id.ll_error_view)
    LinearLayout llErrorView;

    /**
     * Backing list handed to the adapter in setViewParams; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same instance.
     */
    private List<ClientManageEntity> searchList;
    private ClientManageAdapter mAdapter;
    /**
     * Page number sent with getClienList. A response for page 1 replaces the list, and a response
     * for any higher page is appended to it.
     */
    private int page = 1;
    private int pageSize = 20;
    private Dialog dialog;
    /**
     * Keyword of the most recent search, or null once the box is blanked; search responses whose
     * keyword differs from it are discarded.
     */
    private String searchKeyword;

    public ClientManageActivity() {
        searchList = new ArrayList<ClientManageEntity>();
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is set before setViewParams and monitorEditor, which work on its views.
        setContentView(R.layout.activity_fy_client_manage);
        setViewParams();
        monitorEditor();
        // First load of page 1, made after setViewParams has created the adapter that the response
        // callback notifies.
        getClienList();
    }


    private void monitorEditor() {
        searchView.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                  // Any non-blank text starts a keyword search on each
                                                  // change. Blank or whitespace-only text reloads the
                                                  // paged list from page 1.
                                                  if (!TextUtils.isEmpty(s.toString().trim())) {
                                                      searchClienList(s.toString().trim());
                                                  } else {
                                                      searchKeyword = null;
                                                      page = 1;
                                                      getClienList();
                                                  }
                                              }

                                              @Override
                                              public void afterTextChanged(Editable s) {
                                                  String string = s.toString();
                                                  // A lone space typed into an empty box is removed at
                                                  // once, so the search text cannot begin with a
                                                  // space.
                                                  if (s.toString().length() == 1 && string.equals(" ")) {
                                                      s.clear();
                                                  }
                                              }
                                          }
        );
    }


    private void setViewParams() {
        setTitle("客户管理");
        springView.setHeader(new DefaultHeader(App.getInstance()));
        springView.setFooter(new DefaultFooter(App.getInstance()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The rows are emptied and the adapter notified before the request, so old rows
                // disappear while page 1 loads.
                if (searchList != null) {
                    searchList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                page = 1;
                getClienList();
            }

            @Override
            public void onLoadmore() {
                // The page is advanced before the request is made, and a failed request moves it back.
                page += 1;
                getClienList();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // R.dimen.x2, resolved to pixels, sets the gap between rows.
        int dp2 = getResources().getDimensionPixelSize(R.dimen.x2);
        recyclerView.addItemDecoration(new SpaceItemDecorationNoTop(dp2));

        // The adapter shares searchList, so each later change to that list only needs a
        // notifyDataSetChanged call.
        mAdapter = new ClientManageAdapter(this, searchList);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * 获取客户列表
     */
    private void getClienList() {
        //dialog加载
        if (dialog == null) {
            // The first call creates the dialog through LoadingDialog.dialogShow; later calls
            // reuse it and show it only if it is hidden.
            dialog = LoadingDialog.dialogShow(this);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }

        HashMap<String, String> params = new HashMap<>();
        // Both numbers are sent as strings; with the defaults the first request sends pagesize
        // "20" and page "1".
        params.put("pagesize", pageSize + "");
        params.put("page", page + "");
        // The parameter map is passed to UserDataUtils.initrequest_check before the request is
        // built.
        UserDataUtils.initrequest_check(params);
        RequestService requestService = RetrofitFactory.create().create(RequestService.class);
        // subscribeOn puts the network call on an io thread, while observeOn delivers every
        // callback on the main thread, where the views and the adapter's list can be touched.
        requestService.getClientList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<>(new ResponseCallBack<HttpResult<List<ClientManageEntity>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ClientManageEntity>> logisticsEntityHttpResult) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (springView != null) {
                            // Ends whichever SpringView animation, refresh or load-more, started
                            // this request.
                            springView.onFinishFreshAndLoad();
                        }
                        List<ClientManageEntity> result = logisticsEntityHttpResult.getResult();
                        if (searchList != null) {
                            // A page-1 response replaces the rows, and a later page is appended.
                            // For example, after load-more moves page from 1 to 2, up to 20 new
                            // rows follow the first 20.
                            if (page == 1) {
                                searchList.clear();
                            }
                        }
                        if (result != null) {
                            searchList.addAll(result);
                        }
                        if (llErrorView != null) {
                            // The error view shows only when the list is empty after this
                            // response. For example, a page-1 response with a null result leaves
                            // zero rows and shows it.
                            llErrorView.setVisibility(searchList.size() == 0 ? View.VISIBLE : View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; page 1 is never lowered. A failed load of page 3 leaves page at 2.
                        if (page > 1) {
                            page -= 1;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // Same rollback as onError, applied when the server reports a failure code
                        // and message.
                        if (page > 1) {
                            page -= 1;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }

                    }
                }));
    }


    /**
     * 搜索客户列表
     */
    private void searchClienList(final String keyStr) {
        //dialog加载
        if (dialog == null) {
            dialog = LoadingDialog.dialogShow(this);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        // The keyword is recorded before sending so that onSuccess can tell whether a response
        // belongs to the latest search.
        searchKeyword = keyStr;
        HashMap<String, String> params = new HashMap<>();
        // Only the keyword is sent, with no page or pagesize, so search results are not paged.
        params.put("keyword", keyStr);
        UserDataUtils.initrequest_check(params);
        RequestService requestService = RetrofitFactory.create().create(RequestService.class);
        requestService.searchClientList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<>(new ResponseCallBack<HttpResult<List<ClientManageEntity>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ClientManageEntity>> logisticsEntityHttpResult) {
                        // Each text change fires its own search, so responses can arrive out of
                        // order. A response for an older keyword, or one that arrives after the
                        // box was blanked, returns here without touching the list or the dialog.
                        if (!keyStr.equals(searchKeyword)) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        List<ClientManageEntity> result = logisticsEntityHttpResult.getResult();
                        if (searchList != null) {
                            // Search results always replace the whole list, and the error view is
                            // left as it was.
                            searchList.clear();
                        }
                        if (result != null) {
                            searchList.addAll(result);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }));
    }

}
