/*
 * Holds the views of one pack row, looked up once by id when the row is created, so binding can
 * reach them without repeating findViewById.
 */
package sticker.pack.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import naveen.transparent.stickermaker.R;

public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView publisherView;
    public LinearLayout previewList;
    public ImageView addButton;
    public ImageView exportButton;
    /**
     * Hides RecyclerView.ViewHolder's own itemView field with a field of the same name; the
     * constructor sets it to the same view right after calling super.
     */
    public View itemView;

    public StickerPackViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        addButton = itemView.findViewById(R.id.add_button_on_list);
        exportButton = itemView.findViewById(R.id.export_button_on_list);
        // The field assumes the preview list is a LinearLayout, since the adapter sets LinearLayout
        // margins on its children.
        this.previewList = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
