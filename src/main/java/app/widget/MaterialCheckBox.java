package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.ibnux.bnn.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.color.MaterialColors;

public class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * Row order must match the colors array built in getMaterialThemeColorsTintList.
     * ColorStateList uses the first row that matches, and a negative attribute means that state is
     * absent.
     */
    public static final int[][] CHECKED_STATES =
            new int[][]{
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
            };

    public ColorStateList themeTintList;

    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        // The superclass receives the result of MaterialThemeOverlay.wrap rather than the context
        // parameter, so the attributes below are read through getContext().
        super(
                com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attrs,
                R.attr.checkboxStyle);

        Context context2 = getContext();

        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(context2, attrs, com.google.android.material.R.styleable.MaterialCheckBox, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // buttonTint is applied only when it is present, so an unset attribute leaves the
        // superclass tint as it is.
        if (attributes.hasValue(com.google.android.material.R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, attributes, com.google.android.material.R.styleable.MaterialCheckBox_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

        // Recycle only after both reads; the TypedArray must not be touched afterwards.
        attributes.recycle();
    }

    /**
     * Built once and cached, so later theme changes do not rebuild the colors.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList == null) {
            int[][] states = CHECKED_STATES;
            int[] colors = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            // Checked state
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            // Unchecked state
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            // Disabled checked state
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            // Disabled unchecked state
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            themeTintList = new ColorStateList(states, colors);
        }
        return themeTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme list is applied only when the flag is set and getButtonTintList(this) returns null.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false hands null to setButtonTintList. The cached list stays in themeTintList and is
     * reused if the flag is turned on again.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
