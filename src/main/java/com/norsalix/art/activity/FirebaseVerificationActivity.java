/*
 * Displays a snapshot of the remote-config values held by FirebaseRemoteConfigManager, for
 * checking them on a device. onCreate copies the manager's key/value map into the adapter, lays
 * the keys out in a single-column vertical grid, and shows whether a receive time is recorded and
 * what that time is. The values are read once per onCreate. Later changes in the manager are not
 * shown until the activity is created again.
 */
package com.norsalix.art.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.FirebaseConfigAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.ListUtils;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public final class FirebaseVerificationActivity extends BaseActivity {
    public FirebaseConfigAdapter firebaseAdapter;
    public RecyclerView firebaseList;
    public AppCompatTextView receivedTimeView;
    public AppCompatTextView receivedValueView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.activity_firebase_verification);
        View listView = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.rv_firebase_list);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.rv_firebase_list)");
        this.firebaseList = (RecyclerView) listView;
        FirebaseConfigAdapter newAdapter = new FirebaseConfigAdapter(this);
        this.firebaseAdapter = newAdapter;
        RecyclerView recyclerView = this.firebaseList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }
        recyclerView.setAdapter(newAdapter);
        // With one span and orientation 1, RecyclerView's VERTICAL, the grid behaves like a
        // vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(1);
        RecyclerView recyclerView2 = this.firebaseList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }
        recyclerView2.setLayoutManager(gridLayoutManager);
        FirebaseConfigAdapter configAdapter = this.firebaseAdapter;
        if (configAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAdapter");
            throw null;
        }
        // The same manager instance is fetched again below for the receive timestamp.
        HashMap configMap = FirebaseRemoteConfigManager.Companion.getInstance(this).configValues;
        Intrinsics.checkNotNullParameter(configMap, "map");
        // Clearing before putAll replaces the adapter's entries rather than merging them, so keys
        // from an earlier load do not linger.
        configAdapter.configMap.clear();
        configAdapter.configMap.putAll(configMap);
        configAdapter.keys.clear();
        // The keys come from a HashMap key set, so their row order is not defined and may differ
        // between runs.
        configAdapter.keys.addAll(ListUtils.toList(configMap.keySet()));
        RecyclerView.Adapter adapter = this.firebaseAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        View receivedValue = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_received_value);
        Intrinsics.checkNotNullExpressionValue(receivedValue, "findViewById(R.id.tv_received_value)");
        this.receivedValueView = (AppCompatTextView) receivedValue;
        View receivedTimeValue = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_received_time_value);
        Intrinsics.checkNotNullExpressionValue(receivedTimeValue, "findViewById(R.id.tv_received_time_value)");
        this.receivedTimeView = (AppCompatTextView) receivedTimeValue;
        // The timestamp is treated as milliseconds, as java.util.Date expects. Zero is read as
        // nothing received.
        long receivedTimestamp = FirebaseRemoteConfigManager.Companion.getInstance(this).receivedTime;
        TextView textView = this.receivedValueView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReceived");
            throw null;
        }
        // Shows "true" for any nonzero timestamp and "false" for 0.
        textView.setText(String.valueOf(receivedTimestamp != 0));
        TextView textView2 = this.receivedTimeView;
        if (textView2 != null) {
            // A zero timestamp still gets formatted and shows the epoch start in the device's time
            // zone. HH gives a 24-hour clock.
            textView2.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(receivedTimestamp)));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvReceivedTime");
            throw null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("bolts", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
