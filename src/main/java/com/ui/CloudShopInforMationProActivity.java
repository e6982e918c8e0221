/*
 * Shows a store's information screen and lets the user replace its logo, or a second picture, from
 * the camera or the gallery. Each onResume calls getGoodsStore, which fetches the store info
 * through HttpManager and fills the views, turning the version id into a display name. Tapping the
 * logo or the camera icon sets updateType and opens a bottom popup. Its two choices go through
 * onClick, either to the gallery picker or to a camera permission request, and their results
 * return to onActivityResult, which crops the image and turns the URI into a file path. updateType
 * then picks updateLogoImage or upLoadImage, and each reloads the store info on success.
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
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.shop.StoreInfoBean;
import com.model.shop.StoreMessageEntity;
import com.ixsavo.api.mine.UpdateLoadPicApi;
import com.ixsavo.api.mine.UploadHeadApi;
import com.ixsavo.api.store.StoreMessageApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.CommonPopupWindow;
import com.util.DialogUtils;
import com.util.GlideUtil;
import com.util.PermissionPageUtils;
import com.util.PhotoUtils;
import com.util.PopupWindowUtil;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.PicShowDialog;
import com.widget.Ts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the popup's three text views, which are inflated fresh each
 * time the popup opens.
 */
public class CloudShopInforMationProActivity extends BaseActivity implements View.OnClickListener {
    //拍照成功请求码。
    private static final int TAKE_PHOTO = 100;
    private static final int CHOOSE_PHOTO = 200;
    /**
     * The gallery and camera codes lead into a crop, and the crop always reports back on
     * CODE_RESULT_REQUEST, whichever source started it.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Crop output size in pixels, passed to PhotoUtils.cropImageUri together with a 1:1 aspect, so
     * every cropped upload is 480 by 480.
     */
    private static final int output_X = 480;
    private static final int output_Y = 480;
    private static final int CAMERA_OK = 10000;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    //拍照存储路径。
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed crop target, so each crop overwrites the last one. cropImageUri is rebuilt from this
     * file before every crop request.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    //Uri。
    private Uri imageUri;
    private Uri cropImageUri;

    public TextView tvWoman;
    public TextView tvMan;
    public TextView tvCancel;
    /**
     * Kept as a field so onClick can dismiss the popup that updateStoreLogo created.
     */
    private CommonPopupWindow popupWindow;

    @BindView(R.id.rl_edit_shop_time)
    RelativeLayout rlEditShopTime;
    @BindView(R.id.rl_up_shopicn)
    RelativeLayout rlUpShopicn;
    @BindView(R.id.txt_cloud_version_type)
    TextView txtCloudVersionType;
    @BindView(R.id.txt_cloud_version)
    TextView txtCloudVersion;
    @BindView(R.id.txt_cloud_id_code)
    TextView txtCloudIdCode;
    @BindView(R.id.txt_cloud_name)
    TextView txtCloudName;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rl_edit_shop_name)
    RelativeLayout rlEditShopName;
    @BindView(R.id.tv_in_date)
    TextView tvInDate;
    @BindView(R.id.txt_cloud_introduction)
    TextView txtCloudIntroduction;
    @BindView(R.id.img_shop_logo)
    ImageView imgShopLogo;
    @BindView(R.id.iv_cloud_name)
    ImageView ivCloudName;
    @BindView(R.id.tv_cloud_introduction)
    EditText tvCloudIntroduction;
    @BindView(R.id.rl_cloud_introduction)
    RelativeLayout rlCloudIntroduction;
    @BindView(R.id.img_cloud_introduction_more)
    ImageView imgCloudIntroductionMore;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_introduction)
    TextView tvIntroDuction;
    @BindView(R.id.iv_masking)
    ImageView ivMasking;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.fl_masking)
    FrameLayout flMasking;
    @BindView(R.id.rlContent)
    ScrollView rlContent;

    private AlertDialog checkDialog;
    private AlertDialog settingDialog;

    private RxPermissions rxPermissions;

    private String imagePath;
    /**
     * Written by getImagePath and returned from it; it keeps its last value between calls.
     */
    private String path;

    /**
     * Filled by getGoodsStore and read when the QR image is tapped; it stays null until the first
     * load succeeds.
     */
    private String qrCode;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Returns true for every intent, with no check of its extras.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_cloud_shop_information_pro);
        setTitle("蜂店信息");
        // Must exist before autoObtainCameraPermission runs, since that method subscribes through
        // it.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the name and introduction after the edit screens
        // return, and the images after the picker or camera returns.
        getGoodsStore();
    }

    public void getGoodsStore() {
        StoreMessageApi shopAddressApi = new StoreMessageApi(new HttpOnNextListener<StoreMessageEntity>() {

            @Override
            public void onNext(StoreMessageEntity storeMessageEntity) {
                // With a null entity or null store_info, nothing is touched and the views keep
                // what they showed before.
                if (storeMessageEntity != null) {
                    StoreInfoBean storeInfoBean = storeMessageEntity.getStore_info();
                    if (storeInfoBean != null) {
                        GlideUtil.uploadCircleImage(getInstance, imgShopLogo, R.mipmap.pc_cloud_shop,
                                storeInfoBean.getLogopath(), true);
                        //模糊背景
                        GlideUtil.loadImgGauss(getInstance, ivMasking, R.drawable.default_storebg, storeInfoBean.getBgpath(), true,
                                getResources().getDimensionPixelOffset(R.dimen.x6));
                        // The blurred background frame is hidden when the store has no background
                        // path, and shown otherwise.
                        flMasking.setVisibility(TextUtils.isEmpty(storeInfoBean.getBgpath()) ? View.GONE : View.VISIBLE);
                        // These placeholder literals must match the ones click() compares against,
                        // or a placeholder would be handed to the edit screens as real text.
                        tvIntro.setText(TextUtils.isEmpty(storeInfoBean.getName()) ? "暂无名称" : storeInfoBean.getName());
                        tvIntroDuction.setText(TextUtils.isEmpty(storeInfoBean.getIntroduction()) ? "快去写个牛逼的蜂店介绍吧" : storeInfoBean.getIntroduction());
                        tvShopName.setText(TextUtils.isEmpty(storeInfoBean.getName()) ? "暂无名称" : storeInfoBean.getName());
                        tvCloudIntroduction.setText(TextUtils.isEmpty(storeInfoBean.getIntroduction()) ? "快去写个牛逼的蜂店介绍吧" : storeInfoBean.getIntroduction());
                        tvInDate.setText(StrUtil.getString(storeInfoBean.getStore_end_time()));
                        txtCloudIdCode.setText(StrUtil.getString(storeInfoBean.getShort_number()));
                        // Two steps map the id to a label: the id first becomes an index, then the
                        // index becomes a label. For example, "3" gives index 0 and the label
                        // "基础版", and "1" gives index 5 and "【老版本】标准版".
                        String cloudType = StrUtil.getString(storeInfoBean.getVersion_id());
                        // 版本号映射到显示名称的序号，未知版本保持原值
                        int versionIndex;
                        switch (cloudType) {
                            case "1":
                                versionIndex = 5;
                                break;
                            case "2":
                                versionIndex = 6;
                                break;
                            case "3":
                                versionIndex = 0;
                                break;
                            case "4":
                                versionIndex = 1;
                                break;
                            case "5":
                                versionIndex = 2;
                                break;
                            case "6":
                                versionIndex = 3;
                                break;
                            case "7":
                                versionIndex = 4;
                                break;
                            default:
                                // An unlisted id such as "9" gets -1. The second switch then falls
                                // to default, so the raw "9" is displayed.
                                versionIndex = -1;
                                break;
                        }
                        switch (versionIndex) {
                            case 0:
                                cloudType = "基础版";
                                break;
                            case 1:
                                cloudType = "标准版";
                                break;
                            case 2:
                                cloudType = "高级版";
                                break;
                            case 3:
                                cloudType = "专业版";
                                break;
                            case 4:
                                cloudType = "旗舰版";
                                break;
                            case 5:
                                cloudType = "【老版本】标准版";
                                break;
                            case 6:
                                cloudType = "【老版本】专业版";
                                break;
                            default:
                                break;
                        }
                        // By this point cloudType is either a mapped label or the raw id string.
                        txtCloudVersion.setText(StrUtil.getString(cloudType));

                        GlideUtil.loadImgAll(getInstance, ivQrCode, R.drawable.nullpic, storeInfoBean.getQr_code(), true);
                        // Stored so a later tap on the QR image can open it full size.
                        qrCode = storeInfoBean.getQr_code();
                    }
                }
            }
        }, getInstance);
        // The request carries the check code and user name held by App.Companion.
        shopAddressApi.setCheckCode(App.Companion.getCheckCode());
        shopAddressApi.setUsername(App.Companion.getUserName());
        HttpManager.getInstance().doHttpDeal(shopAddressApi);
    }

    @OnClick({R.id.iv_camera, R.id.img_shop_logo, R.id.iv_qr_code, R.id.rl_cloud_introduction,
            R.id.tv_cloud_introduction, R.id.rl_edit_shop_name, R.id.tv_shop_name})
    public void click(View v) {
        // When clickUtil.check returns true for this view id, the tap is dropped before any
        // action.
        if (clickUtil.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_qr_code:
                List<String> list = new ArrayList<>();
                // With no QR code loaded, the tap does nothing. Otherwise a one-item list is shown
                // in PicShowDialog.
                if (!TextUtils.isEmpty(qrCode)) {
                    list.add(qrCode);
                    PicShowDialog picShowDialog = new PicShowDialog(this, list, 0);
                    picShowDialog.show();
                }
                break;
            case R.id.iv_camera:
                // updateType must be set before the popup opens, because onActivityResult reads it
                // much later to pick the upload call. A value of 2 routes to upLoadImage.
                updateType = 2;
                updateStoreLogo();
                break;
            case R.id.img_shop_logo:
                // A value of 1 routes the final image to updateLogoImage.
                updateType = 1;
                updateStoreLogo();
                break;
            case R.id.tv_cloud_introduction:
            case R.id.rl_cloud_introduction:
                // When the field still shows the placeholder, an empty string is passed, so the
                // editor starts blank instead of holding the placeholder text.
                ManagerStartAc.toStoreIntroductionEditAc(getInstance,
                        TextUtils.equals("快去写个牛逼的蜂店介绍吧", tvCloudIntroduction.getText().toString()) ? ""
                                : tvCloudIntroduction.getText().toString());
                break;
            case R.id.tv_shop_name:
            case R.id.rl_edit_shop_name:
                // Same placeholder handling as the introduction: "暂无名称" becomes an empty string.
                ManagerStartAc.toStoreNameEditAc(getInstance,
                        TextUtils.equals("暂无名称", tvShopName.getText().toString()) ? ""
                                : tvShopName.getText().toString());
                break;
            default:
                break;
        }
    }

    /******************************相机 相册*************************************/
    private void updateStoreLogo() {
        // The pop_sex layout is reused here. Its two option labels are overwritten just below with
        // the gallery and camera texts, so tv_woman means gallery and tv_man means camera.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sex, null);
        tvWoman = (TextView) contentView.findViewById(R.id.tv_woman);
        tvMan = (TextView) contentView.findViewById(R.id.tv_man);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        //创建并显示popWindow
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AnimBottom)
                .setBackGroundLevel(0.7f)
                .create();
        //处理popWindow 显示内容
        tvWoman.setText("从相册选择");
        tvMan.setText("拍照");
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The position from PopupWindowUtil has its y value reduced by the y938 dimension before
        // showing, which shifts the popup's offset from the bottom gravity anchor.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(findViewById(R.id.rlContent), contentView);
        int yOff = getResources().getDimensionPixelSize(R.dimen.y938);
        windowPos[1] -= yOff;
        popupWindow.showAtLocation((View) findViewById(R.id.rlContent), Gravity.BOTTOM, windowPos[0], windowPos[1]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This case does not check resultCode. It uploads whatever imageUri points to whenever
            // imageUri is non-null.
            case TAKE_PHOTO:
                if (imageUri != null) {
                    if (updateType == 1) {
                        updateLogoImage(getRealFilePath(this, imageUri));
                    } else {
                        upLoadImage(getRealFilePath(this, imageUri));
                    }
                }
                break;
            case CHOOSE_PHOTO:
                // Only a successful pick is handled. The KitKat split decides how the returned URI
                // is resolved to a path.
                if (resultCode == RESULT_OK) {
                    // 判断手机系统版本号
                    if (Build.VERSION.SDK_INT >= 19) {
                        // 4.4及以上系统使用这个方法处理图片
                        handleImageOnKitCat(data);
                    } else {
                        // 4.4以下系统使用这个方法处理图片
                        handleImageBeforeKitCat(data);
                    }
                }
                break;
            // resultCode is not checked here. A null intent gives a null path, and then no crop
            // starts.
            case CODE_GALLERY_REQUEST:
                // 判断 sdcard 是否存在
                if (UIUtil.hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    String path = data == null ? null : PhotoUtils.getPath(this, data.getData());
                    if (path != null) {
                        Uri newUri = Uri.parse(path);
                        if (android.os.Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(this, "com.fl.activity.fileProvider",
                                    new File(newUri.getPath()));
                        }
                        // Arguments are source, destination, aspect 1:1, output 480x480, and the
                        // code CODE_RESULT_REQUEST, so the crop result lands in the case below.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    }
                } else {
                    Ts.s(this, "设备没有SD卡！");
                }
                break;
            case CODE_CAMERA_REQUEST:
                // The camera wrote its full image to imageUri (fileUri). That file is cropped into
                // fileCropUri.
                if (resultCode == RESULT_OK) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                }
                break;
            case CODE_RESULT_REQUEST:
                // A cancelled crop ends the flow here, with no upload.
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (updateType == 1) {
                    updateLogoImage(getRealFilePath(this, cropImageUri));
                } else {
                    upLoadImage(getRealFilePath(this, cropImageUri));
                }
                break;
            default:
                break;
        }
    }

    /*利用系统自带的相机应用:拍照并处理照片*/
    @SuppressLint("CheckResult")
    private void autoObtainCameraPermission() {
        // requestEach对于每个权限，requestEach都返回一个Permission对象
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                            // requestEach emits one Permission for CAMERA. Each of the three
                            // branches handles one outcome: granted, denied but askable again, or
                            // denied for good.
                            if (permission.granted) {
                                // 用户已经同意该权限
                                // 判断 sdcard 是否存在
                                if (UIUtil.hasSdcard()) {
                                    imageUri = Uri.fromFile(fileUri);
                                    // 获取拍照后未压缩的原图片，并保存在uri路径中
                                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                                        imageUri = FileProvider.getUriForFile(getInstance, "com.fl.activity.fileProvider", fileUri);
                                    }
                                    // The capture result comes back as CODE_CAMERA_REQUEST and
                                    // then goes on to the crop step.
                                    PhotoUtils.takePicture(getInstance, imageUri, CODE_CAMERA_REQUEST);
                                } else {
                                    Ts.s(getInstance, "设备没有SD卡！");
                                }

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，没有选中『不再询问』提示下次还可以继续获取
                                if (checkDialog == null || !checkDialog.isShowing()) {
                                    checkDialog = DialogUtils.showCommonAlertDialog(getInstance, "提示", getString(R.string.permission_check),
                                            "确定", v -> autoObtainCameraPermission(), "取消", v -> {
                                            });
                                }
                            } else {
                                // 用户拒绝了该权限，而且选中『不再询问』那么这时就需要提示用户手动打开摄像头权限
                                if (settingDialog == null) {
                                    settingDialog = DialogUtils.showCommonAlertDialog(getInstance, "提示", getString(R.string.permission_checked),
                                            "去设置", v -> new PermissionPageUtils(getInstance).jumpPermissionPage(), "取消", v -> {
                                            });
                                }
                            }
                        }
                );
    }

    /**
     * Starts at 0. Any value other than 1, this default included, sends the image to upLoadImage.
     */
    private int updateType = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_woman:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The selected state marks which option was chosen. The gallery result returns as
                // CODE_GALLERY_REQUEST.
                tvWoman.setSelected(true);
                tvMan.setSelected(false);
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                break;
            case R.id.tv_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_man:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // The popup is dismissed before asking for permission, so the rationale or
                // settings dialog is not covered by it.
                tvMan.setSelected(true);
                tvWoman.setSelected(false);
                autoObtainCameraPermission();
                //调用系统相机
                break;
            default:
                break;
        }
    }

    private void handleImageBeforeKitCat(Intent data) {
        // Below API 19 the returned Uri is queried directly, with no selection, and the result
        // goes to the upload that updateType picks.
        String imagePath = getImagePath(data.getData(), null);
        if (updateType == 1) {
            updateLogoImage(imagePath);
        } else {
            upLoadImage(imagePath);
        }
    }

    /**
     * 通过uri和selection来获取真实的图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        // If the query gives no row, the path field keeps its earlier value, and that earlier
        // value is returned.
        if (cursor.moveToNext()) {
            if (cursor.moveToFirst()) {
                // The legacy DATA column holds the file path of a MediaStore image row.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        return path;
    }

    /**
     * Uri是否是downloads类型的Uri
     */
    private boolean isDownloadsDocument(Uri uri) {
        // Uri的Authority是"com.android.providers.downloads.documents"，则返回true
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Uri是否是external类型的Uri
     */
    private boolean isExternalStorageDocument(Uri uri) {
        // Uri的Authority是"com.android.providers.media.documents"，则返回true
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitCat(Intent data) {
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id来处理
            String docId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // A docId such as "image:42" splits into "image" and "42". The query then selects
                // "_id=42" from external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if (isDownloadsDocument(uri)) {
                // Long.valueOf turns the whole docId into the row id appended to the content Uri.
                // A non-numeric id throws NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                // 获取真实的图片路径
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equals(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通的方式来处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是file类型的Uri，则直接获取图片对应的路径
            imagePath = uri.getPath();
        }
        // If no branch above matched the Uri, imagePath is the field's earlier value, and that
        // value is uploaded.
        if (updateType == 1) {
            updateLogoImage(imagePath);
        } else {
            upLoadImage(imagePath);
        }
    }

    /**
     * 设置上传图片
     */
    private void upLoadImage(String imagePath) {
        UpdateLoadPicApi picApi = new UpdateLoadPicApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Any successful response reloads the store info, so the new picture is drawn from
                // the server's data and not from the local file.
                getGoodsStore();
            }
        }, getInstance);
        picApi.setImagePath(imagePath);
        HttpManager.getInstance().doHttpDeal(picApi);
    }

    private void updateLogoImage(String imagePath) {
        UploadHeadApi headApi = new UploadHeadApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // An empty response leaves the current logo in place. A new logo is shown and the
                // store info reloaded, as after a background upload: a reload that onResume started
                // while the upload was on its way may answer with the old logo and draw it over.
                if (!TextUtils.isEmpty(s)) {
                    // The returned string is used directly as the image path, and Glide loads it
                    // into the logo view.
                    displayImage(s, imgShopLogo);
                    getGoodsStore();
                }
            }
        }, this);
        headApi.setImagePath(imagePath);
        HttpManager.getInstance().doHttpDeal(headApi);
    }

    private void displayImage(String imagePath, ImageView imgview) {
        // A null path shows the default store icon instead.
        if (imagePath != null) {
            GlideUtil.loadImgAll(getInstance, imgview, R.mipmap.pc_cloud_shop, imagePath, true);
        } else {
            GlideUtil.loadImgAll(getInstance, imgview, R.mipmap.pc_cloud_shop, R.mipmap.pc_cloud_shop, true);
        }
    }

    /**
     * 根据Uri获取文件的绝对路径
     *
     * @param context 上下文
     * @param uri     Uri
     * @return 绝对路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is asked for. A null cursor, an empty result, or a missing
            // column leaves data null.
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
        // The result can be null. The upload methods receive it as it is.
        return data;
    }
}
