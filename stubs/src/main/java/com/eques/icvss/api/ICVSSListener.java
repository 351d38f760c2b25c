package com.eques.icvss.api;

import org.json.JSONObject;

/**
 * Stand-in for the doorbell SDK's session listener. Every answer and event of the stand-in cloud
 * comes through onMeaasgeResponse (the SDK's spelling) as a JSON object whose "method" names it:
 * "login" and "on_addbdy_result" carry "code" (4000 = success, 4407 = already added),
 * "bdylist" carries "bdylist":[{"bid","nick"}], "on_addbdy_req" carries "reqid",
 * "call" carries "state":"open" and "from" (the ringing doorbell's bid).
 */
public interface ICVSSListener {

    void onDisconnect(int code);

    void onPingPong(int code);

    void onMeaasgeResponse(JSONObject message);
}
