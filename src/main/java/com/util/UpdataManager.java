/*
 * Checks the server for a newer app build and, when one is offered, shows an update popup, then
 * downloads the package and hands it to the installer. The constructor inflates one popup view and
 * stores it in a shared dialog builder. toRequest sends the installed version code, and its
 * callback fills the change list and picks a forced or an optional dialog. Both dialog methods
 * wire the download button to downLoadApk, which fetches the file on a worker thread and reports
 * failure back through the handler. Callers may register an UpdataLister to hear when no update is
 * needed.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fl.activity.R;
import com.model.UpdateModel;
import com.ixsavo.UpdateApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.ui.adapter.CommonAdapterPR;
import com.ui.adapter.ViewFmHolder;
import com.widget.DownLoadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdataManager {
    AlertDialog dialog = null;
    private Activity ac;
    private UpdataLister uplister;
    private String upMessageStr = "";
    AlertDialog alertDialog2 = null;
    /**
     * Created with no looper argument, so it handles messages on the thread that constructs this
     * manager; on failure the download thread posts code 218 here, so the progress dialog is
     * closed and the toast is shown from that thread rather than from the worker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 218:
                    // The message object is dismissed only when it is a ProgressDialog, which is
                    // what downLoadApk supplies.
                    if (msg.obj instanceof ProgressDialog) {
                        ((ProgressDialog) msg.obj).dismiss();
                    }
                    Toast.makeText(ac, "下载更新失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private RecyclerView recyclerView;
    /**
     * Backing list for mAdapter; it is only appended to, so the adapter must be notified after
     * each change.
     */
    private List<String> listUpdates;
    private final CommonAdapterPR<String> mAdapter;
    private final AlertDialog.Builder builder;

    private ImageView ivUpdate;
    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView ivUpdateOnce;


    public UpdataManager(Activity context) {
        this.ac = context;
        // One popup view is inflated here and shared by the forced and the optional dialog, so
        // click listeners set later replace each other on the same buttons.
        View view = LayoutInflater.from(ac).inflate(R.layout.pop_fy_update_view, null);
        ivUpdate = (ImageView) view.findViewById(R.id.iv_update);
        tvTitle = (TextView) view.findViewById(R.id.tv_update_title);

        ivClose = (ImageView) view.findViewById(R.id.iv_close_pop);
        ivUpdateOnce = (ImageView) view.findViewById(R.id.iv_update_once);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_update);
        recyclerView.setLayoutManager(new LinearLayoutManager(ac));
        listUpdates = new ArrayList<>();
        mAdapter = new CommonAdapterPR<String>(ac, R.layout.item_fy_update, listUpdates) {
            @Override
            public void convert(ViewFmHolder holder, String str, int position) {

                TextView tvNum = holder.getView(R.id.tv_num);
                TextView tvContent = holder.getView(R.id.tv_content);

                // Rows are numbered from one: position 0 shows "1、" and position 2 shows "3、".
                tvNum.setText(position + 1 + "、");
                // An empty entry skips setText, so the content view keeps whatever text it already
                // holds.
                if (!TextUtils.isEmpty(str)) {
                    tvContent.setText(str);

                }

            }
        };
        recyclerView.setAdapter(mAdapter);

        // The builder carries the popup view; the dialogs are created from it lazily in updialog
        // and initupdataDialog.
        builder = new AlertDialog.Builder(ac);
        builder.setView(view);
    }

    public void toRequest() {
        // The listener is bound to the activity cast to BaseActivity, so the Activity given to the
        // constructor must be a BaseActivity, or this throws ClassCastException.
        UpdateApi updateApi = new UpdateApi(new HttpOnNextListener<UpdateModel>() {
            @Override
            public void onNext(UpdateModel updateModel) {
                if (updateModel != null) {
                    // An is_need_update of "0" means no update is needed; only then is the
                    // registered listener told, and no dialog appears.
                    if (updateModel.getIs_need_update().equals("0")) {
                        if (uplister != null) {
                            uplister.unUpdata();
                        }
                    } else {
                        //需要更新
                        String data_url = updateModel.getUrl();
                        String isMust = updateModel.getIs_must();

                        List<String> content = updateModel.getApp_up_content();
                        if (content != null) {
                            // New entries are appended to whatever the list already holds, and the
                            // adapter is refreshed below.
                            listUpdates.addAll(content);
                        }
                        if (!TextUtils.isEmpty(updateModel.getTitle())) {
                            tvTitle.setText(updateModel.getTitle());
                        }

                        mAdapter.notifyDataSetChanged();

                        // Any is_must other than "0" is treated as forced: the builder is made
                        // non-cancelable and the close button is hidden.
                        if (!isMust.equals("0")) {//强制更新
                            builder.setCancelable(false);
                            ivClose.setVisibility(View.GONE);
                            initupdataDialog(data_url);
                        } else {//不是强制更新
                            builder.setCancelable(true);
                            ivClose.setVisibility(View.VISIBLE);
                            //初始化弹框
                            updialog(data_url);
                        }
                    }
                }
            }
        }, (BaseActivity) ac);
        // The installed version code is sent so the server can decide whether an update applies.
        updateApi.setVersion(initrequest_check());
        HttpManager.getInstance().doHttpDeal(updateApi);
    }

    public void setupMessageStr(String str) {
        upMessageStr = str;
    }

    /**
     * Returns versionCode as a decimal string; for example, versionCode 12 gives "12".
     */
    public String initrequest_check() {
        /** 获取软件版本号，对应AndroidManifest.xml下android:versionCode */
        PackageInfo info = null;
        PackageManager manager = ac.getPackageManager();

        try {
            info = manager.getPackageInfo(ac.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        int versioncode = info.versionCode;
        return versioncode + "";
    }


    public void updialog(final String url) {
        if (!StrUtil.isVoid(upMessageStr)) {
            upMessageStr = ac.getResources().getString(
                    R.string.wallet_plugin_update_content_tips);
        }
        // The dialog is built once and reused; an instance that is already showing is cancelled,
        // then shown again with fresh window settings.
        if (alertDialog2 == null) {
            alertDialog2 = builder.create();
        }

        if (alertDialog2.isShowing()) {
            alertDialog2.cancel();
        }
        setWindowParams(alertDialog2);
        alertDialog2.show();

        // Close only dismisses the dialog; the change list and the title stay as they are.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }

            }
        });

        ivUpdateOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                // Dismisses the popup first, then starts the download with its own progress
                // dialog.
                downLoadApk("" + url);
            }
        });
    }

    /**
     * Applied to each dialog before showing it: centered, with colour 0 (fully transparent ARGB)
     * as the background and a fixed size in pixels read from two dimension resources.
     */
    private void setWindowParams(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0));

        int width = ac.getResources().getDimensionPixelSize(R.dimen.x627);
        int height = ac.getResources().getDimensionPixelSize(R.dimen.x702);
        window.setLayout(width, height);

    }

    private void downLoadApk(final String upurl) {
        final ProgressDialog pd;
        pd = new ProgressDialog(ac, R.style.ProgrossDialog);
        // Touching outside does not close the progress dialog, and the horizontal style shows the
        // bar that is handed to DownLoadManager.
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // The download runs on this worker thread; the progress dialog is passed in so
                    // getFileFromServer can drive it.
                    File file = DownLoadManager.getFileFromServer(upurl, pd);
                    // Waits 1000 ms after the file is fetched before starting the installer.
                    sleep(1000);
                    installApk(file);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 218;
                    msg.obj = pd;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Forced variant: unlike updialog, the download button does not dismiss this dialog, and the
     * caller has already hidden the close button.
     */
    public void initupdataDialog(final String upurl) {
        if (!StrUtil.isVoid(upMessageStr)) {
            upMessageStr = ac.getResources().getString(
                    R.string.wallet_plugin_update_content_tips);
        }
        if (dialog == null) {
            dialog = builder.create();
        }

        if (dialog.isShowing()) {
            dialog.cancel();
        }
        setWindowParams(dialog);
        dialog.show();

        ivUpdateOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downLoadApk(upurl);
            }
        });
    }

    /**
     * Starts an ACTION_VIEW intent with the file's Uri and the APK MIME type, leaving installation
     * to whichever app handles that type; it is called from the download thread.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        ac.startActivity(intent);

    }

    /**
     * 设置更新监听
     *
     * @param logingListener
     */
    public void setUpListener(UpdataLister logingListener) {
        // Only one listener is kept: a later call replaces the earlier one, and while it is null
        // nobody is told that no update is needed.
        this.uplister = logingListener;
    }

    /**
     * 更新接口，拓展 外部使用 不需要更新操作
     */
    public interface UpdataLister {
        /**
         * 不需要更新
         */
        public void unUpdata();
    }
}
