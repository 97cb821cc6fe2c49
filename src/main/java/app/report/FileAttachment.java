/*
 * Holds one attachment's fileName, MIME type, size, path and extension and converts it to and from
 * JSON. parse delegates to fromJson, which returns the concrete type so that list-building code
 * needs no cast.
 */
package app.report;

import app.provider.JsonMapper;

import org.json.JSONObject;

public class FileAttachment extends JsonMapper {
	/**
	 * Fields start as null or 0. The Java names differ from the keys for mimeType ("mime") and
	 * extension ("ext").
	 */
	public String fileName;
	public String mimeType;
	public long size;
	public String path;
	public String extension;

	@Override
	public JsonMapper parse(JSONObject json){
		fromJson(json);
		return this;
	}

	@Override
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			// A null field makes put drop its key, so an attachment without a fileName produces
			// JSON without "fileName".
			json.put("fileName", fileName);
			json.put("mime", mimeType);
			json.put("size", size);
			json.put("path", path);
			json.put("ext", extension);
		} catch (Exception e){
			e.printStackTrace();
		}
		return json;
	}

	public FileAttachment fromJson(JSONObject json){
		try {
			if (json.has("fileName") && !json.isNull("fileName")) {
				fileName = json.getString("fileName");
			}
			if (json.has("mime") && !json.isNull("mime")) {
				mimeType = json.getString("mime");
			}
			if (json.has("size") && !json.isNull("size")) {
				size = json.getLong("size");
			}
			if (json.has("path") && !json.isNull("path")) {
				path = json.getString("path");
			}
			if (json.has("ext") && !json.isNull("ext")) {
				extension = json.getString("ext");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return this;
	}
}
