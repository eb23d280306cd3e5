// Stand-in for com.sil.ucubesdk.UCubeVoidCallBacks (uCube card reader SDK, not served by any registry).
package com.sil.ucubesdk;

import org.json.JSONObject;

public interface UCubeVoidCallBacks {
    void successCallback(JSONObject jsonObject);

    void progressCallback(String message);

    void failureCallback(JSONObject jsonObject);
}
