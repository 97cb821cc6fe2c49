/*
 * Checks that ElevationOverlayConfig reads overlay settings from a theme and falls back to
 * defaults when the theme lacks them.
 */
package app.theme;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {
    private static ElevationOverlayConfig config(int theme) {
        return new ElevationOverlayConfig(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void readsTheThemeOrDefaults() {
        ElevationOverlayConfig light = config(R.style.Theme_MaterialComponents_Light);
        // The light Material theme turns the overlay off, with surface color 0xFFFFFFFF and
        // overlay color 0xFF000000.
        assertFalse(light.elevationOverlayEnabled);
        assertEquals(0xFFFFFFFF, light.colorSurface);
        assertEquals(0xFF000000, light.elevationOverlayColor);
        // The dark Material theme turns the overlay on.
        assertTrue(config(R.style.Theme_MaterialComponents).elevationOverlayEnabled);
        // A platform theme without colorSurface gives 0.
        assertEquals(0, config(android.R.style.Theme_Material_Light).colorSurface);
    }
}
