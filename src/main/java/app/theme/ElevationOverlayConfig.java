/*
 * Reads the theme's elevation overlay settings and the screen density once at construction,
 * falling back to false and color 0 when the theme lacks an attribute.
 */
package app.theme;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import com.ibnux.bnn.R;

public class ElevationOverlayConfig {
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int colorSurface;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Scale from dp to pixels, e.g. 2.0 on a 320 dpi screen, where 4dp becomes 8 pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
