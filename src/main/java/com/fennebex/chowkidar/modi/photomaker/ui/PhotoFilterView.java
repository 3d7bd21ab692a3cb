/*
 * Image view that shows a source bitmap with a chosen filter applied. The source bitmap and effect
 * are stored first, and rendering is handed to PhotoLoader. The loader's callback displays the
 * filtered result and, when a save is pending, also delivers it once to the OnSaveBitmap callback.
 */
package com.fennebex.chowkidar.modi.photomaker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennebex.chowkidar.modi.photomaker.EditImageActivity;
import com.fennebex.chowkidar.modi.photomaker.interfaces.OnSaveBitmap;
import com.fennebex.chowkidar.modi.photomaker.utils.PhotoLoader;
import com.fennebex.fxfilter.filters.FilterType;

public class PhotoFilterView extends ImageView {
    private Bitmap mSourceBitmap;
    private FilterType mCurrentEffect;
    private OnSaveBitmap mOnSaveBitmap;
    private boolean isSaveImage = false;

    public PhotoFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PhotoFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhotoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoFilterView(Context context) {
        super(context);
    }
    /**
     * Only stores the bitmap; nothing is shown until the next setFilterEffect or render.
     */
    void setSourceBitmap(Bitmap sourceBitmap) {
        mSourceBitmap = sourceBitmap;
    }
    public void setFilterEffect(FilterType filterType){
        mCurrentEffect = filterType;
        // NORMAL shows the stored source as is, without going through the loader.
        if(mCurrentEffect == FilterType.NORMAL){
            setImageBitmap(mSourceBitmap);
        }else {
            requestRender();
        }
    }
    /**
     * Renders again with the current effect and marks the next non-null result for delivery.
     */
    void saveBitmap(OnSaveBitmap onSaveBitmap) {
        mOnSaveBitmap = onSaveBitmap;
        isSaveImage = true;
        requestRender();
    }

    private void requestRender() {
        // The context must be an EditImageActivity, or the cast throws ClassCastException.
        PhotoLoader.getInstance().startFilterImage((EditImageActivity) getContext(), mSourceBitmap, mCurrentEffect, new PhotoLoader.IOnImageloadListener() {
            @Override
            public void onImageLoaded(final Bitmap result) {

                // A null result changes nothing and leaves a pending save set for the next render.
                if (result != null) {
                    setImageBitmap(result);
                    if (mOnSaveBitmap != null && isSaveImage) {
                        mOnSaveBitmap.onBitmapReady(result);
                        isSaveImage = false;
                    }
                }
            }
        });


    }
}
