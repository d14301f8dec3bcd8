/*
 * RecyclerView adapter for the list of sticker packs. Each row shows the publisher and name, up to
 * columns sticker previews spaced across the row, an add button and an export button. The add
 * button's look depends on whether the pack is already added to WhatsApp. columns is assigned from
 * outside, for example by PreviewSizeListener, and starts at 0, so rows show no previews until it
 * is set.
 */
package sticker.pack.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

public class StickerPackAdapter extends RecyclerView.Adapter {


    /**
     * getItemCount and onBindViewHolder read this list on each call, so replacing or changing it
     * shows up on the next notify or rebind.
     */
    public List<StickerPack> packs;
    /**
     * Passed on to AddStickerPackListener, which casts it to the list activity's callback to reach
     * that activity.
     */
    public final PackAdapterCallback listener;
    /**
     * Number of preview slots per row; at 0 every row binds with no previews.
     */
    public int columns;

    public StickerPackAdapter(List<StickerPack> packs, PackAdapterCallback listener) {
        this.packs = packs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) holder;

        StickerPack pack = packs.get(position);
        final Context context = viewHolder.publisherView.getContext();
        viewHolder.publisherView.setText("by " + pack.publisher);
        viewHolder.titleView.setText(pack.name);
        viewHolder.itemView.setOnClickListener(new StickerPackClickListener(pack));

        // Holders are recycled, so the old previews are cleared first; otherwise images from an
        // earlier pack would remain and new ones would be appended after them.
        viewHolder.previewList.removeAllViews();
        // Example: columns 4 with a 2-sticker pack gives 2 previews, and columns 4 with a
        // 10-sticker pack gives 4.
        int numImages = Math.min(columns, pack.stickers.size());

        for (int i = 0; i < numImages; i++) {
            SimpleDraweeView sticker = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, viewHolder.previewList, false);
            ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource((pack.stickers.get(i).uri));
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setImageRequest(imageRequest.build());
            controller.setAutoPlayAnimations(true);
            sticker.setController(controller.build());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sticker.getLayoutParams();
            // Example: a 400 px row, 64 px previews and 5 columns leave 400 - 320 = 80 px, so each
            // of the 4 gaps is 20 px; inflated left and right margins of 2 px each then add 16 px
            // of right margin. Spacing uses columns rather than numImages, so a short pack keeps
            // the same gaps as a full one. Before the row is measured its width is 0,
            // horizontalSpace goes negative and no margin is added.
            int horizontalSpace = viewHolder.previewList.getMeasuredWidth() - columns * viewHolder.previewList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            int paddingBetweenImages = columns > 1 ? horizontalSpace / (columns - 1) : 0;
            int newPadding = paddingBetweenImages - (layoutParams.leftMargin + layoutParams.rightMargin);
            // The last image gets no extra margin, so the added space falls only between images; a
            // non-positive newPadding keeps the inflated margins.
            if (i != numImages - 1 && newPadding > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + newPadding, layoutParams.bottomMargin);
                sticker.setLayoutParams(layoutParams);
            }
            viewHolder.previewList.addView(sticker);
        }
        ImageView addButton = viewHolder.addButton;
        // The two branches set the image, click handling and background separately, so a recycled
        // holder does not keep the previous pack's add-button state. Added packs lose their
        // listener and touch background; other packs get the download icon, an
        // AddStickerPackListener and the theme's selectable background.
        if (pack.addedToWhatsApp) {
            addButton.setImageResource(R.drawable.sticker_3rdparty_added);
            addButton.setClickable(false);
            addButton.setOnClickListener(null);
            addButton.setBackgroundDrawable(null);
        } else {
            addButton.setImageResource(android.R.drawable.stat_sys_download);
            addButton.setOnClickListener(new AddStickerPackListener(this,pack));
            TypedValue outValue = new TypedValue();
            // With resolveRefs set to true, resolveAttribute puts the theme's selectable
            // background drawable id in outValue.resourceId.
            addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            addButton.setBackgroundResource(outValue.resourceId);
        }

        // A new export listener is made on each bind, so the button acts on the pack now bound to
        // this holder.
        viewHolder.exportButton.setOnClickListener(new ExportPackClickListener(this,pack,context));
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    /**
     * Marker interface with no methods; AddStickerPackListener casts its implementation to
     * StickerPackListActivity.AdapterCallback.
     */
    public interface PackAdapterCallback {
    }
}
