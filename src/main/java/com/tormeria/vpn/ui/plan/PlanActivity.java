/*
 * Lists plans fetched by PlanViewModel in a RecyclerView. onCreate gets the view model, builds the
 * toolbar and list, subscribes to the loading, plans and error LiveData, and only then calls
 * fetchPlans so every update has an observer. The loading flag shows or hides a loading dialog
 * kept in loadingDialog. Each new plan list replaces the adapter's contents. Errors are logged in
 * full but shown to the user as a fixed message.
 */
package com.tormeria.vpn.ui.plan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.vpn.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PlanAdapter;
import unnamed.PlanViewModel;

public final class PlanActivity extends AppCompatActivity {
    public PlanAdapter adapter;
    public AlertDialog loadingDialog;
    public PlanViewModel viewModel;
    public static final String TAG = PlanActivity.class.getSimpleName();
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SPACING = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ViewModelProvider ties the view model to this activity's store, so a recreated activity
        // gets the same instance.
        viewModel = new ViewModelProvider(this).get(PlanViewModel.class);
        setContentView(R.layout.activity_plan);
        // initViews must run before the observers are attached, because onPlansLoaded reads the
        // adapter it creates.
        initViews();
        PlanViewModel loadingModel = this.viewModel;
        // Each of these checks throws UninitializedPropertyAccessException naming the field;
        // viewModel is assigned above, so they pass.
        if (loadingModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        loadingModel.getLoading().observe(this, bool -> onLoadingChanged(this, bool));
        PlanViewModel plansModel = this.viewModel;
        if (plansModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        plansModel.getPlans().observe(this, list -> onPlansLoaded(this, list));
        PlanViewModel errorModel = this.viewModel;
        if (errorModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        errorModel.getError().observe(this, str -> onPlanError(this, str));
        PlanViewModel fetchModel = this.viewModel;
        if (fetchModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The fetch starts last, once all three observers are registered.
        fetchModel.fetchPlans();
    }

    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar upActionBar = getSupportActionBar();
        if (upActionBar != null) {
            upActionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
        ActionBar titleActionBar = getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setTitle(getString(R.string.plan_title));
        }
        RecyclerView recyclerView = findViewById(R.id.plan_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned only here, so the list and the field share one instance.
        recyclerView.setAdapter(adapter = new PlanAdapter(this));
    }

    public static final void onBackClick(PlanActivity planActivity, View view) {
        Intrinsics.checkNotNullParameter(planActivity, "this$0");
        planActivity.finish();
    }

    public static final void onLoadingChanged(PlanActivity planActivity, Boolean bool) {
        Intrinsics.checkNotNullParameter(planActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // True opens a new dialog and remembers it; false dismisses the remembered one, if any.
        if (bool.booleanValue()) {
            planActivity.loadingDialog = DialogUtils.showLoadingDialog(planActivity, false, 1, null);
            return;
        }
        AlertDialog dialog = planActivity.loadingDialog;
        if (dialog != null) {
            DialogUtils.dismissDialog(dialog);
        }
    }

    public static final void onPlansLoaded(PlanActivity planActivity, List list) {
        Intrinsics.checkNotNullParameter(planActivity, "this$0");
        PlanAdapter planAdapter = planActivity.adapter;
        if (planAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // Replaces the adapter's plans with the newly delivered list.
        planAdapter.setPlans(list);
    }

    public static final void onPlanError(PlanActivity planActivity, String error) {
        Intrinsics.checkNotNullParameter(planActivity, "this$0");
        // The full error goes only to the log; the user sees a fixed message.
        Log.e(TAG, "error when fetch plans: " + error);
        DialogUtils.showMessage(planActivity, "error when fetch plans");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
