package app.provider;

import org.json.JSONObject;

public class JsonMapper {
    /**
     * The base class returns null, so a subclass that does not override this gives callers
     * nothing.
     */
    public JsonMapper parse(JSONObject json){
        //to be override
        return null;
    }

    public JSONObject toJson(){
        //to be override
        throw null;
    }


}
