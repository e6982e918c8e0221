/*
 * Shows a full-screen dialog that previews product images and lets the user save the one on
 * screen. With type 0 the paths page through a ViewPager backed by the adapter, and a row of dots
 * tracks the current page through lastSelected. Any other type loads only the first path into a
 * single ImageView. The adapter calls back through setOnItemselectionpro to show or hide the save
 * button. Saving captures the selected view's drawing cache and writes it through FileUtil, while
 * type 2 only shows the success toast.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.App
import com.Ralbebex.SelectImageface
import com.fl.activity.R
import com.ui.adapter.ProductImagePreviewPagerAdapter
import com.util.DensityUtil
import com.util.FileUtil
import com.util.GlideUtil
import com.util.StringUtils
import com.widget.Ts

import kotlinx.android.synthetic.main.dialog_product_image_preview.*

import java.io.File

/**
 * 商品图片预览
 */
class ProductImagePreviewDialogManager(
    var mContext: Context,
    var imgList: List<String>,
    var lastSelected: Int,
    var type: Int = 0
) : Dialog(mContext, R.style.custom_dialog), SelectImageface {


    /**
     * Created only when type is 0; saveImage reads its primaryItem as the page to capture.
     */
    var imagePagerAdapter: ProductImagePreviewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_product_image_preview)
        initView()
    }

    private fun initView() {
        // The gravity and size are changed directly on the window's attribute object, after
        // setContentView has run in onCreate.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        iv_close.setOnClickListener {
            dismiss()
        }

        if (type == 0) {
            imagePagerAdapter = ProductImagePreviewPagerAdapter(mContext, imgList, this)
            shareViewPager.adapter = imagePagerAdapter

            shareViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //取消高亮圆点
                    val childAt = ll_point.getChildAt(lastSelected) as ImageView
                    childAt.setImageResource(R.drawable.lunbo_poin_normal)
                    //赋值新高亮圆点
                    lastSelected = position
                    val childAt2 = ll_point.getChildAt(lastSelected) as ImageView
                    childAt2.setImageResource(R.drawable.fy_circle_ffd100)
                }
            })
            // 展示底部点几个数量
            if (imgList.size > 1) {
                showPoint(imgList.size)
                // Set after the dots are built, so the opening page matches the dot that showPoint
                // already highlighted; with one image no dots are added and no page is chosen.
                shareViewPager.currentItem = lastSelected
            }
            iv_buy_limit.visibility = View.GONE
            shareViewPager.visibility = View.VISIBLE
        } else {
            val iamgeFile = File(imgList[0])
            GlideUtil.loadImgAll(mContext, iv_buy_limit, R.drawable.share_limit_buy, iamgeFile, true)
            iv_buy_limit.visibility = View.VISIBLE
            shareViewPager.visibility = View.GONE
            val param = iv_buy_limit.layoutParams
            // Height is the screen width less 68dp on each side, scaled by 420/240. For example,
            // at 1080px wide with 68dp equal to 204px, (1080 - 408) * 420 / 240 = 1176px.
            param.height = (App.screenWidth - DensityUtil.dip2px(mContext, 68f) * 2) * 420 / 240
            iv_buy_limit.layoutParams = param
        }
        // 点击保存图片
        ll_save_image.setOnClickListener {
            // The save area saves directly only while tvSave is hidden; when it is shown, the tap
            // goes to tvSave instead.
            if (tvSave.visibility == View.GONE) {
                saveImage()
            }
        }
        tvSave.setOnClickListener {
            saveImage()
        }

        rl_image_preview_root.setOnClickListener {
            dismiss()
        }
    }

    private fun showPoint(size: Int) {
        val horizontalMargin = DensityUtil.dip2px(mContext, 2F)
        val imgWidth = DensityUtil.dip2px(mContext, 5F)
        // Adds one 5dp square dot per image with 2dp margins on both sides, highlighting the one
        // at lastSelected.
        for (index in 0 until size) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            var params = LinearLayout.LayoutParams(imgWidth, imgWidth)
            params.leftMargin = horizontalMargin
            params.rightMargin = horizontalMargin
            if (index == lastSelected) {
                imageView.setImageResource(R.drawable.fy_circle_ffd100)
            } else {
                imageView.setImageResource(R.drawable.lunbo_poin_normal)
            }
            ll_point.addView(imageView, params)
        }
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        // With type 2 only the toast appears; no bitmap is captured or written and the save button
        // is left as it is.
        if (type == 2) {
            Ts.s("保存成功")
        } else {
            val seleetImageView = if (type == 0) {
                imagePagerAdapter?.primaryItem
            } else {
                iv_buy_limit
            }

            // A missing view, or one whose tag equals the bg_logo_small resource id, is not saved
            // and reports failure.
            if (seleetImageView != null && seleetImageView.tag != R.mipmap.bg_logo_small) {
                seleetImageView.isDrawingCacheEnabled = true
                val imagebitmap = seleetImageView.drawingCache
                if (imagebitmap == null) {
                    Ts.s("保存失败")
                } else {
                    // The file name comes from the path at lastSelected, which the page listener
                    // keeps current for type 0.
                    val strFilePath = FileUtil.saveShareBitmap(mContext, imagebitmap, FileUtil.getImgName(imgList[lastSelected]))
                    if (StringUtils.isNotEmpty(strFilePath)) {
                        val imagePath = File(strFilePath)
                        if (imagePath.exists()) {
                            Ts.s("保存成功")
                        }
                    }
                }
                // The cache is turned off again whether or not the write succeeded.
                seleetImageView.isDrawingCacheEnabled = false
            } else {
                Ts.s("保存失败")
            }
            // After every capture attempt the button is hidden and full opacity is restored.
            showSaveBtn(false)
        }
    }

    /**
     * Code 1 shows the save button. Code 2 hides it if it is visible and otherwise closes the
     * dialog. Other codes are ignored.
     */
    override fun setOnItemselectionpro(type: Int) {
        when (type) {
            1 -> {
                showSaveBtn(true)
            }
            2 -> {
                if (tvSave.visibility == View.VISIBLE) {
                    showSaveBtn(false)
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * 控制显示保存按钮
     */
    private fun showSaveBtn(show: Boolean) {
        if (show) {
            tvSave.visibility = View.VISIBLE
            // The pager and save area are dimmed to 0.6 while the button is shown.
            shareViewPager.alpha = 0.6F
            ll_save_image.alpha = 0.6F
        } else if (!show) {
            tvSave.visibility = View.GONE
            shareViewPager.alpha = 1F
            ll_save_image.alpha = 1F
        }
    }
}
