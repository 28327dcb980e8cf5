package com.ixvonix.lib;

/** The decompiled files' name for kotlin.NoWhenBranchMatchedException. */
public class NoWhenBranchMatchedException extends kotlin.NoWhenBranchMatchedException {
}
