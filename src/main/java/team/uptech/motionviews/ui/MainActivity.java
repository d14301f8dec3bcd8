/*
 * Hosts an editing canvas, a MotionView, where the user adds text, picture and sticker entities,
 * transforms and styles them through panels, popup windows and dialogs, and finally saves the
 * canvas as a PNG whose path is handed back to the caller. onCreate builds the screen in
 * initObjects, which binds every view, attaches listener objects that receive this activity, and
 * queues an optional starting image. Pictures, stickers, paintings and erased images come back
 * from other activities through onActivityResult, keyed by request code, and are added to the
 * canvas by runnables posted to the MotionView or added directly. Nearly every edit reads the
 * current selection through getSelectedTextEntity or getSelectedImageEntity, changes the entity,
 * updates it and invalidates the view. The shadow fields and shadowDialogFirstOpen are state
 * shared between the shadow dialog, its seek bar listeners and the next call that applies the
 * shadow.
 */
package team.uptech.motionviews.ui;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import anupam.acrylic.EasyPaint;

import com.abc.android.activity.EraserActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import naveen.transparent.stickermaker.PicturesFolder;
import naveen.transparent.stickermaker.R;

import stickers.editor.motion.fonts.FontProvider;
import stickers.editor.motion.model.Font;
import stickers.editor.motion.model.Layer;
import stickers.editor.motion.model.TextLayer;
import stickers.editor.motion.ui.AddStickerRunnable;
import stickers.editor.motion.ui.Bit10ClickListener;
import stickers.editor.motion.ui.Bit11ClickListener;
import stickers.editor.motion.ui.Bit12ClickListener;
import stickers.editor.motion.ui.Bit13ClickListener;
import stickers.editor.motion.ui.Bit14ClickListener;
import stickers.editor.motion.ui.Bit15ClickListener;
import stickers.editor.motion.ui.Bit16ClickListener;
import stickers.editor.motion.ui.Bit6ClickListener;
import stickers.editor.motion.ui.Bit7ClickListener;
import stickers.editor.motion.ui.Bit8ClickListener;
import stickers.editor.motion.ui.Bit9ClickListener;
import stickers.editor.motion.ui.BoldClickListener;
import stickers.editor.motion.ui.BrightnessClickListener;
import stickers.editor.motion.ui.ColorChangeClickListener;
import stickers.editor.motion.ui.ContrastClickListener;
import stickers.editor.motion.ui.CurveClickListener;
import stickers.editor.motion.ui.DotClickListener;
import stickers.editor.motion.ui.EffectClickListener;
import stickers.editor.motion.ui.FilterClickListener;
import stickers.editor.motion.ui.FlipXClickListener;
import stickers.editor.motion.ui.FlipYClickListener;
import stickers.editor.motion.ui.FontChangeClickListener;
import stickers.editor.motion.ui.FontSizeDecreaseClickListener;
import stickers.editor.motion.ui.FontSizeIncreaseClickListener;
import stickers.editor.motion.ui.HighlightClickListener;
import stickers.editor.motion.ui.ImageDecreaseClickListener;
import stickers.editor.motion.ui.ImageIncreaseClickListener;
import stickers.editor.motion.ui.MoreClickListener;
import stickers.editor.motion.ui.PopupMenuItemClickListener;
import stickers.editor.motion.ui.RotateClickListener;
import stickers.editor.motion.ui.SecondMoreClickListener;
import stickers.editor.motion.ui.ShaderColorCancelListener;
import stickers.editor.motion.ui.ShaderColorOkListener;
import stickers.editor.motion.ui.ShadowOffsetXChangeListener;
import stickers.editor.motion.ui.ShadowOffsetYChangeListener;
import stickers.editor.motion.ui.ShadowOkClickListener;
import stickers.editor.motion.ui.ShadowRadiusChangeListener;
import stickers.editor.motion.ui.SharpenClickListener;
import stickers.editor.motion.ui.SketchClickListener;
import stickers.editor.motion.ui.SmoothClickListener;
import stickers.editor.motion.ui.StrokeColorCancelListener;
import stickers.editor.motion.ui.StrokeColorOkListener;
import stickers.editor.motion.ui.TextEditClickListener;
import stickers.editor.motion.ui.TextEditorDialogFragment;
import stickers.editor.motion.widget.entity.ImageEntity;
import stickers.editor.motion.widget.entity.MotionEntity;
import stickers.editor.motion.widget.entity.TextEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import team.uptech.motionviews.widget.MotionView;

/**
 * Implements the text editor's OnTextChangedListener, fed by the fragment that showTextEditDialog
 * opens, and the vertical color picker's OnColorChangeListener, wired in initObjects. Its fields
 * are public, and the listener objects built in initObjects are each constructed with this
 * activity, so they can reach the views, the canvas and the shadow values through it.
 */
public class MainActivity extends AppCompatActivity implements
        TextEditorDialogFragment.OnTextChangedListener, VerticalSlideColorPicker.OnColorChangeListener {

    public static final int ADD_TEXT_REQUEST_ID = 0;

    /**
     * Both are set from getIntent in initObjects. imagePath is the optional "imagePath" extra and
     * stays null when the caller did not supply one, in which case the canvas starts empty.
     */
    public Intent launchIntent;
    public String imagePath;
    public VerticalSlideColorPicker colorPicker;
    public ImageView colorButtonBackground;
    public RelativeLayout mainLayout;
    public MotionView motionView;
    public View textEditPanel, imageEditPanel, effectPanel;
    /**
     * Shadow values that showTextShadowDialog applies on its second call. The radius starts at 5
     * and the offsets at 0. The dialog shows the radius as progress 0 to 20 and each offset as
     * offset plus 20 on a 0 to 40 bar, so offsets span -20 to 20 with 0 in the middle.
     */
    public float shadowRadius = 5;
    public float shadowOffsetX, shadowOffsetY;

    /**
     * Slots for generated images. In this class only slot 0 is filled, with FilterSketch1.png
     * inside appFolder, and saveBitmapToFile writes there. If the folder setup in initObjects
     * throws before the assignment, the slot stays null.
     */
    public File[] outputFiles = new File[6];
    /**
     * Given to the canvas in initObjects. When the canvas reports a selection, the picture edit
     * panel is shown only for an ImageEntity. Text entities and a null selection hide it, since
     * instanceof is false for null.
     */
    public final MotionView.MotionViewCallback motionViewCallback =
            new MotionView.MotionViewCallback() {
                @Override
                public void onEntitySelected(MotionEntity entity) {
                    imageEditPanel.setVisibility(entity instanceof ImageEntity ? View.VISIBLE : View.GONE);
                }
            };

    /**
     * Folder for working files, named after the app. On Android 11 (API 30) and later it is inside
     * the app-specific external Pictures directory. Earlier versions use a dot-prefixed folder at
     * the external storage root.
     */
    public File appFolder;

    /**
     * Opens the overflow popup anchored to the given view and hands each item click to
     * PopupMenuItemClickListener with the activity. The androidx popup hides item icons by
     * default, so reflection finds the private mPopup helper and calls its setForceShowIcon(true).
     * If the field is absent, the loop simply finds nothing; if the call fails, the exception is
     * printed. In both cases the menu still shows, only without icons.
     */
    public static void showOverflowMenu(final MainActivity context, final View anchor) {
        final PopupMenu popup = new PopupMenu(context, anchor);

        // Force the popup menu to show its item icons
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Looks the helper's class up again by its runtime name, which yields the same
                    // class as getClass(). getMethod only finds public methods, so
                    // setForceShowIcon must be public on that class or the call throws into the
                    // catch.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    // A class cannot declare two fields with the same name, so the loop can stop
                    // at the first match.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.new_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(context));
        popup.show();

    }

    /**
     * Shows a circular color wheel for the selected text entity, starting on yellow with density
     * 8, and does nothing when no text entity is selected. The item string is passed unchanged to
     * ShaderColorOkListener. showShaderPopup calls this with "1" from its first color button and
     * "2" from its second. Cancel goes to ShaderColorCancelListener.
     */
    public static void showStrokeColorPicker(final MainActivity context, final String item) {
        final MotionEntity selectedEntity = context.getSelectedTextEntity();
        if (selectedEntity != null) {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
            builder.setTitle(R.string.select_stroke_color);
            builder.initialColor(Color.YELLOW);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
            builder.density(8);
            builder.setPositiveButton(R.string.ok,
                    new ShaderColorOkListener(context, item));
            builder.setNegativeButton(R.string.cancel, new ShaderColorCancelListener(context));
            builder.build().show();
        }
    }

    /**
     * Decodes an image file and adds it to the canvas as a new ImageEntity with a fresh Layer. It
     * is posted to the MotionView instead of run directly, so the work happens from the view's
     * message queue after onCreate or onActivityResult has returned. The entity is then built with
     * the view's width and height as they are at that moment.
     */
    private class LoadImageRunnable implements Runnable {

        private String path;

        public LoadImageRunnable(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // createObject is called here inside run, so the canvas size is read when the runnable
            // executes, not when it is constructed.
            motionView.addEntity(createObject());
        }

        /**
         * BitmapFactory.decodeFile returns null for a missing or undecodable file, and that null
         * is passed to ImageEntity as it is.
         */
        public ImageEntity createObject() {
            return new ImageEntity(new Layer(),
                    BitmapFactory.decodeFile(this.path), MainActivity.this.motionView.getWidth(), MainActivity.this.motionView.getHeight());
        }
    }

    /**
     * Used for the launch extra; it goes through the same posted runnable as the file-path results
     * in onActivityResult.
     */
    public final void loadImage(final String path) {
        motionView.post(new LoadImageRunnable(path));
    }


    /**
     * The bundle is emptied after the superclass fills it, so a recreated activity receives an
     * empty savedInstanceState. No view or fragment state is restored, and the canvas is rebuilt
     * only from the launch intent in initObjects.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, otherwise the framework throws.
        // The flags then make the window full screen with no title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initObjects must run after the content view is set, since every lookup in it goes
        // through findViewById.
        setContentView(R.layout.motion_activity_main);
        initObjects();
    }

    /**
     * Binds views, creates the working folder, starts ads and attaches listeners. Order matters
     * here. motionView is bound before the callback and loadImage use it. The effect buttons are
     * found before listeners are set on them. fontLoader exists before any text can be added.
     */
    private void initObjects() {
        mainLayout = findViewById(R.id.activity_main2);
        colorButtonBackground = findViewById(R.id.colorButtonbg);

        // Applies the first of addpaint's three themes, which is why paintIndex starts at 1.
        mainLayout.setBackgroundResource(R.drawable.bg);
        colorButtonBackground.setBackgroundResource(R.drawable.sbg1);

        // Any exception while choosing or creating the folder is swallowed, and outputFiles[0] may
        // then remain null. mkdirs returns false without throwing when the folder already exists
        // or cannot be made, and that result is not checked.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                appFolder = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            } else {
                appFolder = new File(Environment.getExternalStorageDirectory() + "/." + getString(R.string.app_name) + "/");
            }
            appFolder.mkdirs();
            outputFiles[0] = new File(appFolder, "FilterSketch1.png");
        } catch (Exception e) {

        }

        // Every TextEntity built in addTextEntity receives this provider, so it must exist before
        // the first text is added.
        fontLoader = new FontProvider(this.getResources());
        // The completion callback does nothing. The banner request is built and loaded right away,
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        motionView = findViewById(R.id.main_motion_view);

        textEditPanel = findViewById(R.id.main_motion_text_entity_edit_panel);
        imageEditPanel = findViewById(R.id.main_motion_image_entity_edit_panel);

        colorPicker = findViewById(R.id.scribble_color_picker);
        // Colors picked on this vertical picker arrive in onColorChanged; the picker itself starts
        // hidden.
        colorPicker.setOnColorChangeListener(this);

        //Hide the color picker panel
        colorPicker.setVisibility(View.GONE);
        // The picture panel stays hidden until motionViewCallback reports an ImageEntity
        // selection.
        imageEditPanel.setVisibility(View.GONE);
        // Only looked up here; deleteview and loadImageFromUri hide it.
        effectPanel = findViewById(R.id.imageeffect);

        contrastButton = findViewById(R.id.dcreateContrast);
        brightnessButton = findViewById(R.id.ddoBrightness);
        smoothButton = findViewById(R.id.bsmooth);
        sharpenButton = findViewById(R.id.bsharpen);
        highlightButton = findViewById(R.id.dhighlightImage);
        bitButton6 = findViewById(R.id.bit6);
        bitButton7 = findViewById(R.id.bit7);
        bitButton8 = findViewById(R.id.bit8);
        bitButton9 = findViewById(R.id.bit9);
        bitButton10 = findViewById(R.id.bit10);
        bitButton11 = findViewById(R.id.bit11);
        bitButton12 = findViewById(R.id.bit12);
        bitButton13 = findViewById(R.id.bit13);
        bitButton14 = findViewById(R.id.bit14);
        bitButton15 = findViewById(R.id.bit15);
        bitButton16 = findViewById(R.id.bit16);

        // From here on, selections reported by the canvas drive imageEditPanel's visibility.
        motionView.setMotionViewCallback(motionViewCallback);

        launchIntent = getIntent();
        // A null path leaves the canvas empty; otherwise loading is deferred through loadImage.
        imagePath = launchIntent.getStringExtra("imagePath");
        if (imagePath != null) {
            loadImage(imagePath);
        }

        //Add click listeners for the panel buttons
        findViewById(R.id.text_entity_font_size_increase).setOnClickListener(new FontSizeIncreaseClickListener(this));
        // Each text panel button gets its own listener object constructed with this activity. What
        // a button does is defined in that listener class, not here.
        findViewById(R.id.text_entity_font_size_decrease)
                .setOnClickListener(new FontSizeDecreaseClickListener(this));
        findViewById(R.id.text_entity_color_change).setOnClickListener(new ColorChangeClickListener(this));
        findViewById(R.id.text_entity_font_change).setOnClickListener(new FontChangeClickListener(this));
        findViewById(R.id.text_entity_edit).setOnClickListener(new TextEditClickListener(this));
        findViewById(R.id.text_entity_bold).setOnClickListener(new BoldClickListener(this));
        findViewById(R.id.text_entity_curve).setOnClickListener(new CurveClickListener(this));
        findViewById(R.id.text_entity_dot).setOnClickListener(new DotClickListener(this));
        findViewById(R.id.text_more).setOnClickListener(new MoreClickListener(this));
        findViewById(R.id.text_more2).setOnClickListener(new SecondMoreClickListener(this));

        // The effect buttons found earlier receive their handlers only now. Each of those lookups
        // must have found a view, or setOnClickListener throws NullPointerException.
        sharpenButton.setOnClickListener(new SharpenClickListener(this));
        smoothButton.setOnClickListener(new SmoothClickListener(this));
        brightnessButton.setOnClickListener(new BrightnessClickListener(this));
        contrastButton.setOnClickListener(new ContrastClickListener(this));
        highlightButton.setOnClickListener(new HighlightClickListener(this));

        bitButton6.setOnClickListener(new Bit6ClickListener(this));
        bitButton7.setOnClickListener(new Bit7ClickListener(this));
        bitButton8.setOnClickListener(new Bit8ClickListener(this));
        bitButton9.setOnClickListener(new Bit9ClickListener(this));
        bitButton10.setOnClickListener(new Bit10ClickListener(this));
        bitButton11.setOnClickListener(new Bit11ClickListener(this));
        bitButton12.setOnClickListener(new Bit12ClickListener(this));
        bitButton13.setOnClickListener(new Bit13ClickListener(this));
        bitButton14.setOnClickListener(new Bit14ClickListener(this));
        bitButton15.setOnClickListener(new Bit15ClickListener(this));
        bitButton16.setOnClickListener(new Bit16ClickListener(this));

        findViewById(R.id.icimageincrease).setOnClickListener(new ImageIncreaseClickListener(this));
        findViewById(R.id.icimagedecrease).setOnClickListener(new ImageDecreaseClickListener(this));
        findViewById(R.id.iceffect).setOnClickListener(new EffectClickListener(this));
        findViewById(R.id.icfilter).setOnClickListener(new FilterClickListener(this));
        findViewById(R.id.icsketch).setOnClickListener(new SketchClickListener(this));
        findViewById(R.id.icrotate).setOnClickListener(new RotateClickListener(this));
        findViewById(R.id.icflipx).setOnClickListener(new FlipXClickListener(this));
        findViewById(R.id.icflipy).setOnClickListener(new FlipYClickListener(this));
    }

    /**
     * Toggles the selected entity's layer flipped flag: XOR with true turns false into true and
     * true into false. Without a selection nothing changes and no redraw is requested.
     */
    public void addflip(View view) {
        final MotionEntity entity = motionView.selectedEntity;
        if (entity != null) {
            entity.getLayer().flipped ^= true;
            motionView.invalidate();
        }
    }

    public void addrotate(View view) {
        showRotatePopup();
    }

    /**
     * Request code 123 is matched in onActivityResult, which reads an int "extra_sticker_id" from
     * the result. onOptionsItemSelected starts the same activity with the same code.
     */
    public void addsticks(View view) {
        startActivityForResult(new Intent(this, StMainActivity.class), 123);
    }

    public void addtext(View view) {
        addTextEntity();
    }

    /**
     * Opens the system document picker for one or more images. Request code 3000 is handled in
     * onActivityResult. ACTION_OPEN_DOCUMENT is what lets that handler take a persistable read
     * permission on each returned Uri.
     */
    public void addimage(View view) {
        Intent backgroundIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        backgroundIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        backgroundIntent.setType("image/*");
        startActivityForResult(backgroundIntent, 3000);
    }

    /**
     * Index of the background theme, cycling through 0, 1 and 2. It starts at 1 because
     * initObjects has already applied theme 1.
     */
    public int paintIndex = 1;

    public void addpaint(View view) {

        // Increments, then wraps around. From the initial 1, the first tap gives 2 (white), the
        // next gives 0 (black, with a white text panel), and the next gives 1 again (the drawable
        // background).
        paintIndex += 1;
        paintIndex %= 3;

        if (paintIndex == 0) {
            mainLayout.setBackgroundColor(Color.BLACK);
            colorButtonBackground.setBackgroundResource(R.drawable.sbg3);
            textEditPanel.setBackgroundColor(Color.WHITE);
        } else if (paintIndex == 1) {
            mainLayout.setBackgroundResource(R.drawable.bg);
            colorButtonBackground.setBackgroundResource(R.drawable.sbg1);
            textEditPanel.setBackgroundColor(Color.TRANSPARENT);
        } else if (paintIndex == 2) {
            mainLayout.setBackgroundColor(Color.WHITE);
            colorButtonBackground.setBackgroundResource(R.drawable.sbg2);
            textEditPanel.setBackgroundColor(Color.TRANSPARENT);

        }
    }

    /**
     * Asks for confirmation, then removes the selected entity from the canvas's entity list.
     * release and deselection happen only if remove returned true, so a selection not in the list
     * is left untouched. The effect panel is hidden on every Yes, even when nothing was selected.
     */
    public void deleteview(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Delete Selected One");
        builder.setMessage("Are you sure you want to delete?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button

                MotionEntity selectedEntity = motionView.selectedEntity;
                if (selectedEntity != null) {
                    if (motionView.entities
                            .remove(selectedEntity)) {
                        // This is the same object as the local reference. After removal it is
                        // released and the selection is cleared, so later getSelectedTextEntity or
                        // getSelectedImageEntity calls find nothing.
                        motionView.selectedEntity.release();
                        motionView.selectedEntity = null;
                        motionView.invalidate();
                    }

                }
                effectPanel.setVisibility(View.GONE);
            }
        };
        builder.setPositiveButton(android.R.string.yes, yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        };
        builder.setNegativeButton(android.R.string.no, noListener);
        builder.create().show();
    }


    /**
     * A colour of 0 is fully transparent. It is replaced with the same opaque red that new text
     * starts with.
     */
    @Override
    public void onColorChanged(int color) {
        if (0 == color) {
            color = Color.RED;
        }
        // Only text entities take the color. With a picture or nothing selected, the picked color
        // is dropped.
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            ((TextLayer) c.layer).font.color = color;
            // The layer changes first, then the entity is updated and the canvas invalidated so
            // the next draw shows the new color. Edits throughout this class follow the same
            // change, update, invalidate order.
            c.updateEntity(true);
            motionView.invalidate();
        }
    }

    /**
     * Receives the edited text from the TextEditorDialogFragment opened by showTextEditDialog. The
     * text must not be null, since equals is called on it. Text identical to the current text
     * skips the update and the redraw.
     */
    @Override
    public void onTextChanged(String text) {
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            final TextLayer textLayer = (TextLayer) c.layer;
            if (!text.equals(textLayer.text)) {
                textLayer.text = text;
                c.updateEntity(true);
                motionView.invalidate();
            }
        }
    }

    /**
     * Dispatches on request code. Codes 123, 5001, 3009, 3003 and 3002 are handled only for
     * RESULT_OK with non-null data. Code 3000 is checked outside that block, so any result for it
     * that carries data is processed whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 123 && data != null) {
                // 0 is the default when the extra is missing and is never a valid resource id, so
                // it means there is nothing to add. The sticker is added by AddStickerRunnable
                // posted to the canvas, deferred in the same way as LoadImageRunnable.
                int resId = data.getIntExtra(
                        "extra_sticker_id", 0);
                if (resId != 0) {
                    motionView.post(new AddStickerRunnable(this, resId));
                }

            }

            // Replaces the bitmap of the selected picture with the image at "imagepath".
            // try-with-resources closes the stream. A missing file raises FileNotFoundException,
            // which is an IOException, so it is caught and b stays null.
            if (requestCode == 5001 && data != null) {
                String imagepath = data.getStringExtra("imagepath");
                Bitmap b = null;
                try (FileInputStream in = new FileInputStream(imagepath)) {
                    b = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (b != null) {
                    // The decoded bitmap goes only to a selected picture. With text or nothing
                    // selected, it is dropped and nothing is redrawn.
                    ImageEntity imageEntity = getSelectedImageEntity();
                    if (imageEntity != null) {
                        imageEntity.bitmap = b;
                        imageEntity.updateBitmap(true, this);
                        motionView.invalidate();
                    }
                }
            }

            // The three file-path results differ only in the extra they read: "extra_sticker_id"
            // for 3009, read here as a String while request 123 reads the same key as an int;
            // "PAINT_PATH" for 3003; and "STICKER_PATH" for 3002. Each path becomes a new
            // ImageEntity through LoadImageRunnable.
            if (requestCode == 3009 && data != null) {
                String bitmapPath = data.getStringExtra(
                        "extra_sticker_id");

                if (bitmapPath != null) {
                    motionView.post(new LoadImageRunnable(bitmapPath));
                }
            }


            if (requestCode == 3003 && data != null) {
                String bitmapPath = data.getStringExtra(
                        "PAINT_PATH");

                if (bitmapPath != null) {
                    motionView.post(new LoadImageRunnable(bitmapPath));
                }
            }


            if (requestCode == 3002 && data != null) {
                String bitmapPath = data.getStringExtra(
                        "STICKER_PATH");

                if (bitmapPath != null) {
                    motionView.post(new LoadImageRunnable(bitmapPath));
                    // Only the 3002 result also shows the returned path in a short toast.
                    Toast.makeText(getBaseContext(),bitmapPath,Toast.LENGTH_SHORT).show();
                }
            }
        }
        // A multi-selection arrives as ClipData with one item per image, while a single pick may
        // arrive only in getData. takePersistableUriPermission keeps read access after this result
        // and across restarts. A load failure on one item is printed and the loop moves on to the
        // next.
        if (requestCode == 3000 && data != null) {
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int index = 0; index < clipData.getItemCount(); index++) {
                    Uri uri = clipData.getItemAt(index).getUri();
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        loadImageFromUri(uri, this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Uri uri = data.getData();
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    loadImageFromUri(uri, this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a draggable popup with shader controls for the selected text. Two color buttons call
     * showStrokeColorPicker with "1" or "2". Three buttons apply shader type 1, 2 or 3, and the
     * dismiss button removes the shader. None of these changes anything when no text entity is
     * selected.
     */
    public void showShaderPopup() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root size parameters are dropped and the
        // popup takes the WRAP_CONTENT size given to PopupWindow.
        View popupView = layoutInflater.inflate(R.layout.popupshade, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        Button btnDismiss = popupView.findViewById(R.id.dismiss);

        Button btnstrokecolor = popupView.findViewById(R.id.strokecolor);
        btnstrokecolor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.showStrokeColorPicker(MainActivity.this, "1");
            }

        });


        Button strokecolor2 = popupView.findViewById(R.id.strokecolor2);
        strokecolor2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.showStrokeColorPicker(MainActivity.this, "2");
            }

        });

        Button strokecolorleanear = popupView.findViewById(R.id.Leanear);
        strokecolorleanear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextEntity strokeview = getSelectedTextEntity();
                if (strokeview != null) {
                    // Linear is shader type 1, radial is 2 and sweep is 3. These buttons close the
                    // popup after applying, while the two color buttons leave it open.
                    strokeview.applyShader(1);
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
                popupWindow.dismiss();
            }

        });


        Button strokecolorradial = popupView.findViewById(R.id.Radial);
        strokecolorradial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TextEntity strokeview = getSelectedTextEntity();
                if (strokeview != null) {
                    strokeview.applyShader(2);
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
                popupWindow.dismiss();

            }

        });

        Button strokecolorsweep = popupView.findViewById(R.id.Sweep);
        strokecolorsweep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TextEntity strokeview = getSelectedTextEntity();
                if (strokeview != null) {
                    strokeview.applyShader(3);
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }

                popupWindow.dismiss();

            }

        });

        btnDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextEntity strokeview = getSelectedTextEntity();
                if (strokeview != null) {
                    // Setting the shader to null removes any gradient applied by the three shader
                    // buttons, so the text draws with its paint color again.
                    strokeview.textPaint.setShader(null);
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
                popupWindow.dismiss();
            }

        });

        // Anchored below the text panel, shifted 50 px right and 30 px up.
        popupWindow.showAsDropDown(textEditPanel, 50, -30);

        // Makes the popup draggable. ACTION_DOWN stores where inside the popup the finger landed.
        // Each ACTION_MOVE places the popup's top-left at the finger's screen position minus that
        // point, so the grabbed spot stays under the finger. For example, a down at (40, 10)
        // inside and a finger at raw (300, 500) put the popup at (260, 490). Width and height of
        // -1 keep the current size, and returning true keeps the gesture on this view.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            int orgX, orgY;
            int offsetX, offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = (int) event.getRawX() - orgX;
                        offsetY = (int) event.getRawY() - orgY;
                        popupWindow.update(offsetX, offsetY, -1, -1, true);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds a draggable popup for outlining the selected text. A color button opens a circular
     * wheel whose OK goes to StrokeColorOkListener, and a seek bar from 0 to 30 sets the stroke
     * size. Anchoring works as in showShaderPopup.
     */
    public void showStrokePopup() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        Button btnDismiss = popupView.findViewById(R.id.dismiss);

        Button btnstrokecolor = popupView.findViewById(R.id.strokecolor);
        btnstrokecolor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike showStrokeColorPicker, the OK listener here takes no item string.
                MotionEntity selectedEntity = getSelectedTextEntity();
                if (selectedEntity != null) {
                    ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(MainActivity.this);
                    builder.setTitle(R.string.select_stroke_color);
                    builder.initialColor(Color.YELLOW);
                    builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                    builder.density(8);
                    builder.setPositiveButton(R.string.ok,
                            new StrokeColorOkListener(MainActivity.this));
                    builder.setNegativeButton(R.string.cancel, new StrokeColorCancelListener(MainActivity.this));
                    builder.build().show();

                }
            }

        });

        SeekBar seekBar = popupView.findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change stores the progress as strokeSize and marks the entity stroked. The
                // paint is put into stroke style with a fixed width of 5 and a text size of 30, so
                // the bar's value reaches the entity only through strokeSize.
                int stroke = seekBar.getProgress();
                TextEntity strokeview = getSelectedTextEntity();

                if (strokeview != null) {
                    strokeview.strokeSize = stroke;
                    strokeview.textPaint.setAntiAlias(true);
                    strokeview.textPaint.setDither(true);
                    strokeview.textPaint.setStyle(Paint.Style.STROKE);
                    strokeview.textPaint.setStrokeWidth(5);
                    strokeview.textPaint.setTextSize(30);
                    strokeview.stroked = true;
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listener is already attached, so these setup calls run it whenever they move the
        // progress. incrementProgressBy changes the progress itself, here from 0 to 1, before
        // setProgress copies the selected entity's strokeSize onto the bar.
        seekBar.setMax(30);
        seekBar.incrementProgressBy(1);
        TextEntity strokeview = getSelectedTextEntity();

        if (strokeview != null) {
            seekBar.setProgress(strokeview.strokeSize);
        }


        btnDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });

        popupWindow.showAsDropDown(textEditPanel, 50, -30);

        // Same drag handling as the popup in showShaderPopup.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            int orgX, orgY;
            int offsetX, offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = (int) event.getRawX() - orgX;
                        offsetY = (int) event.getRawY() - orgY;
                        popupWindow.update(offsetX, offsetY, -1, -1, true);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds a draggable popup with three seek bars that rotate the selected entity. The first
     * sets a text entity's angle or a picture layer's rotation; the second and third set angleX
     * and angleY. Each bar runs from 0 to 720 and the stored angle is progress minus 360, giving
     * -360 to 360 with 0 in the middle; progress 450 gives 90.
     */
    public void showRotatePopup() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popuprotate, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        Button btnDismiss = popupView.findViewById(R.id.dismiss);

        // This button only closes the popup, exactly as the dismiss button does.
        Button btnstrokecolor = popupView.findViewById(R.id.strokecolor);
        btnstrokecolor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }

        });

        SeekBar seekArc2 = popupView.findViewById(R.id.seekBar1);
        seekArc2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekArc, int progress, boolean fromUser) {
                // Both lookups run, but a selection has only one type, so at most one of the two
                // branches applies. A picture is re-rendered through updateBitmap, which also
                // receives the activity.
                TextEntity strokeview = getSelectedTextEntity();

                if (strokeview != null) {
                    strokeview.angle = seekArc.getProgress() - 360;
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
                ImageEntity imageEntity = getSelectedImageEntity();
                if (imageEntity != null) {
                    imageEntity.layer.rotation = seekArc.getProgress() - 360;
                    imageEntity.updateBitmap(true, MainActivity.this);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listener is attached before setup, so incrementProgressBy (0 to 5) and
        // setProgress(360) both run it. Opening the popup with an entity selected therefore leaves
        // that angle at 360 - 360 = 0. The other two bars do the same, with a first step of 3.
        seekArc2.setMax(720);
        seekArc2.incrementProgressBy(5);
        seekArc2.setProgress(360);


        SeekBar seekArc3 = popupView.findViewById(R.id.seekBar2);
        seekArc3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekArc, int progress, boolean fromUser) {
                TextEntity strokeview = getSelectedTextEntity();

                if (strokeview != null) {
                    strokeview.angleX = seekArc.getProgress() - 360;
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
                ImageEntity imageEntity = getSelectedImageEntity();
                if (imageEntity != null) {
                    imageEntity.angleX = seekArc.getProgress() - 360;
                    imageEntity.updateBitmap(true, MainActivity.this);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekArc3.setMax(720);
        seekArc3.incrementProgressBy(3);
        seekArc3.setProgress(360);


        SeekBar seekArc4 = popupView.findViewById(R.id.seekBar3);
        seekArc4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekArc, int progress, boolean fromUser) {
                TextEntity strokeview = getSelectedTextEntity();

                if (strokeview != null) {
                    strokeview.angleY = seekArc.getProgress() - 360;
                    strokeview.updateEntity(true);
                    motionView.invalidate();
                }
                ImageEntity imageEntity = getSelectedImageEntity();
                if (imageEntity != null) {
                    imageEntity.angleY = seekArc.getProgress() - 360;
                    imageEntity.updateBitmap(true, MainActivity.this);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekArc4.setMax(720);
        seekArc4.incrementProgressBy(3);
        seekArc4.setProgress(360);

        btnDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });

        popupWindow.showAsDropDown(textEditPanel, 50, -30);

        // Same drag handling as the popup in showShaderPopup.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            int orgX, orgY;
            int offsetX, offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = (int) event.getRawX() - orgX;
                        offsetY = (int) event.getRawY() - orgY;
                        popupWindow.update(offsetX, offsetY, -1, -1, true);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size. It re-measures with EXACTLY
     * specs at the measured size and lays the view out at its current position, so the size does
     * not change. The canvas is shifted by minus the scroll offset so the scrolled content lands
     * at the bitmap origin. For example, a 1080 by 1500 view scrolled to (0, 200) yields a 1080 by
     * 1500 bitmap of the content starting 200 px down. A view with zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(View v) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return b;
    }

    /**
     * Clears the selection and writes the given view to a PNG. It then returns the file path to
     * the caller under "STICKER_PATH" with RESULT_OK and finishes. On Android 11 and later the
     * file is always PicturesFolder's TransparentTempSticker.png, replaced on each save. Earlier
     * versions write a new file named by the current time in milliseconds. Any exception is only
     * logged, and the activity stays open.
     */
    public void savemotion(View v) {

        String fpath = null;

        // Deselecting first means the capture is taken with no entity selected.
        if (motionView.selectedEntity != null) {
            motionView.selectEntity(null, true);
        }

        String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        String name = timeStamp + ".png";

        try {

            File folder, file;
            FileOutputStream fos;
            String sticker_name = "/Transparent Sticker Maker/";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                folder = PicturesFolder.get(this);
                file = new File(folder, "TransparentTempSticker.png");

            } else {
                // Before Android 11 the folder sits at the external storage root and is created if
                // missing. If it cannot be created, opening the stream throws
                // FileNotFoundException, which lands in the catch.
                folder = new File(Environment.getExternalStorageDirectory(), sticker_name);
                if (!folder.isDirectory()) {
                    folder.mkdirs();
                }
                file = new File(folder, name);
            }
            fos = new FileOutputStream(file);
            fpath = file.getAbsolutePath();
            // PNG is lossless, so compress ignores the quality value of 90.
            captureView(v).compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("STICKER_PATH", fpath);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            Log.e("Error saving image", e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The sticker item returns true here. The text and save items act, then fall through to the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_add_sticker) {
            Intent startAddstickerMenu = new Intent(MainActivity.this, StMainActivity.class);
            startActivityForResult(startAddstickerMenu, 123);
            return true;
        } else if (item.getItemId() == R.id.main_add_text) {
            addTextEntity();
        } else if (item.getItemId() == R.id.main_save_sticker) {
            savemotion(motionView);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onActivityResult reads the result of request 3002 from the "STICKER_PATH" extra and loads it
     * as a new picture.
     */
    public void addbackgrounderraser(View view) {
        Intent intent = new Intent(this, EraserActivity.class);
        intent.putExtra("errasetype", "addnew");
        startActivityForResult(intent, 3002);
    }

    public void saveit(View view) {
        savemotion(motionView);
    }

    /**
     * Writes the bitmap as a full-quality PNG to outputFiles[0] and returns its absolute path, or
     * returns null after a write failure. Each call overwrites the same file.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        // Short-circuit evaluation means mkdirs runs only when the folder is missing, and the log
        // line appears only when creating it fails.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e("ActivityHome", "Album directory not created");
        }
        BufferedOutputStream bos = null;
        try {
            // The file written is the slot set up in initObjects inside appFolder, not a file
            // inside the directory created just above.
            File file = outputFiles[0];
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }
        return null;
    }


    /**
     * Request 3003; onActivityResult reads the painting's file path from "PAINT_PATH".
     */
    public void painting(View view) {
        Intent intent = new Intent(this, EasyPaint.class);
        intent.putExtra("errasetype", "addnew");
        startActivityForResult(intent, 3003);
    }

    /**
     * Request 3009; onActivityResult reads the chosen sticker's file path from the String extra
     * "extra_sticker_id".
     */
    public void whatsticker(View view) {
        startActivityForResult(new Intent(this, StickerSelectActivity.class), 3009);

    }

    public void tlinespace(View view) {
        showLineSpaceDialog();
    }

    public void tspacex(View view) {
        showLetterSpaceDialog();
    }

    /**
     * Nudges the horizontal skew by one whole unit. The current skew is truncated to an int first,
     * so a fractional value loses its fraction: -0.25 becomes 0, then 1.
     */
    public void tskewl(View view) {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            int sk = (int) textEntity.textPaint.getTextSkewX();
            textEntity.textPaint.setTextSkewX(sk + 1);
            textEntity.updateEntity(true);
            motionView.invalidate();
        }
    }

    /**
     * The mirror of tskewl: it truncates, then subtracts one, so 0.5 becomes 0, then -1.
     */
    public void tskewr(View view) {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            int sk = (int) textEntity.textPaint.getTextSkewX();
            textEntity.textPaint.setTextSkewX(sk - 1);
            textEntity.updateEntity(true);
            motionView.invalidate();
        }
    }

    public void tuline(View view) {
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            c.toggleUnderline();
            c.updateEntity(true);
            motionView.invalidate();
        }
    }

    public void tstrikethrough(View view) {
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            c.toggleStrikeThrough();
            c.updateEntity(true);
            motionView.invalidate();
        }
    }

    /**
     * Because showTextShadowDialog alternates, the first tap opens the dialog and the next tap
     * applies the shadow.
     */
    public void tshadow2(View view) {
        showTextShadowDialog();
    }

    public void tstroke(View view) {
        showStrokePopup();
    }

    public void tembose(View view) {
        // Emboss font effect
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            c.applyEmboss();
            c.updateEntity(true);
            motionView.invalidate();
        }
    }

    public void tdebose(View view) {
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            c.applyDeboss();
            c.updateEntity(true);
            motionView.invalidate();
        }
    }

    public void trainbow(View view) {
        TextEntity c = getSelectedTextEntity();
        if (c != null) {
            c.applyRainbow();
            c.updateEntity(true);
            motionView.invalidate();
        }
    }

    public void shaderpopup(View view) {
        showShaderPopup();
    }

    /**
     * Alternates on each call, tracked by shadowDialogFirstOpen. The first call builds and shows
     * the shadow dialog, whose seek bar listeners and OK listener receive this activity. The next
     * call shows no dialog; it applies shadowRadius, shadowOffsetX and shadowOffsetY to the
     * selected text with a black shadow color. It also resets the flag, so the call after that
     * shows the dialog again.
     */
    public void showTextShadowDialog() {


        if (shadowDialogFirstOpen) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.layout_dialog_shadow,
                    findViewById(R.id.layout_dialog));

            builder.setIcon(android.R.drawable.btn_star_big_on);
            builder.setTitle("Text Shadow Settings");
            dialogView.setBackgroundColor(Color.TRANSPARENT);
            builder.setView(dialogView);


            final SeekBar shadowSeekBar = dialogView.findViewById(R.id.seekBar1);
            final SeekBar shadowSeekBarX = dialogView.findViewById(R.id.seekBar2);
            final SeekBar shadowSeekBarY = dialogView.findViewById(R.id.seekBar3);

            // Each bar's range and starting progress are set before its listener is attached, so
            // these calls never reach the shadow listeners. Offsets are shifted by 20 on their
            // bars: an offset of -5 appears as progress 15.
            shadowSeekBar.setMax(20);
            shadowSeekBar.incrementProgressBy(1);
            shadowSeekBar.setProgress((int) shadowRadius);

            shadowSeekBarX.setMax(40);
            shadowSeekBarX.incrementProgressBy(1);
            shadowSeekBarX.setProgress((int) shadowOffsetX + 20);

            shadowSeekBarY.setMax(40);
            shadowSeekBarY.incrementProgressBy(1);
            shadowSeekBarY.setProgress((int) shadowOffsetY + 20);

            shadowSeekBar.setOnSeekBarChangeListener(
                    new ShadowRadiusChangeListener(this));

            shadowSeekBarX.setOnSeekBarChangeListener(new ShadowOffsetXChangeListener(this));

            shadowSeekBarY.setOnSeekBarChangeListener(new ShadowOffsetYChangeListener(this));

            // The else branch of this method only reads the shadow fields, whatever the OK
            // listener does.
            ShadowOkClickListener okListener = new ShadowOkClickListener(this);
            builder.setPositiveButton("OK", okListener);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();

            Window window = dialog.getWindow();
            // The window exists after create, so its background can be replaced with customborder5
            // before show.
            window.setBackgroundDrawableResource(R.drawable.customborder5);

            // Show dialog
            dialog.show();
            // Styling happens after show, because an AlertDialog's buttons exist only once it has
            // been shown. A lookup that finds no view makes the next call throw; the empty catch
            // then ends the styling at that point, and the dialog stays up.
            try {
                Button okbeautton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okbeautton.setTextColor(Color.RED);
                okbeautton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                okbeautton.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
                // Looked up in the activity's own layout, not in the dialog's.
                TextView text = findViewById(R.id.title_template);
                text.setTextColor(Color.RED);
                text.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                text.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
                // The title id is resolved by name in the android package at run time.
                // getIdentifier returns 0 when there is no such id, and findViewById then finds
                // nothing.
                int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id",
                        "android");
                TextView title = dialog.getWindow().getDecorView().findViewById(titleId);
                title.setTextColor(Color.RED);
                title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                title.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
            } catch (Exception e) {

            }
            // Set only after the dialog is shown, so an exception escaping earlier in this branch
            // leaves the flag true and the next call builds the dialog again.
            shadowDialogFirstOpen = false;

        } else {
            // On the second call no dialog is shown. The flag resets first so the following call
            // opens the dialog again.
            shadowDialogFirstOpen = true;
            TextEntity entity = getSelectedTextEntity();
            if (entity != null) {
                // Applies the values the seek bar listeners left in the shadow fields.
                entity.textPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, Color.BLACK);
                entity.updateEntity(true);
                motionView.invalidate();
            }
        }

    }

    /**
     * True means the next showTextShadowDialog call shows the dialog; false means it applies the
     * stored shadow.
     */
    public boolean shadowDialogFirstOpen = true;

    /**
     * Shows a dialog holding only a seek bar from 0 to 720, starting at 360, that bends the
     * selected text. The listener is attached after setProgress(360), so opening the dialog does
     * not change the text. Pressing OK stores the current progress again, so OK without moving the
     * bar stores 360 and marks the text curved.
     */
    public void showCurvedTextDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this,
                R.style.MyDialogTheme);
        alert.setTitle("Curved Text");
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        seekBar.setMax(720);
        seekBar.incrementProgressBy(10);
        seekBar.setProgress(360);

        alert.setView(seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextEntity textEntity = getSelectedTextEntity();

                if (textEntity != null) {
                    int val = seekBar.getProgress();
                    // The raw progress from 0 to 720 is stored; unlike the rotate bars, no 360 is
                    // subtracted.
                    textEntity.curveAngle = val;
                    textEntity.curved = true;
                    textEntity.updateEntity(true);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The OK label is colored through an HTML font tag instead of a style.
        alert.setPositiveButton(Html.fromHtml("<font color='#FF7F27'>Ok</font>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        TextEntity textEntity = getSelectedTextEntity();
                        if (textEntity != null) {
                            int val = seekBar.getProgress();
                            textEntity.curveAngle = val;
                            textEntity.curved = true;
                            textEntity.updateEntity(true);
                            motionView.invalidate();

                        }
                    }
                });
        final AlertDialog dialog = alert.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.customborder5);

        // Show dialog
        dialog.show();
        try {
            Button okbeautton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okbeautton.setTextColor(Color.RED);
            okbeautton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            okbeautton.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);

            int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView title = dialog.getWindow().getDecorView().findViewById(titleId);
            title.setTextColor(Color.RED);
            title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            title.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
            // Also tints the title divider, looked up by its framework name like the title. A
            // missing divider throws inside the try, and the exception is printed.
            int dividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider1 = dialog.getWindow().getDecorView().findViewById(dividerId);
            divider1.setBackgroundColor(Color.MAGENTA);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Shows a seek bar from 0 to 20, starting at 10. Its raw progress goes to setTextSpacing on
     * each change and again on OK. The listener is attached after the initial progress, so opening
     * the dialog leaves the text unchanged.
     */
    public void showLetterSpaceDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alert.setTitle("Letter Space Text");
        alert.setInverseBackgroundForced(true);
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        seekBar.setMax(20);
        seekBar.incrementProgressBy(1);
        seekBar.setProgress(10);

        alert.setView(seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextEntity textEntity = getSelectedTextEntity();

                if (textEntity != null) {
                    int val = seekBar.getProgress();
                    textEntity.setTextSpacing(val);
                    textEntity.updateEntity(true);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        alert.setPositiveButton(Html.fromHtml("<font color='#FF7F27'>Ok</font>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        TextEntity textEntity = getSelectedTextEntity();
                        if (textEntity != null) {
                            textEntity.setTextSpacing(seekBar.getProgress());
                            textEntity.updateEntity(true);
                            motionView.invalidate();
                        }

                    }
                });

        AlertDialog dialog = alert.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.customborder5);
        dialog.show();
        try {
            Button okbeautton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okbeautton.setTextColor(Color.RED);
            okbeautton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            okbeautton.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
            int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView title = dialog.getWindow().getDecorView().findViewById(titleId);
            title.setTextColor(Color.RED);
            title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            title.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
        } catch (Exception e) {
        }

    }

    /**
     * Shows a seek bar from 0 to 20, starting at 10. While dragging, the progress is mapped to the
     * paint's letter spacing by (val - 10) / 10 + 1, so 10 gives 1.0, 20 gives 2.0 and 1 gives
     * 0.1. Pressing OK passes the raw progress to setTextSpacing instead, as the letter space
     * dialog does.
     */
    public void showLineSpaceDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alert.setTitle("Line Space Text");
        alert.setInverseBackgroundForced(true);
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        seekBar.setMax(20);
        seekBar.incrementProgressBy(1);
        seekBar.setProgress(10);

        alert.setView(seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextEntity textEntity = getSelectedTextEntity();

                if (textEntity != null) {
                    int val = seekBar.getProgress();
                    float newspacing = 0;
                    // The formula would give 0.0 at progress 0. Progress 0 instead gets the float
                    // result of (1 - 10) / 10.0f + 1, so 0 and 1 produce identical spacing.
                    if (val < 1) {
                        newspacing = 0.100000024f;
                    } else {
                        newspacing = (val - 10) / 10.0f + 1;
                    }
                    textEntity.textPaint.setLetterSpacing(newspacing);
                    textEntity.updateEntity(true);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        alert.setPositiveButton(Html.fromHtml("<font color='#FF7F27'>Ok</font>"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        TextEntity textEntity = getSelectedTextEntity();
                        if (textEntity != null) {
                            textEntity.setTextSpacing(seekBar.getProgress());
                            textEntity.updateEntity(true);
                            motionView.invalidate();
                        }

                    }
                });

        AlertDialog dialog = alert.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.customborder5);
        dialog.show();
        try {
            Button okbeautton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okbeautton.setTextColor(Color.RED);
            okbeautton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            okbeautton.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);

            int titleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView title = dialog.getWindow().getDecorView().findViewById(titleId);
            title.setTextColor(Color.RED);
            title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            title.setShadowLayer(2.6f, 1.5f, 1.5f, Color.YELLOW);
        } catch (Exception e) {

        }

    }

    /**
     * Created in initObjects from the app resources; addTextEntity passes it to every new
     * TextEntity.
     */
    public FontProvider fontLoader;

    /**
     * Returns the selection only when it is a TextEntity. A null canvas (before initObjects), no
     * selection, or a selected picture all give null, since instanceof is false for null.
     */
    public final TextEntity getSelectedTextEntity() {
        if (null != motionView && motionView.getSelectedEntity() instanceof TextEntity) {
            return (TextEntity) motionView.getSelectedEntity();
        } else {
            return null;
        }
    }

    /**
     * The same check for ImageEntity; a selected text entity or no selection gives null.
     */
    public final ImageEntity getSelectedImageEntity() {
        if (null != motionView && motionView.getSelectedEntity() instanceof ImageEntity) {
            return (ImageEntity) motionView.getSelectedEntity();
        } else {
            return null;
        }
    }

    /**
     * Adds a red text entity with the "SCRIPTIN" typeface, size 0.105 and the text "Hi)", sized to
     * the canvas. It then moves the entity to the canvas center and asks for the text editor. The
     * editor opens only if the canvas selection is a text entity at that point.
     */
    public void addTextEntity() {

        final TextLayer textInfo = new TextLayer();
        final Font textStyle = new Font();
        textStyle.color = Color.RED;
        textStyle.size = 0.105f;
        textInfo.font = textStyle;
        textStyle.typeface = "SCRIPTIN";
        textInfo.text = "Hi)";

        final TextEntity textEntity = new TextEntity(
                textInfo, motionView.getWidth(), motionView.getHeight(), MainActivity.this.fontLoader);

        motionView.addEntity(textEntity);

        // Center the new text in the view
        PointF mid = textEntity.absoluteCenter();
        // Integer division happens before the float conversion, so an odd size loses half a pixel:
        // a width of 1081 centers at 540, not 540.5.
        final float cy = motionView.getHeight() / 2;
        final float cx = (motionView.getWidth()) / 2;
        mid.y = cy;
        mid.x = cx;
        // The point from absoluteCenter is overwritten with the canvas center and passed back to
        // moveCenterTo.
        textEntity.moveCenterTo(mid);
        motionView.invalidate();

        showTextEditDialog();
    }

    /**
     * Passes the selected text's current string under "editor_text_arg" to a new
     * TextEditorDialogFragment, tagged with the fragment's class name. The edited text comes back
     * through onTextChanged. Without a selected text entity, nothing is shown.
     */
    public final void showTextEditDialog() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            String textToEdit = ((TextLayer) textEntity.layer).text;
            DialogFragment fr = new TextEditorDialogFragment();
            Bundle arg = new Bundle();
            arg.putString("editor_text_arg", textToEdit);
            fr.setArguments(arg);
            fr.show(getFragmentManager(), TextEditorDialogFragment.class.getName());
        }
    }

    /**
     * Decodes the whole image behind the Uri through the given context's content resolver and adds
     * it as a new picture sized to the canvas, after hiding the effect panel. Unlike
     * LoadImageRunnable, this runs immediately rather than posted. An unreadable Uri throws
     * IOException to the caller, which prints it.
     */
    public void loadImageFromUri(final Uri uri, Context mcontext) throws IOException {
        effectPanel.setVisibility(View.GONE);

        final Layer layer = new Layer();
        Bitmap mbitmap = MediaStore.Images.Media.getBitmap(mcontext.getContentResolver(), uri);
        final ImageEntity imageEntity = new ImageEntity(layer,
                mbitmap, motionView.getWidth(), motionView.getHeight());
        motionView.addEntity(imageEntity);

    }

    /**
     * Bound in initObjects and given their listeners there; they are null until onCreate has run.
     */
    public ImageButton smoothButton, sharpenButton, highlightButton, brightnessButton, contrastButton, bitButton6,
            bitButton7, bitButton8, bitButton9, bitButton10, bitButton11, bitButton12,
            bitButton13, bitButton14, bitButton15, bitButton16;

}
