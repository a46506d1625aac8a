package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Stand-in for the engine's call context: the page's JSON params and its callback. Once the
 * callback's JS function is deleted, later answers reach nobody.
 */
public class UZModuleContext {
    private final JSONObject params;
    private Consumer<JSONObject> callback;

    public UZModuleContext(JSONObject params, Consumer<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public void success(JSONObject json, boolean deleteJsFunction) {
        if (callback != null) {
            callback.accept(json);
        }
        if (deleteJsFunction) {
            callback = null;
        }
    }
}
