/*
 * Shows a shop's details from the server and lets the user rename the shop or replace its image.
 * initView loads the layout and calls getGoodsStore, whose callback fills the views and records
 * the current name in storeName. Renaming uses an inline editor toggled in onClick; on confirm the
 * text is checked and sent through toRequest. The image path runs popup, then gallery or camera,
 * then the crop screen, then upLoadImage, linked by request codes in onActivityResult. A
 * successful rename or upload calls getGoodsStore again to refresh the screen.
 */
package com.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.fl.activity.R;
import com.model.shop.StoreInfoBean;
import com.model.shop.StoreMessageEntity;
import com.ixsavo.api.mine.UploadHeadApi;
import com.ixsavo.api.store.StoreMessageApi;
import com.ixsavo.api.store.StoreNameEditApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.CommonPopupWindow;
import com.util.DialogUtils;
import com.util.GlideUtil;
import com.util.KeyBoardUtil;
import com.util.PermissionPageUtils;
import com.util.PhotoUtils;
import com.util.PopupWindowUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.Lg;
import com.widget.Ts;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CloudShopInforMationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.txt_shop_name)
    TextView txt_shop_name;
    @BindView(R.id.txt_shop_time)
    TextView txt_shop_time;
    @BindView(R.id.rl_edit_shop_time)
    RelativeLayout rl_edit_shop_time;
    @BindView(R.id.txt_edit_shop_introduction)
    TextView txt_edit_shop_introduction;
    @BindView(R.id.txt_shop_id)
    TextView txt_shop_id;
    @BindView(R.id.txt_shop_version)
    TextView txt_shop_version;
    @BindView(R.id.img_shop_logo)
    ImageView img_shop_logo;
    @BindView(R.id.rl_edit_shop_name)
    RelativeLayout rl_edit_shop_name;
    /**
     * Last shop name received from the server; it pre-fills the editor each time editing starts.
     */
    private String storeName = "";
    @BindView(R.id.et_up_shopname)
    EditText et_up_shopname;
    @BindView(R.id.img_cloud_name)
    ImageView img_cloud_name;
    @BindView(R.id.ll_edt_statue)
    LinearLayout ll_edt_statue;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    public void showSelectImg() {
        // Reuses the pop_sex layout and relabels its first two options. tvWoman becomes the
        // gallery option and tvMan the camera option; both are handled in onClick through this
        // activity's listener.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sex, null);
        tvWoman = (TextView) contentView.findViewById(R.id.tv_woman);
        tvMan = (TextView) contentView.findViewById(R.id.tv_man);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AnimBottom)
                .setBackGroundLevel(0.7f)
                .create();

        tvWoman.setText("从相册选择");
        tvMan.setText("拍照");

        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // The calculated position is shifted up by the x423 dimension before the popup is shown
        // with bottom gravity against the shop-name row.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(findViewById(R.id.rl_edit_shop_name), contentView);
        int xOff = getResources().getDimensionPixelSize(R.dimen.x423);
        windowPos[1] -= xOff;

        popupWindow.showAtLocation((View) findViewById(R.id.rl_edit_shop_name),
                Gravity.BOTTOM, windowPos[0], windowPos[1]);

    }

    public void getGoodsStore() {
        // The callback runs once the store request succeeds. It fills every detail view and
        // refreshes storeName.
        StoreMessageApi api = new StoreMessageApi(new HttpOnNextListener<StoreMessageEntity>(){
            @Override
            public void onNext(StoreMessageEntity entity) {
                if (entity != null) {
                    StoreInfoBean storeInfo = entity.getStore_info();

                    if (storeInfo == null || storeInfo ==null)
                        return;

                    String nameStr = storeInfo.getName();
                    GlideUtil.loadImgAll(getInstance, img_qrcode, R.drawable.nullpic, storeInfo.getQr_code(), false);
                    // The display label and storeName get the same value, so the editor later
                    // opens with the name currently shown.
                    String shopName = StrUtil.isVoid(nameStr)?nameStr:"";
                    storeName =  StrUtil.isVoid(nameStr)?nameStr:"";

                    et_up_shopname.setText(storeName);
                    txt_shop_name.setText(shopName);

                    String endTime = storeInfo.getStore_end_time();
                    txt_shop_time.setText(StrUtil.getString(endTime));
                    // The expiry row is hidden when the server sends no end time, and shown
                    // otherwise.
                    rl_edit_shop_time.setVisibility(StringUtils.isEmpty(endTime) ? View.GONE : View.VISIBLE);
                    txt_edit_shop_introduction.setText(StrUtil.getString(storeInfo.getIntroduction()));
                    txt_shop_id.setText(StrUtil.getString(storeInfo.getShort_number()));

                    String strCode = StrUtil.getString(storeInfo.getVersion_id());
                    // Maps version_id codes "1" to "7" to edition labels. Any other code, such as
                    // "8", falls through and is shown as received.
                    switch (strCode) {
                        case "1":
                            strCode = "【老版本】标准版";
                            break;
                        case "2":
                            strCode = "【老版本】专业版";
                            break;
                        case "3":
                            strCode = "基础版";
                            break;
                        case "4":
                            strCode = "标准版";
                            break;
                        case "5":
                            strCode = "高级版";
                            break;
                        case "6":
                            strCode = "专业版";
                            break;
                        case "7":
                            strCode = "旗舰版";
                            break;
                    }
                    txt_shop_version.setText(StrUtil.getString(strCode));
                }
            }
        }, this);
        // The request carries the check code and user name kept in App.Companion.
        api.setCheckCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick({R.id.rl_edit_shop_name,R.id.rl_up_shopicn,R.id.txt_sure,R.id.txt_cancle,2131296702})
    @Override
    public void onClick(View v) {
        // The whole handler runs only when clickUtil.check returns false for the clicked view's
        // id.
        if(!clickUtil.check(v.getId())){
            switch (v.getId()) {
                case R.id.rl_edit_shop_name:
                    // Enters edit mode: the name label is hidden and the EditText shown, focused
                    // and given a visible cursor.
                    rl_edit_shop_name.setBackgroundResource(R.drawable.rl_bg_edit);
                    txt_shop_name.setVisibility(View.GONE);
                    et_up_shopname.setVisibility(View.VISIBLE);
                    et_up_shopname.setFocusable(true);
                    et_up_shopname.requestFocus();
                    et_up_shopname.setCursorVisible(true);
                    // 按字节长度限制输入：非ASCII字符计2，总长不超过32
                    InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
                        int max = 32;
                        int count = 0;
                        int dindex = 0;
                        // Counts the text already in the field first. Each char below 128 adds 1
                        // and any other char adds 2.
                        while (count <= max && dindex < dest.length()) {
                            char c = dest.charAt(dindex++);
                            if (c < 128) {
                                count++;
                            } else {
                                count += 2;
                            }
                        }
                        if (count > max){
                            return dest.subSequence(0, dindex - 1);
                        }

                        int sindex = 0;
                        // Adds the incoming chars until the total passes 32. Example: dest costs
                        // 30 and source is "中a": 中 brings it to 32, a brings it to 33, so sindex
                        // drops from 2 to 1 and only "中" is inserted.
                        while (count <= max && sindex < source.length()) {
                            char c = source.charAt(sindex++);
                            if (c < 128) {
                                count++;
                            } else {
                                count += 2;
                            }
                        }
                        if (count > max){
                            sindex--;
                        }

                        // The returned prefix replaces the typed or pasted text, so anything past
                        // the limit is dropped without a message.
                        return source.subSequence(0, sindex);
                    };
                    // The filter is installed before setText below, so the pre-filled storeName is
                    // held to the same 32-unit limit.
                    et_up_shopname.setFilters(new InputFilter[]{inputFilter});
                    KeyBoardUtil.openKeybord(et_up_shopname, this.getInstance);
                    ll_edt_statue.setVisibility(View.VISIBLE);
                    img_cloud_name.setVisibility(View.GONE);
                    et_up_shopname.setText(storeName);
                    // Puts the cursor after the last character of the pre-filled name.
                    et_up_shopname.setSelection(et_up_shopname.getText().length());
                    break;
                case R.id.rl_up_shopicn:
                    showSelectImg();
                    // The keyboard is closed while the image-source popup is shown.
                    KeyBoardUtil.closeKeybord(et_up_shopname, this.getInstance);
                    break;
                case R.id.tv_woman:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    tvWoman.setSelected(true);
                    tvMan.setSelected(false);
                    // Opens the gallery picker; its result returns to onActivityResult under
                    // CODE_GALLERY_REQUEST.
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                    break;
                case R.id.tv_man:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    tvMan.setSelected(true);
                    tvWoman.setSelected(false);
                    // The camera starts only after the permission flow in
                    // autoObtainCameraPermission grants access.
                    autoObtainCameraPermission();
                    break;
                case R.id.txt_cancle:
                    // Leaves edit mode without sending anything. The field is emptied and the
                    // read-only label is shown again with its previous text.
                    et_up_shopname.setText("");
                    et_up_shopname.clearFocus();
                    KeyBoardUtil.closeKeybord(et_up_shopname, this.getInstance);
                    ll_edt_statue.setVisibility(View.GONE);
                    img_cloud_name.setVisibility(View.VISIBLE);
                    rl_edit_shop_name.setBackgroundColor(ContextCompat.getColor(getInstance, R.color.back_white));
                    et_up_shopname.setVisibility(View.GONE);
                    txt_shop_name.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.txt_sure:
                    String userNameStr = et_up_shopname.getText().toString();
                    if (StringUtils.isEmpty(userNameStr)) {
                        Ts.s("名称不能为空");
                        return;
                    }
                    // This compares the UTF-16 char count with 32, not the byte-weighted count of
                    // the input filter. For example, 16 Chinese characters weigh 32 in the filter
                    // and pass this check.
                    if (userNameStr.length() > 32) {
                        Ts.s("名称长度不超过32个字符");
                        return;
                    }
                    // Rejects any char outside ASCII letters, digits and U+4E00–U+9FA5, spaces
                    // included. Empty input is rejected above.
                    String str = stringFilter(userNameStr);
                    if (!userNameStr.equals(str)) {
                        Ts.s("不能输入特殊字符！");
                        return;
                    }

                    et_up_shopname.clearFocus();
                    KeyBoardUtil.closeKeybord(et_up_shopname, this.getInstance);
                    ll_edt_statue.setVisibility(View.GONE);
                    img_cloud_name.setVisibility(View.VISIBLE);
                    rl_edit_shop_name.setBackgroundColor(ContextCompat.getColor(getInstance, R.color.back_white));
                    et_up_shopname.setVisibility(View.GONE);
                    txt_shop_name.setVisibility(View.VISIBLE);
                    // The text is read again before the reset below clears the field; it holds the
                    // same value checked above.
                    String shopNmae = et_up_shopname.getText().toString();
                    // Sends the rename. The label is refreshed only when the request succeeds and
                    // getGoodsStore runs again.
                    toRequest(shopNmae);
                    et_up_shopname.setText("");
                    break;
            }
        }
    }

    /**
     * Deletes every character outside ASCII letters, digits and U+4E00–U+9FA5, then trims. The
     * result equals the input only when nothing was removed. The pattern is compiled on every
     * call.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {//只允许字母、数字和汉字
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Created in initView, and used only to request the camera permission.
     */
    private RxPermissions rxPermissions; // 运行时权限管理
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int TAKE_PHOTO = 100;
    private static final int CHOOSE_PHOTO = 200;  /*拍照选择图片*/
    /**
     * Request codes that link the gallery pick, camera capture and crop results in
     * onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Width and height in pixels of the cropped output; crops use a 1:1 aspect ratio.
     */
    private static final int output_X = 480;
    private static final int output_Y = 480;
    /**
     * Each dialog is created once and kept, so repeated denials reuse it instead of building a new
     * one.
     */
    private AlertDialog settingDialog;
    private AlertDialog checkDialog;

    private CommonPopupWindow popupWindow;
    /**
     * Fixed files in the external storage root. Every capture or crop overwrites the previous one,
     * and the camera file is the crop's input.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");       /*拍照保存的文件*/
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");   /*裁剪后的文件*/
    /**
     * Set when the camera starts, and read again when its result arrives, so it must survive until
     * onActivityResult.
     */
    private Uri imageUri;       /*图片地址*/
    private Uri cropImageUri;
    private String imagePath;   //图片path
    private String path;        //图片real-path

    public TextView tvWoman;
    public TextView tvMan;
    public TextView tvCancel;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_cloud_shop_information);
        setTitle("蜂店信息");
        // RxPermissions is created here so it exists before any click can request the camera
        // permission.
        rxPermissions = new RxPermissions(this);
        getGoodsStore();
    }

    @SuppressLint("CheckResult")
    private void autoObtainCameraPermission() {
        // requestEach emits one result for the camera permission. There are three cases: granted,
        // denied but the system dialog may still appear, and denied permanently.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已授予权限
                        if (UIUtil.hasSdcard()) {
                            imageUri = Uri.fromFile(fileUri);
                            if (Build.VERSION.SDK_INT >= 24)
                                imageUri = FileProvider.getUriForFile(getInstance, "com.fl.activity.fileProvider", fileUri);
                            PhotoUtils.takePicture(getInstance, imageUri, CODE_CAMERA_REQUEST);
                        } else {
                            Ts.s(getInstance,"设备没有SD卡！");
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        if (checkDialog == null) {
                            // Confirming the dialog calls this method again, which asks for the
                            // permission once more.
                            checkDialog = DialogUtils.showCommonAlertDialog(getInstance, "提示",
                                    getString(R.string.permission_check), "确定", v -> autoObtainCameraPermission(),
                                    "取消", v -> {
                                    });
                        } else {
                            checkDialog.show();
                        }
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        if (settingDialog == null) {
                            // The dialog's action opens the app's permission settings page through
                            // PermissionPageUtils.
                            settingDialog = DialogUtils.showCommonAlertDialog(getInstance, "提示",
                                    getString(R.string.permission_checked), "去设置", v -> new PermissionPageUtils(getInstance)
                                            .jumpPermissionPage(), "取消", v -> {
                                    });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch does not check resultCode. A gallery result with null data is
        // skipped.
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                try {
                    if (UIUtil.hasSdcard()) {
                        // Cropped output always goes to fileCropUri, and CODE_RESULT_REQUEST later
                        // reads it back.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        if (data != null) { //如果是从相册选择,调用相册剪切
                            // The picked content URI is resolved to a file path through PhotoUtils
                            // and then rewrapped. On API 24 and above it becomes a FileProvider
                            // URI for that file.
                            Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                            if (Build.VERSION.SDK_INT >= 24)
                                newUri = FileProvider.getUriForFile(this, "com.fl.activity.fileProvider", new File(newUri.getPath()));
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        Ts.s(this,"设备没有SD卡！");
                    }
                } catch (Exception e) {
                    Lg.e("" + e.toString());
                    Ts.s(this,"图片获取失败！");
                }
                break;
            case CODE_CAMERA_REQUEST:
                // A cancelled capture stops here, so no crop or upload happens.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                } catch (Exception e) {
                    Lg.e("" + e.toString());
                }
                break;
            case CODE_RESULT_REQUEST:
                if (resultCode == RESULT_OK) {
                    upLoadImage(getRealFilePath(this, cropImageUri));
                }
                break;
            // These two codes are handled here, but no code in this class starts an activity with
            // them.
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (imageUri != null) {
                        upLoadImage(getRealFilePath(this, imageUri));
                    }
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // API 19 (KitKat) added document URIs, which need the decoding in
                    // handleImageOnKitCat.
                    if (Build.VERSION.SDK_INT >= 19) {
                        handleImageOnKitCat(data);
                    } else {
                        handleImageBeforeKitCat(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitCat(Intent data) {
        Uri uri = data.getData();
        // Document URIs carry ids, not paths. The id is looked up in the media or downloads
        // provider to find the file's _data path.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // A document id such as "image:42" gives "42", which selects the media row with
                // _id=42.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if (isDownloadsDocument(uri)) {
                // For downloads, the whole document id is parsed as a number and appended to the
                // public downloads URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        // If no branch matches, imagePath keeps its earlier value when upLoadImage is called.
        upLoadImage(imagePath);
    }


    private boolean isExternalStorageDocument(Uri uri) {
        // Matches the media documents provider, despite the external storage name.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void handleImageBeforeKitCat(Intent data) {
        String imagePath = getImagePath(data.getData(), null);
        upLoadImage(imagePath);
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private void upLoadImage(String imagePath) {
        // A successful upload reloads the store details, so the new image and QR code appear.
        UploadHeadApi api = new UploadHeadApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                getGoodsStore();
            }
        }, this);
        api.setImagePath(imagePath);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Reads _data from the first row. It returns the path field, so a query with no rows returns
     * null.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        // Reset first, so a query with no rows does not return a path left over from an earlier
        // call.
        path = null;
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        // moveToNext on a fresh cursor lands on the first row, so this checks that the result is
        // not empty; moveToFirst then positions it there again.
        if (cursor.moveToNext()) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        return path;
    }

    /**
     * Converts a URI to a filesystem path. It returns the path for file URIs and URIs with no
     * scheme, and the _data column for content URIs. It returns null for a null URI, for other
     * schemes and for a content query with no row or column.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public void toRequest(String cloudNameStr) {
        // The success callback ignores the response body and reloads the store details so the new
        // name is shown.
        StoreNameEditApi api = new StoreNameEditApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                getGoodsStore();
            }
        }, this.getInstance);
        api.setCheckCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        // The name passed in has already been checked in the txt_sure branch; this method sends it
        // as given.
        api.setStoreName(cloudNameStr);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
