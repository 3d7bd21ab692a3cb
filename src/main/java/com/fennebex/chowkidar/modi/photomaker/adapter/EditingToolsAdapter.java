/*
 * Supplies the editor's fixed row of six tools (filter, sticker, text, emoji, brush and eraser) to
 * a RecyclerView and tracks which one is highlighted. A tap stores the row position in selectId,
 * reports that tool's ToolType to the OnItemSelected callback and rebinds every row, so only the
 * selected row is drawn in EditImageActivity._SELECT_COLOR. onBack clears the highlight and tells
 * the caller whether there was one to clear.
 */
package com.fennebex.chowkidar.modi.photomaker.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennebex.chowkidar.modi.photomaker.EditImageActivity;
import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.utils.ToolType;

import java.util.ArrayList;
import java.util.List;

public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {

    /**
     * Static, so shared by every adapter instance; -1 means no tool is highlighted. The
     * constructor resets it so a new adapter starts with nothing selected.
     */
    private static int selectId = -1;
    private final List<ToolModel> mToolList = new ArrayList<>();
    private final OnItemSelected mOnItemSelected;

    public EditingToolsAdapter(OnItemSelected onItemSelected) {
        selectId = -1;
        mOnItemSelected = onItemSelected;
        mToolList.add(new ToolModel(R.string.label_filter, R.drawable.ic_photo_filter, ToolType.FILTER));
        mToolList.add(new ToolModel(R.string.label_sticker, R.drawable.ic_stickers, ToolType.STICKER));
        mToolList.add(new ToolModel(R.string.label_text, R.drawable.ic_text, ToolType.TEXT));
        mToolList.add(new ToolModel(R.string.label_emoji, R.drawable.ic_insert_emoticon, ToolType.EMOJI));
        mToolList.add(new ToolModel(R.string.label_brush, R.drawable.ic_brush, ToolType.BRUSH));
        mToolList.add(new ToolModel(R.string.label_eraser, R.drawable.ic_eraser, ToolType.ERASER));
    }

    /**
     * Returns true when it used the back press to clear a selection, and false when nothing was
     * selected, so the caller can go on with its own back handling.
     */
    public boolean onBack() {
        if (selectId == -1) {
            return false;
        } else {
            selectId = -1;
            // All rows are rebound because the previously highlighted position is not kept
            // anywhere.
            notifyDataSetChanged();
            return true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolModel item = mToolList.get(position);
        holder.txtTool.setText(item.mToolName);
        // Both branches set the icon tint and the label colour, so a recycled holder that was
        // highlighted before gets reset to grey 0xFF414141 when it shows an unselected tool.
        if (position == selectId) {
            holder.imgToolIcon.setImageTintList(ColorStateList.valueOf(EditImageActivity._SELECT_COLOR));
            holder.txtTool.setTextColor(EditImageActivity._SELECT_COLOR);
        } else {
            holder.txtTool.setTextColor(0xFF414141);
            holder.imgToolIcon.setImageTintList(ColorStateList.valueOf(0xFF414141));
        }
        holder.imgToolIcon.setImageResource(item.mToolIcon);
    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }


    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    /**
     * Pairs a label string resource, an icon drawable resource and the ToolType reported on tap.
     */
    class ToolModel {
        private int mToolName;
        private int mToolIcon;
        private ToolType mToolType;

        ToolModel(int toolName, int toolIcon, ToolType toolType) {
            mToolName = toolName;
            mToolIcon = toolIcon;
            mToolType = toolType;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgToolIcon;
        final TextView txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            txtTool = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback fires before the rebind, so the listener learns the new tool
                    // before the highlight is redrawn.
                    selectId = getAdapterPosition();
                    mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
