/*
 * Maps an officer's profile to JSON under Indonesian keys such as "pangkat" for rank and "nrp" for
 * serviceNumber. fromJson does the reading and returns OfficerRecord itself, which UserRecord uses
 * for its nested "data" object. parse delegates to fromJson to satisfy JsonMapper, and toJson
 * writes all nine fields under the same keys.
 */
package app.report;

import app.provider.JsonMapper;

import org.json.JSONObject;

public class OfficerRecord extends JsonMapper {
	public String uuid = "";
	public long birthDate = 0L;
	public String rank = "-";
	public String position = "-";
	public String serviceNumber  = "-";
	public String picture = "";
	public String address = "-";
	public String gender = "-";
	public String birthPlace = "-";

	@Override
	public JsonMapper parse(JSONObject json){
		fromJson(json);
		return this;
	}

	@Override
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("uuid", uuid);
			json.put("tgl_lahir", birthDate);
			json.put("pangkat", rank);
			json.put("jabatan", position);
			json.put("nrp", serviceNumber);
			json.put("kelamin", gender);
			json.put("picture", picture);
			json.put("alamat", address);
			json.put("tempat_lahir", birthPlace);
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Missing or null keys keep their defaults. The first value of the wrong type, for example
	 * text under "tgl_lahir", ends reading there with its stack trace printed and leaves later
	 * fields at their defaults.
	 */
	public OfficerRecord fromJson(JSONObject json){
		try {
			if (json.has("uuid") && !json.isNull("uuid")){
				uuid = json.getString("uuid");
			}
			if (json.has("tgl_lahir") && !json.isNull("tgl_lahir")){
				birthDate = json.getLong("tgl_lahir");
			}
			if (json.has("pangkat") && !json.isNull("pangkat")){
				rank = json.getString("pangkat");
			}
			if (json.has("jabatan") && !json.isNull("jabatan")){
				position = json.getString("jabatan");
			}
			if (json.has("nrp") && !json.isNull("nrp")){
				serviceNumber = json.getString("nrp");
			}
			if (json.has("kelamin") && !json.isNull("kelamin")){
				gender = json.getString("kelamin");
			}
			if (json.has("picture") && !json.isNull("picture")){
				picture = json.getString("picture");
			}
			if (json.has("alamat") && !json.isNull("alamat")){
				address = json.getString("alamat");
			}
			if (json.has("tempat_lahir") && !json.isNull("tempat_lahir")){
				birthPlace = json.getString("tempat_lahir");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return this;
	}
}
