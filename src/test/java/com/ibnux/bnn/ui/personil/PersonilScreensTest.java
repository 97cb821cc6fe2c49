/*
 * Robolectric tests for the personnel list, its paging, and a tap through to the view screen.
 * Users are added straight to the test server with server.insert, on top of the single user the
 * server already holds.
 */
package com.ibnux.bnn.ui.personil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonilScreensTest extends AppTestBase {

    @Test
    public void aNextPageThatFailedComesOnTheNextScroll() throws Exception {
        // Eleven users, P10 to P20, plus the one already on the server make twelve: a page of ten
        // and a page of two.
        for (int i = 10; i < 21; i++) server.insert("personil", new JSONObject().put("title", "P" + i));
        PersonilListActivity list = Robolectric.buildActivity(PersonilListActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 10);
        failANextPageThenLoadIt(list.findViewById(R.id.recyclerView), 12);
    }

    @Test
    public void scrollingToTheEndShowsTheTwelfthAndATapOpensIt() throws Exception {
        for (int i = 10; i < 21; i++) {
            server.insert("personil", new JSONObject().put("title", "P" + i).put("nama_lengkap", "P" + i));
        }
        PersonilListActivity list = Robolectric.buildActivity(PersonilListActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 10);
        RecyclerView recycler = layout(list);
        // Scrolling past the laid-out rows brings the second page.
        recycler.scrollBy(0, 10000);
        waitFor(() -> list.adapter.getItemCount() == 12);
        // The second scroll lays out the new rows; findViewHolderForAdapterPosition gives null for
        // a row that is not laid out.
        recycler.scrollBy(0, 10000);
        View last = recycler.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("P20", ((TextView) last.findViewById(R.id.txtNama)).getText().toString());
        last.performClick();
        assertEquals(list.adapter.items.get(11).id, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
    }

    private static RecyclerView layout(PersonilListActivity list) {
        // An exact 480 by 800 pass gives the list real rows to find and scroll.
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    @Test
    public void listShowsUsersAndATapOpensTheirRecord() {
        PersonilListActivity list = Robolectric.buildActivity(PersonilListActivity.class).setup().get();
        // With nothing inserted, the server supplies exactly one user.
        waitFor(() -> list.adapter.getItemCount() == 1);
        layout(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The intent the list started is fed straight into the view screen.
        PersonilViewActivity view = Robolectric.buildActivity(PersonilViewActivity.class, intent).setup().get();
        waitFor(() -> view.user != null);
        assertEquals("Budi", view.binding.txtNama.getText().toString());
        assertEquals("12345678", view.binding.txtNRP.getText().toString());
        assertEquals("budi@example.com", view.binding.txtEmail.getText().toString());
    }
}
