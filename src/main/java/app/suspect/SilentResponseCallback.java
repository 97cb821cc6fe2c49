package app.suspect;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONObject;

/**
 * Both outcomes are ignored apart from logging. The activity argument is not kept.
 */
public class SilentResponseCallback implements l1.d_2 {
    public SilentResponseCallback(CapaianAddEditActivity activity) { }

    @Override
    public void b(JSONObject jsonObject) {
        jsonObject.toString();
    }

    @Override
    public void a(i1.a_2 error) {
        error.printStackTrace();
    }
}
