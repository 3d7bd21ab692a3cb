/*
 * Keeps one list, addedViews, as the undo order for everything on the photo: each added view
 * appears once, and the brush layer appears once for every stroke. Images, texts and emoji are
 * inflated by getLayout and placed by addViewToParent, while brush strokes reach the lists through
 * the BrushViewChangeListener callbacks that BrushDrawingView makes. undo and redo take from the
 * end of one list and add to the other; brush entries are handed to the brush layer, which calls
 * back to update the lists. Every change is reported to the OnPhotoEditorListener with the new
 * count, so that listener must be set before the first edit.
 */
package com.fennebex.chowkidar.modi.photomaker.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.interfaces.BrushViewChangeListener;
import com.fennebex.chowkidar.modi.photomaker.interfaces.OnPhotoEditorListener;
import com.fennebex.chowkidar.modi.photomaker.interfaces.OnSaveBitmap;
import com.fennebex.chowkidar.modi.photomaker.utils.ViewType;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing engine over a PhotoEditorView: puts images, texts and emoji on the photo, drives the
 * brush, keeps the undo and redo lists and saves the result. The brush layer stands in the lists
 * once for each of its strokes.
 */
public class PhotoEditor implements BrushViewChangeListener {
    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;
    /**
     * Undo order, with the last entry undone first; the brush layer may occur in it several times.
     */
    private final List<View> addedViews = new ArrayList<>();
    /**
     * Views and brush entries taken away by undo or by a close button, with the last one redone
     * first; any new view or new stroke clears it.
     */
    private final List<View> redoViews = new ArrayList<>();
    private OnPhotoEditorListener mOnPhotoEditorListener;

    public PhotoEditor(PhotoEditorView parentView) {
        this.parentView = parentView;
        // This editor becomes the brush layer's listener; a second PhotoEditor on the same view
        // would replace it as that listener.
        brushDrawingView = parentView.mBrushDrawingView;
        brushDrawingView.setBrushViewChangeListener(this);
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        mOnPhotoEditorListener = onPhotoEditorListener;
    }

    public void addImage(Bitmap desiredImage) {
        View imageRootView = getLayout(ViewType.IMAGE);
        ((ImageView) imageRootView.findViewById(R.id.imgPhotoEditorImage)).setImageBitmap(desiredImage);
        addViewToParent(imageRootView, ViewType.IMAGE);
    }

    public void addText(String text, int colorCodeTextView) {
        View textRootView = getLayout(ViewType.TEXT);
        // Text and colour are set before the view is added, through the same method that later
        // edits use.
        editText(textRootView, text, colorCodeTextView);
        addViewToParent(textRootView, ViewType.TEXT);
    }

    public void editText(View view, String inputText, int colorCode) {
        TextView inputTextView = view.findViewById(R.id.tvPhotoEditorText);
        inputTextView.setText(inputText);
        inputTextView.setTextColor(colorCode);
    }

    public void addEmoji(String emojiName) {
        View emojiRootView = getLayout(ViewType.EMOJI);
        ((TextView) emojiRootView.findViewById(R.id.tvPhotoEditorText)).setText(emojiName);
        addViewToParent(emojiRootView, ViewType.EMOJI);
    }

    private View getLayout(final ViewType viewType) {
        // Only IMAGE has its own layout; TEXT and EMOJI share the text layout, so both contain
        // tvPhotoEditorText.
        int layout = viewType == ViewType.IMAGE ? R.layout.view_photo_editor_image : R.layout.view_photo_editor_text;
        final View rootView = LayoutInflater.from(parentView.getContext()).inflate(layout, parentView, false);
        // The tag keeps the type, so redo can report it.
        rootView.setTag(viewType);
        // Each view gets its own listener, so gesture state is never shared between views.
        rootView.setOnTouchListener(new MultiTouchListener(viewType));
        rootView.findViewById(R.id.imgPhotoEditorClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A closed view goes to redoViews, so redo can bring it back like an undone one.
                parentView.removeView(rootView);
                addedViews.remove(rootView);
                redoViews.add(rootView);
                mOnPhotoEditorListener.onRemoveViewListener(viewType, addedViews.size());
            }
        });
        return rootView;
    }

    private void addViewToParent(View rootView, ViewType viewType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // New views start centred, at their natural size.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentView.addView(rootView, params);
        addedViews.add(rootView);
        // A new view drops everything waiting to be redone, views and brush entries alike.
        redoViews.clear();
        mOnPhotoEditorListener.onAddViewListener(viewType, addedViews.size());
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void setOpacity(int opacity) {
        // Percent to alpha with integer division: 100 gives 255, 50 gives 12750 / 100 = 127, and 0
        // gives 0.
        brushDrawingView.setOpacity(opacity * 255 / 100);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    public void brushEraser() {
        brushDrawingView.brushEraser();
    }

    /**
     * Takes back the last added view or stroke; false when there is none.
     */
    public boolean undo() {
        if (addedViews.isEmpty()) {
            return false;
        }
        View removeView = addedViews.get(addedViews.size() - 1);
        // A brush entry is not removed here: BrushDrawingView.undo moves its top stroke and calls
        // onViewRemoved, which updates both lists and the listener. Its result is returned as it
        // is.
        if (removeView == brushDrawingView) {
            return brushDrawingView.undo();
        }
        addedViews.remove(removeView);
        parentView.removeView(removeView);
        redoViews.add(removeView);
        // Added views report through the count-only callback; brush entries report through the
        // typed one.
        mOnPhotoEditorListener.onRemoveViewListener(addedViews.size());
        return true;
    }

    /**
     * Puts back the last view or stroke that undo or a close button took away; false when there
     * is none.
     */
    public boolean redo() {
        if (redoViews.isEmpty()) {
            return false;
        }
        View redoView = redoViews.remove(redoViews.size() - 1);
        if (redoView == brushDrawingView) {
            // The entry is already off redoViews; the brush redo calls onViewAdd, which puts it
            // back on addedViews.
            return brushDrawingView.redo();
        }
        // Added back without new params, so the view reuses the layout params, translation, scale
        // and rotation it had; it goes on top of the parent's other children.
        parentView.addView(redoView);
        addedViews.add(redoView);
        // The tag set in getLayout gives the type back.
        mOnPhotoEditorListener.onAddViewListener((ViewType) redoView.getTag(), addedViews.size());
        return true;
    }

    public boolean isCacheEmpty() {
        // True when nothing at all, not even a stroke, is on the photo.
        return addedViews.isEmpty();
    }

    /**
     * Draws the photo, its filter and all that is on it, cut to the photo's bounds, and writes it
     * as JPEG to imagePath.
     */
    public void saveAsFile(final String imagePath, final OnSaveListener onSaveListener) {
        // PhotoEditorView decides first: it reports a failure when there is no photo, and
        // otherwise this callback runs.
        parentView.saveFilter(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                try {
                    // The whole PhotoEditorView is drawn, so the photo, filter layer, strokes and
                    // added views all land in one bitmap at view size.
                    Bitmap drawn = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
                    // Borders and close buttons are hidden only for this one draw and shown again
                    // right after it.
                    showHelperBoxes(false);
                    parentView.draw(new Canvas(drawn));
                    showHelperBoxes(true);
                    ImageView source = parentView.mImgSource;
                    RectF bounds = new RectF(source.getDrawable().getBounds());
                    // Maps the drawable's bounds through the ImageView's matrix into view pixels.
                    // With FIT_CENTER and no padding, a 1000×500 photo in a 1080×1080 view scales
                    // by 1.08 to 1080×540, centred from y 270, so the cut is left 0, top 270, 1080
                    // wide and 540 high.
                    source.getImageMatrix().mapRect(bounds);
                    Rect cut = new Rect();
                    bounds.round(cut);
                    // Cuts the view-sized bitmap down to the photo's area, dropping the margins
                    // that FIT_CENTER leaves.
                    Bitmap photo = Bitmap.createBitmap(drawn, cut.left, cut.top, cut.width(), cut.height());
                    FileOutputStream out = new FileOutputStream(imagePath);
                    // JPEG at quality 100; JPEG has no alpha channel, so any transparency is lost.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    onSaveListener.onSuccess(imagePath);
                } catch (Exception e) {
                    onSaveListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                onSaveListener.onFailure(e);
            }
        });
    }

    /**
     * The border and close button of the added views, hidden while the photo is drawn for saving.
     */
    private void showHelperBoxes(boolean show) {
        for (View view : addedViews) {
            if (view != brushDrawingView) {
                // The brush layer is skipped because it has no border or close button; a resource
                // of 0 clears the background.
                view.findViewById(R.id.frmBorder).setBackgroundResource(show ? R.drawable.rounded_border_tv : 0);
                view.findViewById(R.id.imgPhotoEditorClose).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onViewAdd(BrushDrawingView view) {
        // One entry for each finished or redone stroke.
        addedViews.add(view);
        mOnPhotoEditorListener.onAddViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
    }

    @Override
    public void onViewRemoved(BrushDrawingView view) {
        // Removes by index, not with remove(Object), which would drop the first brush entry
        // instead of the latest.
        addedViews.remove(addedViews.lastIndexOf(view));
        redoViews.add(view);
        mOnPhotoEditorListener.onRemoveViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
    }

    @Override
    public void onStartDrawing() {
        // Starting a stroke drops everything waiting to be redone in this list; BrushDrawingView
        // clears its own redo stack at the same moment.
        redoViews.clear();
        mOnPhotoEditorListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    @Override
    public void onStopDrawing() {
        mOnPhotoEditorListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    /**
     * One finger moves an added view, two scale and turn it; a tap on a text asks to edit it.
     */
    private class MultiTouchListener implements View.OnTouchListener {
        private final ViewType mViewType;
        /**
         * Raw screen position from the last event, plus the two-finger span, angle, scale and
         * rotation taken when the second finger came down.
         */
        private float mLastX, mLastY, mStartSpan, mStartAngle, mStartScale, mStartRotation;
        /**
         * True once the gesture counts as a drag or a pinch, which stops tap-to-edit on release.
         */
        private boolean mMoved;

        MultiTouchListener(ViewType viewType) {
            mViewType = viewType;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates stay fixed while the view itself moves and turns, unlike
                    // getX.
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    mMoved = false;
                    mOnPhotoEditorListener.onStartViewChangeListener(mViewType);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Start values for the pinch; each move scales and turns from these rather
                    // than step by step, so rounding does not build up.
                    mStartSpan = span(view, event);
                    mStartAngle = angle(view, event);
                    mStartScale = view.getScaleX();
                    mStartRotation = view.getRotation();
                    // A pinch never counts as a tap.
                    mMoved = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left moves the view on from where it is then.
                    mLastX = Float.NaN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        // Scale follows the span ratio: a start scale of 1 with the span grown
                        // from 200 to 300 gives 1.5.
                        float scale = mStartScale * span(view, event) / mStartSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        // Rotation adds the change in the fingers' angle: a start of 10° with the
                        // angle going from 30° to 75° gives 10 + 75 − 30 = 55°.
                        view.setRotation(mStartRotation + angle(view, event) - mStartAngle);
                    } else if (!Float.isNaN(mLastX)) {
                        float dx = event.getRawX() - mLastX;
                        float dy = event.getRawY() - mLastY;
                        // Movement of more than 8 px, summed over x and y, makes it a drag; a step
                        // of 5 and 4 gives 9 and counts.
                        mMoved |= Math.abs(dx) + Math.abs(dy) > 8;
                        view.setTranslationX(view.getTranslationX() + dx);
                        view.setTranslationY(view.getTranslationY() + dy);
                    }
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    mOnPhotoEditorListener.onStopViewChangeListener(mViewType);
                    // Only text opens the editor; emoji share its layout but a tap does not edit
                    // them.
                    if (!mMoved && mViewType == ViewType.TEXT) {
                        TextView textView = view.findViewById(R.id.tvPhotoEditorText);
                        mOnPhotoEditorListener.onEditTextChangeListener(view, textView.getText().toString(), textView.getCurrentTextColor());
                    }
                    break;
            }
            // Every event is consumed, so the view keeps receiving the rest of the gesture.
            return true;
        }

        // The pointers' local coordinates are turned and scaled with the view; these undo that.
        private float span(View view, MotionEvent event) {
            // Fingers 100 px apart in local coordinates at scale 2 are 200 px apart in the parent.
            return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) * view.getScaleX();
        }

        private float angle(View view, MotionEvent event) {
            // Degrees from finger 0 to finger 1, plus the view's current rotation.
            return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) + view.getRotation();
        }
    }
}
