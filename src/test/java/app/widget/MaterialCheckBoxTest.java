/*
 * Checks how MaterialCheckBox applies a theme button tint. The default style turns theme colors
 * on, and the tint is set in onAttachedToWindow, which the tests call directly. Turning theme
 * colors off removes the tint, and a buttonTint attribute takes precedence over the theme tint.
 */
package app.widget;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    /**
     * The light Material theme supplies the colors the tint is built from.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    @Test
    public void styleTurnsOnThemeTintAppliedOnAttach() {
        MaterialCheckBox box = new MaterialCheckBox(context, null);
        assertTrue(box.useMaterialThemeColors);
        box.onAttachedToWindow();
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        // The applied tint is the same object the box keeps in themeTintList.
        assertSame(box.themeTintList, tint);
        int enabled = android.R.attr.state_enabled, checked = android.R.attr.state_checked;
        // An enabled, checked box takes 0xFF03DAC6. Enabled alone takes 0xFF757575.
        assertEquals(0xFF03DAC6, tint.getColorForState(new int[] {enabled, checked}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[] {enabled}, 0));
        box.setUseMaterialThemeColors(false);
        // With theme colors off, the button tint goes back to null.
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }

    @Test
    public void buttonTintAttributeWinsOverThemeTint() {
        MaterialCheckBox box = new MaterialCheckBox(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#ff0000ff").build());
        box.onAttachedToWindow();
        assertEquals(0xFF0000FF, CompoundButtonCompat.getButtonTintList(box).getDefaultColor());
    }
}
