/*
 * Holds the lucky flop dialog's views as final fields, each set once from its same-named
 * constructor argument; no lookup or inflation happens here, so the caller supplies views of one
 * inflated layout.
 */
package com.ixvonix.lib;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.norsalix.art.view.LoadingView;
import com.norsalix.art.view.RobotoMediumTextView;

/** Views of dialog_lucky_flop_layout that the lucky flop dialog uses. */
public final class LuckyFlopBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout flCover;
    /**
     * A constraint-layout Group, which sets the visibility of the views it references together
     * rather than holding them.
     */
    public final Group gpText;
    /**
     * A Lottie view, so the bonus is an animation rather than a still image.
     */
    public final LottieAnimationView ivBonus;
    public final ImageView ivClose;
    public final ImageView ivCover;
    public final ImageView ivCoverLoadFinish;
    public final ImageView ivRareTag;
    public final ImageView ivShadowBorder;
    /**
     * loading is the app's LoadingView and loadingView a CardView; the similar names point to
     * different types.
     */
    public final LoadingView loading;
    public final CardView loadingView;
    public final RobotoMediumTextView tvCheer;
    public final RobotoMediumTextView tvCollect;
    public final RobotoMediumTextView tvRareTip;
    public final TextView tvTip;

    /**
     * Several adjacent ImageView and RobotoMediumTextView parameters share a type, so swapping two
     * of them compiles without error and wires the wrong view.
     */
    public LuckyFlopBinding(ConstraintLayout root, ConstraintLayout flCover, Group gpText, LottieAnimationView ivBonus,
                            ImageView ivClose, ImageView ivCover, ImageView ivCoverLoadFinish, ImageView ivRareTag,
                            ImageView ivShadowBorder, LoadingView loading, CardView loadingView,
                            RobotoMediumTextView tvCheer, RobotoMediumTextView tvCollect,
                            RobotoMediumTextView tvRareTip, TextView tvTip) {
        this.root = root;
        this.flCover = flCover;
        this.gpText = gpText;
        this.ivBonus = ivBonus;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.ivCoverLoadFinish = ivCoverLoadFinish;
        this.ivRareTag = ivRareTag;
        this.ivShadowBorder = ivShadowBorder;
        this.loading = loading;
        this.loadingView = loadingView;
        this.tvCheer = tvCheer;
        this.tvCollect = tvCollect;
        this.tvRareTip = tvRareTip;
        this.tvTip = tvTip;
    }
}
