/*
 * Robolectric checks across library parts. They cover one session kept across an activity's pause
 * and resume, a streak DAO's day and hour counts, a schema-1 database gaining the requests table's
 * _tag column, the mapping of a billing Purchase, and loading keyword entries from JSON. They also
 * cover the bandwidth estimate after a network type change and a main-thread handler that marks
 * its messages asynchronous.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.activity.SplashActivity;
import com.norsalix.art.database.DatabaseHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void resumingAnActivityStartsOneSessionThatThePauseKeeps() {
        // PaintingApplication.onCreate registered the tracker at the program's start
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // After setup has created, started and resumed the activity, a session exists, and its id
        // is the one the crash reporter holds.
        SessionController.SessionDetails session = SessionTracker.getCurrentSession();
        assertNotNull(session);
        assertEquals(session.sessionId, CrashReporter.getSessionId());

        // Pause then resume must keep the same session object rather than start a new one.
        splash.pause().resume();
        assertEquals(session, SessionTracker.getCurrentSession());
        // The exact toString format is part of what is checked.
        assertEquals("SessionDetails(sessionId=" + session.sessionId + ")", session.toString());
    }

    /**
     * Upserts a visit, then reads the record back. Both suspend calls run through runBlocking on a
     * fresh single thread. get() makes the test wait and rethrows any failure wrapped in an
     * ExecutionException.
     */
    private StreakRecord visit(StreakDao dao, String name, long time) throws Exception {
        // Room keeps database work off the main thread
        return (StreakRecord) Executors.newSingleThreadExecutor().submit(() -> {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.upsertVisit(name, time, c));
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.findRecord(name, c));
        }).get();
    }

    @Test
    public void streakCountsVisitsWithinTheDayAndTheHour() throws Exception {
        DatabaseHelper.init();
        StreakDao dao = DatabaseHelper.getDatabase().streakDao();
        // 1,000 hours after the epoch, 3,600,000,000 ms, a time on a whole hour.
        long start = 1_000 * HOUR;

        visit(dao, "open", start);
        // Two hours later, the day count reaches 2 and the day window still starts at start. The
        // hour count is back to 1, since two hours is past the hour window.
        StreakRecord record = visit(dao, "open", start + 2 * HOUR);
        assertEquals(2, record.getDayCount());
        assertEquals(1, record.getHourCount());
        assertEquals(Long.valueOf(start), record.getDayStartTime());

        // a visit dated before the window's start (a clock set back) starts both windows anew
        record = visit(dao, "open", start - HOUR);
        // The day count restarts at 1, and the day window now starts at the earlier time.
        assertEquals(1, record.getDayCount());
        assertEquals(Long.valueOf(start - HOUR), record.getDayStartTime());
    }

    @Test
    public void openingASchemaOneDatabaseAddsTheRequestTag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper.init();
        // The first open creates the file at the current schema. Closing it lets the raw SQLite
        // handle below rewrite the file.
        Executors.newSingleThreadExecutor().submit(() -> DatabaseHelper.getDatabase().getOpenHelper().getWritableDatabase()).get();
        DatabaseHelper.getDatabase().close();
        // make it a schema-1 file: 'requests' without '_tag', holding one row
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("painting.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The table is recreated without _tag, holding one row with _id 7.
        db.execSQL("DROP TABLE requests");
        db.execSQL("CREATE TABLE requests (_id INTEGER NOT NULL, PRIMARY KEY(_id))");
        db.execSQL("INSERT INTO requests (_id) VALUES (7)");
        // user_version 1 makes the next open run the migration from schema 1.
        db.setVersion(1);
        db.close();

        // Reopens the database, so the migration runs on the first connection below.
        DatabaseHelper.init();
        String tag = Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor cursor = DatabaseHelper.getDatabase().getOpenHelper().getWritableDatabase()
                    .query("SELECT _id, _tag FROM requests")) {
                assertTrue(cursor.moveToFirst());
                assertEquals(7, cursor.getLong(0));
                return cursor.getString(1);
            }
        }).get();
        // The migration kept row 7, and its new _tag is null.
        assertNull(tag);
    }

    @Test
    public void purchaseMapsToPurchaseInfo() throws Exception {
        // The Purchase is built from raw JSON and a signature string. In the JSON, purchaseState
        // is 4 and quantity is absent.
        PurchaseInfo info = BillingPurchaseMapper.toPurchaseInfo(new Purchase(
                "{\"productIds\":[\"remove_ads\"],\"purchaseToken\":\"tok\",\"autoRenewing\":true,\"purchaseState\":4,\"orderId\":\"\"}", "sig"));
        assertEquals(Collections.singletonList("remove_ads"), info.getProducts());
        assertEquals("tok", info.getPurchaseToken());
        assertTrue(info.getAutoRenewing());
        // The raw state 4 reads as 2 in the mapped info.
        assertEquals(2, info.getPurchaseState());
        // missing quantity counts as 1; an empty order id as none
        assertEquals(1, info.getQuantity());
        assertNull(info.getOrderId());
    }

    @Test
    public void remoteKeywordsLoadOnlyObjectsWithKeywords() throws Exception {
        // Of the three entries, "colors" has a non-empty k and is kept, and its k is split on
        // commas. "empty" has an empty k and "bad" is not an object, so both are skipped. The size
        // check assumes the registry was empty before.
        RemoteKeyword.loadEntries(new JSONObject("{\"colors\":{\"k\":\"red,blue\",\"v\":\"c\"},\"empty\":{\"k\":\"\"},\"bad\":5}"));
        assertEquals(1, RemoteKeyword.registry.size());
        RemoteKeyword keyword = (RemoteKeyword) RemoteKeyword.registry.iterator().next();
        assertEquals("colors", keyword.getName());
        assertEquals(Arrays.asList("red", "blue"), keyword.keywords);
    }

    @Test
    public void networkChangeResetsTheEstimateOnlyForAMobileOrWifiType() {
        Map<Integer, Long> initial = new HashMap<>();
        initial.put(2, 5_000_000L);
        // Initial estimates by network type: type 2 starts at 5,000,000.
        BandwidthEstimator estimator = new BandwidthEstimator(initial, true);
        long[] reported = new long[1];
        // The listener stores the last bitrate it was given, so the test can see what was
        // reported.
        estimator.listeners.add((elapsedMs, bytes, bitrate) -> reported[0] = bitrate);
        estimator.sampleBytesTransferred = 300;
        NetworkTypeListener listener = new NetworkTypeListener(estimator);

        // A change to type 2 sets the estimate to that type's initial value and reports it. It
        // also zeroes the sampled bytes, 300 to 0.
        listener.onNetworkTypeChanged(2);
        assertEquals(5_000_000L, estimator.bitrateEstimate);
        assertEquals(5_000_000L, reported[0]);
        assertEquals(0L, estimator.sampleBytesTransferred);

        // going offline (1) records the type but keeps the estimate
        listener.onNetworkTypeChanged(1);
        // The type is recorded even though the estimate stays as it was.
        assertEquals(1, estimator.networkType);
        assertEquals(5_000_000L, estimator.bitrateEstimate);
    }

    @Test
    public void mainHandlerSendsAsynchronousMessages() {
        // A handler bound to the main looper.
        Handler handler = MainHandlerFactory.createMainHandler(Looper.getMainLooper());
        assertEquals(Looper.getMainLooper(), handler.getLooper());
        Message message = Message.obtain(handler, 1);
        // A message is not asynchronous when obtained, and becomes asynchronous once sent through
        // this handler.
        assertFalse(message.isAsynchronous());
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
    }
}
