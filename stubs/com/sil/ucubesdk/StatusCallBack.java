// Stand-in for com.sil.ucubesdk.StatusCallBack (uCube card reader SDK, not served by any registry).
package com.sil.ucubesdk;

import com.sil.ucubesdk.POJO.UCubeRequest;

import org.json.JSONObject;

public interface StatusCallBack {
    void successCallback(JSONObject jsonObject);

    void failureCallback(JSONObject jsonObject);

    void exceptionCallback(String message, UCubeRequest uCubeRequest, JSONObject jsonObject);
}
