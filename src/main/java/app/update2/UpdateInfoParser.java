/*
 * Turns a JSON update-check response into an UpdateInfo. A code of 0 fills desc, uri and
 * update_type from the info object; any other code yields null.
 */
package app.update2;

import org.json.JSONException;
import org.json.JSONObject;

import model.UpdateInfo;

public class UpdateInfoParser {
    public static UpdateInfo parse(String body){
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            JSONObject msgObject = new JSONObject(body);
            int code = msgObject.getInt("code");
            if (code == 0) {
                JSONObject info = msgObject.getJSONObject("info");
                String desc = info.getString("desc");
                String uri = info.getString("uri");
                int updateType = info.getInt("update_type");
                updateInfo.setUpdateType(updateType);
                updateInfo.setDesc(desc);
                updateInfo.setUri(uri);
            } else {
                return null;
            }
        } catch (JSONException e) {
            // On malformed JSON or a missing key the error is only printed. All three values are
            // read before any setter runs, so the object returned is empty rather than null.
            e.printStackTrace();
        }
        return updateInfo;
    }
}
