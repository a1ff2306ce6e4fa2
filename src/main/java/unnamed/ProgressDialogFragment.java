/*
 * Builds its content in code each time the view is created: a horizontal row holding an
 * indeterminate spinner and then the label, padded 16 dp on every side.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with the "text" argument beside it.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenInfoUtil.dip2px(getContext(), 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        // Requires an arguments bundle, since getArguments returns null without one and this line
        // then throws; a bundle without the key shows empty text.
        text.setText(getArguments().getString("text"));
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return layout;
    }
}
