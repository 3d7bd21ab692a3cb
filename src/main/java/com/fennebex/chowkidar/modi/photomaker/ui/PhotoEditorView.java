package com.fennebex.chowkidar.modi.photomaker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennebex.chowkidar.modi.photomaker.interfaces.OnSaveBitmap;
import com.fennebex.fxfilter.filters.FilterType;

/**
 * The photo, its filtered copy and the brush layer stacked in that order; PhotoEditor puts the
 * added views above them.
 */
public class PhotoEditorView extends RelativeLayout {
    final ImageView mImgSource;
    final PhotoFilterView mImageFilterView;
    final BrushDrawingView mBrushDrawingView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageFilterView = new PhotoFilterView(context);
        mImageFilterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageFilterView.setVisibility(GONE);
        mImgSource = new ImageView(context) {
            // Every new photo becomes the source of the filters.
            @Override
            public void setImageBitmap(Bitmap bm) {
                super.setImageBitmap(bm);
                mImageFilterView.setSourceBitmap(bm);
            }
        };
        mImgSource.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBrushDrawingView = new BrushDrawingView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mImgSource, params);
        addView(mImageFilterView, params);
        addView(mBrushDrawingView, params);
    }

    public ImageView getSource() {
        return mImgSource;
    }

    public void setFilterEffect(FilterType filterType) {
        mImageFilterView.setVisibility(VISIBLE);
        mImageFilterView.setFilterEffect(filterType);
    }

    /**
     * Hands over the filtered photo once a filter is shown, else null: the source is drawn as it
     * is. Fails when there is no photo.
     */
    void saveFilter(OnSaveBitmap onSaveBitmap) {
        if (mImgSource.getDrawable() == null) {
            onSaveBitmap.onFailure(new IllegalStateException("No photo to save"));
        } else if (mImageFilterView.getVisibility() == VISIBLE) {
            mImageFilterView.saveBitmap(onSaveBitmap);
        } else {
            onSaveBitmap.onBitmapReady(null);
        }
    }
}
