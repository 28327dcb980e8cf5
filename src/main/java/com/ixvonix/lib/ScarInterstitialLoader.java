/*
 * Interstitial ad built on BaseScarAd. loadAd asks the Google Mobile Ads InterstitialAd to load
 * for the params' ad unit id and reports to the load callback of the listener wrapper, which the
 * constructor creates from the ad handler. show displays the ad when one is held, and otherwise
 * sends an ad-not-loaded error for these params to the error handler.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialLoader extends BaseScarAd implements ScarFullscreenAd {

    public ScarInterstitialLoader(Context context, AdQueryMetadata queryMetadata, ScarAdParams adParams, AdsErrorHandler errorHandler, ScarInterstitialAdHandler adHandler) {
        super(context, adParams, queryMetadata, errorHandler, 0);
        this.wrapper = new ScarInterstitialListenerWrapper(adHandler, this);
    }

    @Override
    public final void show(Activity activity) {
        InterstitialAd interstitialAd = (InterstitialAd) this.ad;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            this.adsErrorHandler.handleError(ScarAdErrors.adNotLoaded(this.params));
        }
    }

    @Override
    public final void loadAd(AdRequest adRequest) {
        InterstitialAd.load(this.context, this.params.adUnitId, adRequest, ((ScarInterstitialListenerWrapper) this.wrapper).loadCallback);
    }
}
