/*
 * Hands a LiveData value to its target according to its id. For id 0 the value goes to a
 * StoreBannerView's setTasks. Any other id ignores the value.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.view.StoreBannerView;

import java.util.List;

/**
 * LiveData observers that feed banners, one action per id.
 */
public final class BannerObserver implements Observer<Object> {
    public final int id;
    public final Object owner;
    public final Object target;

    public BannerObserver(int id, Object owner, Object target) {
        this.id = id;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // The casts are unchecked, so id 0 needs a StoreBannerView target and List values, or
        // onChanged throws.
        switch (id) {
            case 0:
                ((StoreBannerView) target).setTasks((List<?>) value);
                break;
            default:
                break;
        }
    }
}
