/*
 * Lists image filters in a RecyclerView. Each row shows the same thumbnail drawable rendered
 * through its filter by Glide, together with the filter's name. The list is built once in the
 * constructor: six built-in FilterType constants, then one entry per file in the "filters" asset
 * folder, labelled with the file name. Tapping a row passes that row's FilterType to the
 * FilterListener.
 */
package com.fennebex.chowkidar.modi.photomaker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.interfaces.FilterListener;
import com.fennebex.fxfilter.filters.FilterTransformation;
import com.fennebex.fxfilter.filters.FilterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {

    private List<Pair<String, FilterType>> mPairList = new ArrayList<>();
    private FilterListener mFilterListener;
    /**
     * Kept for binding, where both Glide and FilterTransformation need it.
     */
    private final Context context;

    public FilterViewAdapter(Context context, FilterListener filterListener) {
        mFilterListener = filterListener;
        this.context = context;
        setupFilters(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Pair<String, FilterType> filterPair = mPairList.get(position);
        // Every bind loads the same thumbnail and applies a FilterTransformation for this row's
        // type, so the previews differ only by filter.
        Glide.with(context)
                .load(R.drawable.thumb)
                .asBitmap()
                .transform(new FilterTransformation(context, filterPair.second))
                .into(holder.mImageFilterView);
        holder.mTxtFilterName.setText(filterPair.first);
        // A new listener replaces the old one on each bind; it uses the position captured at bind
        // time to find the pair.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFilterListener.onFilterSelected(mPairList.get(position).second);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPairList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageFilterView;
        TextView mTxtFilterName;

        ViewHolder(View itemView) {
            super(itemView);
            mImageFilterView = itemView.findViewById(R.id.imgFilterView);
            mTxtFilterName = itemView.findViewById(R.id.txtFilterName);
            itemView.setClickable(true);
        }
    }

    /**
     * Order matters: the built-in filters always come first, at positions 0 to 5, and asset
     * filters follow in the order the listing returns them.
     */
    private void setupFilters(Context c) {
        mPairList.add(new Pair<>("Normal", FilterType.NORMAL));
        mPairList.add(new Pair<>("Star Lit", FilterType.STARLIT));
        mPairList.add(new Pair<>("Blue Mess", FilterType.BLUEMESS));
        mPairList.add(new Pair<>("Awe Struck Vibe", FilterType.AWESVIBE));
        mPairList.add(new Pair<>("Lime Stutter", FilterType.LIMESTUTTER));
        mPairList.add(new Pair<>("Night Whisper", FilterType.NIGHTWHISPER));
        try {
            // Each asset name is used as the label and, prefixed with "filters/", as the asset
            // path for FilterType; a file named "warm" becomes label "warm" with path
            // "filters/warm".
            String[] filterList = c.getAssets().list("filters");
            for (String filter : filterList)
                mPairList.add(new Pair<>(filter, new FilterType("filters/" + filter)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
