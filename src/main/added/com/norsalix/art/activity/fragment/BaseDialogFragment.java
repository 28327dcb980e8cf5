package com.norsalix.art.activity.fragment;

import androidx.fragment.app.DialogFragment;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/** The app's dialogs: a window without title over a transparent background. */
public class BaseDialogFragment extends DialogFragment {
    /** Gives the dialog the app's transparent, title-less style unless it has set its own. */
    public void initDialog() {
        if (getTheme() == 0) {
            setStyle(STYLE_NO_TITLE, R.style.TransparentTheme);
        }
    }

    /** Told once when a dialog has closed. */
    public interface OnDismissListener {
        void onDismiss();
    }
}
