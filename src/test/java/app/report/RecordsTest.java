/*
 * Checks how the report records read JSON with parse or fromJson and write it back with toJson.
 * The tests cover missing and null keys keeping their defaults, a read that stops at the first bad
 * value, and round trips that come back unchanged. They also check that DocumentEntry puts its
 * "data" object into the record it is given.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.provider.JsonMapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void missingOrNullKeysKeepTheirDefaults() throws Exception {
        // A null "uuid" leaves the default "". The absent network stays "-", "agama" fills
        // religion, and absent files stay null.
        DpoRecord dpo = (DpoRecord) new DpoRecord().parse(new JSONObject("{\"uuid\":null,\"agama\":\"Islam\"}"));
        assertEquals("", dpo.uuid);
        assertEquals("-", dpo.network);
        assertEquals("Islam", dpo.religion);
        assertNull(dpo.files);
        // A null "hp" leaves phone as "-". With no "data" key, officer stays null.
        UserRecord user = new UserRecord().fromJson(new JSONObject("{\"id\":3,\"hp\":null}"));
        assertEquals(3, user.id);
        assertEquals("-", user.phone);
        assertNull(user.officer);
    }

    @Test
    public void aParseErrorKeepsWhatWasReadBeforeIt() throws Exception {
        // "kemarin" is not a number, so reading tgl_tangkap fails. uuid, read before it, is kept
        // and arrestDate stays 0. The "jaringan" key is present, yet network stays "-", so it is
        // read after the failed key.
        ArrestReport report = (ArrestReport) new ArrestReport().parse(
                new JSONObject("{\"uuid\":\"u1\",\"tgl_tangkap\":\"kemarin\",\"jaringan\":\"Utara\"}"));
        assertEquals("u1", report.uuid);
        assertEquals(0L, report.arrestDate);
        assertEquals("-", report.network);
        DocumentEntry entry = new DocumentEntry().fromJson(
                new JSONObject("{\"id\":5,\"relasi\":null,\"title\":\"t\"}"), new DpoRecord());
        assertEquals(5, entry.id);
        assertEquals("", entry.title);
    }

    @Test
    public void toJsonWritesTheKeysParseReads() throws Exception {
        String dpo = "{\"uuid\":\"d1\",\"tgl_lahir\":99,\"no_ktp\":\"123\",\"kelamin\":\"L\",\"files\":[{\"fileName\":\"a.pdf\",\"mime\":\"application/pdf\",\"size\":7,\"path\":\"f/a.pdf\",\"ext\":\"pdf\"}]}";
        String report = "{\"uuid\":\"r1\",\"no_sprin\":\"S-1\",\"tgl_sprin\":5,\"tersangka\":[" + entry(dpo) + "]}";
        String complaint = "{\"uuid\":\"c1\",\"kronologis\":\"k\",\"dpos\":[" + entry(dpo) + "]}";
        String reply = "{\"uuid\":\"w1\",\"isi\":\"halo\",\"files\":[]}";
        String user = "{\"id\":2,\"nama_lengkap\":\"Budi\",\"email\":\"b@x\",\"data\":{\"nrp\":\"77\",\"pangkat\":\"AKP\"}}";
        // Records and inputs pair up by index. The last input is an officer record on its own.
        JsonMapper[] records = {new DpoRecord(), new ArrestReport(), new Complaint(), new ReportWithFiles(), new UserRecord(), new OfficerRecord()};
        String[] inputs = {dpo, report, complaint, reply, user, "{\"nrp\":\"77\",\"jabatan\":\"Kanit\"}"};
        for (int i = 0; i < records.length; i++) {
            JSONObject first = records[i].parse(new JSONObject(inputs[i])).toJson();
            // Each record is parsed and written, then parsed into a new instance made with
            // newInstance and written again. Both outputs must match, so toJson writes the keys
            // that parse reads.
            JSONObject again = records[i].getClass().newInstance().parse(first).toJson();
            assertEquals(first.toString(), again.toString());
        }
        DpoRecord read = (DpoRecord) new DpoRecord().parse(new JSONObject(dpo));
        assertEquals("123", read.idNumber);
        // The JSON keys "no_ktp" and "mime" fill idNumber and mimeType.
        assertEquals("application/pdf", read.files.get(0).mimeType);
    }

    @Test
    public void documentEntryReadsItsDataIntoTheGivenRecord() throws Exception {
        JSONObject json = new JSONObject(entry("{\"kronologis\":\"dikejar\",\"dpos\":[" + entry("{\"uuid\":\"d9\"}") + "]}"));
        // The Complaint passed in receives "data". Its nested "dpos" entries get DpoRecord
        // details.
        DocumentEntry entry = new DocumentEntry().fromJson(json, new Complaint());
        Complaint complaint = (Complaint) entry.detail;
        assertEquals("dikejar", complaint.chronology);
        assertTrue(complaint.dpos.get(0).detail instanceof DpoRecord);
        assertEquals("d9", ((DpoRecord) complaint.dpos.get(0).detail).uuid);
        DocumentEntry copy = new DocumentEntry().fromJson(new JSONObject(entry.toJsonString()), new Complaint());
        assertEquals(entry.toJsonString(), copy.toJsonString());
        // A round trip through toJsonString keeps the text the same and adds no "content" key.
        assertFalse(new JSONObject(copy.toJsonString()).has("content"));
    }

    @Test
    public void anEntryWithoutDataKeepsItsOtherFieldsInJson() throws Exception {
        JSONObject json = new JSONObject(entry("{}"));
        json.remove("data");
        // With "data" removed, toJson still writes the entry's other fields and leaves "data" out.
        JSONObject written = new DocumentEntry().fromJson(json, new DpoRecord()).toJson();
        assertEquals("Budi", written.getString("creator_name"));
        assertFalse(written.has("data"));
    }

    /**
     * Wraps a data object in a full entry: id 4, relasi 1 and creator Budi with id 1.
     */
    private static String entry(String data) {
        return "{\"id\":4,\"relasi\":1,\"title\":\"Andi\",\"hash\":\"h\",\"creator_id\":1,\"creator_name\":\"Budi\",\"created_at\":1700000000,\"updated_at\":0,\"data\":" + data + "}";
    }
}
