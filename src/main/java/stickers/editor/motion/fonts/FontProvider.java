/*
 * Builds a name-to-typeface map once at construction, asset fonts first and then the three system
 * families, and answers lookups and name lists from it.
 */
package stickers.editor.motion.fonts;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The fonts in assets/fonts, named by file without extension, and the system families. */
public class FontProvider {
    private final Map<String, Typeface> typefaces = new LinkedHashMap<>();

    public FontProvider(Resources resources) {
        AssetManager assets = resources.getAssets();
        try {
            for (String file : assets.list("fonts")) {
                // The regex drops only the last extension: Title.ttf becomes Title and a.b.otf
                // becomes a.b.
                typefaces.put(file.replaceFirst("\\.[^.]*$", ""), Typeface.createFromAsset(assets, "fonts/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Put after the assets, so an asset font with one of these names is replaced, though it
        // keeps its place in the order.
        for (String family : new String[]{"sans-serif", "serif", "monospace"}) {
            typefaces.put(family, Typeface.create(family, Typeface.NORMAL));
        }
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        // Unknown names fall back to the default typeface instead of null.
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    public List<String> getFontNames() {
        return new ArrayList<>(typefaces.keySet());
    }
}
