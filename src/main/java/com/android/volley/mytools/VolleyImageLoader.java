/*
 * Loads network images into ImageView widgets through Volley. Every instance reuses one static
 * ImageLoader, which the first constructor call builds under a class lock. showImage then hands
 * each request to that loader with a listener bound to the target view.
 */
package com.android.volley.mytools;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 加载网络图片
 */
public class VolleyImageLoader{
	//异步图片加载
	private ImageLoader imageLoader = null;
	private ImageLoader.ImageListener listener = null;
	//所有实例共用的ImageLoader
	private static ImageLoader sharedImageLoader = null;

	/**
	 * All instances share one Volley request queue built from the application context.
	 */
	public VolleyImageLoader(Context mContext) {
		//通过volley.jar包初始化ImageLoader
		synchronized (VolleyImageLoader.class) {
			// The check runs inside the class lock, so two threads constructing at once still
			// build only one queue. Using the application context keeps the queue from holding an
			// activity.
			if (sharedImageLoader == null) {
				RequestQueue mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
				sharedImageLoader = new ImageLoader(mQueue,new ImageCache());
			}
		}
		imageLoader = sharedImageLoader;
	}

	/**
	 * 动态加载图片方法
	 */
	public void showImage(ImageView imageView,String strImgUrl,final int maxWidth,final int maxHeight,int defaultImageResId) {
		// An error resource of 0 means no error image is set. The field is overwritten on each
		// call, so it holds only the latest request's listener.
		listener = ImageLoader.getImageListener(imageView, defaultImageResId, 0);
		imageLoader.get(strImgUrl, listener, maxWidth, maxHeight);
	}

}
