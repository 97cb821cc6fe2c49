/*
 * Robolectric test that clicks each of the six menu buttons on MainActivity and checks which
 * activity it starts. It builds the activity once and walks two parallel arrays, where index i
 * pairs a button id with the screen class that button must launch.
 */
package com.ibnux.bnn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.capaian.CapaianListActivity;
import com.ibnux.bnn.ui.diskusi.DiskusiActivity;
import com.ibnux.bnn.ui.dpo.DpoListActivity;
import com.ibnux.bnn.ui.evaluasi.EvaluasiListActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoListActivity;
import com.ibnux.bnn.ui.personil.PersonilListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsListScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button array and the screen array must stay the same length and in matching order,
        // because index i of one is checked against index i of the other.
        int[] buttons = {R.id.buttonDpo, R.id.buttonCapaian, R.id.buttonDiskusi, R.id.buttonSyririxDpo,
                R.id.buttonEvaluasi, R.id.buttonPersonil};
        Class<?>[] screens = {DpoListActivity.class, CapaianListActivity.class, DiskusiActivity.class,
                SyririxDpoListActivity.class, EvaluasiListActivity.class, PersonilListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) activity.findViewById(buttons[i])).performClick();
            // getNextStartedActivity takes the oldest pending launch off the shadow's queue, so
            // each check sees only the launch from the click just made.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
