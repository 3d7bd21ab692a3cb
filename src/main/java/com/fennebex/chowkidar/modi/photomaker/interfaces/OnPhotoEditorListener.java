package com.fennebex.chowkidar.modi.photomaker.interfaces;

import android.view.View;

import com.fennebex.chowkidar.modi.photomaker.utils.ViewType;

/**
 * Editor events. The count arguments carry the number of added views that the caller reports with
 * each add or remove.
 */
public interface OnPhotoEditorListener {
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * Overload without a view type; implementers must handle both remove variants.
     */
    void onRemoveViewListener(int numberOfAddedViews);
    /**
     * Called when a view is removed
     *
     * @param viewType ViewType enum
     */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * Called when the user starts changing a view
     *
     * @param viewType ViewType enum
     */
    void onStartViewChangeListener(ViewType viewType);

    /**
     * Called when the user stops changing a view
     *
     * @param viewType ViewType enum
     */
    void onStopViewChangeListener(ViewType viewType);
}
