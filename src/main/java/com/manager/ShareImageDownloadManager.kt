/*
 * Checks whether the count passed in is still below the number of share images, and either reports
 * false to the listener straight away or fetches the images. Any image missing from the "share/"
 * data directory is loaded through Glide on an IO thread and saved there. Back on the main thread,
 * the QR code and store logo files are fetched the same way when absent. The listener hears true
 * with the image info only once both of those files exist.
 */
package com.manager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.listener.ImageSaveListner
import com.model.goods.ProductShareEntity
import com.model.goods.ShareImgsInfo
import com.ui.BaseActivity
import com.util.FileUtil
import com.util.LogUtil
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShareImageDownloadManager {

    /**
     * @param imgloadCount  当前加载图片数量
     */
    fun downloadImage(activity: BaseActivity, shareImgsInfo: ShareImgsInfo, shareData: ProductShareEntity?, imgloadCount: Int, listner: ImageSaveListner) {
        val imgs = shareImgsInfo.imgs
        Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
            if (imgloadCount < (imgs?.size ?: -1)) {
                subscriber.onNext(true)
            } else {
                subscriber.onNext(false)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { each ->
                    if (each) {
                        // Emitted on the main thread, so the listener is called there.
                        listner.saveResult(false, null)
                    } else {
                        // 下载图片data
                        Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
                            shareImgsInfo.imgs?.forEachIndexed { index, imgUrl ->

                                val file = File(FileUtil.getDataDir("share/") + FileUtil.getImgName(imgUrl))
                                // Files already cached under their derived name are skipped, so
                                // repeat calls only fetch new URLs.
                                if (!file.exists()) {
                                    LogUtil.e("jy abc img path = " + FileUtil.getDataDir("share/") + FileUtil.getImgName(imgUrl) + " -- 不存在")
                                    // The Glide get() call blocks until the bitmap is ready, which
                                    // is why this loop runs on the IO scheduler.
                                    var bitmap = Glide.with(activity).load(imgUrl).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                                    FileUtil.saveShareBitmap(activity, bitmap, FileUtil.getImgName(imgUrl))
                                }
                            }

                            // Emitted only after every URL in the loop has been handled.
                            subscriber.onNext(true)
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // A missing link in the goods chain yields the default code,
                                    // and its path is still built and checked.
                                    val imgCode = shareData?.baseInfo?.goodsInfo?.qrCode ?: ""
                                    val codePath = FileUtil.getDataDir("share/") + FileUtil.getImgName(imgCode)
                                    if (!File(codePath).exists()) {
                                        // This call also receives the listener and the info, so
                                        // results may reach the listener from there too.
                                        FileUtil.downPictureImage(codePath, imgCode, shareImgsInfo, listner)
                                    }

                                    val imgLogo = shareData?.baseInfo?.storeInfo?.logoPath ?: ""
                                    val logoPath = FileUtil.getDataDir("share/") + FileUtil.getImgName(imgLogo)
                                    if (!File(logoPath).exists()) {
                                        FileUtil.downPictureImage(logoPath, imgLogo, shareImgsInfo, listner)
                                    }
                                    // Success is reported here only if both files exist at this
                                    // moment.
                                    if (File(codePath).exists() && File(logoPath).exists()){
                                        listner.saveResult(true, shareImgsInfo)
                                    }
                                }, { e ->
                                    LogUtil.e("jy abc img download error = " + e.message)
                                    // Errors from the download stage report false with no info.
                                    listner.saveResult(false, null)
                                })
                    }
                }
    }
}
