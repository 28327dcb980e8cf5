/*
 * Shows the privacy policy as a plain DialogFragment. onCreate applies the static style flags with
 * theme 0, the default. onCreateView inflates the layout and gives its OK view a
 * SwitchClickListener with case 12.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ixvonix.lib.SwitchClickListener;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the privacy policy; its OK button closes it.
 */
public final class PrivacyPolicyDialogFragment extends DialogFragment {

    /** The DialogFragment style the dialog is built with. */
    public static int flags = DialogFragment.STYLE_NO_TITLE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is here in onCreate.
        // Because flags is static, changing it affects every instance created afterwards.
        setStyle(flags, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        view.findViewById(R.id.tv_privacy_policy_ok).setOnClickListener(new SwitchClickListener(this, 12));
        return view;
    }
}
