/*
 * Checks that ChipOutlineProvider copies the chip drawable's bounds into the outline, and that
 * once the chip has no drawable it makes the outline fully transparent.
 */
package ui.chip;

import static org.junit.Assert.*;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChipOutlineProviderTest {
    @Test
    public void outlineFollowsChipDrawableOrGoesTransparent() {
        // Chip needs a MaterialComponents theme, so the application context is wrapped in one.
        Chip chip = new Chip(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
        chip.getChipDrawable().setBounds(0, 0, 100, 32);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        Rect rect = new Rect();
        outline.getRect(rect);
        assertEquals(new Rect(0, 0, 100, 32), rect);
        // Reflection clears the private drawable to reach the case where it is null.
        ReflectionHelpers.setField(chip, "chipDrawable", null);
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        assertEquals(0f, outline.getAlpha(), 0f);
    }
}
