/*
 * Maps one DpoRecord to and from JSON. It holds fields such as idNumber, phoneNumber, birthDate,
 * birthPlace, address and status under Indonesian keys like "no_ktp" or "tempat_lahir". parse
 * copies each present, non-null key into its field and returns this instance, which lets
 * DocumentEntry.fromJson keep it as a document's detail. toJson writes every field back under the
 * same keys, and an optional "files" array becomes a list of FileAttachment objects.
 */
package app.report;

import app.provider.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DpoRecord extends JsonMapper {
	public String uuid = "";
	public long birthDate = 0L;
	public String network = "-";
	/**
	 * noSuratDpo and honBan are read from the keys "no_surat_DPO" and "honBan", and those keys are
	 * matched case-sensitively.
	 */
	public String noSuratDpo = "-";
	public String honBan =  "-";
	public String idNumber = "-";
	public String phoneNumber = "-";
	public String birthPlace = "-";
	public String gender = "-";
	public String religion = "-";
	public String occupation = "-";
	public String address = "-";
	public String crimeScene = "-";
	public String status  = "-";
	public String notes = "-";
	public String picture = "";
	/**
	 * Null until a "files" array is parsed. toJson writes "files" only when the list exists, so a
	 * record without attachments round-trips without the key.
	 */
	public List<FileAttachment> files;

	@Override
	public JsonMapper parse(JSONObject json){
		// All reads share one try, so a value of the wrong type, such as non-numeric text under
		// "tgl_lahir", stops parsing at that key. Earlier fields stay set, later ones keep their
		// defaults, and this instance is still returned.
		try {
			if (json.has("uuid") && !json.isNull("uuid")) {
				uuid = json.getString("uuid");
			}
			if (json.has("tgl_lahir") && !json.isNull("tgl_lahir")) {
				birthDate = json.getLong("tgl_lahir");
			}
			if (json.has("jaringan") && !json.isNull("jaringan")) {
				network = json.getString("jaringan");
			}
			if (json.has("no_surat_DPO") && !json.isNull("no_surat_DPO")) {
				noSuratDpo = json.getString("no_surat_DPO");
			}
			if (json.has("honBan") && !json.isNull("honBan")) {
				honBan = json.getString("honBan");
			}
			if (json.has("no_ktp") && !json.isNull("no_ktp")) {
				idNumber = json.getString("no_ktp");
			}
			if (json.has("no_hp") && !json.isNull("no_hp")) {
				phoneNumber = json.getString("no_hp");
			}
			if (json.has("tempat_lahir") && !json.isNull("tempat_lahir")) {
				birthPlace = json.getString("tempat_lahir");
			}
			if (json.has("kelamin") && !json.isNull("kelamin")) {
				gender = json.getString("kelamin");
			}
			if (json.has("agama") && !json.isNull("agama")) {
				religion = json.getString("agama");
			}
			if (json.has("pekerjaan") && !json.isNull("pekerjaan")) {
				occupation = json.getString("pekerjaan");
			}
			if (json.has("alamat") && !json.isNull("alamat")) {
				address = json.getString("alamat");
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
			if (json.has("picture") && !json.isNull("picture")) {
				picture = json.getString("picture");
			}
			if (json.has("files") && !json.isNull("files")) {
				files = new ArrayList<>();
				JSONArray array = json.getJSONArray("files");
				// Each element must be a JSON object. getJSONObject throws on anything else, which
				// ends parsing here and leaves the list holding only the attachments read so far.
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					files.add(new FileAttachment().fromJson(obj));
				}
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
			json.put("tgl_lahir", birthDate);
			json.put("jaringan", network);
			json.put("no_surat_DPO", noSuratDpo);
			json.put("honBan", honBan);
			json.put("no_ktp", idNumber);
			json.put("no_hp", phoneNumber);
			json.put("agama", religion);
			json.put("tempat_lahir", birthPlace);
			json.put("kelamin", gender);
			json.put("pekerjaan", occupation);
			json.put("alamat", address);
			json.put("tkp", crimeScene);
			json.put("status", status);
			json.put("catatan", notes);
			json.put("picture", picture);
			if (files != null){
				JSONArray array = new JSONArray();
				for (int i = 0; i < files.size(); i++){
					array.put(files.get(i).toJson());
				}
				json.put("files", array);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}
}
