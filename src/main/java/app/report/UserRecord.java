/*
 * Maps a user account to JSON: id, relation, names, contact details, type, creator and creation
 * time, with an OfficerRecord nested under "data". fromJson reads the flat keys, then parses
 * "data" through OfficerRecord.fromJson. parse delegates to fromJson, and toJson writes the same
 * keys and embeds officer.toJson().
 */
package app.report;

import app.provider.JsonMapper;

import org.json.JSONObject;

public class UserRecord extends JsonMapper {
	public int id = 0;
	public int relation = 0;
	public String fullName = "";
	public String username = "";
	public String phone = "-";
	public String email = "-";
	public String type = "";
	public int creatorId = 0;
	public String creatorName = "";
	public long createdAt = 0L;
	/**
	 * Null until a user with a non-null "data" object is parsed. toJson calls its toJson to fill
	 * "data".
	 */
	public OfficerRecord officer;

	@Override
	public JsonMapper parse(JSONObject json){
		fromJson(json);
		return this;
	}

	@Override
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("relasi", relation);
			json.put("username", username);
			json.put("nama_lengkap", fullName);
			json.put("hp", phone);
			json.put("email", email);
			json.put("tipe", type);
			json.put("creator_id", creatorId);
			json.put("creator_name", creatorName);
			json.put("created_at", createdAt);
			json.put("data", officer.toJson());
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}

	public UserRecord fromJson(JSONObject json){
		try {
			// Each key is applied only when present and non-null. A wrong-typed value, like text
			// under "id" for getInt, ends reading there, prints the trace and leaves later fields
			// at their defaults.
			if (json.has("id") && !json.isNull("id")){
				id = json.getInt("id");
			}
			if (json.has("relasi") && !json.isNull("relasi")){
				relation = json.getInt("relasi");
			}
			if (json.has("nama_lengkap") && !json.isNull("nama_lengkap")){
				fullName = json.getString("nama_lengkap");
			}
			if (json.has("username") && !json.isNull("username")){
				username = json.getString("username");
			}
			if (json.has("hp") && !json.isNull("hp")){
				phone = json.getString("hp");
			}
			if (json.has("email") && !json.isNull("email")){
				email = json.getString("email");
			}
			if (json.has("tipe") && !json.isNull("tipe")){
				type = json.getString("tipe");
			}
			if (json.has("creator_id") && !json.isNull("creator_id")){
				creatorId = json.getInt("creator_id");
			}
			if (json.has("creator_name") && !json.isNull("creator_name")){
				creatorName = json.getString("creator_name");
			}
			if (json.has("created_at") && !json.isNull("created_at")){
				createdAt = json.getLong("created_at");
			}
			if (json.has("data") && !json.isNull("data")){
				// The record is built in a local and assigned only after getJSONObject has
				// returned an object. If "data" is not an object, officer keeps its earlier value.
				OfficerRecord record = new OfficerRecord();
				record.fromJson(json.getJSONObject("data"));
				officer = record;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return this;
	}
}
