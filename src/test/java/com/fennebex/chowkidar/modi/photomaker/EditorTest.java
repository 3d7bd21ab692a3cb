/*
 * Robolectric tests that open PhotoEditActivity on a 200x100 red JPEG and use each editing tool
 * through its own views: filters, stickers, text, emoji, brush, eraser, undo and redo, save and
 * back. The photo editor view holds three base children before anything is added (child 1 is the
 * filter layer, child 2 the brush layer), so a child count of 3 means no added view and each
 * sticker, text or emoji is appended at the end. Helpers click a view or a RecyclerView item and
 * then idle the main looper, so work posted by the click runs before the asserts. touch builds
 * single- or multi-pointer events, and brushDrawing redraws the brush layer onto a recording
 * canvas so strokes can be inspected as paths and paints.
 */
package com.fennebex.chowkidar.modi.photomaker;

import static com.fennebex.chowkidar.modi.photomaker.TestUtil.idle;
import static com.fennebex.chowkidar.modi.photomaker.TestUtil.waitFor;
import static com.fennebex.chowkidar.modi.photomaker.TestUtil.writeJpeg;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennebex.chowkidar.modi.photomaker.ui.PhotoEditorView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The editor, opened on a cropped photo and used from its screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    // Tool row positions.
    private static final int FILTER = 0, STICKER = 1, TEXT = 2, EMOJI = 3, BRUSH = 4, ERASER = 5;
    private PhotoEditActivity a;
    private PhotoEditorView pv;

    @Before
    public void open() throws Exception {
        File crop = writeJpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.jpeg"), 200, 100, Color.RED);
        // The editor gets the crop as a file uri in the intent data, the form in which the crop
        // screen returns it.
        a = Robolectric.buildActivity(PhotoEditActivity.class, new Intent().setData(Uri.fromFile(crop))).setup().get();
        pv = a.findViewById(R.id.photoEditorView);
        // Setup finishes only once the source image holds a drawable, so each test starts with the
        // photo shown.
        waitFor(() -> pv.getSource().getDrawable() != null);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        idle();
    }

    /** Clicks item i of a row (the tool row when no row is given). */
    private void pick(int i) {
        pick(R.id.rvConstraintTools, i);
    }

    private void pick(int row, int i) {
        ((RecyclerView) a.findViewById(row)).getChildAt(i).performClick();
        idle();
    }

    private View last() {
        // With only the three base children this would return the brush layer, so callers use it
        // right after adding a view.
        return pv.getChildAt(pv.getChildCount() - 1);
    }

    private static String text(View added) {
        return ((TextView) added.findViewById(R.id.tvPhotoEditorText)).getText().toString();
    }

    /** A touch event with one pointer for each (x, y) pair. */
    private static void touch(View v, int action, float... xy) {
        // Pointer ids are 0 to n-1 in the order the pairs are given, so index 1 is the second
        // pair.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are both 0, with precision 1 and every flag, meta and source field
        // 0; the event goes straight to v, so coordinates are in v's own space.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void stroke() {
        View brush = pv.getChildAt(2);
        // Down, move and up give a path of one MOVE_TO followed by two LINE_TOs, as the brush test
        // expects.
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_MOVE, 30, 40);
        touch(brush, MotionEvent.ACTION_UP, 50, 60);
        idle();
    }

    /** What the brush layer draws: its strokes, as the canvas records them. */
    private ShadowCanvas brushDrawing() {
        // The shadow canvas records draw calls, so tests count paths and read paints instead of
        // comparing pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pv.getWidth(), pv.getHeight(), Bitmap.Config.ARGB_8888));
        pv.getChildAt(2).draw(canvas);
        return shadowOf(canvas);
    }

    private static int pixel(View image) {
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // The centre pixel stays clear of the image edges.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Sum of the absolute RGB differences, ignoring alpha, from 0 to 765; pure red against pure
     * blue gives 255+0+255=510.
     */
    private static int distance(int c1, int c2) {
        return Math.abs(Color.red(c1) - Color.red(c2)) + Math.abs(Color.green(c1) - Color.green(c2))
                + Math.abs(Color.blue(c1) - Color.blue(c2));
    }

    /** Saves from the top bar; returns the file the media scanner was given. */
    private File save() throws Exception {
        click(R.id.menu_save);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        // Saving is confirmed by the success toast; the file is the first path handed to the media
        // scanner.
        return new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    /** Presses back and answers the dialog it brings. */
    private void answer(int button) {
        click(R.id.menu_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void opensWithTheCroppedPhoto() {
        Bitmap photo = ((BitmapDrawable) pv.getSource().getDrawable()).getBitmap();
        assertEquals(200, photo.getWidth());
        assertEquals(100, photo.getHeight());
        // The tolerance of 20 allows for JPEG colour error in the red photo.
        assertTrue(distance(Color.RED, pixel(pv.getSource())) < 20);
    }

    @Test
    public void filterRendersWithProgressAndIsSaved() throws Exception {
        pick(FILTER);
        RecyclerView row = a.findViewById(R.id.rvFilterView);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Six built-in entries plus one for each file in the filters asset folder.
        assertEquals(6 + a.getAssets().list("filters").length, row.getAdapter().getItemCount());
        row.getChildAt(1).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Applying...", shadowOf(progress).getMessage().toString());
        // Filtering runs behind the progress dialog; its hiding marks the result as ready.
        waitFor(() -> !progress.isShowing());
        int filtered = pixel(pv.getChildAt(1));
        // The filter layer's centre must differ from the source by more than 40 to show that the
        // filter changed it.
        assertTrue(distance(pixel(pv.getSource()), filtered) > 40);
        save();
        // The save draws the photo view, whose filter layer still shows the filtered photo.
        assertEquals(View.VISIBLE, pv.getChildAt(1).getVisibility());
        assertEquals(filtered, pixel(pv.getChildAt(1)));
    }

    @Test
    public void stickerClickPutsItOnThePhoto() throws Exception {
        pick(STICKER);
        pick(R.id.rvStickersView, 0);
        // Three base children plus the new sticker.
        assertEquals(4, pv.getChildCount());
        Bitmap sticker = BitmapFactory.decodeStream(a.getAssets().open("stickers/" + a.getAssets().list("stickers")[0]));
        ImageView image = last().findViewById(R.id.imgPhotoEditorImage);
        // sameAs compares pixels, so the sticker view shows the first listed asset exactly as
        // decoded.
        assertTrue(sticker.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void textAddedInPickedColourAndChangedByTap() {
        pick(TEXT);
        EditText edit = a.findViewById(R.id.add_text_edit_text);
        edit.setText("Hi");
        pick(R.id.add_text_color_picker_recycler_view, 2);
        int blue = a.getColor(R.color.blue_color_picker);
        assertEquals(blue, edit.getCurrentTextColor());
        click(R.id.add_text_done_tv);
        View added = last();
        TextView text = added.findViewById(R.id.tvPhotoEditorText);
        assertEquals("Hi", text.getText().toString());
        assertEquals(blue, text.getCurrentTextColor());

        // A down and up at one spot without moving counts as a tap, which reopens the text tool
        // with the text and colour already in place.
        touch(added, MotionEvent.ACTION_DOWN, 30, 30);
        touch(added, MotionEvent.ACTION_UP, 30, 30);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewTextTool).getVisibility());
        assertEquals("Hi", edit.getText().toString());
        assertEquals(blue, edit.getCurrentTextColor());
        edit.setText("Yo");
        pick(R.id.add_text_color_picker_recycler_view, 0);
        click(R.id.add_text_done_tv);
        assertEquals("Yo", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        // The edit changes the existing text view in place instead of adding another.
        assertEquals(4, pv.getChildCount());
    }

    @Test
    public void emojiClickPutsItOnThePhoto() {
        pick(EMOJI);
        pick(R.id.rvEmojisView, 2);
        assertEquals(a.getResources().getStringArray(R.array.emojis)[2], text(last()));
    }

    @Test
    public void addedViewMovesScalesTurnsAndCloses() {
        pick(EMOJI);
        pick(R.id.rvEmojisView, 0);
        View v = last();
        touch(v, MotionEvent.ACTION_DOWN, 30, 30);
        touch(v, MotionEvent.ACTION_MOVE, 80, 50);
        // Moving the one finger from (30,30) to (80,50) shifts the view by (50,20).
        assertEquals(50, v.getTranslationX(), 0.01);
        assertEquals(20, v.getTranslationY(), 0.01);
        // Second finger down at (130,30), 100 pixels right of the first.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 30, 30, 130, 30);
        // The second finger moves to (30,230): the fingers are now 200 apart (twice 100, scale 2)
        // and the line between them turned from horizontal to vertical (90 degrees).
        touch(v, MotionEvent.ACTION_MOVE, 30, 30, 30, 230);
        touch(v, MotionEvent.ACTION_UP, 30, 30);
        assertEquals(2, v.getScaleX(), 0.01);
        assertEquals(90, v.getRotation(), 0.01);
        v.findViewById(R.id.imgPhotoEditorClose).performClick();
        // The close button takes the view out of the editor.
        assertNull(v.getParent());
    }

    @Test
    public void saveWritesJpegAndScansIt() throws Exception {
        pick(STICKER);
        pick(R.id.rvStickersView, 0);
        File file = save();
        assertEquals("Saving...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MaiBhiChowkidar"), file.getParentFile());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // 0xFFD8 is the JPEG start-of-image marker, so the file is a JPEG.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // Cut to the photo as shown: its 2:1 shape.
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved image keeps the 2:1 shape of the shown photo.
        assertEquals(2 * saved.getHeight(), saved.getWidth());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("content://media/external/images/media/1", next.getDataString());
        // After a save the editor opens SavedActivity with the stored image's uri and finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClearsToolThenAsksSaveDiscardCancel() {
        pick(EMOJI);
        pick(R.id.rvEmojisView, 0);
        click(R.id.menu_back);
        // With a tool open, the first back only closes it and shows no dialog.
        assertEquals(View.GONE, a.findViewById(R.id.rvEmojisView).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(R.id.menu_back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save the image before leaving?", shadowOf(dialog).getMessage().toString());
        assertEquals("Save", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Discard", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Each answer below presses back again, so the dialog is dismissed here to be reopened
        // fresh.
        dialog.dismiss();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(a.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void brushStrokeTakesColourOpacityAndSize() {
        pick(BRUSH);
        View panel = a.findViewById(R.id.viewBrushTool);
        assertEquals(View.VISIBLE, panel.getVisibility());
        pick(R.id.rvColors, 2);
        ((SeekBar) a.findViewById(R.id.sbOpacity)).setProgress(50);
        ((SeekBar) a.findViewById(R.id.sbSize)).setProgress(40);
        stroke();
        ShadowCanvas drawn = brushDrawing();
        assertEquals(1, drawn.getPathPaintHistoryCount());
        Paint paint = drawn.getDrawnPathPaint(0);
        // Only RGB is compared because opacity is carried in the alpha byte.
        assertEquals(a.getColor(R.color.blue_color_picker) & 0xFFFFFF, paint.getColor() & 0xFFFFFF);
        // Opacity 50 comes out as alpha 127, about half of 255.
        assertEquals(127, paint.getAlpha());
        // The size bar's value is used directly as the stroke width.
        assertEquals(40, paint.getStrokeWidth(), 0);
        assertEquals("[Point(10.0,10.0,MOVE_TO), Point(30.0,40.0,LINE_TO), Point(50.0,60.0,LINE_TO)]",
                shadowOf(drawn.getDrawnPath(0)).getPoints().toString());
        click(R.id.btn_close);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void eraserStrokeClearsOverTheBrush() {
        pick(BRUSH);
        stroke();
        pick(ERASER);
        stroke();
        ShadowCanvas drawn = brushDrawing();
        assertEquals(2, drawn.getPathPaintHistoryCount());
        assertNull(drawn.getDrawnPathPaint(0).getBlendMode());
        // The eraser path is drawn after the brush path with CLEAR, so it wipes what the brush
        // drew beneath it.
        assertEquals(BlendMode.CLEAR, drawn.getDrawnPathPaint(1).getBlendMode());
    }

    @Test
    public void undoRedoViewsAndStrokesOnlyWhileThereAreAny() {
        click(R.id.imgUndo);
        click(R.id.imgRedo);
        // With nothing done, undo and redo change nothing.
        assertEquals(3, pv.getChildCount());
        pick(STICKER);
        pick(R.id.rvStickersView, 0);
        View sticker = last();
        pick(BRUSH);
        stroke();
        // The stroke was the last action, so it is undone first while the sticker stays.
        click(R.id.imgUndo);
        assertEquals(0, brushDrawing().getPathPaintHistoryCount());
        assertSame(sticker, last());
        click(R.id.imgUndo);
        assertNull(sticker.getParent());
        click(R.id.imgUndo);
        // A third undo with nothing left does nothing.
        assertEquals(3, pv.getChildCount());
        // Redo brings back the last undone action first: the sticker, then the stroke.
        click(R.id.imgRedo);
        assertSame(sticker, last());
        click(R.id.imgRedo);
        assertEquals(1, brushDrawing().getPathPaintHistoryCount());
        // A third redo with nothing left does nothing.
        click(R.id.imgRedo);
        assertEquals(4, pv.getChildCount());
        assertEquals(1, brushDrawing().getPathPaintHistoryCount());
    }

    @Test
    public void emptyTextRemovedViewsAndSaveWithoutPhoto() {
        pick(TEXT);
        // Done with empty text adds no view and closes the text tool.
        click(R.id.add_text_done_tv);
        assertEquals(View.GONE, a.findViewById(R.id.viewTextTool).getVisibility());
        assertEquals(3, pv.getChildCount());
        // Views added, then closed or undone, leave no change: back (after clearing the tool) leaves.
        pick(STICKER);
        pick(R.id.rvStickersView, 0);
        pick(R.id.rvStickersView, 1);
        last().findViewById(R.id.imgPhotoEditorClose).performClick();
        // One sticker closed and the other undone leave only the base children.
        click(R.id.imgUndo);
        assertEquals(3, pv.getChildCount());
        click(R.id.menu_back);
        // The first back clears the sticker tool; the second finds no change and leaves without a
        // dialog.
        click(R.id.menu_back);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(a.isFinishing());

        // An editor started with no intent data has no photo, so saving reports failure.
        PhotoEditActivity empty = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        empty.findViewById(R.id.menu_save).performClick();
        assertEquals("Failed to save image", ShadowToast.getTextOfLatestToast());
    }
}
