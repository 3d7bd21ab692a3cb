package com.fennebex.chowkidar.modi.photomaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.fennebex.chowkidar.modi.photomaker.R;
import com.fennebex.chowkidar.modi.photomaker.interfaces.StickerListener;

import java.io.IOException;
import java.io.InputStream;

public class StickerViewAdapter extends RecyclerView.Adapter<StickerViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts as an empty array, so getItemCount returns 0 if the asset listing throws.
     */
    private String[] stickerList = new String[]{};
    private final String folder;
    private final StickerListener mStickerListener;
    private final Context c;
    private int height;

    public StickerViewAdapter(Context c, String folder, StickerListener listener) {
        mInflater = LayoutInflater.from(c);
        this.folder = folder;
        this.mStickerListener = listener;
        this.c = c;
        // 96dp converted to pixels: at a density of 2.0 this gives 192.
        this.height = (int) (c.getResources().getDisplayMetrics().density * 96);
        try {
            stickerList = c.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(c)
                .load("file:///android_asset/" + folder + "/" + stickerList[position])
                .fitCenter()
                .override(Target.SIZE_ORIGINAL, height)
                .into(holder.imgSticker);
    }

    @Override
    public int getItemCount() {
        return stickerList.length;
    }

    /**
     * The path is relative to the asset root. Returns null if the asset can't be opened, and
     * BitmapFactory returns null for data it can't decode; either null is passed on unchanged.
     */
    private static Bitmap getBitmapFromAsset(Context c, String strName) {
        Bitmap bitmap = null;
        try {
            InputStream istr = c.getAssets().open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSticker;

        ViewHolder(View itemView) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.imgSticker);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStickerListener != null) {
                        // Decoding runs in the click handler on the UI thread. It uses folder +
                        // "/" + name, not the file URI used for display, because AssetManager.open
                        // takes paths relative to the assets root.
                        final Bitmap bitmap = getBitmapFromAsset(c, folder + "/" + stickerList[getLayoutPosition()]);
                        mStickerListener.onStickerClick(bitmap);
                    }
                }
            });
        }
    }
}
