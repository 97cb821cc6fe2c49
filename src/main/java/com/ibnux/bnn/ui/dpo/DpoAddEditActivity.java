/*
 * Form for one DPO record. onCreate starts from an empty DocumentEntry with a DpoRecord detail;
 * when "data" is given, it parses that and copies each field into its text field. save reads the
 * form back into the same entry, converts the birth date, gives the record a random uuid when it
 * has none, and sends the entry to table "dpo" with BnnApi.save. The server message is shown as a
 * toast, and only a "success" of true sets RESULT_OK and closes the screen, which DpoListActivity
 * waits for before it reloads.
 */
package com.ibnux.bnn.ui.dpo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ibnux.bnn.R;

import app.api.AppUtils;
import app.api.BnnApi;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.report.DocumentEntry;
import app.report.DpoRecord;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Adds a DPO, or edits the one in "data".
 */
public class DpoAddEditActivity extends AppCompatActivity {
    public Binding binding;
    /**
     * Kept from onCreate to save, so an edit sends back the id and any fields the form does not
     * show.
     */
    public DocumentEntry entry;
    /**
     * Fixed pattern in Locale.US so typed digits such as "05-03-1990" parse the same way whatever
     * the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /** The form's views. */
    public static class Binding {
        public EditText txtNama, txtKTP, txtNoHP, txtTempatLahir, txtTanggalLahir, txtJK, txtAgama, txtAlamat,
                txtPekerjaan, txtJaringan, txtHonBan, txtSuratDPO, txtStatus, txtCatatan, txtFoto;
        public Button buttonSimpan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpo_add_edit);
        binding = new Binding();
        binding.txtNama = findViewById(R.id.txtNama);
        binding.txtKTP = findViewById(R.id.txtKTP);
        binding.txtNoHP = findViewById(R.id.txtNoHP);
        binding.txtTempatLahir = findViewById(R.id.txtTempatLahir);
        binding.txtTanggalLahir = findViewById(R.id.txtTanggalLahir);
        binding.txtJK = findViewById(R.id.txtJK);
        binding.txtAgama = findViewById(R.id.txtAgama);
        binding.txtAlamat = findViewById(R.id.txtAlamat);
        binding.txtPekerjaan = findViewById(R.id.txtPekerjaan);
        binding.txtJaringan = findViewById(R.id.txtJaringan);
        binding.txtHonBan = findViewById(R.id.txtHonBan);
        binding.txtSuratDPO = findViewById(R.id.txtSuratDPO);
        binding.txtStatus = findViewById(R.id.txtStatus);
        binding.txtCatatan = findViewById(R.id.txtCatatan);
        binding.txtFoto = findViewById(R.id.txtFoto);
        binding.buttonSimpan = findViewById(R.id.buttonSimpan);

        // These defaults let save() work when no "data" is given; fromJson below is handed its own
        // fresh DpoRecord to fill.
        entry = new DocumentEntry();
        entry.detail = new DpoRecord();
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            try {
                // A parse failure is only logged; the form is then filled from entry as it stands.
                entry.fromJson(new JSONObject(data), new DpoRecord());
            } catch (Exception e) {
                e.printStackTrace();
            }
            DpoRecord record = (DpoRecord) entry.detail;
            binding.txtNama.setText(entry.title);
            binding.txtKTP.setText(record.idNumber);
            binding.txtNoHP.setText(record.phoneNumber);
            binding.txtTempatLahir.setText(record.birthPlace);
            // A birthDate of 0 means no date, so the field stays blank; the stored value is in
            // seconds, as save() writes it.
            if (record.birthDate != 0L) {
                binding.txtTanggalLahir.setText(dateFormat.format(AppUtils.toCalendar(record.birthDate).getTime()));
            }
            binding.txtJK.setText(record.gender);
            binding.txtAgama.setText(record.religion);
            binding.txtAlamat.setText(record.address);
            binding.txtPekerjaan.setText(record.occupation);
            binding.txtJaringan.setText(record.network);
            binding.txtHonBan.setText(record.honBan);
            binding.txtSuratDPO.setText(record.noSuratDpo);
            binding.txtStatus.setText(record.status);
            binding.txtCatatan.setText(record.notes);
            binding.txtFoto.setText(record.picture);
        }
        binding.buttonSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Saves the form into entry through BnnApi; a new DPO gets its uuid here. */
    public void save() {
        DpoRecord record = (DpoRecord) entry.detail;
        try {
            String date = binding.txtTanggalLahir.getText().toString().trim();
            // Empty text gives 0. "05-03-1990" parses to midnight in the device's time zone, and
            // the milliseconds divided by 1000 give seconds. The parser is lenient, so
            // "32-01-1990" rolls over to 1 February. Text that cannot be parsed throws, and the
            // toast and return mean nothing is sent.
            record.birthDate = date.isEmpty() ? 0L : dateFormat.parse(date).getTime() / 1000;
        } catch (Exception e) {
            AppUtils.showToast(e.getMessage(), this);
            return;
        }
        // A blank uuid marks a new record; an edited record keeps its uuid, which DpoViewActivity
        // uses to find the reports that name it. The uuid must not be null here, or isEmpty
        // throws.
        if (record.uuid.isEmpty()) record.uuid = UUID.randomUUID().toString();
        entry.title = binding.txtNama.getText().toString();
        record.idNumber = binding.txtKTP.getText().toString();
        record.phoneNumber = binding.txtNoHP.getText().toString();
        record.birthPlace = binding.txtTempatLahir.getText().toString();
        record.gender = binding.txtJK.getText().toString();
        record.religion = binding.txtAgama.getText().toString();
        record.address = binding.txtAlamat.getText().toString();
        record.occupation = binding.txtPekerjaan.getText().toString();
        record.network = binding.txtJaringan.getText().toString();
        record.honBan = binding.txtHonBan.getText().toString();
        record.noSuratDpo = binding.txtSuratDPO.getText().toString();
        record.status = binding.txtStatus.getText().toString();
        record.notes = binding.txtCatatan.getText().toString();
        record.picture = binding.txtFoto.getText().toString();
        BnnApi.save("dpo", entry.toJson(), new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    AppUtils.showToast(response.getString("message"), DpoAddEditActivity.this);
                    // When "success" is false the message has been shown and the form stays open
                    // so the user can correct it and save again.
                    if (response.getBoolean("success")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(e.getMessage(), DpoAddEditActivity.this);
                }
            }

            @Override
            public void onError(ApiException error) {
                AppUtils.showToast(error.getMessage(), DpoAddEditActivity.this);
            }
        });
    }
}
