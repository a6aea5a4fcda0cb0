/*
 * Nests a label and a message under log. The message is a plain String, so Gson emits it as an
 * escaped string, not as nested JSON.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;

public class ServerLogBody
{
    @SerializedName("log") public Log log = new Log();

    public ServerLogBody(String label, String json)
    {
        log.label = label;
        log.message = json;
    }

    private class Log
    {
        @SerializedName("label") public String label;
        @SerializedName("message") public String message;
    }
}
