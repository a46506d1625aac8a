package standin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shared by the two ad-service stand-ins: a full-screen video ad. The video plays in a Dialog and
 * completes by itself; the × skips it when it has not, and closes it.
 */
public abstract class VideoAd {
    private static final long VIDEO_MILLIS = 5000;
    private static final int FULL = ViewGroup.LayoutParams.MATCH_PARENT;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = () -> {
        complete = true;
        completed();
    };
    private boolean complete;
    private Dialog dialog;

    protected void play(Activity activity, int color) {
        View view = AdPlaceholder.create(activity, color, FULL, FULL, () -> handler.post(this::clicked), this::cross);
        dialog = AdPlaceholder.dialog(activity, view, FULL, FULL, () -> {
            handler.removeCallbacks(completion);
            handler.post(this::closed);
        });
        handler.post(this::shown);
        handler.postDelayed(completion, VIDEO_MILLIS);
    }

    private void cross() {
        if (!complete) {
            handler.post(this::skipped);
        }
        dialog.dismiss();
    }

    protected abstract void shown();

    protected abstract void clicked();

    protected abstract void completed();

    protected abstract void skipped();

    protected abstract void closed();
}
