/*
 * Hosts the photo editor: onCreate builds a PhotoEditor over the layout's PhotoEditorView and
 * registers this activity as its listener, then fills the tool, filter, sticker and emoji rows and
 * gathers the five tool panels. Picks in the tool row come back through onToolSelected, which
 * shows one panel and sets the brush mode. Panel callbacks such as stickers, emoji, filters and
 * brush settings go straight to the PhotoEditor or PhotoEditorView. The editor's add and remove
 * callbacks keep a count of added views, and that count together with the filter flag decides
 * whether back asks to save. Saving asks the subclass for a file, shows a progress dialog and
 * hands the written path to onSaveSuccess.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennebex.chowkidar.modi.photomaker.adapter.EditingToolsAdapter;
import com.fennebex.chowkidar.modi.photomaker.adapter.EmojiViewAdapter;
import com.fennebex.chowkidar.modi.photomaker.adapter.FilterViewAdapter;
import com.fennebex.chowkidar.modi.photomaker.adapter.StickerViewAdapter;
import com.fennebex.chowkidar.modi.photomaker.interfaces.EmojiListener;
import com.fennebex.chowkidar.modi.photomaker.interfaces.FilterListener;
import com.fennebex.chowkidar.modi.photomaker.interfaces.OnPhotoEditorListener;
import com.fennebex.chowkidar.modi.photomaker.interfaces.StickerListener;
import com.fennebex.chowkidar.modi.photomaker.ui.BrushToolView;
import com.fennebex.chowkidar.modi.photomaker.ui.PhotoEditor;
import com.fennebex.chowkidar.modi.photomaker.ui.PhotoEditorView;
import com.fennebex.chowkidar.modi.photomaker.ui.TextEditorView;
import com.fennebex.chowkidar.modi.photomaker.utils.ToolType;
import com.fennebex.chowkidar.modi.photomaker.utils.ViewType;
import com.fennebex.fxfilter.filters.FilterType;

import java.io.File;

/**
 * The editor screen: the photo, the tool row and one panel for each tool. Subclasses load the
 * photo, say where it is saved and what follows a save.
 */
public abstract class EditImageActivity extends Activity implements View.OnClickListener,
        OnPhotoEditorListener, EditingToolsAdapter.OnItemSelected, FilterListener, StickerListener,
        EmojiListener, BrushToolView.Properties, TextEditorView.TextEditor {

    /** Colour of the highlighted tool. */
    public static int _SELECT_COLOR = 0xFFFF6F00;

    /**
     * Protected for subclasses; onCreate assigns it, so it is null before then.
     */
    protected PhotoEditorView mPhotoEditorView;
    private PhotoEditor mPhotoEditor;
    private EditingToolsAdapter mEditingToolsAdapter;
    private TextView mTxtCurrentTool;
    private View[] mToolPanels;
    private TextEditorView mTextEditorView;
    private ProgressDialog mProgressDialog;
    /**
     * Latest count reported by the PhotoEditor; each brush stroke counts once, so one sticker and
     * two strokes give 3.
     */
    private int mAddedViews;
    /**
     * True while a filter other than NORMAL is shown; picking NORMAL again sets it back to false.
     */
    private boolean mFiltered;

    /**
     * Called from the save callback after the progress dialog is hidden and the success toast
     * shown, with the path the file was written to.
     */
    protected abstract void onSaveSuccess(String imagePath);

    /**
     * Returning null cancels the save before the progress dialog appears.
     */
    protected abstract File getSaveFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        mPhotoEditorView = findViewById(R.id.photoEditorView);
        // The PhotoEditor takes the view's brush layer and becomes its listener, so it can only be
        // built once findViewById has returned the view.
        mPhotoEditor = new PhotoEditor(mPhotoEditorView);
        // Set before anything can be added, since PhotoEditor calls this listener on every add and
        // remove without a check.
        mPhotoEditor.setOnPhotoEditorListener(this);
        mTxtCurrentTool = findViewById(R.id.txtCurrentTool);

        mEditingToolsAdapter = new EditingToolsAdapter(this);
        // Each row gets its own layout manager, because a RecyclerView cannot share one with
        // another.
        setUpRow(R.id.rvConstraintTools, mEditingToolsAdapter, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setUpRow(R.id.rvFilterView, new FilterViewAdapter(this, this), new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Stickers are laid out as a grid of three columns; the "stickers" string is passed to the
        // adapter as it is.
        setUpRow(R.id.rvStickersView, new StickerViewAdapter(this, "stickers", this), new GridLayoutManager(this, 3));
        setUpRow(R.id.rvEmojisView, new EmojiViewAdapter(this, this), new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        BrushToolView brushToolView = findViewById(R.id.viewBrushTool);
        brushToolView.setPropertiesChangeListener(this, this);
        mTextEditorView = findViewById(R.id.viewTextTool);
        mTextEditorView.init(this);
        // The order matters: onToolSelected picks panels by index, 0 filter, 1 sticker, 2 emoji, 3
        // brush, 4 text.
        mToolPanels = new View[]{findViewById(R.id.rvFilterView), findViewById(R.id.rvStickersView),
                findViewById(R.id.rvEmojisView), brushToolView, mTextEditorView};

        // Only these four views route to onClick; any other id would match no case in its switch.
        for (int id : new int[]{R.id.menu_back, R.id.menu_save, R.id.imgUndo, R.id.imgRedo}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void setUpRow(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back:
                onBackPressed();
                break;
            case R.id.menu_save:
                saveImage();
                break;
            case R.id.imgUndo:
                mPhotoEditor.undo();
                break;
            case R.id.imgRedo:
                mPhotoEditor.redo();
                break;
        }
    }

    /**
     * Hides every tool panel but the given one (none for null) and turns the brush off.
     */
    private void showPanel(View panel, int label) {
        // Panels are compared by reference, so passing null hides all five.
        for (View toolPanel : mToolPanels) {
            toolPanel.setVisibility(toolPanel == panel ? View.VISIBLE : View.GONE);
        }
        // The brush is switched off on every tool change; the BRUSH case turns it back on after
        // this call, so the order there matters.
        mPhotoEditor.setBrushDrawingMode(false);
        // A label of 0 clears the text, as onBackPressed does.
        mTxtCurrentTool.setText(label == 0 ? null : getString(label));
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        switch (toolType) {
            case FILTER:
                showPanel(mToolPanels[0], R.string.label_filter);
                break;
            case STICKER:
                showPanel(mToolPanels[1], R.string.label_sticker);
                break;
            case EMOJI:
                showPanel(mToolPanels[2], R.string.label_emoji);
                break;
            case BRUSH:
                showPanel(mToolPanels[3], R.string.label_brush);
                // Must come after showPanel, which has just turned drawing off.
                mPhotoEditor.setBrushDrawingMode(true);
                break;
            case ERASER:
                showPanel(null, R.string.label_eraser);
                // showPanel turned drawing off first; brushEraser turns it on again in erasing
                // mode, with no panel shown.
                mPhotoEditor.brushEraser();
                break;
            case TEXT:
                showPanel(null, R.string.label_text);
                // This activity is passed as the receiver, so the onDone below adds a new text.
                mTextEditorView.show(this);
                break;
        }
    }

    @Override
    public void onDone(String inputText, int colorCode) {
        // Reached only for new text; edits of a placed text go through the callback built in
        // onEditTextChangeListener.
        mPhotoEditor.addText(inputText, colorCode);
    }

    @Override
    public void onEditTextChangeListener(final View rootView, String text, int colorCode) {
        // A separate callback, so the result changes the tapped view in place instead of adding
        // another text.
        mTextEditorView.show(text, colorCode, new TextEditorView.TextEditor() {
            @Override
            public void onDone(String inputText, int colorCode) {
                mPhotoEditor.editText(rootView, inputText, colorCode);
            }
        });
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        // All three variants only store the latest count; the view type is ignored.
        mAddedViews = numberOfAddedViews;
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        mAddedViews = numberOfAddedViews;
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        mAddedViews = numberOfAddedViews;
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onFilterSelected(FilterType filterType) {
        mFiltered = filterType != FilterType.NORMAL;
        // The filter layer is made visible for any type, NORMAL included, and is not hidden again
        // here.
        mPhotoEditorView.setFilterEffect(filterType);
    }

    @Override
    public void onStickerClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    @Override
    public void onEmojiClick(String emojiUnicode) {
        mPhotoEditor.addEmoji(emojiUnicode);
    }

    @Override
    public void onColorChanged(int color) {
        mPhotoEditor.setBrushColor(color);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // Passed as a percent; PhotoEditor scales it to 0–255, so 50 becomes 127.
        mPhotoEditor.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int size) {
        mPhotoEditor.setBrushSize(size);
    }

    public void showLoading(String message) {
        // Created once and reused; it is not cancelable, so back cannot dismiss it while a save
        // runs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void saveImage() {
        File file = getSaveFile();
        // getSaveFile has already said why when it gives no file.
        if (file == null) {
            return;
        }
        // Shown before saveAsFile, because both of its callbacks hide it.
        showLoading(getString(R.string.progress_saving));
        mPhotoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(String imagePath) {
                hideLoading();
                Toast.makeText(EditImageActivity.this, R.string.msg_success_save_img, Toast.LENGTH_SHORT).show();
                // Called last, after the dialog is gone and the toast is shown.
                onSaveSuccess(imagePath);
            }

            @Override
            public void onFailure(Exception exception) {
                hideLoading();
                // The edits stay on screen, so the user can save again.
                Toast.makeText(EditImageActivity.this, R.string.msg_error_save_img, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A highlighted tool is cleared first; changes ask whether to save them.
     */
    @Override
    public void onBackPressed() {
        // onBack returning true means a highlighted tool was cleared; the panels are then hidden,
        // the label emptied, and the screen stays open.
        if (mEditingToolsAdapter.onBack()) {
            showPanel(null, 0);
        } else if (mAddedViews > 0 || mFiltered) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.alert_msg_img_exit)
                    .setPositiveButton(R.string.alert_btn_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only starts a save; finish is not called here.
                            saveImage();
                        }
                    })
                    .setNegativeButton(R.string.alert_btn_discard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNeutralButton(R.string.alert_btn_cancel, null)
                    .show();
        } else {
            // With no changes, back behaves as usual.
            super.onBackPressed();
        }
    }
}
