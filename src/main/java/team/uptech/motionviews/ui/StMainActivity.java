/*
 * Shows a three-column grid of images and, on a tap, sets a result Intent built for that cell and
 * closes. onCreate wires the adapter and the click listener through count, bind and pick. A
 * subclass overrides these to show other items, and the data behind them must be ready before it
 * calls super.onCreate.
 */
package team.uptech.motionviews.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import naveen.transparent.stickermaker.R;

/**
 * A grid of the built-in stickers: a tap returns the drawable id as int "extra_sticker_id".
 * StickerSelectActivity shows other stickers in the same grid.
 */
public class StMainActivity extends AppCompatActivity {
    /**
     * Drawable ids in grid order; a grid position indexes this array directly.
     */
    private static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};

    public GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count();
            }

            @Override
            public Object getItem(int position) {
                // Items are just their positions; bind and pick read the real data.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh 200-pixel-high ImageView is made for each position and filled by bind.
                ImageView image = new ImageView(StMainActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                bind(image, position);
                return image;
            }
        });
        // Any tap ends the screen with RESULT_OK. Leaving by back sets no result, so the caller
        // gets the framework's cancelled default.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, pick(position));
            finish();
        });
        setContentView(grid);
    }

    protected int count() {
        return STICKERS.length;
    }

    protected void bind(ImageView image, int position) {
        image.setImageResource(STICKERS[position]);
    }

    protected Intent pick(int position) {
        return new Intent().putExtra("extra_sticker_id", STICKERS[position]);
    }
}
