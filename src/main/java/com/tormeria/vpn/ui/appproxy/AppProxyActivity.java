/*
 * Shows the per-app proxy list screen. onCreate sets up the toolbar and a RecyclerView whose
 * BypassListAdapter is seeded from the stored "pref_per_app_proxy_set" list. It then wires two
 * LiveData streams from AppProxyViewModel, one to a loading dialog and one to the adapter's app
 * list, and only after that starts loadApps. The static helpers are the bodies of those two
 * observers.
 */
package com.tormeria.vpn.ui.appproxy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.vpn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppProxyViewModel;
import unnamed.BypassListAdapter;
import unnamed.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PreferenceStore;

public final class AppProxyActivity extends AppCompatActivity {
    /**
     * Assigned first thing in onCreate. The later null checks only throw if this is read before
     * that assignment.
     */
    public AppProxyViewModel viewModel;
    /**
     * Holds the dialog shown while loading, so that a later false loading state can dismiss that
     * same dialog.
     */
    public AlertDialog loadingDialog;

    /**
     * A true state shows a new loading dialog and keeps it in loadingDialog. A false state
     * dismisses the kept dialog, or does nothing if none was ever shown. A null Boolean makes the
     * not-null check throw.
     */
    public static final void updateLoadingState(AppProxyActivity activity, Boolean loading) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(loading, "it");
        if (loading.booleanValue()) {
            activity.loadingDialog = DialogUtils.showLoadingDialog(activity, false, 1, null);
        } else {
            AlertDialog dialog = activity.loadingDialog;
            if (dialog != null) {
                DialogUtils.dismissDialog(dialog);
            }
        }
    }

    /**
     * Replaces the adapter's whole app list with the emitted list and redraws every row, which is
     * why onCreate suppresses the NotifyDataSetChanged lint.
     */
    public static final void submitAppList(BypassListAdapter adapter, List apps) {
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullExpressionValue(apps, "it");
        adapter.setApps(apps);
        adapter.notifyDataSetChanged();
    }

    /**
     * The toolbar's up arrow acts as the back button, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the activity-scoped ViewModel, so the same instance, with any load already in
        // progress, survives a configuration change.
        this.viewModel = new ViewModelProvider(this).get(AppProxyViewModel.class);
        this.setContentView(R.layout.activity_app_proxy);

        View toolbarView = this.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
        this.setSupportActionBar((Toolbar)toolbarView);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.menu_bypass));
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View appListView = this.findViewById(R.id.app_list);
        Intrinsics.checkNotNullExpressionValue(appListView, "findViewById(R.id.app_list)");
        RecyclerView appList = (RecyclerView)appListView;
        appList.setLayoutManager(new LinearLayoutManager(this));
        // Copies the stored string list into a new ArrayList before handing it to the adapter.
        BypassListAdapter adapter = new BypassListAdapter(this, new ArrayList<>(PreferenceStore.getStringList(this, "pref_per_app_proxy_set")));
        appList.setAdapter(adapter);
        AppProxyViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The observers are bound to this activity's lifecycle, so their updates stop once it is
        // destroyed.
        model.loadingState().observe(this, it -> AppProxyActivity.updateLoadingState(this, it));
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        model.apps().observe(this, it -> AppProxyActivity.submitAppList(adapter, it));

        AppProxyViewModel loader = this.viewModel;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Loading starts only after both observers are attached, so the emitted loading state and
        // app list reach the dialog and the adapter.
        loader.loadApps(this);
    }
}
