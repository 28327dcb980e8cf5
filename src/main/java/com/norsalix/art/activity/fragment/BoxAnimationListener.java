/*
 * Swaps a Lottie intro for the real content once its animation finishes: the three views are
 * captured at construction, and onAnimationEnd hides the box and the flower and then reveals the
 * content container.
 */
package com.norsalix.art.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BoxAnimationListener extends AnimatorListenerAdapter {
   public final LottieAnimationView lavBox;
   public final View lavFlower;
   public final View clContent;

   public BoxAnimationListener(LottieAnimationView lavBox, View lavFlower, View clContent) {
      this.lavBox = lavBox;
      this.lavFlower = lavFlower;
      this.clContent = clContent;
   }

   @Override
   public final void onAnimationEnd(@NotNull Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      super.onAnimationEnd(animation);
      // Each view is null-checked on its own, so a layout lacking one of them still gets the
      // others switched, and GONE frees the space the animations took up.
      View target = this.lavBox;
      if(target != null) {
         target.setVisibility(View.GONE);
      }

      target = this.lavFlower;
      if(target != null) {
         target.setVisibility(View.GONE);
      }

      target = this.clContent;
      if(target != null) {
         target.setVisibility(View.VISIBLE);
      }

   }
}
