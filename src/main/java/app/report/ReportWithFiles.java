/*
 * Maps a report made of a uuid, the "isi" text and an optional list of FileAttachment objects read
 * from "files". parse builds the list only when that key holds a non-null array.
 */
package app.report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.provider.JsonMapper;

public class ReportWithFiles extends JsonMapper {
	public String uuid = "";
	public String content = "-";
	public List<FileAttachment> files;

	@Override
	public JsonMapper parse(JSONObject json){
		try {
			if (json.has("uuid") && !json.isNull("uuid")){
				uuid = json.getString("uuid");
			}
			if (json.has("isi") && !json.isNull("isi")){
				content = json.getString("isi");
			}
			if (json.has("files") && !json.isNull("files")){
				files = new ArrayList<>();
				JSONArray jsonArray = json.getJSONArray("files");
				for (int i = 0; i < jsonArray.length(); i++){
					files.add(new FileAttachment().fromJson(jsonArray.getJSONObject(i)));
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
			json.put("isi", content);
			// Unlike Complaint, "files" is always written here. A null list yields an empty array,
			// so parsing the output back gives an empty list rather than null.
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; files != null && i < files.size(); i++){
				jsonArray.put(files.get(i).toJson());
			}
			json.put("files", jsonArray);
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}
}
