package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.io.File;

/**
 * Stand-in for the hybrid-app engine's page window, not the engine itself: the Activity, the
 * layout that modules insert their views into, and the widget folder that holds the app's files.
 */
public class UZWebView extends RelativeLayout {
    private final File widgetFolder;

    public UZWebView(Activity activity, File widgetFolder) {
        super(activity);
        this.widgetFolder = widgetFolder;
        activity.setContentView(this);
    }

    public File getWidgetFolder() {
        return widgetFolder;
    }
}
