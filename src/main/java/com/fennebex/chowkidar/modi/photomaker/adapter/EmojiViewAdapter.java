/*
 * Loads the emoji strings from a resource array once and shows one per item in a TextView. A click
 * passes that item's string to the EmojiListener given to the constructor.
 */
package com.fennebex.chowkidar.modi.photomaker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.interfaces.EmojiListener;

/**
 * Row of the emoji in R.array.emojis; a click passes that emoji to the listener.
 */
public class EmojiViewAdapter extends RecyclerView.Adapter<EmojiViewAdapter.ViewHolder> {

    private final String[] mEmojiList;
    private final EmojiListener mEmojiListener;

    public EmojiViewAdapter(Context context, EmojiListener emojiListener) {
        // Read once in the constructor; the item count and order come from this array.
        mEmojiList = context.getResources().getStringArray(R.array.emojis);
        mEmojiListener = emojiListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtEmoji.setText(mEmojiList[position]);
    }

    @Override
    public int getItemCount() {
        return mEmojiList.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtEmoji;

        ViewHolder(View itemView) {
            super(itemView);
            txtEmoji = itemView.findViewById(R.id.txtEmoji);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the constructor must be
                    // given a non-null one; getAdapterPosition gives the item's current place in
                    // the list.
                    mEmojiListener.onEmojiClick(mEmojiList[getAdapterPosition()]);
                }
            });
        }
    }
}
