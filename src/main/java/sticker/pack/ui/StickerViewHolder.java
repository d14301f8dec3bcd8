/*
 * Holder for one sticker cell. It keeps the Fresco SimpleDraweeView found by id, so StickerAdapter
 * can size it and set its image controller.
 */
package sticker.pack.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import naveen.transparent.stickermaker.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView previewView;

    public StickerViewHolder(View itemView) {
        super(itemView);
        previewView = itemView.findViewById(R.id.sticker_preview);
    }
}
