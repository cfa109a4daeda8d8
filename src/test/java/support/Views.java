package support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds and taps views by the text they show, as a user would. */
public final class Views {
    private Views() {
    }

    /** The first view under root that shows text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the first view under root that shows text; false when there is none. */
    public static boolean click(View root, String text) {
        View view = find(root, text);
        return view != null && view.performClick();
    }
}
