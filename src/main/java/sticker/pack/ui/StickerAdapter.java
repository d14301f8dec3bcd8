package sticker.pack.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppBasedCode.Sticker;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

/**
 * Shows one pack's stickers as square previews of size pixels, with padding on each side.
 */
public class StickerAdapter extends RecyclerView.Adapter {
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
        // Cells are square, with width and height both set to size.
        layoutParams.width = layoutParams.height = size;
        holder.previewView.setLayoutParams(layoutParams);
        holder.previewView.setPadding(padding, padding, padding, padding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        Sticker sticker = pack.stickers.get(position);
        final Context context = stickerViewHolder.previewView.getContext();
        // The placeholder shows until the image controller replaces it, which matters because a
        // recycled holder still shows the previous sticker.
        stickerViewHolder.previewView.setImageResource(placeholderRes);
        h.d.j.p.b imageRequest = h.d.j.p.b.b(sticker.uri);
        h.d.g.d.c_2 controller = h.d.g.b.a.b.a.get();
        controller.e = imageRequest.a();
        controller.g = true;
        stickerViewHolder.previewView.setController(controller.a());
        // A new listener is set on each bind because the holder may now show another sticker.
        stickerViewHolder.previewView.setOnClickListener(new StickerClickListener(this, context, sticker));
    }

    @Override
    public int getItemCount() {
        // Reads the pack's list live, so removing a sticker changes the count without a copy.
        return pack.stickers.size();
    }
}
