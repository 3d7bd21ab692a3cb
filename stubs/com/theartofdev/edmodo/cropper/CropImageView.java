// Replacement for the image cropper library (not served): the crop view, written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame over it. A drag inside the frame moves it; a
 * drag starting near a corner moves that corner. The frame is kept in bitmap coordinates.
 */
public class CropImageView extends View {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    private static final int MOVE = 4;
    private final Paint paint = new Paint();
    private final RectF frame = new RectF();
    private final float touchRadius;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    private float scale, left, top, lastX, lastY;
    private int handle = -1;

    public CropImageView(Context context) {
        super(context);
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Shows the bitmap with the frame around all of it.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    /**
     * Turns the bitmap a quarter turn clockwise, the frame with it.
     */
    public void rotateClockwise() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] from = new int[w * h], to = new int[w * h];
        bitmap.getPixels(from, 0, w, 0, 0, w, h);
        // (x, y) goes to (h - 1 - y, x) in the turned bitmap, h pixels wide.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                to[x * h + h - 1 - y] = from[y * w + x];
            }
        }
        bitmap = Bitmap.createBitmap(to, h, w, bitmap.getConfig());
        frame.set(h - frame.bottom, frame.left, h - frame.top, frame.right);
        invalidate();
    }

    /**
     * The part of the bitmap inside the frame.
     */
    public Bitmap getCroppedImage() {
        int x = Math.round(frame.left), y = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, x, y, Math.round(frame.right) - x, Math.round(frame.bottom) - y);
    }

    private void fit() {
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2;
        top = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fit();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStrokeWidth(2 / scale);
        canvas.drawRect(frame, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && handle >= 0)) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fit();
        // Touch point in bitmap coordinates.
        float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = frame.contains(x, y) ? MOVE : -1;
                // Corners 0..3: bit 0 set for the right edge, bit 1 for the bottom edge.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - ((i & 1) == 0 ? frame.left : frame.right),
                            y - ((i & 2) == 0 ? frame.top : frame.bottom)) * scale < touchRadius) {
                        handle = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    frame.offset(Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right)),
                            Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom)));
                } else if (handle >= 0) {
                    float min = 2 * touchRadius / scale;
                    x = Math.max(0, Math.min(x, bitmap.getWidth()));
                    y = Math.max(0, Math.min(y, bitmap.getHeight()));
                    if ((handle & 1) == 0) frame.left = Math.min(x, frame.right - min);
                    else frame.right = Math.max(x, frame.left + min);
                    if ((handle & 2) == 0) frame.top = Math.min(y, frame.bottom - min);
                    else frame.bottom = Math.max(y, frame.top + min);
                }
                break;
            default:
                handle = -1;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
