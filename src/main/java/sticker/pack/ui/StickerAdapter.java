/*
 * RecyclerView adapter that shows every sticker of one pack as a square image. When a holder is
 * created, its image view is sized to size by size pixels with equal padding on all sides. On
 * bind, it sets the placeholder, loads the sticker URI through Fresco with animations autoplaying,
 * and attaches a StickerClickListener for share and delete. Binding and counting both read
 * pack.stickers each time, so the adapter follows that list's current contents.
 */
package sticker.pack.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppBasedCode.Sticker;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Side length in pixels, used for both the width and the height of each sticker view.
     */
    public final int size;
    public final int placeholderRes;
    public final LayoutInflater inflater;
    public StickerPack pack;
    public int padding;
    public StickerAdapter(LayoutInflater inflater, int placeholderRes, int stickerSize, int padding, StickerPack pack) {
        this.size = stickerSize;
        this.padding = padding;
        this.inflater = inflater;
        this.placeholderRes = placeholderRes;
        this.pack = pack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.sticker_image, parent, false);
        StickerViewHolder holder = new StickerViewHolder(itemView);
        ViewGroup.LayoutParams layoutParams = holder.previewView.getLayoutParams();
        // The inflated layout params are changed in place and assigned back, so the view is laid
        // out at the new square size.
        layoutParams.width = layoutParams.height = size;
        holder.previewView.setLayoutParams(layoutParams);
        holder.previewView.setPadding(padding, padding, padding, padding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        // Position indexes straight into the pack's sticker list, which getItemCount also
        // measures, so the two stay consistent.
        Sticker sticker = pack.stickers.get(position);
        final Context context = stickerViewHolder.previewView.getContext();
        stickerViewHolder.previewView.setImageResource(placeholderRes);
        ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(sticker.uri);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setImageRequest(imageRequest.build());
        controller.setAutoPlayAnimations(true);
        stickerViewHolder.previewView.setController(controller.build());
        // A new listener is made on each bind, so a recycled view acts on the sticker now bound to
        // it rather than an earlier one.
        stickerViewHolder.previewView.setOnClickListener(new StickerClickListener(this, context, sticker));
    }

    @Override
    public int getItemCount() {
        return pack.stickers.size();
    }
}
