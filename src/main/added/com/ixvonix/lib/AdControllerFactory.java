package com.ixvonix.lib;

/** Makes a screen's own rewarded-ad controller. */
public final class AdControllerFactory {
    private AdControllerFactory() {
    }

    public static AdController create() {
        return new AdController();
    }
}
