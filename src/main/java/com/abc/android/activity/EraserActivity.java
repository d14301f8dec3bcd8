/*
 * Sets up a PaintView whose paint clears pixels, then loads the image either at once from a path
 * or later from the document picker's result. The Save key is fixed before any image arrives;
 * until one does, the view holds the blank transparent bitmap from its first layout.
 */
package com.abc.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import anupam.acrylic.EasyPaint;

/**
 * Erases an image to transparency with the finger and saves it as a PNG. errasetype "addnew" picks
 * the image first and returns the PNG's path as "STICKER_PATH"; "edit" works on the file given as
 * "imagepath" and returns the path under "imagepath".
 */
public class EraserActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;
    public EasyPaint.PaintView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode sets every covered pixel to fully transparent instead of painting a colour.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeWidth(40);
        paintView = new EasyPaint.PaintView(this, eraser);
        // Any value other than edit, including a missing extra, takes the picker route.
        boolean edit = "edit".equals(getIntent().getStringExtra("errasetype"));
        setContentView(EasyPaint.withSaveButton(this, paintView, edit ? "imagepath" : "STICKER_PATH"));
        if (edit) {
            paintView.setImage(BitmapFactory.decodeFile(getIntent().getStringExtra("imagepath")));
        } else {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                // The decoded picture replaces the blank bitmap the view made for itself.
                paintView.setImage(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nothing picked, or nothing readable: there is nothing to erase.
        finish();
    }
}
