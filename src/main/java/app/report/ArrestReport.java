/*
 * Maps one arrest report between the fields below and a JSON object keyed by short Indonesian
 * names, such as "tgl_tangkap" for arrestDate or "tersangka" for suspects. parse copies each
 * present, non-null key into its field and returns this same instance. toJson writes every field
 * back under the same key, so a parsed report serializes to the keys it was read from. Fields
 * start at "-", "" or 0 and keep that default when their key is missing or null.
 */
package app.report;

import app.provider.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrestReport extends JsonMapper {
	public String sprinNumber = "";
	public long arrestDate = 0L;
	public long sprinDate = 0L;
	public String uuid = "";
	public String network = "-";
	public String crimeScene = "-";
	public String status = "-";
	public String evidenceSabu = "";
	public String evidenceEcstasy = "";
	public String evidenceCannabis  = "";
	public String subditKatim = "";
	public String liLkn  = "";
	public String picture = "";
	public String notes = "-";
	/**
	 * Kept as the raw JSONArray from "tersangka" without parsing its elements, and stays null
	 * until a report with that key is parsed.
	 */
	public JSONArray suspects;
	/**
	 * day, month and year are read as strings from "dd", "mm" and "yy", separately from the
	 * numeric arrestDate and sprinDate.
	 */
	public String day = "-";
	public String month = "-";
	public String year = "-";

	@Override
	public JsonMapper parse(JSONObject json){
		// All keys are read inside one try. A value that cannot be read as the requested type,
		// such as non-numeric text under "tgl_tangkap" for getLong, throws and its stack trace is
		// printed. Fields read before it stay set, later ones keep their defaults, and the
		// instance is still returned.
		try {
			if (json.has("uuid") && !json.isNull("uuid")) {
				uuid = json.getString("uuid");
			}
			if (json.has("tgl_tangkap") && !json.isNull("tgl_tangkap")) {
				arrestDate = json.getLong("tgl_tangkap");
			}
			if (json.has("tgl_sprin") && !json.isNull("tgl_sprin")) {
				sprinDate = json.getLong("tgl_sprin");
			}
			if (json.has("jaringan") && !json.isNull("jaringan")) {
				network = json.getString("jaringan");
			}
			if (json.has("tkp") && !json.isNull("tkp")) {
				crimeScene = json.getString("tkp");
			}
			if (json.has("status") && !json.isNull("status")) {
				status = json.getString("status");
			}
			if (json.has("catatan") && !json.isNull("catatan")) {
				notes = json.getString("catatan");
			}
			if (json.has("bukti_sabu") && !json.isNull("bukti_sabu")) {
				evidenceSabu = json.getString("bukti_sabu");
			}
			if (json.has("bukti_ekstasi") && !json.isNull("bukti_ekstasi")) {
				evidenceEcstasy = json.getString("bukti_ekstasi");
			}
			if (json.has("bukti_ganja") && !json.isNull("bukti_ganja")) {
				evidenceCannabis = json.getString("bukti_ganja");
			}
			if (json.has("subditkatim") && !json.isNull("subditkatim")) {
				subditKatim = json.getString("subditkatim");
			}
			if (json.has("no_sprin") && !json.isNull("no_sprin")) {
				sprinNumber = json.getString("no_sprin");
			}
			if (json.has("li_lkn") && !json.isNull("li_lkn")) {
				liLkn = json.getString("li_lkn");
			}
			if (json.has("picture") && !json.isNull("picture")) {
				picture = json.getString("picture");
			}
			if (json.has("dd") && !json.isNull("dd")) {
				day = json.getString("dd");
			}
			if (json.has("mm") && !json.isNull("mm")) {
				month = json.getString("mm");
			}
			if (json.has("yy") && !json.isNull("yy")) {
				year = json.getString("yy");
			}
			if (json.has("tersangka") && !json.isNull("tersangka")) {
				suspects = json.getJSONArray("tersangka");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("uuid", uuid);
			json.put("tgl_tangkap", arrestDate);
			json.put("tgl_sprin", sprinDate);
			json.put("jaringan", network);
			json.put("tkp", crimeScene);
			json.put("status", status);
			json.put("catatan", notes);
			json.put("bukti_sabu", evidenceSabu);
			json.put("bukti_ekstasi", evidenceEcstasy);
			json.put("bukti_ganja", evidenceCannabis);
			json.put("subditkatim", subditKatim);
			json.put("no_sprin", sprinNumber);
			json.put("li_lkn", liLkn);
			json.put("picture", picture);
			json.put("dd", day);
			json.put("mm", month);
			json.put("yy", year);
			// org.json's put removes the key when the value is null, so "tersangka" is left out
			// while suspects is null.
			json.put("tersangka", suspects);
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}
}
