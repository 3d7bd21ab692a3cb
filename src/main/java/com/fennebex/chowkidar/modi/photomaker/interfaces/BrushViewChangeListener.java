/*
 * Callbacks a brush drawing view uses to report being added or removed and when drawing starts and
 * stops.
 */
package com.fennebex.chowkidar.modi.photomaker.interfaces;

import com.fennebex.chowkidar.modi.photomaker.ui.BrushDrawingView;

public interface BrushViewChangeListener {

    void onViewAdd(BrushDrawingView view);

    void onViewRemoved(BrushDrawingView view);

    void onStartDrawing();

    void onStopDrawing();
}
