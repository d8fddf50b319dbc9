/*
 * Displays one agreement as styled text under a toolbar. The agreement is chosen by the enum name
 * passed in the intent's "agreement" extra. The AgreementViewModel is created lazily through a
 * ViewModelLazy fed by StoreProvider and DefaultFactoryProvider, so it lives in this activity's
 * ViewModelStore. onCreate hands the agreement type to the view model, observes its text LiveData,
 * then asks it to load the text from resources; each update is put into the text view.
 */
package com.tormeria.vpn.ui.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tormeria.vpn.R;

import unnamed.AgreementType;
import unnamed.AgreementViewModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelLazy;

public final class AgreementActivity extends AppCompatActivity {
    /**
     * Lazy holder: nothing is created until getViewModel first reads it, and after that the same
     * instance is returned.
     */
    public final Lazy viewModelDelegate;
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SPACING = 8;

    public AgreementActivity() {
        StoreProvider storeProvider = new StoreProvider(this);
        DefaultFactoryProvider defaultFactoryProvider = new DefaultFactoryProvider(this);
        // Both providers wrap this activity, so the store and factory are looked up only on first
        // access, after the activity is attached.
        viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AgreementViewModel.class), storeProvider, defaultFactoryProvider);
    }

    public final AgreementViewModel getViewModel() {
        return (AgreementViewModel) viewModelDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extra is turned into its string form and matched by name; a missing extra or an
        // unknown name makes valueOf throw, and onCreate fails.
        AgreementType agreement = AgreementType.valueOf(String.valueOf(getIntent().getSerializableExtra("agreement")));
        getViewModel().setAgreement(agreement);
        setContentView(R.layout.activity_markdown_text);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar titleActionBar = getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setTitle(agreement.name());
        }
        ActionBar upActionBar = getSupportActionBar();
        if (upActionBar != null) {
            upActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setHomeButtonEnabled(true);
        }
        // The observer is registered before loading starts and is tied to the lifecycle, so text
        // that arrives later still reaches the text view while the activity is started.
        getViewModel().getText().observe(this, spanned -> showAgreementText(this, spanned));
        AgreementViewModel viewModel = getViewModel();
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        viewModel.loadText(this, resources);
    }

    public static final void showAgreementText(AgreementActivity agreementActivity, Spanned spanned) {
        Intrinsics.checkNotNullParameter(agreementActivity, "this$0");
        ((TextView) agreementActivity.findViewById(R.id.text_view)).setText(spanned);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
