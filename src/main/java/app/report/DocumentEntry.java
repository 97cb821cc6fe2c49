/*
 * Wraps a stored document: metadata such as id, title, hash, creator and timestamps, plus a
 * payload under "data" whose type the caller chooses. fromJson reads the metadata and hands the
 * "data" object to the JsonMapper it is given, keeping parse's result in detail. toJson writes
 * everything back and embeds detail.toJson() as the payload.
 */
package app.report;

import app.provider.JsonMapper;

import org.json.JSONObject;

public class DocumentEntry extends JsonMapper {
	public int id = 0;
	public int relation = 0;
	public String title = "";
	public String hash = "";
	public int creatorId = 0;
	public String creatorName = "";
	public long createdAt = 0L;
	public long updatedAt = 0L;
	public JsonMapper detail;

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("relasi", relation);
			json.put("title", title);
			// With detail null, put receives null and org.json drops the key, so no "data"
			// appears.
			json.put("data", detail == null ? null : detail.toJson());
			json.put("hash", hash);
			json.put("creator_id", creatorId);
			json.put("creator_name", creatorName);
			json.put("created_at", createdAt);
			json.put("updated_at", updatedAt);
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * entry must be non-null whenever "data" is present. Its parse result becomes detail, so pass
	 * a fresh mapper for each document.
	 */
	public DocumentEntry fromJson(JSONObject json, JsonMapper entry){
		try {
			if (json.has("id")) {
				id = json.getInt("id");
			}
			if (json.has("relasi")){
				relation = json.getInt("relasi");
			}
			if (json.has("title")) {
				title = json.getString("title");
			}
			if (json.has("hash")) {
				hash = json.getString("hash");
			}
			if (json.has("creator_id")) {
				creatorId = json.getInt("creator_id");
			}
			if (json.has("creator_name")) {
				creatorName = json.getString("creator_name");
			}
			if (json.has("created_at")) {
				createdAt = json.getLong("created_at");
			}
			if (json.has("updated_at")) {
				updatedAt = json.getLong("updated_at");
			}
			if (json.has("data")){
				detail = entry.parse(json.getJSONObject("data"));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return this;
	}

	public String toJsonString(){
		return toJson().toString();
	}

}
