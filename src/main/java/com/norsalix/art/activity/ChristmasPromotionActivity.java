/*
 * Builds a holiday subscription screen that offers weekly, yearly and monthly plan cards and a
 * subscribe button. initLayout must run first: it inflates the layout, stores every view in a
 * field, wires the click listeners and picks the first plan from the "highlight_sku" extra. The
 * base activity obtains priceListener through getPriceListener, and its onPricesLoaded writes
 * store prices into the stored views. setSelectedPlan swaps each card between its normal and
 * selected variant and changes the button and renewal texts to match. Launcher.createIntent
 * chooses which store screen to open from several flags; only its last branch opens this screen
 * with options.
 */
package com.norsalix.art.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixvonix.lib.ActionClickListener;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.FontManager;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.MonthlyClickListener;
import com.ixvonix.lib.PageClickListener;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.ProductDetails;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.ResourceUtils;
import com.ixvonix.lib.SharedPrefHelper;
import com.ixvonix.lib.StringFormatter;
import com.ixvonix.lib.SubscriptionPlan;
import com.ixvonix.lib.TermsClickListener;
import com.ixvonix.lib.PostRunnable;
import com.ixvonix.lib.WeekPlanClickListener;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChristmasPromotionActivity extends PromotionBaseActivity {
   public static final int DEFAULT_INDEX;
   /**
    * Stays null unless the new-pricing flag was on when initLayout ran, because only then is it
    * looked up, so the monthly price code checks it for null instead of throwing.
    */
   @Nullable
   public AppCompatTextView monthlyOriginalPriceNormal;
   @Nullable
   public AppCompatTextView monthlyOriginalPriceSelected;
   /**
    * Card container for the monthly plan; its Normal and Selected children are alternate looks of
    * the same card, and setSelectedPlan makes exactly one of them visible.
    */
   public View monthlyPlan;
   public View monthlyPlanNormal;
   public View monthlyPlanSelected;
   public AppCompatTextView monthlyPriceNormal;
   public AppCompatTextView monthlyPriceSelected;
   /**
    * The two plan-content panels are toggled together: the yearly plan shows the Svip panel, while
    * the weekly and monthly plans show the Vip panel.
    */
   public View planContentSvip;
   public View planContentVip;
   public AppCompatTextView renewalDescription;
   /**
    * Holds the last plan passed to setSelectedPlan; it is set at the end of that method, so it
    * only changes once all views have been updated.
    */
   public SubscriptionPlan selectedPlan;
   public AppCompatTextView subscribeButtonText;
   public AppCompatTextView subscribeDescription;
   public AppCompatTextView tvTopTitle;
   public View weeklyPlan;
   public View weeklyPlanNormal;
   public View weeklyPlanSelected;
   public AppCompatTextView weeklyPriceNormal;
   public AppCompatTextView weeklyPriceSelected;
   public View yearlyPlan;
   public View yearlyPlanNormal;
   public View yearlyPlanSelected;
   public AppCompatTextView yearlyPriceNormal;
   public AppCompatTextView yearlyPriceSelected;
   public AppCompatTextView yearlyOriginalPriceNormal;
   public AppCompatTextView yearlyOriginalPriceSelected;
   @NotNull
   public final PromotionBaseActivity.PriceListener priceListener;

   public ChristmasPromotionActivity() {
      this.priceListener = new PromotionBaseActivity.PriceListener() {
         @Override
         public final void onPricesLoaded(@NotNull HashMap<String, ProductDetails> map) {
            Intrinsics.checkNotNullParameter(map, "map");
            ChristmasPromotionActivity activity = ChristmasPromotionActivity.this;

            // Each entry pairs a product id with its store details; ids not matched below are
            // skipped, and an empty map changes nothing.
            for (Map.Entry<String, ProductDetails> entry : map.entrySet()) {
               String sku = entry.getKey();
               ProductDetails details = entry.getValue();
               // The hash only narrows the choice; the equals check inside each case confirms the
               // id, so a different id with the same hash reaches the break without touching any
               // view.
               switch (sku.hashCode()) {
               case -1506692057:
                  if (sku.equals("4.99usd_week")) {
                     TextView weeklyView = activity.weeklyPriceNormal;
                     if (weeklyView == null) {
                        // Each of these guards throws an exception naming the property if the
                        // field is still null, which happens when prices are delivered before
                        // initLayout.
                        Intrinsics.throwUninitializedPropertyAccessException("tvWeeklyPlanPriceNormal");
                     }

                     // Both the normal and selected variants get the price, so whichever one
                     // setSelectedPlan shows is up to date.
                     weeklyView.setText(details.getFormattedPrice());
                     weeklyView = activity.weeklyPriceSelected;
                     if (weeklyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvWeeklyPlanPriceSelected");
                     }

                     weeklyView.setText(details.getFormattedPrice());
                  }
                  break;
               case -111918205:
                  if (sku.equals("89.99usd_year")) {
                     TextView yearlyView = activity.yearlyPriceNormal;
                     if (yearlyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanPriceNormal");
                     }

                     yearlyView.setText(details.getFormattedPrice());
                     yearlyView = activity.yearlyPriceSelected;
                     if (yearlyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanPriceSelected");
                     }

                     yearlyView.setText(details.getFormattedPrice());

                     String originalPrice;
                     // Under new pricing the second label shows the yearly price spread over 52
                     // weeks; otherwise it shows an original price from the base class, which
                     // initLayout draws struck through.
                     if (FeatureFlags.isNewPricing()) {
                        // weekly equivalent of the yearly price
                        Object[] args = new Object[3];
                        args[0] = details.getPriceCurrencyCode();
                        Long priceMicros = details.getPriceAmountMicros();
                        // Micros are millionths of the currency unit: 52,000,000 micros gives 52.0
                        // / 52 = 1.00, formatted with two decimals between the currency code and
                        // the weekly label.
                        args[1] = priceMicros != null ? Float.valueOf(priceMicros / 1000000.0F / 52.0F) : null;
                        args[2] = activity.getString(R.string.weekly);
                        originalPrice = StringFormatter.format(args, 3, "%s%.2f%s", "format(...)");
                     } else {
                        // The value depends only on the currency code, not on this product's
                        // price.
                        originalPrice = PromotionBaseActivity.getYearlyOriginalPrice(activity, details.getPriceCurrencyCode());
                     }

                     TextView originalView = activity.yearlyOriginalPriceNormal;
                     if (originalView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceNormal");
                     }

                     originalView.setText(originalPrice);
                     originalView = activity.yearlyOriginalPriceSelected;
                     if (originalView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceSelected");
                     }

                     originalView.setText(originalPrice);

                     TextView descriptionView = activity.subscribeDescription;
                     if (descriptionView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                     }

                     // Replaces the fixed amount that initLayout put in the button description
                     // with the store's formatted yearly price.
                     descriptionView.setText(activity.getString(R.string.christmas_promotion_store_btn_subscribe_description, details.getFormattedPrice()));
                  }
                  break;
               case 2112495386:
                  if (sku.equals("12.99usd_month")) {
                     TextView monthlyView = activity.monthlyPriceNormal;
                     if (monthlyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceNormal");
                     }

                     monthlyView.setText(details.getFormattedPrice());
                     monthlyView = activity.monthlyPriceSelected;
                     if (monthlyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceSelected");
                     }

                     monthlyView.setText(details.getFormattedPrice());
                     // Unlike the yearly card, the monthly card gets a second label only under new
                     // pricing, and there is no else branch.
                     if (FeatureFlags.isNewPricing()) {
                        // weekly equivalent of the monthly price
                        Object[] args = new Object[3];
                        args[0] = details.getPriceCurrencyCode();
                        Long priceMicros = details.getPriceAmountMicros();
                        Float weeklyPrice = null;
                        if (priceMicros != null) {
                           // A month is counted as four weeks here: 10,000,000 micros gives 10.0 /
                           // 4 = 2.50 per week.
                           weeklyPrice = priceMicros / 1000000.0F / 4.0F;
                        }

                        args[1] = weeklyPrice;
                        args[2] = activity.getString(R.string.weekly);
                        String weeklyText = StringFormatter.format(args, 3, "%s%.2f%s", "format(...)");
                        TextView originalView = activity.monthlyOriginalPriceNormal;
                        // These views are null when the flag was off during initLayout, so each
                        // write is skipped rather than thrown.
                        if (originalView != null) {
                           originalView.setText(weeklyText);
                        }

                        originalView = activity.monthlyOriginalPriceSelected;
                        if (originalView != null) {
                           originalView.setText(weeklyText);
                        }
                     }
                  }
                  break;
               default:
                  break;
               }
            }

         }
      };
   }

   static {
      DEFAULT_INDEX = 0;
   }

   @Override
   @NotNull
   public final PromotionBaseActivity.PriceListener getPriceListener() {
      return this.priceListener;
   }

   @Override
   @Nullable
   public final String getFrom() {
      Intent intent = this.getIntent();
      return intent != null ? intent.getStringExtra("from") : null;
   }

   @Override
   public final void finish() {
      // The task list is started after finishing, and it receives a copy of every extra from this
      // screen's intent.
      super.finish();
      if (this.getIntent().getBooleanExtra("launch_task_list_activity", false)) {
         // PaintingTaskListActivity gets all of this intent's extras, including
         // "launch_task_list_activity" itself.
         safedkStartActivity(this, PaintingTaskListActivity.Companion.createIntent(this).putExtras(this.getIntent()));
      }

   }

   @Override
   public final void initLayout() {
      // Every lookup below depends on this layout being set first; findViewById returns null
      // before it.
      this.setContentView(R.layout.activity_christmas_promotion);
      View view = this.findViewById(R.id.iv_close_btn);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_close_btn)");
      ((AppCompatImageView)view).setOnClickListener(new ActionClickListener(this, 0));
      view = this.findViewById(R.id.tv_top_title);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_top_title)");
      AppCompatTextView textView = (AppCompatTextView)view;
      this.tvTopTitle = textView;
      textView.setTypeface(FontManager.FontLoader.getTypeface(this, "Exo2-Black.ttf"));
      textView = this.tvTopTitle;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTopTitle");
      }

      textView.post(new PostRunnable(this, 14));
      view = this.findViewById(R.id.tv_top_title_shadow);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_top_title_shadow)");
      ((AppCompatTextView)view).setTypeface(FontManager.FontLoader.getTypeface(this, "Exo2-Black.ttf"));
      // These two panels are found by resource name at runtime rather than through compiled R ids.
      view = this.findViewById(ResourceUtils.getIdentifier(this.getResources(), "cl_plan_content_vip", "id", this.getPackageName()));
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(resources.g…vip\", \"id\", packageName))");
      this.planContentVip = view;
      view = this.findViewById(ResourceUtils.getIdentifier(this.getResources(), "cl_plan_content_svip", "id", this.getPackageName()));
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(resources.g…vip\", \"id\", packageName))");
      this.planContentSvip = view;
      view = this.findViewById(R.id.layout_plan_week);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_plan_week)");
      this.weeklyPlan = view;
      // The price and variant ids recur in each plan card, so each lookup is done on its card
      // container instead of on the whole activity, which would return the first match only.
      view = view.findViewById(R.id.cl_week_normal);
      Intrinsics.checkNotNullExpressionValue(view, "weeklyPlan.findViewById(R.id.cl_week_normal)");
      this.weeklyPlanNormal = view;
      view = this.weeklyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
      }

      view = view.findViewById(R.id.cl_week_selected);
      Intrinsics.checkNotNullExpressionValue(view, "weeklyPlan.findViewById(R.id.cl_week_selected)");
      this.weeklyPlanSelected = view;
      view = this.weeklyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
      }

      view = view.findViewById(R.id.tv_price_normal);
      Intrinsics.checkNotNullExpressionValue(view, "weeklyPlan.findViewById(R.id.tv_price_normal)");
      this.weeklyPriceNormal = (AppCompatTextView)view;
      view = this.weeklyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
      }

      view = view.findViewById(R.id.tv_price_selected);
      Intrinsics.checkNotNullExpressionValue(view, "weeklyPlan.findViewById(R.id.tv_price_selected)");
      this.weeklyPriceSelected = (AppCompatTextView)view;
      view = this.weeklyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
      }

      // Each card's container gets the tap listener, so a tap anywhere on the card counts,
      // whichever variant is visible.
      view.setOnClickListener(new PageClickListener(this, 0));
      view = this.findViewById(R.id.layout_plan_year);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_plan_year)");
      this.yearlyPlan = view;
      view = view.findViewById(R.id.cl_year_normal);
      Intrinsics.checkNotNullExpressionValue(view, "yearlyPlan.findViewById(R.id.cl_year_normal)");
      this.yearlyPlanNormal = view;
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view = view.findViewById(R.id.cl_year_selected);
      Intrinsics.checkNotNullExpressionValue(view, "yearlyPlan.findViewById(R.id.cl_year_selected)");
      this.yearlyPlanSelected = view;
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view = view.findViewById(R.id.tv_price_normal);
      Intrinsics.checkNotNullExpressionValue(view, "yearlyPlan.findViewById(R.id.tv_price_normal)");
      this.yearlyPriceNormal = (AppCompatTextView)view;
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view = view.findViewById(R.id.tv_price_selected);
      Intrinsics.checkNotNullExpressionValue(view, "yearlyPlan.findViewById(R.id.tv_price_selected)");
      this.yearlyPriceSelected = (AppCompatTextView)view;
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view = view.findViewById(R.id.tv_original_price_normal);
      Intrinsics.checkNotNullExpressionValue(view, "yearlyPlan.findViewById(…tv_original_price_normal)");
      this.yearlyOriginalPriceNormal = (AppCompatTextView)view;
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view = view.findViewById(R.id.tv_original_price_selected);
      Intrinsics.checkNotNullExpressionValue(view, "yearlyPlan.findViewById(…_original_price_selected)");
      this.yearlyOriginalPriceSelected = (AppCompatTextView)view;
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view.setOnClickListener(new WeekPlanClickListener(this, 7));
      // The flag is read again here, so it needs to give the same answer as when onPricesLoaded
      // runs for the struck-through style and the label text to agree.
      if (!FeatureFlags.isNewPricing()) {
         // strike through the original yearly price
         textView = this.yearlyOriginalPriceSelected;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceSelected");
         }

         // 16 is the paint flag that draws a line through the text.
         textView.getPaint().setFlags(16);
         textView = this.yearlyOriginalPriceNormal;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceNormal");
         }

         textView.getPaint().setFlags(16);
      }

      view = this.findViewById(R.id.layout_plan_month);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_plan_month)");
      this.monthlyPlan = view;
      view = view.findViewById(R.id.cl_month_normal);
      Intrinsics.checkNotNullExpressionValue(view, "monthlyPlan.findViewById(R.id.cl_month_normal)");
      this.monthlyPlanNormal = view;
      view = this.monthlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
      }

      view = view.findViewById(R.id.cl_month_selected);
      Intrinsics.checkNotNullExpressionValue(view, "monthlyPlan.findViewById(R.id.cl_month_selected)");
      this.monthlyPlanSelected = view;
      view = this.monthlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
      }

      view = view.findViewById(R.id.tv_price_normal);
      Intrinsics.checkNotNullExpressionValue(view, "monthlyPlan.findViewById(R.id.tv_price_normal)");
      this.monthlyPriceNormal = (AppCompatTextView)view;
      view = this.monthlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
      }

      view = view.findViewById(R.id.tv_price_selected);
      Intrinsics.checkNotNullExpressionValue(view, "monthlyPlan.findViewById(R.id.tv_price_selected)");
      this.monthlyPriceSelected = (AppCompatTextView)view;
      // Monthly second-price views are only stored under new pricing; when the flag is off both
      // fields stay null.
      if (FeatureFlags.isNewPricing()) {
         view = this.monthlyPlan;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
         }

         this.monthlyOriginalPriceNormal = (AppCompatTextView)view.findViewById(R.id.tv_original_price_normal);
         view = this.monthlyPlan;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
         }

         this.monthlyOriginalPriceSelected = (AppCompatTextView)view.findViewById(R.id.tv_original_price_selected);
      }

      view = this.monthlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
      }

      view.setOnClickListener(new MonthlyClickListener(this, 4));
      view = this.findViewById(R.id.cl_subscribe_button);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cl_subscribe_button)");
      ((ShimmerFrameLayout)view).setOnClickListener(new ActionClickListener(this, 1));
      view = this.findViewById(R.id.tv_subscribe_button_text);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_subscribe_button_text)");
      // These three text fields are read by setSelectedPlan, which runs at the end of this method,
      // so they have to be stored before the plan choice below.
      this.subscribeButtonText = (AppCompatTextView)view;
      view = this.findViewById(R.id.iv_subscribe_description);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_subscribe_description)");
      this.subscribeDescription = (AppCompatTextView)view;
      view = this.findViewById(R.id.iv_subscribe_renewal_description);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_sub…ribe_renewal_description)");
      this.renewalDescription = (AppCompatTextView)view;
      textView = this.subscribeDescription;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
      }

      // This text is overwritten in onPricesLoaded when yearly product details arrive.
      textView.setText(this.getString(R.string.christmas_promotion_store_btn_subscribe_description, "$59.99"));
      view = this.findViewById(R.id.tv_terms_of_service);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_terms_of_service)");
      ((AppCompatTextView)view).setOnClickListener(new TermsClickListener(this, 8));
      view = this.findViewById(R.id.tv_privacy_policy);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_privacy_policy)");
      ((AppCompatTextView)view).setOnClickListener(new PageClickListener(this, 1));
      // Chooses the first selected card: "4.99usd_week" gives WEEKLY and "12.99usd_month" gives
      // MONTHLY; the yearly id, any other text and a missing extra all give YEARLY.
      String highlightSku = this.getIntent().getStringExtra("highlight_sku");
      if (highlightSku != null) {
         switch (highlightSku.hashCode()) {
         case -1506692057:
            if (highlightSku.equals("4.99usd_week")) {
               this.setSelectedPlan(SubscriptionPlan.WEEKLY);
            } else {
               this.setSelectedPlan(SubscriptionPlan.YEARLY);
            }
            break;
         case -111918205:
            if (highlightSku.equals("89.99usd_year")) {
               this.setSelectedPlan(SubscriptionPlan.YEARLY);
            } else {
               this.setSelectedPlan(SubscriptionPlan.YEARLY);
            }
            break;
         case 2112495386:
            if (highlightSku.equals("12.99usd_month")) {
               this.setSelectedPlan(SubscriptionPlan.MONTHLY);
            } else {
               this.setSelectedPlan(SubscriptionPlan.YEARLY);
            }
            break;
         default:
            this.setSelectedPlan(SubscriptionPlan.YEARLY);
         }
      } else {
         this.setSelectedPlan(SubscriptionPlan.YEARLY);
      }

      // Saves the current wall-clock time in milliseconds under this key each time the screen is
      // laid out.
      PreferenceUtils.putLong(System.currentTimeMillis(), this, "prefLastChristmasPromotionTimestamp");
      SharedPrefHelper.init(this, "type_shared_preference");
   }

   @Override
   public final void onPurchaseStatus(int status) {
   }

   @Override
   public final void onBackPressed() {
      // If the intent sets "disable_back", the back press is ignored and the screen stays open;
      // the default is to close it.
      if (!this.getIntent().getBooleanExtra("disable_back", false)) {
         super.onBackPressed();
      }

   }

   /**
    * Each case sets all six card variants, the description, both content panels and both button
    * texts, so the screen does not depend on which plan was selected before. A null plan throws
    * from the enum switch before any view changes.
    */
   public final void setSelectedPlan(SubscriptionPlan plan) {
      View view;
      TextView textView;
      switch (plan) {
      case YEARLY:
         view = this.weeklyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanNormal");
         }

         // INVISIBLE hides a variant but keeps its space in the layout, so the card keeps its size
         // when it switches between normal and selected.
         view.setVisibility(View.VISIBLE);
         view = this.weeklyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanSelected");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.yearlyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanNormal");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.yearlyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanSelected");
         }

         view.setVisibility(View.VISIBLE);
         view = this.monthlyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanNormal");
         }

         view.setVisibility(View.VISIBLE);
         view = this.monthlyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanSelected");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.subscribeDescription;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
         }

         // Only the yearly plan shows the button description, which carries the yearly price; the
         // other plans set it to GONE, which removes its space too.
         view.setVisibility(View.VISIBLE);
         view = this.planContentVip;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planContentVip");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.planContentSvip;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planContentSvip");
         }

         view.setVisibility(View.VISIBLE);
         textView = this.subscribeButtonText;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
         }

         // The yearly button uses its own string, while weekly and monthly share
         // christmas_promotion_btn_subscribe and differ only in the renewal text.
         textView.setText(this.getString(R.string.christmas_promotion_store_btn_subscribe_year));
         textView = this.renewalDescription;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeRenewalDescription");
         }

         textView.setText(R.string.promotion_store_subscribe_button_description_yearly);
         break;
      case MONTHLY:
         view = this.weeklyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanNormal");
         }

         view.setVisibility(View.VISIBLE);
         view = this.weeklyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanSelected");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.yearlyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanNormal");
         }

         view.setVisibility(View.VISIBLE);
         view = this.yearlyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanSelected");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.monthlyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanNormal");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.monthlyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanSelected");
         }

         view.setVisibility(View.VISIBLE);
         view = this.subscribeDescription;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
         }

         view.setVisibility(View.GONE);
         view = this.planContentVip;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planContentVip");
         }

         view.setVisibility(View.VISIBLE);
         view = this.planContentSvip;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planContentSvip");
         }

         view.setVisibility(View.INVISIBLE);
         textView = this.subscribeButtonText;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
         }

         textView.setText(this.getString(R.string.christmas_promotion_btn_subscribe));
         textView = this.renewalDescription;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeRenewalDescription");
         }

         textView.setText(R.string.promotion_store_subscribe_button_description_monthly);
         break;
      case WEEKLY:
         view = this.weeklyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanNormal");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.weeklyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanSelected");
         }

         view.setVisibility(View.VISIBLE);
         view = this.yearlyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanNormal");
         }

         view.setVisibility(View.VISIBLE);
         view = this.yearlyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanSelected");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.monthlyPlanNormal;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanNormal");
         }

         view.setVisibility(View.VISIBLE);
         view = this.monthlyPlanSelected;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanSelected");
         }

         view.setVisibility(View.INVISIBLE);
         view = this.subscribeDescription;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
         }

         view.setVisibility(View.GONE);
         view = this.planContentVip;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planContentVip");
         }

         view.setVisibility(View.VISIBLE);
         view = this.planContentSvip;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planContentSvip");
         }

         view.setVisibility(View.INVISIBLE);
         textView = this.subscribeButtonText;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
         }

         textView.setText(this.getString(R.string.christmas_promotion_btn_subscribe));
         textView = this.renewalDescription;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeRenewalDescription");
         }

         textView.setText(R.string.promotion_store_subscribe_button_description_weekly);
         break;
      default:
         break;
      }

      view = this.weeklyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
      }

      // A re-layout of all three cards is requested after the visibility changes, so they are
      // measured again with the newly shown variants.
      view.requestLayout();
      view = this.yearlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
      }

      view.requestLayout();
      view = this.monthlyPlan;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
      }

      view.requestLayout();
      this.selectedPlan = plan;
   }

   /**
    * Logs the call, returns without doing anything on a null intent, otherwise passes the intent
    * to the brand-safety click detector under the "bolts" tag and then starts it.
    */
   public static void safedkStartActivity(Context context, Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
      if (intent == null) {
         return;
      }
      BrandSafetyUtils.detectAdClick(intent, "bolts");
      context.startActivity(intent);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Every touch is passed to the touch detector before normal dispatch; the result of the
      // normal dispatch is returned unchanged.
      DetectTouchUtils.activityOnTouch("bolts", ev);
      return super.dispatchTouchEvent(ev);
   }

   @Override
   @NotNull
   public final String getPageName() {
      // Fixed name that identifies this screen to the base activity.
      return "ChristmasPage";
   }

   public static final class Launcher {
      // bits of defaultsMask select the default value for highlightSku (8), extras (32) and from (64)
      public static Intent createIntent(Context context, boolean disableBack, String highlightSku, Intent extras, String from, int defaultsMask) {
         // Defaults are applied before the null check on from, so a call with bit 64 set may pass
         // null for from and still get "vip".
         if ((defaultsMask & 8) != 0) {
            highlightSku = null;
         }

         if ((defaultsMask & 32) != 0) {
            extras = null;
         }

         if ((defaultsMask & 64) != 0) {
            from = "vip";
         }

         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(from, "from");
         Intent intent;
         // The checks run in this order and the first match wins: event store, then the shared
         // promotion intent, then the holiday store, and only then this screen or its Halloween
         // counterpart.
         if (PromotionBaseActivity.useEventStore) {
            if (FeatureFlags.isEventPropsEnabled()) {
               intent = new Intent(context, EventPropsStoreActivity.class);
            } else {
               Boolean enableNewEventTab = RemoteFlags.enableNewEventTab;
               // The remote flag is a boxed Boolean; a null value throws here instead of failing
               // when it is unboxed.
               Intrinsics.checkNotNullExpressionValue(enableNewEventTab, "enableNewEventTab");
               if (enableNewEventTab) {
                  intent = new Intent(context, EventStoreActivity.class);
               } else {
                  intent = new Intent(context, HalloweenPromotionStoreActivity.class);
               }
            }
         } else if (FeatureFlags.isPromotionIntentEnabled()) {
            intent = PromotionBaseActivity.PromotionIntents.createIntent(context, true);
         } else if (FeatureFlags.isChristmasStoreEnabled()) {
            intent = new Intent(context, ChristmasPromotionStoreActivity.class);
            // This branch sets only "immediate_result"; disableBack, from, highlightSku and extras
            // are not passed on.
            intent.putExtra("immediate_result", true);
         } else {
            Boolean halloweenStore = RemoteFlags.halloweenStore;
            Intrinsics.checkNotNullExpressionValue(halloweenStore, "halloweenStore");
            // The Halloween flag decides the target class, but both targets receive the same
            // extras.
            Class<?> target = halloweenStore.booleanValue() ? HalloweenPromotionActivity.class : ChristmasPromotionActivity.class;
            intent = new Intent(context, target);
            intent.putExtra("immediate_result", true);
            intent.putExtra("disable_back", disableBack);
            intent.putExtra("from", from);
            // This branch always sets the flag to false, so finish opens the task list only for
            // intents built elsewhere.
            intent.putExtra("launch_task_list_activity", false);
            if (highlightSku != null) {
               intent.putExtra("highlight_sku", highlightSku);
            }

            if (extras != null) {
               // putExtras runs last, so any key in extras with the same name, such as
               // "disable_back" or "from", replaces the value set above.
               intent.putExtras(extras);
            }
         }

         return intent;
      }
   }
}
