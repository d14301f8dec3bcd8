/*
 * Opens a dialog for one tapped sticker that previews it and offers Cancel, Share and Delete.
 * Share draws the sticker file over white and writes a JPEG named share.jpg into the app's
 * pictures folder. It then inserts a second white-backed copy into the media store and sends that
 * entry's URI through a share chooser. Delete is refused while the pack has three or fewer
 * stickers and WhatsAppPackChecker reports it applied. Otherwise it deletes the file, removes the
 * sticker from the adapter's pack, and restarts the hosting activity, so the context must be an
 * Activity.
 */
package sticker.pack.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import naveen.transparent.stickermaker.PicturesFolder;
import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppBasedCode.Sticker;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

public class StickerClickListener implements  View.OnClickListener {
    public final StickerAdapter stickerAdapter;
    public final Context context;
    public final Sticker sticker;

    public StickerClickListener(StickerAdapter stickerAdapter, Context context, Sticker sticker) {
        this.stickerAdapter=stickerAdapter;
        this.context=context;
        this.sticker=sticker;
    }

    @Override
    public void onClick(View v) {
        // The preview is a plain ImageView that loads the URI directly; it is set as the dialog's
        // custom view below.
        ImageView imageView = new ImageView(context);
        imageView.setImageURI(sticker.uri);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The sticker URI's path is treated as a local file path, so sharing works
                        // from a file whose path that URI names.
                        File file = new File(sticker.uri.getPath());

                        File directory = PicturesFolder.get(context);
                        File newFile = new File(directory, "share.jpg");
                        Bitmap notBlackBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                        // A mutable ARGB_8888 copy is made because a Canvas can only draw into a
                        // mutable bitmap.
                        Bitmap notImage = notBlackBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(notImage);
                        // Filling with white and then drawing the original on top replaces
                        // transparent pixels with white. JPEG has no alpha channel, so without
                        // this those areas would not come out white.
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(notBlackBitmap, 0, 0, null);

                        // try-with-resources closes the stream. Errors while writing are only
                        // printed, and sharing goes on regardless.
                        try (FileOutputStream notOut = new FileOutputStream(newFile)) {
                            // 100 is the top JPEG quality; the stream is flushed only when
                            // compress reports success.
                            if (notImage.compress(Bitmap.CompressFormat.JPEG, 100, notOut)) {
                                notOut.flush();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A second white-backed copy is built for the media store; the share
                        // intent uses that copy, not share.jpg.
                        Bitmap notImage2 = notBlackBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas2 = new Canvas(notImage2);
                        canvas2.drawColor(Color.WHITE);
                        canvas2.drawBitmap(notBlackBitmap, 0, 0, null);

                        // insertImage adds the bitmap to the shared image collection and returns
                        // the string form of the new entry's content URI, which is parsed and
                        // attached as the stream.
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), notImage2, "Image Description", null);
                        Uri uri = Uri.parse(path);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_title_template));
                        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text_template));

                        // Only the chooser launch can raise ActivityNotFoundException; when it
                        // does, a toast is shown instead.
                        try {
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(share, "Share Image"));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(context, R.string.no_way_to_share, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Examples: a pack of 3 that WhatsApp has applied shows the warning and
                        // keeps the sticker. A pack of 3 that is not applied, or an applied pack
                        // of 4, goes to deletion. Because of short-circuit evaluation,
                        // isPackApplied is only called when the size is 3 or less.
                        if (stickerAdapter.pack.stickers.size() <= 3 && WhatsAppPackChecker.isPackApplied(context, stickerAdapter.pack.identifier)) {
                            AlertDialog warningDialog = new AlertDialog.Builder(context)
                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            warningDialog.setTitle("Invalid Action");
                            warningDialog.setMessage("A sticker pack that is already applied to WhatsApp cannot have less than 3 stickers. In order to remove additional stickers, please add more to the pack first or remove the pack from the WhatsApp app.");
                            warningDialog.show();
                        } else {
                            // The warning path leaves the original dialog open beneath the
                            // warning; this path closes it before changing anything.
                            dialog.dismiss();
                            StickerPack pack = stickerAdapter.pack;
                            // The result of deleting the file is not checked, so the sticker
                            // leaves the in-memory list whether or not the file was removed.
                            new File(sticker.uri.getPath()).delete();
                            // This mutates the same pack list that the adapter's count and bind
                            // read.
                            pack.stickers.remove(sticker);
                            Activity activity = (Activity) context;
                            // The screen is rebuilt by finishing the activity and starting it
                            // again with its own intent, rather than by notifying the adapter. The
                            // cast requires the context to be an Activity.
                            activity.finish();
                            activity.startActivity(activity.getIntent());
                            Toast.makeText(context, "Sticker Pack deleted", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setView(imageView)
                .create();
        // Title and message are set on the built dialog and appear together with the preview image
        // view.
        dialog.setTitle("Do you want This Sticker?");
        dialog.setMessage("Deleting this sticker will also remove it from your WhatsApp app.");

        dialog.show();
    }
}
