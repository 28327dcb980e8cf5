package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.EventReportActivity;
import com.norsalix.art.activity.fragment.NetworkErrorDialogFragment;
import com.norsalix.art.activity.fragment.RedeemConfirmDialogFragment;
import com.norsalix.art.activity.fragment.ShareGreetTaskDialogFragment;
import com.norsalix.art.activity.fragment.ThemeGuideDialogFragment;
import com.norsalix.art.activity.fragment.WelcomeOldUserDialogFragment;
import com.norsalix.art.ad.FinishBannerAdView;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/** Click listener of several screens, one case per screen's control. */
public final class ViewClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public ViewClickHandler(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /** The form with the id first and a value the click carries (the theme guide's key). */
    public ViewClickHandler(int id, Object owner, Object value) {
        this(owner, id);
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof GifCarousel) {
            onGifClick((GifCarousel) owner);
            return;
        }
        if (owner instanceof ThemeGuideDialogFragment) {
            // 11: the theme guide's close icon
            ((ThemeGuideDialogFragment) owner).dismissAllowingStateLoss();
            return;
        }
        if (owner instanceof NetworkErrorDialogFragment) {
            onNetworkErrorClick((NetworkErrorDialogFragment) owner);
            return;
        }
        if (owner instanceof RedeemConfirmDialogFragment) {
            // 7 closes; 11 confirms the redeem first
            RedeemConfirmDialogFragment dialog = (RedeemConfirmDialogFragment) owner;
            if (id == 11 && dialog.listener != null) {
                dialog.listener.onAction();
            }
            dialog.dismissAllowingStateLoss();
            return;
        }
        if (owner instanceof WelcomeOldUserDialogFragment) {
            // 10 is the close icon, 15 the button
            ((WelcomeOldUserDialogFragment) owner).dismissAllowingStateLoss();
            return;
        }
        if (owner instanceof FinishBannerAdView) {
            // 18: the continue button over the finish screen's native ad closes the ad
            ((FinishBannerAdView) owner).setVisibility(View.GONE);
            return;
        }
        if (owner instanceof ShareGreetTaskDialogFragment) {
            onShareGreetClick((ShareGreetTaskDialogFragment) owner);
            return;
        }
        switch (id) {
            case 8:
                // the event report's delete button clears the filter, which shows every report again
                EventReportActivity activity = (EventReportActivity) owner;
                if (activity.etInput != null) {
                    activity.etInput.setText("");
                }
                break;
            default:
                break;
        }
    }

    /** 7 cancels, 5 tries again; the dialog closes either way. */
    private void onNetworkErrorClick(NetworkErrorDialogFragment dialog) {
        NetworkErrorDialogFragment.NetworkErrorListener listener = dialog.listener;
        if (listener != null) {
            if (id == 5) {
                listener.onRetry();
            } else {
                listener.onCancel();
            }
        }
        dialog.dismissAllowingStateLoss();
    }

    /** 12 shares the greeting card, 16 the painting alone. */
    private void onShareGreetClick(ShareGreetTaskDialogFragment dialog) {
        View root = dialog.getView();
        if (id == 12 && root != null) {
            ShareCardSaver.save(dialog, root.findViewById(R.id.view_share_card), "share_greet");
        } else if (id == 16 && root != null) {
            ShareCardSaver.save(dialog, root.findViewById(R.id.iv_preview), "share_task");
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** 23: the library's gif carousel; a gif of type 11 opens its app's promotion dialog. */
    private void onGifClick(GifCarousel carousel) {
        com.norsalix.art.model.GifInfo gif = ListUtils.getOrNull(carousel.index % Math.max(1, carousel.gifs.size()), carousel.gifs);
        if (gif == null) {
            return;
        }
        EventTracker.logEvent(BundleUtils.bundleOf("gifKey", gif.getId()), "Gallery_Gif_onClick");
        if (gif.getGifType() == 11 && carousel.activity instanceof androidx.fragment.app.FragmentActivity) {
            com.norsalix.art.activity.fragment.OpenGpDialog dialog = new com.norsalix.art.activity.fragment.OpenGpDialog();
            dialog.setArguments(BundleUtils.bundleOf("bannerInfo", gif.getTheme()));
            dialog.show(((androidx.fragment.app.FragmentActivity) carousel.activity).getSupportFragmentManager(), "open_gp_dialog");
        }
    }
}
