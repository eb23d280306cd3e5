// Stand-in for com.sil.ucubesdk.UCubeCallBacks (uCube card reader SDK, not served by any registry).
package com.sil.ucubesdk;

import org.json.JSONObject;

public interface UCubeCallBacks {
    void successCallback(JSONObject jsonObject);

    void progressCallback(String message);

    void failureCallback(JSONObject jsonObject);
}
