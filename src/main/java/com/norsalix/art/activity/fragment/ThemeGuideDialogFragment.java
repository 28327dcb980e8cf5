/*
 * Shows a guide dialog for a theme, with a title, an optional description, a preview image and a
 * close button, then hands the theme's task data to BriefLiveDataObserver. The theme key comes
 * from the "extra_theme_key" argument. The name, description, preview address and module id are
 * read from preferences, and any missing value shows as empty. onCreateView only inflates the
 * layout and sets up the window. onViewCreated binds the views, fills them, starts the image load,
 * logs "Theme_GuideDialog_onCreate" and subscribes to the view model's briefLiveData.
 */
package com.norsalix.art.activity.fragment;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvonix.lib.BriefLiveDataObserver;
import com.ixvonix.lib.BriefViewModelFactory;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.ViewClickHandler;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.GlideUtil;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.PaintingTaskViewModel;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.ItemLoadingView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog fragment that displays theme guide.
 */
public final class ThemeGuideDialogFragment extends BaseDialogFragment {

    public PaintingTaskBrief task;
    public AppCompatImageView closeButton;
    public AppCompatTextView titleView;
    public AppCompatTextView descriptionView;
    public AppCompatTextView exploreView;
    public AppCompatImageView topImageView;
    /**
     * Loading view that is hidden once Glide has the preview drawable ready.
     */
    public ItemLoadingView animationView;

    @Nullable
    @Override
    public View onCreateView(@NotNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater,"inflater");
        // Window setup is skipped when the fragment has no dialog.
        View view = inflater.inflate(R.layout.fragment_library_to_moduletheme, container);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowUtils.setUp(0, window, 1);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NotNull final View view, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,"view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity parentActivity = getActivity();
        // Without an activity there is no context for preferences, Glide or the application, so
        // nothing is bound.
        if (parentActivity == null) {
            return;
        }
        String taskIdKey = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("extra_theme_key");
            if (string != null) {
                taskIdKey = string;
            }
        }
        // An empty or missing key asks the dialog to close, but dismissAllowingStateLoss does not
        // return from this method. View binding below still runs with the empty key.
        if (Intrinsics.areEqual(taskIdKey, "")) {
            dismissAllowingStateLoss();
        }
        View findViewById = view.findViewById(R.id.iv_close);
        // Each lookup is checked, so a layout that lacks one of these ids throws here, before any
        // view is used.
        Intrinsics.checkNotNullExpressionValue(findViewById,"view.findViewById(R.id.iv_close)");
        closeButton = (AppCompatImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2,"view.findViewById(R.id.tv_title)");
        titleView = (AppCompatTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_description);
        Intrinsics.checkNotNullExpressionValue(findViewById3,"view.findViewById(R.id.tv_description)");
        descriptionView = (AppCompatTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_explore);
        Intrinsics.checkNotNullExpressionValue(findViewById4,"view.findViewById(R.id.tv_explore)");
        exploreView = (AppCompatTextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.iv_top_image);
        Intrinsics.checkNotNullExpressionValue(findViewById5,"view.findViewById(R.id.iv_top_image)");
        topImageView = (AppCompatImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.animation_view);
        Intrinsics.checkNotNullExpressionValue(findViewById6,"view.findViewById(R.id.animation_view)");
        animationView = (ItemLoadingView) findViewById6;
        AppCompatImageView appCompatImageView = this.closeButton;
        // These null checks pass because the fields were just assigned. The else branches throw
        // UninitializedPropertyAccessException with the names given there.
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(new ViewClickHandler(
                    11,this, taskIdKey));
            FragmentActivity activity = parentActivity;
            // The four values are read through PreferenceUtils under the prefLibraryToModule keys.
            // Each null becomes "", so the views and the observer are never handed null.
            String nameFromIntent = PreferenceUtils.getString(activity,"prefLibraryToModuleThemeName");
            if (nameFromIntent == null) {
                nameFromIntent = "";
            }
            final String descriptionFromIntent =
                    PreferenceUtils.getString(activity,"prefLibraryToModuleThemeBrief");
            final String descrption = descriptionFromIntent == null ? "" : descriptionFromIntent;
            String previewFromIntent =
                    PreferenceUtils.getString(activity,"prefLibraryToModuleThemePreview");
            if (previewFromIntent == null) {
                previewFromIntent = "";
            }
            String moduleIdFromIntent =
                    PreferenceUtils.getString(activity,"prefLibraryToModuleModuleId");
            if (moduleIdFromIntent == null) {
                moduleIdFromIntent = "";
            }
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(nameFromIntent);
                TextView textView2 = this.descriptionView;
                if (textView2 != null) {
                    textView2.setText(descrption);
                    // An empty description is hidden with GONE, so the layout closes the gap
                    // instead of leaving blank space.
                    if (Intrinsics.areEqual(descrption, "")) {
                        AppCompatTextView appCompatTextView = this.descriptionView;
                       if (appCompatTextView!=null) {
                           appCompatTextView.setVisibility(View.GONE);
                       } else {
                           Intrinsics.throwUninitializedPropertyAccessException("tvDescription");
                           throw null;
                       }
                    }
                   FragmentActivity fragmentActivity = parentActivity;
                    // The load is skipped when GlideUtil does not accept the activity as a
                    // context. In that case the loading view stays visible and the top image stays
                    // empty.
                    if (GlideUtil.isValidContext(fragmentActivity)) {
                        RequestBuilder<Drawable> listener = Glide.with(fragmentActivity).load(previewFromIntent).listener((RequestListener<Drawable>) new RequestListener<Drawable>() {
                            @Override // com.bumptech.glide.request.RequestListener
                            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target,
                                                           DataSource dataSource, boolean z) {
                                ItemLoadingView itemLoadingView = ThemeGuideDialogFragment.this.animationView;
                                if (itemLoadingView != null) {
                                    itemLoadingView.setVisibility(View.GONE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("animationView");
                                    throw null;
                                }
                                // Returning false lets Glide go on to set the drawable into the
                                // target; returning true would leave the image unset.
                                return false;
                            }

                            @Override // com.bumptech.glide.request.RequestListener
                            public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object obj, @Nullable Target<Drawable> target, boolean z) {
                                // Returning false keeps Glide's normal failure handling. The
                                // loading view is not hidden on failure.
                                return false;
                            }
                        });
                        AppCompatImageView appCompatImageView2 = this.topImageView;
                        if (appCompatImageView2 != null) {
                            listener.into(appCompatImageView2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivTopImage");
                            throw null;
                        }
                    }
                    EventTracker.EventLogger eventLogger = EventTracker.logger;
                    String eventName = "Theme_GuideDialog_onCreate";
                    // The event's themeName value is the theme key, not the displayed name.
                    Bundle bundle = BundleUtils.bundleOf("themeName", taskIdKey);
                    eventLogger.logEvent(bundle,eventName);
                    Application application = parentActivity.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application,"parentActivity.application");
                    BriefViewModelFactory briefViewModelFactory = new BriefViewModelFactory(application, taskIdKey);
                    // Using this fragment's own ViewModelStore scopes the view model to the
                    // dialog, so it lasts until the dialog is finally destroyed and survives
                    // configuration changes. The factory receives the application and the theme
                    // key.
                    ViewModelProvider provider = new ViewModelProvider(getViewModelStore(),briefViewModelFactory);
                    // Observed with the fragment as lifecycle owner, so updates arrive only while
                    // the dialog is at least started and stop when it is destroyed. The observer
                    // receives the activity, the module id and the key.
                    provider.get(PaintingTaskViewModel.class).
                            briefLiveData.observe(this, new BriefLiveDataObserver(
                            this, parentActivity, moduleIdFromIntent, taskIdKey));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDescription");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
    }
}
