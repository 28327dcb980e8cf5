/*
 * Shows a one-screen feedback form: a vertical list of feedback reasons plus a submit button, and
 * builds the email that carries the feedback. Both the reason list and the target address are
 * chosen once, at class load, from the app-variant flags in FeatureFlags, so every instance shares
 * them. onCreate binds the views, hands the shared list to the adapter and leaves submit disabled.
 * sendFeedbackEmail opens an email composer through startActivityTracked and shows a toast if none
 * can be started. The lazily built subject is always in English, whatever the device language.
 */
package com.norsalix.art.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.FeedbackItem;
import com.ixvonix.lib.FeedbackItemAdapter;
import com.ixvonix.lib.FeedbackSelectionListener;
import kotlin.jvm.functions.Function0;
import com.ixvonix.lib.IndexedClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import com.ixvonix.lib.ToastUtils;
import com.ixvonix.lib.WeekPlanClickListener;
import com.norsalix.art.view.RewardNotifyView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("AppBundleLocaleChanges")
public final class FeedbackActivity extends BaseActivity {
    /**
     * Set only by the static block below and never reassigned. Its size depends on the variant: 5,
     * 7, 8, 9 or 10 entries.
     */
    @NotNull
    public static final List<FeedbackItem> feedbackItems;
    // Feedback address of the current app variant; empty where none is set
    @NotNull
    public static final String feedbackEmail = (FeatureFlags.isJigsawApp() ? "inbox.alpha@mail.example" : FeatureFlags.isBetaInboxApp() ? "inbox.beta@mail.example" : FeatureFlags.isGammaInboxApp() ? "inbox.gamma@mail.example" : FeatureFlags.isDeltaInboxApp() ? "inbox.delta@mail.example" : (FeatureFlags.isEpsilonInboxApp() || FeatureFlags.isEpsilonInboxSecondApp()) ? "inbox.epsilon@mail.example" : FeatureFlags.isBetaInboxHintApp() ? "inbox.beta@mail.example" : FeatureFlags.isGammaInboxNoPromoApp() ? "inbox.gamma@mail.example" : (FeatureFlags.isZetaInboxHintApp() || FeatureFlags.isZetaInboxSecondHintApp()) ? "inbox.zeta@mail.example" : (FeatureFlags.isGammaInboxHintApp() || FeatureFlags.isGammaInboxSecondHintApp()) ? "inbox.gamma@mail.example" : FeatureFlags.isZetaInboxNoPromoApp() ? "inbox.zeta@mail.example" : FeatureFlags.isGammaInboxThirdHintApp() ? "inbox.gamma@mail.example" : (FeatureFlags.isDeltaInboxHintApp() || FeatureFlags.isDeltaInboxSecondApp() || FeatureFlags.isDeltaInboxThirdApp()) ? "inbox.delta@mail.example" : (FeatureFlags.isBetaInboxSecondApp() || FeatureFlags.isBetaInboxSecondHintApp()) ? "inbox.beta@mail.example" : FeatureFlags.isDeltaInboxFourthApp() ? "inbox.delta@mail.example" : (FeatureFlags.isBetaInboxThirdApp() || FeatureFlags.isBetaInboxFourthApp()) ? "inbox.beta@mail.example" : (FeatureFlags.isGammaInboxSecondApp() || FeatureFlags.isGammaInboxThirdApp()) ? "inbox.gamma@mail.example" : FeatureFlags.isBasicFeedbackApp() ? "" : (FeatureFlags.isDeltaInboxFifthApp() || FeatureFlags.isDeltaInboxSixthApp()) ? "inbox.delta@mail.example" : (FeatureFlags.isGammaInboxFourthApp() || FeatureFlags.isGammaInboxFifthApp()) ? "inbox.gamma@mail.example" : FeatureFlags.isEpsilonInboxThirdApp() ? "inbox.epsilon@mail.example" : "");
    /**
     * These view and adapter fields stay null until onCreate assigns them. The reads below check
     * them and throw Kotlin's uninitialized-property exception, using the property names, if a
     * field is still null.
     */
    public FeedbackItemAdapter adapter;
    public RecyclerView recyclerView;
    public RewardNotifyView rewardNotifyView;
    public AppCompatTextView submitView;
    public AppCompatTextView totalCoinCountView;
    /**
     * Computed on first access and then cached. Until something reads it, no English resources are
     * loaded.
     */
    @NotNull
    public final Lazy subjectTitle = LazyKt.lazy(new SubjectTitleProvider());

    // Builds the mail subject from the app name in English
    private final class SubjectTitleProvider extends Lambda implements Function0 {
        SubjectTitleProvider() {
            super(0);
        }

        /**
         * Copies the activity's current configuration so that its own resources are left
         * untouched, then swaps only the locale list to English. A context created from that copy
         * resolves app_name in English, and the name is placed into the "%s Feedback" pattern.
         */
        @Override
        public final Object invoke() {
            LocaleList localeList = new LocaleList(Locale.ENGLISH);
            Configuration configuration = new Configuration(FeedbackActivity.this.getResources().getConfiguration());
            configuration.setLocales(localeList);
            return com.ixvonix.lib.StringFormatter.format(new Object[]{FeedbackActivity.this.createConfigurationContext(configuration).getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.app_name)}, 1, "%s Feedback", "format(...)");
        }
    }

    static {
        // The flags are tested in a fixed order and the first match wins. A build that reports
        // both the basic-feedback flag and the jigsaw flag gets the 5-item basic list, because the
        // basic flag is checked first.
        List<FeedbackItem> items;
        // The basic variant gets the shortest list. It has no subscription, reward or progress
        // items.
        if (FeatureFlags.isBasicFeedbackApp()) {
            FeedbackItem[] basicItems = new FeedbackItem[5];
            basicItems[0] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_enough, false);
            basicItems[1] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_attractive, false);
            basicItems[2] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_too_many_ads, false);
            basicItems[3] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_crash_anr, true);
            basicItems[4] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_others, true);
            items = CollectionsKt.listOf(basicItems);
        } else if (FeatureFlags.isJigsawApp()) {
            // Jigsaw builds without a subscription drop the two subscription-related reasons. That
            // leaves 7 items instead of 9.
            if (FeatureFlags.isJigsawWithoutSubscription()) {
                FeedbackItem[] jigsawItems = new FeedbackItem[7];
                jigsawItems[0] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_enough, false);
                jigsawItems[1] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_attractive, false);
                jigsawItems[2] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_too_many_ads, false);
                jigsawItems[3] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_ad_not_reward, true);
                jigsawItems[4] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_crash_anr, true);
                jigsawItems[5] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_jigsaw_pieces_missing, true);
                jigsawItems[6] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_others, true);
                items = CollectionsKt.listOf(jigsawItems);
            } else {
                FeedbackItem[] jigsawSubscriptionItems = new FeedbackItem[9];
                jigsawSubscriptionItems[0] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_enough, false);
                jigsawSubscriptionItems[1] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_attractive, false);
                jigsawSubscriptionItems[2] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_too_many_ads, false);
                jigsawSubscriptionItems[3] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_subscription_price_too_high, false);
                jigsawSubscriptionItems[4] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_ad_not_reward, true);
                jigsawSubscriptionItems[5] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_have_ad_after_subscribe, true);
                jigsawSubscriptionItems[6] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_crash_anr, true);
                jigsawSubscriptionItems[7] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_jigsaw_pieces_missing, true);
                jigsawSubscriptionItems[8] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_others, true);
                items = CollectionsKt.listOf(jigsawSubscriptionItems);
            }
        } else if (FeatureFlags.isBetaInboxHintApp() || FeatureFlags.isGammaInboxHintApp() || FeatureFlags.isGammaInboxSecondHintApp() || FeatureFlags.isZetaInboxSecondHintApp() || FeatureFlags.isZetaInboxHintApp() || FeatureFlags.isDeltaInboxHintApp() || FeatureFlags.isGammaInboxThirdHintApp() || FeatureFlags.isBetaInboxSecondHintApp()) {
            // The listed hint variants use 8 items. Their wording is the hint form of the
            // ad-reward reason, and the promotional-pictures reason sits before the crash item,
            // not at the end.
            FeedbackItem[] hintItems = new FeedbackItem[8];
            hintItems[0] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_enough, false);
            hintItems[1] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_attractive, false);
            hintItems[2] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_too_many_ads, false);
            hintItems[3] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_no_promotional_pics, true);
            hintItems[4] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_ad_not_reward_hint, true);
            hintItems[5] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_crash_anr, true);
            hintItems[6] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_progress_cannot_save, true);
            hintItems[7] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_others, true);
            items = CollectionsKt.listOf(hintItems);
        } else {
            // Every variant not matched above starts from these 9 items.
            FeedbackItem[] standardItems = new FeedbackItem[9];
            standardItems[0] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_enough, false);
            standardItems[1] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_pics_not_attractive, false);
            standardItems[2] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_too_many_ads, false);
            standardItems[3] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_subscription_price_too_high, false);
            standardItems[4] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_ad_not_reward, true);
            standardItems[5] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_have_ad_after_subscribe, true);
            standardItems[6] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_crash_anr, true);
            standardItems[7] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_progress_cannot_save, true);
            standardItems[8] = new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_others, true);
            // This branch builds a mutable list, unlike the fixed-size lists above, so the
            // optional item can be appended afterwards.
            items = CollectionsKt.mutableListOf(standardItems);
            // Only the two no-promo variants skip the extra reason. Every other fallback variant
            // ends with 10 items, and the promotional-pictures reason comes after "others".
            if (!FeatureFlags.isZetaInboxNoPromoApp() && !FeatureFlags.isGammaInboxNoPromoApp()) {
                items.add(new FeedbackItem(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.feedback_no_promotional_pics, true));
            }
        }
        feedbackItems = items;
    }

    /**
     * The first parameter is the single recipient, placed in a one-element array. The second is
     * the subject and the third is the body text.
     */
    public final void sendFeedbackEmail(String str, String str2, String str3) {
        Intent intent = new Intent();
        // This SENDTO intent with a bare mailto: URI is never started directly. It only acts as
        // the selector.
        intent.setAction("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        // The SEND intent carries the recipient, subject and body extras. With the selector set,
        // the system resolves it only against apps that handle mailto:, which limits the chooser
        // to email clients.
        Intent intent2 = new Intent("android.intent.action.SEND");
        intent2.putExtra("android.intent.extra.EMAIL", new String[]{str});
        intent2.putExtra("android.intent.extra.SUBJECT", str2);
        intent2.putExtra("android.intent.extra.TEXT", str3);
        intent2.setSelector(intent);
        // If no app matches, startActivity throws, usually ActivityNotFoundException. Catching
        // Exception turns any such failure into a short toast rather than a crash.
        try {
            startActivityTracked(this, intent2);
        } catch (Exception unused) {
            ToastUtils.instance.makeText(this, com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.toast_message_no_email_app, 0).show();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null and
        // fails the checks that follow.
        setContentView(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.activity_feedback);
        View closeView = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(R.id.iv_close)");
        ((AppCompatImageView) closeView).setOnClickListener(new WeekPlanClickListener(this, 10));
        View itemListView = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.rv_item_list);
        Intrinsics.checkNotNullExpressionValue(itemListView, "findViewById(R.id.rv_item_list)");
        RecyclerView recyclerView = (RecyclerView) itemListView;
        this.recyclerView = recyclerView;
        // A LinearLayoutManager created with only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FeedbackItemAdapter itemAdapter = new FeedbackItemAdapter(this);
        this.adapter = itemAdapter;
        // The selection listener is attached before the adapter receives its items.
        itemAdapter.listener = new FeedbackSelectionListener(this);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }
        recyclerView2.setAdapter(itemAdapter);
        FeedbackItemAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        List<FeedbackItem> list = feedbackItems;
        Intrinsics.checkNotNullParameter(list, "list");
        // Selections are cleared before the list is swapped in, so a rebuilt activity starts with
        // nothing selected. notifyDataSetChanged then redraws all rows from the shared list.
        currentAdapter.selectedItems.clear();
        currentAdapter.items = list;
        currentAdapter.notifyDataSetChanged();
        View submitButton = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_submit);
        Intrinsics.checkNotNullExpressionValue(submitButton, "findViewById(R.id.tv_submit)");
        AppCompatTextView appCompatTextView = (AppCompatTextView) submitButton;
        this.submitView = appCompatTextView;
        // Submit starts disabled. Nothing in onCreate enables it.
        appCompatTextView.setEnabled(false);
        AppCompatTextView appCompatTextView2 = this.submitView;
        if (appCompatTextView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubmit");
            throw null;
        }
        appCompatTextView2.setOnClickListener(new IndexedClickListener(this, 9));
        View rewardNotify = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.reward_notify);
        Intrinsics.checkNotNullExpressionValue(rewardNotify, "findViewById(R.id.reward_notify)");
        // The reward view and the coin-count view are only stored here. onCreate reads nothing
        // from them.
        this.rewardNotifyView = (RewardNotifyView) rewardNotify;
        View coinCountView = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_reward_total_coin_count);
        Intrinsics.checkNotNullExpressionValue(coinCountView, "findViewById(R.id.tv_reward_total_coin_count)");
        this.totalCoinCountView = (AppCompatTextView) coinCountView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The touch is reported to the brand-safety touch detector under the "bolts" tag first.
        // The event then takes normal dispatch, and its result is returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    // Starts the activity through SafeDK's ad-click tracking
    public static void startActivityTracked(Context ctx, Intent in)
    {
        // Logs every call, including calls with a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything and without throwing.
        if (in == null)
        {
            return;
        }
        else
        {
            Intent intent = in;
            // The intent goes to ad-click detection before it is started. Exceptions from
            // startActivity still reach the caller, which is what lets sendFeedbackEmail show its
            // toast.
            BrandSafetyUtils.detectAdClick(intent, "bolts");
            ctx.startActivity(intent);
            return;
        }
    }
}
