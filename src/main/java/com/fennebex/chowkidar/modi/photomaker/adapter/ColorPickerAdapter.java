/*
 * Resolves twelve colour resources to ARGB ints once in the constructor and shows each one as a
 * swatch background. A click passes that swatch's int to the listener given through
 * setOnColorPickerClickListener.
 */
package com.fennebex.chowkidar.modi.photomaker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennebex.chowkidar.modi.photomaker.R;

/**
 * Row of colour swatches; a click reports that swatch's colour.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    /**
     * Resource ids, not colours; their order here is the order of the swatches.
     */
    private static final int[] COLORS = {R.color.black, R.color.white, R.color.blue_color_picker,
            R.color.brown_color_picker, R.color.green_color_picker, R.color.orange_color_picker,
            R.color.red_color_picker, R.color.red_orange_color_picker, R.color.sky_blue_color_picker,
            R.color.violet_color_picker, R.color.yellow_color_picker, R.color.yellow_green_color_picker};
    /**
     * Same length and order as COLORS, so one position indexes both arrays.
     */
    private final int[] mColorCodes = new int[COLORS.length];
    private OnColorPickerClickListener mOnColorPickerClickListener;

    public ColorPickerAdapter(Context context) {
        for (int i = 0; i < COLORS.length; i++) {
            // Resolved once here, so binding only reads the array.
            mColorCodes[i] = context.getResources().getColor(COLORS[i]);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.colorPickerView.setBackgroundColor(mColorCodes[position]);
    }

    @Override
    public int getItemCount() {
        return mColorCodes.length;
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        mOnColorPickerClickListener = onColorPickerClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View colorPickerView;

        ViewHolder(View itemView) {
            super(itemView);
            colorPickerView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is set.
                    if (mOnColorPickerClickListener != null) {
                        // The resolved colour int is passed, not the resource id.
                        mOnColorPickerClickListener.onColorPickerClickListener(mColorCodes[getAdapterPosition()]);
                    }
                }
            });
        }
    }

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }
}
