package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** Shows the store price of the princess event's purchase once it is loaded. */
public final class ProductDetailsCallback extends Lambda implements Function1 {
    public final PrincessEventFragment fragment;

    public ProductDetailsCallback(PrincessEventFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        if (o != null) {
            fragment.tvPrice.setText(((ProductDetails) o).getFormattedPrice());
        }
        return Unit.INSTANCE;
    }
}
