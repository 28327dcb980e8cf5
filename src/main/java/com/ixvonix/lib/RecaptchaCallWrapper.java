/*
 * One four-slot object serves two unrelated roles, so what each slot holds depends on the method
 * used. As a ValueFactory, get resolves four providers and builds a JobInfoWorkScheduler from the
 * first three. As a Task Continuation, then passes a successful task's result through. For a
 * failure that zzach.zzc accepts, then fetches a reCAPTCHA token from the FirebaseAuth's token
 * provider, creating the provider if none exists, and chains the stored continuation followed by a
 * fallback continuation. Any other failure is logged and returned as a failed task.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

public final class RecaptchaCallWrapper implements ValueFactory, Continuation {
    /**
     * Holds a ValueProvider of Context for get, or the RecaptchaAction for then; the other three
     * slots are reused in the same way.
     */
    public Object initializer;
    public Object sslP_first;
    public Object sslP_second;
    public Object context;

    public RecaptchaCallWrapper(Object first, Object second, Object third, Object fourth) {
        this.initializer = first;
        this.sslP_first = second;
        this.sslP_second = third;
        this.context = fourth;
    }

    @Override
    public final Object get() {
        Context context = (Context) ((ValueProvider) this.initializer).get();
        EventStorage eventStorage = (EventStorage) ((ValueProvider) this.sslP_first).get();
        SchedulerSettings schedulerSettings = (SchedulerSettings) ((ValueProvider) this.sslP_second).get();
        // The time source is resolved but the scheduler does not take it.
        TimeSource timeSource = (TimeSource) ((ValueProvider) this.context).get();
        return new JobInfoWorkScheduler(context, eventStorage, schedulerSettings);
    }

    @Override
    public final Object then(Task task) {
        RecaptchaAction action = (RecaptchaAction) this.initializer;
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.sslP_first;
        String tenantId = (String) this.sslP_second;
        Continuation continuation = (Continuation) this.context;
        // 4 is Log.INFO, the level checked before writing the fallback message.
        int i = 4;
        Task forResult;

        if (task.isSuccessful()) {
            forResult = Tasks.forResult(task.getResult());
        } else {
            // checkNotNull throws if a failed task carries no exception.
            Exception exc = (Exception) Preconditions.checkNotNull(task.getException());
            if (zzach.zzc(exc)) {
                if (Log.isLoggable("RecaptchaCallWrapper", i)) {
                    Log.i("RecaptchaCallWrapper", "Falling back to recaptcha enterprise flow for action " + action);
                }
                RecaptchaTokenProvider tokenProvider;
                // Every read and write of firebaseAuth.j is synchronized on the FirebaseAuth
                // instance, and the re-read after creation takes whichever provider is stored at
                // that moment.
                synchronized (firebaseAuth) {
                    tokenProvider = firebaseAuth.j;
                }
                if (tokenProvider == null) {
                    RecaptchaTokenProvider newProvider = new RecaptchaTokenProvider(firebaseAuth.a, firebaseAuth);
                    synchronized (firebaseAuth) {
                        firebaseAuth.j = newProvider;
                    }
                }
                RecaptchaTokenProvider currentProvider;
                synchronized (firebaseAuth) {
                    currentProvider = firebaseAuth.j;
                }
                Task<String> tokenTask = currentProvider.fetchToken(tenantId, Boolean.FALSE, action);
                RecaptchaFallbackContinuation fallback = new RecaptchaFallbackContinuation(continuation, action, currentProvider, tenantId);
                // The token result first goes through the stored continuation, then through the
                // fallback built from the same continuation, action, provider and tenant id.
                forResult = tokenTask.continueWithTask(continuation).continueWithTask(fallback);
            } else {
                Log.e("RecaptchaCallWrapper", "Initial task failed for action " + action + "with exception - " + exc.getMessage());
                forResult = Tasks.forException(exc);
            }
        }
        return forResult;
    }
}
