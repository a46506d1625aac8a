package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the engine's module base class. There is one window, so a frame name and the
 * fixed and scroll options change nothing where a view is inserted.
 */
public class UZModule {
    private static final String WIDGET_SCHEME = "widget://";

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getContext();
    }

    public Activity activity() {
        return (Activity) webView.getContext();
    }

    /**
     * Reads {@code <feature name="feature"><param name="param" value="..."/></feature>} from the
     * widget's config.xml; empty when the file, the feature or the param is absent.
     */
    public String getFeatureValue(String feature, String param) {
        try {
            NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(webView.getWidgetFolder(), "config.xml"))
                    .getElementsByTagName("feature");
            for (int i = 0; i < features.getLength(); i++) {
                Element element = (Element) features.item(i);
                if (!feature.equals(element.getAttribute("name"))) {
                    continue;
                }
                NodeList params = element.getElementsByTagName("param");
                for (int j = 0; j < params.getLength(); j++) {
                    Element paramElement = (Element) params.item(j);
                    if (param.equals(paramElement.getAttribute("name"))) {
                        return paramElement.getAttribute("value");
                    }
                }
            }
        } catch (Exception e) {
            // No config.xml, or one that does not parse: no value.
        }
        return "";
    }

    public String makeRealPath(String path) {
        if (path.startsWith(WIDGET_SCHEME)) {
            return new File(webView.getWidgetFolder(), path.substring(WIDGET_SCHEME.length())).getPath();
        }
        return path;
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams layoutParams) {
        webView.addView(view, layoutParams);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams layoutParams, String frameName, boolean fixed) {
        insertViewToCurWindow(view, layoutParams);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams layoutParams, String frameName, boolean fixed,
                                      boolean scroll) {
        insertViewToCurWindow(view, layoutParams);
    }
}
