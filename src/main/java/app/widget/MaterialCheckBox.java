package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ibnux.bnn.R;

import o5.k_2;

import q5.c_2;

import w4.b_2;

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
        // The superclass receives the result of y5.a_2.a rather than the context parameter, so the
        // attributes below are read through getContext().
        super(
                y5.a_2.a(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attrs,
                R.attr.checkboxStyle);

        Context context2 = getContext();

        TypedArray attributes =
                k_2.d(context2, attrs, b_2.r, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // Attribute 0 is applied only when it is present, so an unset attribute leaves the
        // superclass tint as it is.
        if (attributes.hasValue(0)) {
            m0.c_2.c(this, c_2.a(context2, attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);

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
            int colorControlActivated = i5.a_2.d(this, R.attr.colorControlActivated);
            int colorSurface = i5.a_2.d(this, R.attr.colorSurface);
            int colorOnSurface = i5.a_2.d(this, R.attr.colorOnSurface);
            // Checked state
            colors[0] = i5.a_2.g(colorSurface, colorControlActivated, 1f);
            // Unchecked state
            colors[1] = i5.a_2.g(colorSurface, colorOnSurface, 0.54f);
            // Disabled checked state
            colors[2] = i5.a_2.g(colorSurface, colorOnSurface, 0.38f);
            // Disabled unchecked state
            colors[3] = i5.a_2.g(colorSurface, colorOnSurface, 0.38f);

            themeTintList = new ColorStateList(states, colors);
        }
        return themeTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme list is applied only when the flag is set and m0.c_2.b(this) returns null.
        if (useMaterialThemeColors && m0.c_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false hands null to m0.c_2.c. The cached list stays in themeTintList and is reused
     * if the flag is turned on again.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        m0.c_2.c(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
