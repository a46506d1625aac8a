package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in art shared by the two ad-service stand-ins (com.bytedance.sdk.openadsdk, com.qq.e):
 * an ad's creative is one solid colour with the word AD and an × mark. Pressing it is the click;
 * pressing the × is the close, skip or dislike. Full-screen kinds show it in a Dialog.
 */
public final class AdPlaceholder {
    /** One colour for each kind of ad. */
    public static final int SPLASH = 0xFF1565C0;
    public static final int BANNER = 0xFF2E7D32;
    public static final int INTERSTITIAL = 0xFF6A1B9A;
    public static final int NATIVE = 0xFFEF6C00;
    public static final int DRAW = 0xFFC62828;
    public static final int VIDEO = 0xFF00838F;
    public static final int REWARD = 0xFFAD1457;

    private AdPlaceholder() {
    }

    public static View create(Context context, int color, int width, int height, Runnable click, Runnable cross) {
        FrameLayout ad = new FrameLayout(context);
        ad.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ad.setBackgroundColor(color);
        ad.setOnClickListener(view -> click.run());
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        ad.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView mark = new TextView(context);
        mark.setText("×");
        mark.setTextColor(Color.BLACK);
        mark.setBackgroundColor(Color.LTGRAY);
        mark.setPadding(16, 4, 16, 4);
        mark.setOnClickListener(view -> cross.run());
        ad.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Shows the ad in a Dialog of the given size; dismissed runs when the Dialog goes, by any way. */
    public static Dialog dialog(Activity activity, View ad, int width, int height, Runnable dismissed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> dismissed.run());
        dialog.show();
        dialog.getWindow().setLayout(width, height);
        return dialog;
    }

    /** Converts a size in dp to pixels; 0 means as large as the ad's content, a layout constant stays. */
    public static int pixels(Context context, float dp) {
        if (dp == 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return dp > 0 ? Math.round(dp * context.getResources().getDisplayMetrics().density) : (int) dp;
    }
}
