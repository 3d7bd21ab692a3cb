/*
 * Runs bitmap decoding and filtering off the main thread and hands each result back on the main
 * thread. One shared instance owns one single-thread executor at a time. Each start method first
 * calls destroy(), which shuts down the previous executor, then creates a new one and submits one
 * task. The task does its work in the background and posts the listener callback through a Handler
 * on the main looper. shutdown() only stops new submissions, so a task that is already running
 * still finishes and posts its callback.
 */
package com.fennebex.chowkidar.modi.photomaker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fennebex.chowkidar.modi.photomaker.EditImageActivity;
import com.fennebex.fxfilter.filters.Filter;
import com.fennebex.fxfilter.filters.FilterType;
import com.fennebex.fxfilter.filters.GeneralUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoLoader {
	public static interface IOnImageloadListener{
		void onImageLoaded(Bitmap bitmap);
	}
	
	public static interface SaveTempProcessListener{
		void onSaveFinished(Uri uri);
		void onSaveError();
	}
	
	/**
	 * Created eagerly when the class loads, so every caller shares the same executor and Handler.
	 */
	public static PhotoLoader _instance = new PhotoLoader();
	
	public static PhotoLoader getInstance(){
		return _instance;
	}
	
	/**
	 * Bound to the main looper, so every listener callback and activity call runs on the UI
	 * thread.
	 */
	private Handler mHandler;
	
	/**
	 * Holds the executor for the latest request; it is null after destroy() and replaced on each
	 * start call.
	 */
	private ExecutorService mExecutor;
	
	private PhotoLoader(){
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	public void destroy(){
		// Shuts down only a live executor and then drops the reference; calling it twice or before
		// any start does nothing.
		if(mExecutor != null && !mExecutor.isShutdown() && !mExecutor.isTerminated()){
			mExecutor.shutdown();
			mExecutor = null;
		}
	}
	
	/**
	 * Decodes at the caller's size w. On failure the exception is only logged and the listener is
	 * never called.
	 */
	public void startLoadImage(final Context context, final Uri uri,final int w, final IOnImageloadListener image){

		destroy();
		mExecutor = Executors.newSingleThreadExecutor();
		mExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					final Bitmap sampledBitmap = PhotoUtils.decodeSampledBitmapFromUriWithRotated(context, uri, w);
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(image != null){
								image.onImageLoaded(sampledBitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Decodes at PhotoUtils.getMaxSize(). On failure it finishes the activity on the main thread,
	 * so the caller gets no callback.
	 */
	public void startLoadImage(final Activity context, final Uri uri, final IOnImageloadListener image){

		destroy();
		mExecutor = Executors.newSingleThreadExecutor();
		mExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					final Bitmap sampledBitmap = PhotoUtils.decodeSampledBitmapFromUriWithRotated(context, uri, PhotoUtils.getMaxSize());
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(image != null){
								image.onImageLoaded(sampledBitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							context.finish();
						}
					});
				}
			}
		});
	}
	
	public void startFilterImage(final EditImageActivity context, final Bitmap bitmap, final FilterType filter, final IOnImageloadListener image){

		destroy();
		mExecutor = Executors.newSingleThreadExecutor();
		// Runs on the calling thread before the task is submitted. Both the success and error
		// paths post hideLoading(), so the indicator is always cleared.
		context.showLoading("Applying...");
		mExecutor.submit(new Runnable() {
			
			@Override
			public void run() {

				try {					
					// Works on a mutable copy, so the caller's bitmap is never recycled here. With
					// NORMAL this copy is the result.
					Bitmap sampledBitmap = bitmap.copy(bitmap.getConfig(), true);
					if(filter != FilterType.NORMAL){
						// A second copy goes to the filter and the first is recycled.
						Bitmap temp = sampledBitmap.copy(sampledBitmap.getConfig(), true);
						sampledBitmap.recycle();
						sampledBitmap = null;
						
						Filter effectFilter = GeneralUtils.getFilter(context, filter);
						sampledBitmap = effectFilter.processFilter(temp);
						// temp is recycled only when the filter returned a new bitmap. A filter
						// that works in place returns temp itself, and that is kept as the result.
						if(sampledBitmap != temp){
							temp.recycle();
						}
					}
					
					final Bitmap result = sampledBitmap;
					
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							context.hideLoading();
							if(image != null){
								image.onImageLoaded(result);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							context.hideLoading();
						}
					});
				}
			}
		});
	}
	
}
