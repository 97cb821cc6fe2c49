/*
 * Maps a complaint made of a uuid, the "kronologis" text and two optional lists built from nested
 * JSON arrays. Attachments go through FileAttachment.fromJson, and DPO entries go through
 * DocumentEntry.fromJson with a DpoRecord for each entry's "data". toJson rebuilds both arrays
 * from the lists.
 */
package app.report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.provider.JsonMapper;

public class Complaint extends JsonMapper {
	public String uuid = "";
	public String chronology = "-";
	/**
	 * files and dpos stay null when their keys are absent or null, and toJson then omits those
	 * keys. An empty JSON array gives an empty list, which is written back as an empty array.
	 */
	public List<FileAttachment> files;
	public List<DocumentEntry> dpos;

	@Override
	public JsonMapper parse(JSONObject json){
		try {
			if (json.has("uuid") && !json.isNull("uuid")){
				uuid = json.getString("uuid");
			}
			if (json.has("kronologis") && !json.isNull("kronologis")){
				chronology = json.getString("kronologis");
			}
			if (json.has("files") && !json.isNull("files")){
				files = new ArrayList<>();
				JSONArray jsonArray = json.getJSONArray("files");
				for (int i = 0; i < jsonArray.length(); i++){
					files.add(new FileAttachment().fromJson(jsonArray.getJSONObject(i)));
				}
			}
			if (json.has("dpos") && !json.isNull("dpos")){
				dpos = new ArrayList<>();
				JSONArray jsonArray = json.getJSONArray("dpos");
				for (int i = 0; i < jsonArray.length(); i++){
					// A new DpoRecord is needed per element because DpoRecord.parse fills and
					// returns that same instance; a shared one would become every entry's detail.
					dpos.add(new DocumentEntry().fromJson(jsonArray.getJSONObject(i), new DpoRecord()));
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
			json.put("kronologis", chronology);
			if (files != null){
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < files.size(); i++){
					jsonArray.put(files.get(i).toJson());
				}
				json.put("files", jsonArray);
			}
			if (dpos != null){
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < dpos.size(); i++){
					jsonArray.put(dpos.get(i).toJson());
				}
				json.put("dpos", jsonArray);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}
}
