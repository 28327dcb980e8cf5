package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's lambda base class (kotlin.jvm.internal.Lambda). */
@SuppressWarnings("rawtypes")
public abstract class KotlinLambda extends kotlin.jvm.internal.Lambda {
    public KotlinLambda(int arity) {
        super(arity);
    }
}
