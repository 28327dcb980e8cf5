package com.ixvonix.lib;

import androidx.fragment.app.Fragment;

/** The main screen's tab pages. The host calls these when the user taps the shown tab again. */
public class BaseFragment extends Fragment {
    /** Brings the page's content back to its top. */
    public void scrollToTop() {
        onScrollToTopClicked();
    }

    /** Pages with a scroll-to-top button handle its tap here. */
    public void onScrollToTopClicked() {
    }
}
