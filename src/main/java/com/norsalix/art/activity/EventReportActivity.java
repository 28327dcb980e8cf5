/*
 * Shows the stored report entries as one block of text, filtered by the text in an input field.
 * allReports is a lazily created static list of pairs shared by every instance of this activity.
 * filterReports builds the block from the entries that match and puts it in tvText. onCreate finds
 * the views and attaches a text watcher and a click handler; onStart reruns the filter with the
 * current input.
 */
package com.norsalix.art.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.text.StringsKt;
import com.ixvonix.lib.EventReportTextWatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.ixvonix.lib.Pair;
import com.ixvonix.lib.StringUtils;
import com.ixvonix.lib.ViewClickHandler;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventReportActivity extends BaseActivity {

    /**
     * Created empty by ArrayListFactory on first getValue. Being static, it outlives any one
     * activity; its elements are read as Pair with a String first value.
     */
    @NotNull
    public static final Lazy allReports = LazyKt.lazy(ArrayListFactory.INSTANCE);
    public AppCompatEditText etInput;
    public AppCompatImageView ivDelete;
    public AppCompatTextView tvText;

    /**
     * A blank filter keeps every entry; otherwise an entry is kept when its first value contains
     * the filter, ignoring case. For each kept entry the first value is written, then a newline, a
     * tab and the second value if that is non-null, then a newline. For example, ("Load", "ok")
     * and ("Tap", null) with the filter "lo" give "Load\n\tok\n".
     */
    public final void filterReports(String filter) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair report : (List<Pair>)allReports.getValue()) {
            if (StringUtils.isBlank(filter) || StringsKt.contains((CharSequence)((String)report.first), filter, true)) {
                stringBuilder.append((String)report.first);
                if (report.second != null) {
                    stringBuilder.append("\n\t");
                    stringBuilder.append(report.second);
                }
                stringBuilder.append("\n");
            }
        }
        // tvText is set in onCreate, so calling this earlier throws.
        TextView textView = this.tvText;
        if (textView != null) {
            textView.setText((CharSequence)stringBuilder.toString());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvText");
        throw null;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_event_report);
        View view = (View)this.findViewById(R.id.et_input);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.et_input)");
        this.etInput = (AppCompatEditText)view;
        view = (View)this.findViewById(R.id.iv_delete);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_delete)");
        this.ivDelete = (AppCompatImageView)view;
        view = (View)this.findViewById(R.id.tv_text);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_text)");
        this.tvText = (AppCompatTextView)view;
        // str names the first view that is missing, so the exception reports the view that was
        // never set.
        AppCompatEditText editText = this.etInput;
        String str = "etInput";
        if (editText != null) {
            editText.addTextChangedListener(new EventReportTextWatcher(this));
            AppCompatImageView imageView = this.ivDelete;
            if (imageView != null) {
                imageView.setOnClickListener(new ViewClickHandler(this, 8));
                return;
            }
            str = "ivDelete";
        }
        Intrinsics.throwUninitializedPropertyAccessException(str);
        throw null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final AppCompatEditText input = this.etInput;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etInput");
            throw null;
        }
        // A null Editable is treated as an empty filter, which shows every entry.
        final Editable text = input.getText();
        String filter2;
        if (text == null || (filter2 = text.toString()) == null) {
            filter2 = "";
        }
        this.filterReports(filter2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("bolts", event);
        return super.dispatchTouchEvent(event);
    }
}
