/*
 * Three-argument coroutine block that passes the PrivacyIcon through when the Boolean flag is true
 * and yields null otherwise. Each invoke builds a fresh instance that holds the arguments and runs
 * its body at once.
 */
package com.ixvonix.lib;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CoroutineDebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearControllerImpl$vastPrivacyIcon$1", f = "LinearControllerImpl.kt", l = {}, m = "invokeSuspend")
public final class PrivacyIconSuspendLambda extends SuspendBlock implements Function3Callback {
    public boolean visible;
    public PrivacyIcon value;

    public PrivacyIconSuspendLambda(Continuation2<? super PrivacyIconSuspendLambda> continuation2) {
        super( 3, (Continuation2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Because of unboxing, a null flag throws NullPointerException.
        boolean z = (Boolean) obj;
        PrivacyIcon icon = (PrivacyIcon) obj2;
        Continuation2 continuation2 = (Continuation2) obj3;
        PrivacyIconSuspendLambda privacyIconSuspendLambda = new PrivacyIconSuspendLambda(continuation2);
        privacyIconSuspendLambda.visible = z;
        privacyIconSuspendLambda.value = icon;
        return privacyIconSuspendLambda.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if resumed with a failure result. The body has no suspension point, so it
        // returns its value directly.
        ResultUtils.throwOnFailure(obj);
        boolean z = this.visible;
        PrivacyIcon icon = this.value;
        if (z) {
            return icon;
        }
        return null;
    }
}
