/*
 * Keeps two stacks of finished strokes, each a Path with its own Paint: drawn strokes that onDraw
 * paints in order, and undone strokes waiting for redo. onTouchEvent builds a stroke from down to
 * up while drawing mode is on, then pushes it and reports it to the listener. undo and redo move
 * the top stroke between the stacks and report that move too. The listener must be set before any
 * touch or undo, because every report is made without a check.
 */
package com.fennebex.chowkidar.modi.photomaker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.fennebex.chowkidar.modi.photomaker.interfaces.BrushViewChangeListener;

import java.util.Stack;

/**
 * Draws strokes by touch while brush mode is on. Each finished stroke, brush or eraser, is one
 * undo step; the eraser clears this view's own layer, so the photo below is kept.
 */
public class BrushDrawingView extends View {
    /**
     * Bottom to top in drawing order; onDraw paints them first to last, so a later eraser stroke
     * clears the earlier strokes under it.
     */
    private final Stack<Pair<Path, Paint>> mDrawnPaths = new Stack<>();
    private final Stack<Pair<Path, Paint>> mRedoPaths = new Stack<>();
    private Path mPath;
    private Paint mPaint;
    private boolean mBrushDrawMode;
    private boolean mErasing;
    private int mColor = Color.BLACK;
    /**
     * Alpha from 0 to 255, applied to colour strokes only.
     */
    private int mOpacity = 255;
    private float mBrushSize = 25;
    private BrushViewChangeListener mListener;

    public BrushDrawingView(Context context) {
        super(context);
        // Drawing into its own hardware layer is what lets CLEAR strokes wipe only this view's
        // pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    void setBrushViewChangeListener(BrushViewChangeListener listener) {
        mListener = listener;
    }

    void setBrushDrawingMode(boolean brushDrawMode) {
        mBrushDrawMode = brushDrawMode;
        // Turning the brush on or off always leaves eraser mode.
        mErasing = false;
    }

    void brushEraser() {
        mBrushDrawMode = true;
        mErasing = true;
    }

    void setBrushColor(int color) {
        mColor = color;
    }

    void setOpacity(int opacity) {
        mOpacity = opacity;
    }

    void setBrushSize(float size) {
        mBrushSize = size;
    }

    /**
     * Returns false when there is no stroke to take back.
     */
    boolean undo() {
        return move(mDrawnPaths, mRedoPaths);
    }

    boolean redo() {
        return move(mRedoPaths, mDrawnPaths);
    }

    private boolean move(Stack<Pair<Path, Paint>> from, Stack<Pair<Path, Paint>> to) {
        if (from.empty()) {
            return false;
        }
        to.push(from.pop());
        invalidate();
        // The stack that received the stroke tells the listener whether a stroke came back or went
        // away.
        if (to == mDrawnPaths) {
            mListener.onViewAdd(this);
        } else {
            mListener.onViewRemoved(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> linePath : mDrawnPaths) {
            canvas.drawPath(linePath.first, linePath.second);
        }
        // The stroke still in progress, drawn on top until it is finished.
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBrushDrawMode) {
            // Not consumed, so the touch goes on to other handlers.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke drops every stroke waiting to be redone.
                mRedoPaths.clear();
                // Each stroke gets a fresh Paint, so later changes to colour, size or opacity
                // leave finished strokes as they were.
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStrokeWidth(mBrushSize);
                if (mErasing) {
                    // No colour is set: CLEAR makes the covered pixels of this layer transparent.
                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    mPaint.setColor(mColor);
                    mPaint.setAlpha(mOpacity);
                }
                mPath = new Path();
                mPath.moveTo(x, y);
                mListener.onStartDrawing();
                break;
            case MotionEvent.ACTION_MOVE:
                // Straight segments join the touch samples.
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mDrawnPaths.push(new Pair<>(mPath, mPaint));
                // Cleared so that onDraw does not paint the finished stroke twice.
                mPath = null;
                mListener.onStopDrawing();
                mListener.onViewAdd(this);
                break;
        }
        // Any other action, such as a cancel, changes nothing but still triggers a redraw.
        invalidate();
        return true;
    }
}
