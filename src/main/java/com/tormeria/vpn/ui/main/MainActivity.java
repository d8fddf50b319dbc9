/*
 * Runs the main VPN screen: the drawer menu, the connect button, the server picker and the plan
 * and traffic panel. Clicks and drawer items call into MainViewModel, V2RayServiceManager and
 * DialogUtils. The LiveData observers registered in onCreate push user info, connect, expiry and
 * traffic events, server errors and ad readiness back into the views. A broadcast receiver relays
 * service state and server-list results. The chosen server is shared through ConfigStore's index
 * together with the smart-mode preference. Connecting goes through a network check, VPN consent
 * and then model.checkUserInfo(true), whose events the observers turn into the next step.
 */
package com.tormeria.vpn.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tormeria.apiclient.ServerAPI;
import com.tormeria.apiclient.model.User;
import com.tormeria.vpn.R;
import com.tormeria.vpn.dto.AppConfig;
import com.tormeria.vpn.dto.TormeRiaConfig;
import com.tormeria.vpn.ui.appproxy.AppProxyActivity;
import com.tormeria.vpn.ui.debug.DebugActivity;
import com.tormeria.vpn.ui.invite.InviteActivity;
import com.tormeria.vpn.ui.plan.PlanActivity;

import java.util.Locale;

import unnamed.AdPresenter;
import kotlin.Pair;
import unnamed.ConfigStore;
import unnamed.DialogUtils;
import unnamed.FeedbackHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LegalLinks;
import unnamed.MainViewModel;
import unnamed.NetworkChecker;
import unnamed.PreferenceStore;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ShareHelper;
import unnamed.TimeFormatter;
import kotlin.Unit;
import unnamed.VpnLauncherHelper;
import unnamed.V2RayServiceManager;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final Companion Companion = new Companion();

    public DrawerLayout drawerLayout;
    /**
     * Opens the system VPN consent screen. It is assigned in onCreate, and its result code comes
     * back to onVpnPermissionResult there.
     */
    public ActivityResultLauncher<Intent> vpnPermissionLauncher;
    public MaterialButton vpnButton;
    /**
     * Visible only while a connection attempt is in progress: startVpn shows it and
     * updateVpnButton hides it again.
     */
    public ProgressBar progressBar;
    public TextView buttonText;
    public ActivityResultLauncher<Intent> feedbackLauncher;
    public MaterialButton inviteButton;
    public MaterialButton payButton;
    public MaterialButton watchAdButton;
    public MaterialButton selectButton;
    public ImageView vipImage;
    public TextView planName;
    public TextView planExpireAt;
    public LinearProgressIndicator trafficProgress;
    public TextView trafficEnable;
    public TextView trafficAll;
    /**
     * Set once in onCreate before any observer or click can use it; getModel throws if it is read
     * before then.
     */
    public MainViewModel model;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only touches views while the
     * activity exists. It handles service state changes and the result of loading the server list.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }
            // A null intent or an intent without an action is ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case AppConfig.BROADCAST_ACTION_STATE:
                    // A start success means connected, a start failure or a stop means
                    // disconnected. A missing "key" extra reads as 0 and, like any other
                    // unlisted state, leaves the UI unchanged.
                    switch (intent.getIntExtra("key", 0)) {
                        case AppConfig.MSG_STATE_START_SUCCESS:
                            setVpnUiState(MainActivity.this, true);
                            break;
                        case AppConfig.MSG_STATE_START_FAILURE:
                        case AppConfig.MSG_STATE_STOP_SUCCESS:
                            setVpnUiState(MainActivity.this, false);
                            break;
                    }
                    break;
                case AppConfig.BROADCAST_ACTION_SERVER_API:
                    // A true "str_server_res" means the server list is ready, so the picker is
                    // rebuilt; otherwise the error text from the extras is shown in a dialog.
                    if (intent.getBooleanExtra("str_server_res", false)) {
                        updateServerSelector();
                    } else {
                        String message = intent.getStringExtra("str_error_message");
                        final Activity activity = MainActivity.this;
                        final String errorMessage = activity.getString(R.string.server_error, message);
                        Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(\n             …                        )");
                        DialogUtils.showMessage(activity, errorMessage);
                    }
                    break;
            }
        }

        // Routes broadcast states into the same button update that the model events use.
        private static void setVpnUiState(
                MainActivity activity, boolean connected) {
            activity.updateVpnButton(connected);
        }
    };

    /**
     * A running service is stopped directly and the button is reset later by the stop broadcast;
     * otherwise the full start sequence runs.
     */
    private void onVpnButtonClick(View view) {
        if (V2RayServiceManager.INSTANCE.isRunning()) {
            V2RayServiceManager.INSTANCE.stop();
        } else {
            startVpn();
        }
    }

    /**
     * Both branches hide the spinner and re-enable the button, and only the label differs.
     * Uppercasing with Locale.ROOT keeps the label's casing the same whatever the device language
     * is.
     */
    public final void updateVpnButton(boolean isRunning) {
        if (isRunning) {
            progressBar.setVisibility(View.GONE);
            vpnButton.setEnabled(true);
            buttonText.setText(getString(R.string.button_disconnect).toUpperCase(Locale.ROOT));
        } else {
            progressBar.setVisibility(View.GONE);
            vpnButton.setEnabled(true);
            buttonText.setText(getString(R.string.button_connect).toUpperCase(Locale.ROOT));
        }
    }

    /**
     * The ad is requested in onUserLoaded, and this button is enabled only through
     * onWatchAdEnabled once the model reports it is ready.
     */
    private void onWatchAdClick(View view) {
        model.showRewardedAd(this);
    }

    /**
     * Expects the array built by updateServerSelector: entry 0 is the smart choice and entry i is
     * server i-1. The dialog reports the picked entry through the callback below.
     */
    public static void showServerSelector(MainActivity activity, String[] array, View view) {
        final String title = activity.getString(R.string.select_country);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.select_country)");
        final class ServerSelectCallback extends Lambda implements Function1 {
            ServerSelectCallback() {
                super(1);
            }

            /**
             * Maps a dialog entry back to a stored index. Picking 0 turns smart mode on and stores
             * -1. Picking 3 turns it off, stores 2 and labels the button with server 2's remarks.
             */
            public final void onServerIndexChosen(int index) {
                if (index == 0) {
                    DialogUtils.getSmartPrefs(activity).setSmart(true);
                    ConfigStore.INSTANCE.getConfig().setIndex(-1);
                    Button selectButton = getSelectButton(activity);
                    // The picker is only reachable from this button, so a null here means
                    // initViews has not run; Intrinsics then throws.
                    if (selectButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSelectButton");
                    }
                    selectButton.setText(activity.getString(R.string.smart_recommend));
                } else {
                    DialogUtils.getSmartPrefs(activity).setSmart(false);
                    ConfigStore.INSTANCE.getConfig().setIndex(index - 1);
                    Button selectButton = getSelectButton(activity);
                    if (selectButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSelectButton");
                    }
                    selectButton.setText(ConfigStore.INSTANCE.getConfig().getVmess().get(index - 1).getRemarks());
                }
                // If the tunnel is up, it is stopped and restarted so that the new choice takes
                // effect right away.
                if (V2RayServiceManager.INSTANCE.isRunning()) {
                    V2RayServiceManager.INSTANCE.stop();
                    requestVpnStart(activity);
                }
            }

            @Override
            public Object invoke(Object p1) {
                onServerIndexChosen(((Number) p1).intValue());
                return Unit.INSTANCE;
            }
        }
        final Function1 listener = new ServerSelectCallback();

        // Entry 0 is the smart recommendation, server entries start at 1
        int select;
        if (DialogUtils.getSmartPrefs(activity).isSmart()) {
            select = 0;
        } else {
            // For example, a stored index of 2 preselects entry 3.
            select = ConfigStore.INSTANCE.getConfig().getIndex() + 1;
        }
        DialogUtils.showChoiceDialog(activity, title, select, listener, array);
    }

    /**
     * Smart mode stores index -1 until connectRecommended picks the fastest server, so only the
     * network is checked here.
     */
    public final void startVpn() {
        if (!NetworkChecker.INSTANCE.isNetworkAvailable(this)) {
            final String message = getString(R.string.network_error);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.network_error)");
            DialogUtils.showMessage(this, message);
            return;
        }
        // VpnService.prepare returns null when the app already holds VPN consent. Otherwise it
        // returns the consent screen, and an approved result comes back through requestVpnStart
        // into this method.
        final Intent intent = android.net.VpnService.prepare(this);
        if (intent == null) {
            // Puts the screen into the connecting state. The button stays disabled until a state
            // broadcast or a model event calls updateVpnButton.
            progressBar.setVisibility(View.VISIBLE);
            vpnButton.setEnabled(false);
            buttonText.setText(getString(R.string.button_connecting).toUpperCase(Locale.ROOT));
            // Passes true here, while onCreate passes false. The events this raises drive the rest
            // of the connection through the observers.
            model.checkUserInfo(true);

        } else {
            vpnPermissionLauncher.launch(intent);
        }
    }

    /**
     * Static entry point used by the picker and permission callbacks, which hold the activity
     * rather than being inner instances of it.
     */
    public static void requestVpnStart(MainActivity activity) {
        activity.startVpn();
    }

    /**
     * Reached from the model's vmess event. If the service cannot start, it only logs and returns;
     * otherwise it shows the server's remarks in a long toast.
     */
    public final void connectToServer(TormeRiaConfig.VMessBean server) {
        if (!NetworkChecker.INSTANCE.canStartService(this)) {
            Log.e("MainActivity", "startVService failed");
            return;
        }
        Toast
                .makeText(this, getString(R.string.connect_to_server, server.getRemarks()), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Each emission of user info refreshes the plan panel and asks the model to load a rewarded
     * ad.
     */
    public static void onUserLoaded(MainActivity activity, User user) {
        activity.updateUserInfo(user);
        activity.model.loadRewardedAd(activity);
    }

    /**
     * Passes the current smart-mode preference to the model along with the connect request.
     */
    public static void onConnectAllowed(MainActivity activity, Unit unit) {
        activity.model.connectRecommended(DialogUtils.getSmartPrefs(activity).isSmart());
    }

    /**
     * Resets the button from its connecting state before showing the subscription offer.
     */
    public static void onPlanExpired(MainActivity activity, Unit unit) {
        activity.updateVpnButton(false);
        AdPresenter.showSubscription(activity, activity.model.getSubscription(), activity);
    }

    /**
     * The user cannot connect for lack of traffic, so the message is shown and the button returns
     * to the connect state.
     */
    public static void onUserTrafficError(MainActivity activity, Unit unit) {
        final String message = activity.getString(R.string.user_traffic_error);
        DialogUtils.showMessage(activity, message);
        activity.updateVpnButton(false);
    }

    public static void onServerSelected(MainActivity activity, TormeRiaConfig.VMessBean server) {
        activity.connectToServer(server);
    }

    public static void onServerError(MainActivity activity, String message) {
        final String errorMessage = activity.getString(R.string.server_error, message);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.server_error, it)");
        DialogUtils.showMessage(activity, errorMessage);
    }

    /**
     * Fed by the model's rewarded-ad readiness, so the watch-ad button is usable only while an ad
     * is loaded.
     */
    public static void onWatchAdEnabled(MainActivity activity, Boolean enabled) {
        activity.watchAdButton.setEnabled(enabled);
    }

    /**
     * The pair carried by the event is not read; any emission presents the ad.
     */
    public static void onAdShown(MainActivity activity, Pair event) {
        AdPresenter.present(activity);
    }

    /**
     * Reading the model before setModel makes Intrinsics throw, so the null return is never
     * reached.
     */
    public final MainViewModel getModel() {
        MainViewModel mainViewModel = this.model;
        if (mainViewModel != null) {
            return mainViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        return null;
    }

    /**
     * Rejects null through Intrinsics, which throws for a null argument.
     */
    public final void setModel(MainViewModel mainViewModel) {
        Intrinsics.checkNotNullParameter(mainViewModel, "<set-?>");
        this.model = mainViewModel;
    }

    /**
     * Static so it can be used as a click-listener method reference; it starts the screen from the
     * clicked view's context.
     */
    public static void onPayClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), PlanActivity.class));
    }

    public static void onInviteClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), InviteActivity.class));
    }

    /**
     * Sends the user's current LiveData value, which may still be null if no user has loaded yet.
     * initViews hides this drawer item.
     */
    public final void openDebugActivity() {
        final Intent intent = new Intent(this, DebugActivity.class);
        intent.putExtra("user", getModel().getUserInfo().getValue());
        startActivity(intent);
    }

    public static MaterialButton getSelectButton(MainActivity mainActivity) {
        return mainActivity.selectButton;
    }

    /**
     * Rebuilds the picker from ConfigStore's server list. It is called on create and again after
     * each successful server-list broadcast.
     */
    public final void updateServerSelector() {
        // With no servers there is nothing to connect to, so both the connect and select buttons
        // are disabled.
        if (ConfigStore.INSTANCE.getConfig().getVmess().size() == 0) {
            vpnButton.setEnabled(false);
            selectButton.setEnabled(false);
        } else {
            vpnButton.setEnabled(true);
            selectButton.setEnabled(true);
            if (DialogUtils.getSmartPrefs(this).isSmart()) {
                selectButton.setText(getString(R.string.smart_recommend));
            } else {
                // In manual mode, the label comes from the stored index.
                selectButton.setText(ConfigStore.INSTANCE.getConfig().getVmess().get(ConfigStore.INSTANCE.getConfig().getIndex()).getRemarks());
            }
            // The array holds one entry more than there are servers. Every slot is first set to
            // the smart label, and then slots 1 to n are overwritten. For example, two servers A
            // and B give [smart, A, B].
            final String[] array = new String[ConfigStore.INSTANCE.getConfig().getVmess().size() + 1];
            for (int i = 0; i < array.length; i++) {
                array[i] = getString(R.string.smart_recommend);
            }
            int position = 1;
            for (TormeRiaConfig.VMessBean vMessBean : ConfigStore.INSTANCE.getConfig().getVmess()) {
                array[position] = vMessBean.getRemarks();
                position++;
            }
            // The click listener captures this array, so the picker shows the list as it was at
            // the last rebuild.
            selectButton.setOnClickListener(view -> showServerSelector(MainActivity.this, array, view));
        }
    }

    public final void updateUserInfo(User user) {
        // Without an email, the panel is left as it was.
        if (TextUtils.isEmpty(user.getEmail())) {
            return;
        }
        // The expiry time is in seconds and is turned into milliseconds so it can be compared with
        // currentTimeMillis.
        long expiredAt = user.getExpiredAt() * 1000;
        // A fixed maximum of 1024 lets the progress value carry the used fraction in steps of
        // 1/1024.
        trafficProgress.setMax(1024);

        if (expiredAt < System.currentTimeMillis()) {
            vipImage.setVisibility(View.GONE);
            planName.setText("Expired");
            planExpireAt.setText(null);
            trafficProgress.setEnabled(false);
            trafficEnable.setText("NA / ");
            trafficAll.setText("NA");
        } else {
            vipImage.setVisibility(View.VISIBLE);
            planName.setText(user.getPlan().getPlanName());
            planExpireAt.setText(TimeFormatter.INSTANCE.format(expiredAt - System.currentTimeMillis(), this));
            // Plan size is in GB, transfer values are in bytes
            final long total = user.getPlan().getMax();
            // For example, a 10 GB plan is 10,737,418,240 bytes.
            final long maxTotal = total * 1024 * 1024 * 1024;
            // transferEnable is taken as the bytes that remain, so the difference is the traffic
            // already used.
            final long used = maxTotal - user.getTransferEnable();

            // Remaining traffic in whole GB, truncated, so 3.5 GB shows as 3.
            final long showTotal = user.getTransferEnable() / 1024 / 1024 / 1024;
            // For example, a 10 GB plan with 4 GB remaining has 6 GB used, and 1024 × 0.6
            // truncates to 614.
            final int progress = (int) (1024 * ((double) used / (double) maxTotal));
            trafficProgress.setProgress(progress);
            trafficEnable.setText(getString(R.string.traffic_enable, String.valueOf(showTotal)));
            trafficAll.setText(getString(R.string.traffic_all, String.valueOf(total)));
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up in the inflated layout.
     */
    public final void initViews() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.main_back));
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        drawerLayout = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        // Brings the toolbar's drawer icon in line with whether the drawer is currently open.
        mDrawerToggle.syncState();
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView
                .getMenu()
                .findItem(R.id.menu_version)
                .setTitle(getString(R.string.version_format, "0.16.1 (39)"));
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(R.id.menu_debug).setVisible(false);

        // The label starts from the live service state, so reopening the screen while connected
        // shows Disconnect.
        final boolean isServiceRunning = V2RayServiceManager.INSTANCE.isRunning();
        vpnButton = this.findViewById(R.id.vpn_action);
        progressBar = this.findViewById(R.id.progress_bar);
        buttonText = this.findViewById(R.id.button_text);
        buttonText.setText(getString(isServiceRunning ? R.string.button_disconnect : R.string.button_connect).toUpperCase(Locale.ROOT));
        vpnButton.setOnClickListener(this::onVpnButtonClick);

        selectButton = this.findViewById(R.id.vpn_select);
        vipImage = this.findViewById(R.id.vip_image);
        planName = this.findViewById(R.id.plan_name);
        planExpireAt = this.findViewById(R.id.plan_expire);
        trafficProgress = this.findViewById(R.id.traffic);
        trafficEnable = this.findViewById(R.id.traffic_enable);
        trafficAll = this.findViewById(R.id.traffic_all);
        inviteButton = this.findViewById(R.id.action_invite);
        inviteButton.setOnClickListener(MainActivity::onInviteClick);
        payButton = this.findViewById(R.id.action_pay);
        payButton.setOnClickListener(MainActivity::onPayClick);
        watchAdButton = this.findViewById(R.id.action_watch_ad);
        watchAdButton.setOnClickListener(this::onWatchAdClick);
    }

    /**
     * Order matters here: the model is set first, the views are bound before updateServerSelector
     * uses them, and the observers are attached before checkUserInfo can emit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModel(new ViewModelProvider(this).get(MainViewModel.class));
        setContentView(R.layout.activity_main);
        initViews();
        updateServerSelector();

        // A server error left from earlier is shown once and then cleared so it does not appear
        // again.
        if (!TextUtils.isEmpty(ServerAPI.INSTANCE.getServerErrorMessage())) {
            final String message = getString(R.string.server_error, ServerAPI.INSTANCE.getServerErrorMessage());
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.serve…erAPI.serverErrorMessage)");
            DialogUtils.showMessage(this, message);
            ServerAPI.INSTANCE.setServerErrorMessage(null);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tormeria.vpn.action.server.api");
        filter.addAction("com.tormeria.vpn.action.state");
        registerReceiver(receiver, filter);

        // Each observer is tied to this activity's lifecycle, so its callbacks stop once the
        // activity is destroyed.
        getModel().getUserInfo().observe(this, user -> onUserLoaded(MainActivity.this, user));
        getModel().getConnectEvent().observe(this, unit -> onConnectAllowed(MainActivity.this, unit));
        getModel().getExpiredEvent().observe(this, unit -> onPlanExpired(MainActivity.this, unit));
        getModel().getNoTrafficEvent().observe(this, unit -> onUserTrafficError(MainActivity.this, unit));
        getModel().getVmessEvent().observe(
                this, server -> onServerSelected(MainActivity.this, server)
        );
        getModel().getErrorMessage().observe(this, server -> onServerError(MainActivity.this, server));
        getModel().getRewardedAdReady().observe(this, aBoolean -> onWatchAdEnabled(MainActivity.this, aBoolean));
        getModel().getAnimationState().observe(this, animationState -> onAdShown(MainActivity.this, animationState));
        getModel().checkUserInfo(false);
        feedbackLauncher = FeedbackHelper.registerFeedback(this);
        // Only RESULT_OK retries the start. A refused consent leaves the UI unchanged, because
        // startVpn had not yet entered the connecting state.
        vpnPermissionLauncher = VpnLauncherHelper.registerVpnPermission(this, new Function1() {
            @Override
            public Object invoke(Object p1) {
                onVpnPermissionResult(((Number) p1).intValue());
                return Unit.INSTANCE;
            }

            public final void onVpnPermissionResult(int resultCode) {
                if (resultCode == Activity.RESULT_OK) {
                    MainActivity.requestVpnStart(MainActivity.this);
                }
            }
        });

        // A launch intent carrying "str_start_vpn" connects at once; onNewIntent does the same
        // when the activity already exists.
        final Intent intent = getIntent();
        final boolean startVpn = intent != null && intent.getBooleanExtra("str_start_vpn", false);
        if (startVpn) {
            startVpn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final boolean startVpn = intent != null && intent.getBooleanExtra("str_start_vpn", false);
        if (startVpn) {
            startVpn();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first and closes; only a closed drawer lets the
        // activity handle back.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.menu_bypass:
                this.startActivity(new Intent(this, AppProxyActivity.class));
                break;
            case R.id.menu_debug:
                openDebugActivity();
                break;
            case R.id.menu_feedback:
                FeedbackHelper.openFeedback(this, feedbackLauncher);
                break;
            case R.id.menu_share_app:
                ShareHelper.shareApp(this);
                break;
            case R.id.menu_terms_of_use:
                LegalLinks.openTermsOfUse(this);
                break;
            case R.id.menu_privacy_policy:
                LegalLinks.openPrivacyPolicy(this);
                break;
            case R.id.menu_notification:
                // The dialog preselects entry 0 (show) when the saved preference is on and 1
                // (hide) when it is off, with off as the default. The listener is given this
                // starting value so it can tell whether the choice changes anything.
                final boolean hasNotification = PreferenceStore.getBoolean(this, "pref_show_notification", false);
                final String title = getString(R.string.menu_notification);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.menu_notification)");
                final Function1 listener = new NotificationListener(hasNotification, this);
                DialogUtils.showChoiceDialog(this, title, hasNotification ? 0 : 1, listener, new String[]{getString(R.string.notification_show), getString(R.string.notification_hide)});
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
