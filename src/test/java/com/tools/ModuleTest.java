/*
 * Base for the module tests. Before each test it sets up an Activity and a Host on example/widget.
 * The Host's consumer records each answer twice: as the method name plus the answer's type, and as
 * the full JSON. Tests call modules, drive the main looper, press placeholder views found by their
 * text and compare take() with the expected order of answers.
 */
package com.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.example.Host;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runs the modules as the example does, and reads their answers in order as "method type". */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTest {
    /**
     * take clears answers, but json is never cleared within a test, so json indexes count from the
     * test's start.
     */
    protected final List<String> answers = new ArrayList<>();
    protected final List<JSONObject> json = new ArrayList<>();
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    protected Activity activity;
    protected Host host;

    @Before
    public void openWindow() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        host = open(new File("example/widget"));
    }

    /**
     * A test may open a second Host, for example on an empty temp folder, and it feeds the same
     * two lists.
     */
    protected Host open(File widgetFolder) throws Exception {
        return new Host(activity, widgetFolder, (call, answer) -> {
            // Only the text after the first dot is kept, so call "adnetAds.initSdk" with type
            // "onInit" is recorded as "initSdk onInit". optString gives an empty string when the
            // answer has no type.
            answers.add(call.substring(call.indexOf('.') + 1) + " " + answer.optString("type"));
            json.add(answer);
        });
    }

    /** Inits the module's SDK, with the feature's appId, and forgets the answer. */
    protected void init(String module) throws Exception {
        host.call(module + ".initSdk {}");
        take();
    }

    protected ViewGroup lastInserted() {
        // The window's last child is the view most recently added to it.
        return (ViewGroup) host.window().getChildAt(host.window().getChildCount() - 1);
    }

    protected int displayWidth() {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /** The display's height with the status bar's, which a splash covers. */
    protected int fullHeight() {
        return activity.getWindowManager().getDefaultDisplay().getHeight() + activity.getResources()
                .getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /** The answers since the last take. */
    protected List<String> take() {
        List<String> taken = new ArrayList<>(answers);
        answers.clear();
        return taken;
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the placeholder ad under root: its body ("AD") or its mark ("×"). */
    protected static void press(View root, String text) {
        View view = find(root, text);
        (text.equals("AD") ? (View) view.getParent() : view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View root, String text) {
        // The search is depth-first and the first match wins. It gives null when no TextView under
        // root shows exactly this text, and press then fails on the null view.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
