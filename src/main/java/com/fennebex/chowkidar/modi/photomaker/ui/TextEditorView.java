/*
 * Overlay for typing text and choosing its color, returning the result through a TextEditor
 * callback. Construction only inflates the layout. init(Activity) must run next to find the edit
 * field and done button, get the keyboard service and fill the color list, because show
 * dereferences those fields. Each show makes the panel visible, forces the keyboard up and
 * installs a new done handler. That handler hides the keyboard and panel and reports non-empty
 * text with the color chosen at that moment.
 */
package com.fennebex.chowkidar.modi.photomaker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.adapter.ColorPickerAdapter;

public class TextEditorView extends FrameLayout {

    private EditText mEditText;
    private TextView mActionDone;
    private InputMethodManager mInputMethodManager;
    /**
     * Current text color, shared by both show variants and updated live by the color picker; it
     * starts as black.
     */
    private int mColorCode = Color.BLACK;


    public TextEditorView(@NonNull Context context) {
        this(context, null);
    }

    public TextEditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Unlike the public init(Activity), this overload only inflates the layout, and every
     * constructor runs it.
     */
    private void init(Context context){
        inflate(context, R.layout.add_text_dialog, this);
    }

    public void init(Activity activity) {
        mEditText = findViewById(R.id.add_text_edit_text);
        mActionDone = findViewById(R.id.add_text_done_tv);
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        RecyclerView addTextColorPickerRecyclerView = findViewById(R.id.add_text_color_picker_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        addTextColorPickerRecyclerView.setLayoutManager(layoutManager);
        addTextColorPickerRecyclerView.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(activity);

        // Picking a color recolors the typed text at once, and that color is what the done handler
        // later reports.
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                mColorCode = colorCode;
                mEditText.setTextColor(colorCode);
            }
        });
        addTextColorPickerRecyclerView.setAdapter(colorPickerAdapter);
    }

    /**
     * Edits existing text: the old text is preloaded and fully selected so typing replaces it, and
     * the given color replaces any earlier choice.
     */
    public void show(@NonNull final String previousText, @ColorInt final int colorCode, final TextEditor textEditor) {
        this.setVisibility(View.VISIBLE);
        mEditText.setText(previousText);
        mEditText.selectAll();
        mEditText.requestFocus();
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        mColorCode = colorCode;
        mEditText.setTextColor(mColorCode);
        // Replaces any handler from an earlier show, so only the latest textEditor is notified.
        mActionDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputText = mEditText.getText().toString();
                mEditText.clearFocus();
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Empty input or a null callback closes the panel without reporting. For example,
                // pressing Done on a blank field just hides the panel.
                if (!TextUtils.isEmpty(inputText) && textEditor != null) {
                    textEditor.onDone(inputText, mColorCode);
                }
                TextEditorView.this.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Adds new text: it starts from an empty field and keeps the color left by the previous show
     * or picker, or black if there was none.
     */
    public void show(final TextEditor textEditor) {
        this.setVisibility(View.VISIBLE);
        mEditText.setText("");
        mEditText.requestFocus();
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        mEditText.setTextColor(mColorCode);
        mActionDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.clearFocus();
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String inputText = mEditText.getText().toString();
                if (!TextUtils.isEmpty(inputText) && textEditor != null) {
                    textEditor.onDone(inputText, mColorCode);
                }
                TextEditorView.this.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Receives the final non-empty text and its color when Done is pressed.
     */
    public interface TextEditor {
        void onDone(String inputText, @ColorInt int colorCode);
    }


}
