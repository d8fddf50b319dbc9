/*
 * Zero-argument function that returns the given activity's default ViewModelProvider.Factory;
 * AgreementActivity gives it to ViewModelLazy, which calls it only when the view model is first
 * needed.
 */
package com.tormeria.vpn.ui.main;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = componentActivity;
    }
}
