/*
 * Callback reporting whether an image save succeeded, with the saved image info.
 */
package com.listener;

import com.model.goods.ShareImgsInfo;

/**
 * desc : 保存图片监听
 */

public interface ImageSaveListner {
    void saveResult(boolean isSuccess ,ShareImgsInfo resultPath);
}
