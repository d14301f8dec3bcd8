package sticker.pack.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import naveen.transparent.stickermaker.R;

/**
 * Looks up a list row's views once so binding skips repeated findViewById calls.
 */
public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView publisherView;
    public LinearLayout previewList;
    public ImageView addButton;
    public ImageView exportButton;
    public View itemView;

    public StickerPackViewHolder(View itemView) {
        super(itemView);
        // This is the same view the base class holds, kept here as a plain field.
        this.itemView=itemView;
        titleView =  (TextView) itemView.findViewById(R.id.sticker_pack_title);
        publisherView =  (TextView) itemView.findViewById(R.id.sticker_pack_publisher);
        addButton = (ImageView) itemView.findViewById(R.id.add_button_on_list);
        exportButton = (ImageView) itemView.findViewById(R.id.export_button_on_list);
        // The cast assumes the preview list is a LinearLayout, since the adapter sets LinearLayout
        // margins on its children.
        this.previewList = (LinearLayout) itemView.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
