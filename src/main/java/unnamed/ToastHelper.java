/*
 * Builds toasts whose view is a plain TextView with white text on a colour resource. Error and
 * warning differ only in that colour and both go through make. The toast comes back unshown, so
 * callers must call show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.photoflower.R;

/**
 * Toasts for errors and warnings, told apart by their background colour.
 */
public class ToastHelper {

    public static Toast error(Context context, String text, int duration) {
        return make(context, text, duration, R.color.toast_error);
    }

    public static Toast warning(Context context, String text, int duration) {
        return make(context, text, duration, R.color.toast_warning);
    }

    /**
     * The padding is 12 dp turned into pixels with the screen density, e.g. 24 px at density 2.
     * setView replaces the view that makeText built, so the text has to be set again on the new
     * TextView.
     */
    private static Toast make(Context context, String text, int duration, int colorRes) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        toast.setView(view);
        return toast;
    }
}
