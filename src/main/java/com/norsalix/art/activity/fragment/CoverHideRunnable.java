/*
 * Swaps the card's faces mid-flip by hiding the blank cover and showing the loaded cover image and
 * its shadow border. It reads the fragment's binding each time, so it must run only after
 * onCreateView has set it; CardFlipRunnable posts it 500 ms into the rotation.
 */
package com.norsalix.art.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.LuckyFlopBinding;

public final class CoverHideRunnable implements Runnable {
    public final LuckyFlopDialogFragment fragment;

    public CoverHideRunnable(LuckyFlopDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LuckyFlopBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        ImageView imageView = binding.ivCover;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivCover");
        // GONE removes the cover from layout. ivCoverLoadFinish is the Glide target from
        // onViewCreated, so it shows the preview if loaded and the placeholder otherwise.
        imageView.setVisibility(View.GONE);
        LuckyFlopBinding binding2 = fragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        ImageView imageView2 = binding2.ivCoverLoadFinish;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivCoverLoadFinish");
        imageView2.setVisibility(View.VISIBLE);
        LuckyFlopBinding binding3 = fragment.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        ImageView imageView3 = binding3.ivShadowBorder;
        Intrinsics.checkNotNullExpressionValue(imageView3, "binding.ivShadowBorder");
        imageView3.setVisibility(View.VISIBLE);
    }
}
