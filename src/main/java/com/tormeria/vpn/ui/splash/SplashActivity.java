/*
 * Startup screen that asks SplashViewModel whether an invite code is needed and sends the user on
 * from there. onCreate initializes the view model with the application context, binds the retry
 * button, the invite-code layout and its text field, and registers three LiveData observers before
 * it starts the first access check. An invite-required value of false opens MainActivity and
 * closes this screen, while true reveals the invite-code form. Error messages are logged and shown
 * in a dialog, and the retry button's visibility follows a value from the view model. Clicks
 * either run the access check again or submit the typed code.
 */
package com.tormeria.vpn.ui.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tormeria.vpn.R;
import com.tormeria.vpn.ui.main.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SplashViewModel;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppCompatActivity implements
    View.OnClickListener {

  public static final Companion Companion = new Companion(null);
  @Deprecated
  public static final String TAG = SplashActivity.class.getSimpleName();
  public static final int MAX_RETRIES = 8;
  public SplashViewModel viewModel;
  public Button retryButton;
  public LinearLayout inviteCodeLayout;
  public EditText inviteCodeTextView;

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // ViewModelProvider scopes the view model to this activity, so the same instance survives
    // configuration changes while init runs again on each onCreate.
    SplashViewModel viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
    this.viewModel = viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    Context applicationContext = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
    viewModel.init(applicationContext);
    // The layout must be set before the findViewById calls below, or they would return null and
    // fail the not-null checks.
    setContentView(R.layout.activity_splash);
    View retryView = findViewById(R.id.retry_button);
    Intrinsics.checkNotNullExpressionValue(retryView, "findViewById(R.id.retry_button)");
    this.retryButton = (Button) retryView;
    View layoutView = findViewById(R.id.invite_code_layout);
    Intrinsics.checkNotNullExpressionValue(layoutView, "findViewById(R.id.invite_code_layout)");
    this.inviteCodeLayout = (LinearLayout) layoutView;
    View textView = findViewById(R.id.invite_code_text);
    Intrinsics.checkNotNullExpressionValue(textView, "findViewById(R.id.invite_code_text)");
    this.inviteCodeTextView = (EditText) textView;
    findViewById(R.id.invite_code_button).setOnClickListener(this);
    // Each field is read again and checked before use, and a null value throws Kotlin's
    // UninitializedPropertyAccessException naming the property.
    Button button = this.retryButton;
    if (button == null) {
      Intrinsics.throwUninitializedPropertyAccessException("retryButton");
    }
    button.setOnClickListener(this);
    SplashViewModel inviteModel = this.viewModel;
    if (inviteModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // These observers are tied to this activity's lifecycle, so they get updates only while it is
    // started and are removed when it is destroyed.
    inviteModel.getInviteRequired().observe(
            this,
            required -> handleAccessResult(this, required));
    SplashViewModel errorModel = this.viewModel;
    if (errorModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    errorModel.getErrorMessage().observe(
            this,
            message -> onErrorMessage(this, message));
    SplashViewModel retryModel = this.viewModel;
    if (retryModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    retryModel.getRetryVisibility().observe(
            this,
            visibility -> applyRetryVisibility(this, visibility));
    SplashViewModel accessModel = this.viewModel;
    if (accessModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // Runs last, so every observer is already registered when the first check reports back.
    accessModel.checkAccess();
  }

  /**
   * A null value fails the not-null check before the branch. True shows the invite-code form, and
   * false leaves for MainActivity.
   */
  public static final void handleAccessResult(final SplashActivity splashActivity, final Boolean required) {
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    Intrinsics.checkNotNullExpressionValue(required, "it");
    if (required) {
      splashActivity.showInviteCodeLayout();
    } else {
      splashActivity.openMainScreen();
    }
  }

  /**
   * The message is logged under TAG first and then shown in a dialog whose title is the error
   * string.
   */
  public static final void onErrorMessage(final SplashActivity splashActivity, final String message) {
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    Log.e(TAG, message);
    Intrinsics.checkNotNullExpressionValue(message, "it");
    splashActivity.showErrorDialog(message);
  }

  /**
   * The integer goes straight to setVisibility, so the view model must supply one of View's
   * visibility constants.
   */
  public static final void applyRetryVisibility(final SplashActivity splashActivity, final Integer visibility) {
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    Button button;
    if ((button = splashActivity.retryButton) == null) {
      Intrinsics.throwUninitializedPropertyAccessException("retryButton");
    }
    Intrinsics.checkNotNullExpressionValue(visibility, "it");
    button.setVisibility(visibility);
  }

  public final void showErrorDialog(final String message) {
    final String title = this.getString(R.string.error);
    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.error)");
    DialogUtils.showMessageDialog(this, title, message, null, 4, null);
  }

  public final void showInviteCodeLayout() {
    LinearLayout inviteCodeLayout;
    if ((inviteCodeLayout = this.inviteCodeLayout) == null) {
      Intrinsics.throwUninitializedPropertyAccessException("inviteCodeLayout");
    }
    inviteCodeLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Finishing removes the splash from the back stack, so Back from MainActivity does not return
   * here.
   */
  public final void openMainScreen() {
    this.startActivity(new Intent(this, MainActivity.class));
    this.finish();
  }

  @Override
  public void onClick(final View view) {
    // A null view leaves the id null, and the click is then ignored.
    SplashViewModel viewModel = null;
    Integer value;
    if (view == null) {
      value = null;
    } else {
      value = view.getId();
    }
    // The retry button runs the same access check that onCreate starts, and its outcome arrives
    // through the same observers.
    if (value != null && value == R.id.retry_button) {
      viewModel = this.viewModel;
      if (viewModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      } else {
        viewModel.checkAccess();
      }
    } else if (value != null && value == R.id.invite_code_button) {
      this.submitInviteCode();
    }
  }

  public final void submitInviteCode() {
    EditText textView;
    if ((textView = this.inviteCodeTextView) == null) {
      Intrinsics.throwUninitializedPropertyAccessException("inviteCodeTextView");
    }
    final String code = textView.getText().toString();
    // An empty field skips the view model and opens MainActivity directly. Any other text,
    // including whitespace alone, is submitted as typed.
    if (TextUtils.isEmpty(code)) {
      this.openMainScreen();
    } else {
      SplashViewModel viewModel;
      if ((viewModel = this.viewModel) == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }
      viewModel.submitInviteCode(code);
    }
  }

}
