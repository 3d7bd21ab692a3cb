/*
 * Panel that lets the user pick brush color, opacity and size, and forwards each choice to a
 * Properties callback. Every constructor inflates the panel layout, but the controls stay unwired
 * until setPropertiesChangeListener is called with an activity and the callback. That call hooks
 * both seek bars to this view and fills a horizontal color list. The close button only hides the
 * panel and leaves the callback in place.
 */
package com.fennebex.chowkidar.modi.photomaker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.adapter.ColorPickerAdapter;

public class BrushToolView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Receives all changes; it is null until setPropertiesChangeListener runs, so each forward
     * checks it first.
     */
    private Properties mProperties;


    public BrushToolView(Context context) {
        this(context, null);
    }

    public BrushToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BrushToolView(Context context, AttributeSet attrs, int defStyleAttr,
                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.fragment_brush_dialog, this);
    }

    /**
     * Call this after construction. Calling it again sets the listeners again, builds a fresh
     * color adapter and replaces the stored callback.
     */
    public void setPropertiesChangeListener(Activity activity, Properties properties){
        mProperties=properties;
        RecyclerView rvColor=findViewById(R.id.rvColors);
        SeekBar sbOpacity=findViewById(R.id.sbOpacity);
        SeekBar sbBrushSize=findViewById(R.id.sbSize);
        ImageButton btn=findViewById(R.id.btn_close);
        // Tints the close icon dark grey within its own shape, since SRC_ATOP draws the color only
        // where the icon is opaque.
        btn.setColorFilter(0xff414141, PorterDuff.Mode.SRC_ATOP);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BrushToolView.this.setVisibility(View.GONE);
            }
        });
        sbOpacity.setOnSeekBarChangeListener(this);
        sbBrushSize.setOnSeekBarChangeListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvColor.setLayoutManager(layoutManager);
        rvColor.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(activity);

        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                if(mProperties!=null) mProperties.onColorChanged(colorCode);
            }
        });
        rvColor.setAdapter(colorPickerAdapter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dispatches by view id and forwards the raw progress. fromUser is ignored, so progress
        // set from code is forwarded too. For example, dragging the size bar to 12 calls
        // onBrushSizeChanged(12).
        if (seekBar.getId() == R.id.sbOpacity) {
            if(mProperties!=null) mProperties.onOpacityChanged(progress);
        } else if (seekBar.getId() == R.id.sbSize) {
            if(mProperties!=null) mProperties.onBrushSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    /**
     * Implemented by the brush owner; values arrive exactly as the picker and seek bars produce
     * them.
     */
    public interface Properties{
        void onColorChanged(@ColorInt int color);
        void onOpacityChanged(int opacity);
        void onBrushSizeChanged(int size);

    }
}
