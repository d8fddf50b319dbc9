package com.tormeria.vpn.ui.main;

import androidx.activity.ComponentActivity;

import unnamed.Function0;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ViewModelStore;

/**
 * Hands out the activity's ViewModelStore on demand, so the lazily created view model is scoped to
 * that activity.
 */
public final class StoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        // Read at invoke time rather than captured in the constructor, which runs while the
        // activity is still being built.
        ViewModelStore store = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }

    public StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
