package com.ibnux.bnn.ui.personil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonilScreensTest extends AppTestBase {

    @Test
    public void listShowsUsersAndATapOpensTheirRecord() {
        PersonilListActivity list = Robolectric.buildActivity(PersonilListActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 1);
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        PersonilViewActivity view = Robolectric.buildActivity(PersonilViewActivity.class, intent).setup().get();
        waitFor(() -> view.user != null);
        assertEquals("Budi", view.binding.txtNama.getText().toString());
        assertEquals("12345678", view.binding.txtNRP.getText().toString());
        assertEquals("budi@example.com", view.binding.txtEmail.getText().toString());
    }
}
