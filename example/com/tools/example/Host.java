/*
 * Reads module.json from the classpath once, in the constructor. module builds each listed class
 * through its UZWebView constructor and caches it. send splits a call line, finds the matching
 * jsmethod_ method by reflection and invokes it with a UZModuleContext whose answers are tagged
 * with that line's module.method. call is send followed by idling the main looper, so what the
 * module posted runs before the next line.
 */
package com.tools.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does the engine's part: one window, each module built once by its name in module.json, and
 * one call a line, "module.method {json}", whose answers go to the given consumer with the
 * call's "module.method".
 */
public class Host {
    private final UZWebView webView;
    private final BiConsumer<String, JSONObject> answers;
    private final JSONArray registry;
    /**
     * Built modules by name, so every call to one module reaches the same instance and its state.
     */
    private final Map<String, UZModule> modules = new HashMap<>();

    public Host(Activity activity, File widgetFolder, BiConsumer<String, JSONObject> answers)
            throws IOException, JSONException {
        webView = new UZWebView(activity, widgetFolder);
        this.answers = answers;
        try (InputStream in = Host.class.getResourceAsStream("/module.json")) {
            registry = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public UZWebView window() {
        return webView;
    }

    public UZModule module(String name) throws ReflectiveOperationException, JSONException {
        if (!modules.containsKey(name)) {
            for (int i = 0; i < registry.length(); i++) {
                JSONObject entry = registry.getJSONObject(i);
                // The loop does not stop at a match, so if module.json lists a name twice, the
                // later entry's class is the one kept.
                if (entry.getString("name").equals(name)) {
                    modules.put(name, (UZModule) Class.forName(entry.getString("class"))
                            .getConstructor(UZWebView.class).newInstance(webView));
                }
            }
        }
        if (!modules.containsKey(name)) {
            throw new IllegalArgumentException("no module " + name + " in module.json");
        }
        return modules.get(name);
    }

    /** Calls the module's jsmethod and lets the main looper run what is due. */
    public void call(String line) throws ReflectiveOperationException, JSONException {
        send(line);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the module's jsmethod only: what it posts waits, as when the next call comes first. */
    public void send(String line) throws ReflectiveOperationException, JSONException {
        // The line is split at its first run of whitespace only, so the JSON may hold spaces. For
        // example, "adnetAds.showBannerAD {\"posId\": \"2\"}" gives the call
        // "adnetAds.showBannerAD" and everything after it as the argument.
        String[] parts = line.trim().split("\\s+", 2);
        String call = parts[0];
        // Module and method are split at the first dot. A call with no dot leaves dot at -1, and
        // substring then throws.
        int dot = call.indexOf('.');
        UZModule module = module(call.substring(0, dot));
        // A line with no JSON part gets an empty object. The lambda captures call, so an answer
        // that arrives after later lines is still reported under the line that caused it.
        UZModuleContext context = new UZModuleContext(new JSONObject(parts.length > 1 ? parts[1] : "{}"),
                answer -> answers.accept(call, answer));
        module.getClass().getMethod("jsmethod_" + call.substring(dot + 1), UZModuleContext.class)
                .invoke(module, context);
    }
}
