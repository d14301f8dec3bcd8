/*
 * On each global layout pass, works out how many preview images fit in the first visible pack row.
 * If that count changed, it stores it on the shared static pack adapter and rebinds every row. It
 * reads the list activity's layout manager and its static recycler view.
 */
package sticker.pack.ui;

import android.view.ViewTreeObserver;

import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public final class PreviewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerPackListActivity activity;

    public PreviewSizeListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        final int previewSize = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        final int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) StickerPackListActivity.packRecyclerView.findViewHolderForAdapterPosition(firstVisible);
        // No holder is found when the list is empty or the row is not laid out yet; in that case
        // nothing changes.
        if (viewHolder != null) {
            // Example: a 300 px row with a 64 px preview size gives 300/64 = 4 columns. A row
            // narrower than 64 px gives 0, which is raised to 1. Counts above 5 are capped at 5 on
            // the next line.
            int numColumns = Math.max(viewHolder.previewList.getMeasuredWidth() / previewSize, 1);
            numColumns=Math.min(5,numColumns);
            // Rebinding only when the count differs stops the layout that notifyDataSetChanged
            // causes from rebinding again, because the next pass sees an equal count.
            if (StickerPackListActivity.packAdapter.columns != numColumns) {
                StickerPackListActivity.packAdapter.columns = numColumns;
                //the number of columns was changed, so we update the sticker pack list teimes
                StickerPackListActivity.packAdapter.notifyDataSetChanged();
            }
        }
    }
}
