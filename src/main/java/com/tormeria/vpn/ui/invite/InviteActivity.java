/*
 * Shows the user's invite code, invite count and invite link, lets them share the link as text or
 * as a QR-code image, and converts the built-up invite count on request. onCreate builds the views
 * and starts loading the invite info. showInitialDialog and showConvertDialog both go through
 * request, which runs a suspending ServerAPI call on a background thread and posts the result or
 * the error message back to the main thread. The fetched link is kept in inviteLink, and both
 * share actions do nothing while it is still empty. The QR bitmap and its temporary JPEG file stay
 * in fields so the next share and onDestroy can remove them.
 */
package com.tormeria.vpn.ui.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Consumer;
import androidx.core.content.FileProvider;

import com.tormeria.apiclient.ServerAPI;
import com.tormeria.apiclient.model.ConvertCount;
import com.tormeria.apiclient.model.InviteInfo;
import com.tormeria.vpn.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import unnamed.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 邀请
 *
 */

public final class InviteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Empty until the invite info arrives; shareLink and sharePicture check it with
     * TextUtils.isEmpty and skip sharing until then.
     */
    public String inviteLink = "";
    public TextView inviteCodeView, inviteCountView;
    /**
     * Last QR image and the JPEG written from it; a new share replaces the file, and onDestroy
     * frees both.
     */
    public Bitmap qrBitmap;
    public File qrFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initViews();
        showInitialDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the bitmap's pixel memory and delete the temporary image so neither outlives the
        // screen.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (qrFile != null && qrFile.exists()) {
            qrFile.delete();
        }
    }

    @Override
    public void onClick(View v) {
        // Boxing the id lets a null view fall through all three branches instead of throwing.
        Integer id = v == null ? null : v.getId();
        if (id != null && id == R.id.share_link) {
            shareLink();
        } else if (id != null && id == R.id.share_picture) {
            sharePicture();
        } else if (id != null && id == R.id.convert) {
            showConvertDialog();
        }
    }

    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar upActionBar = getSupportActionBar();
        if (upActionBar != null) {
            upActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
        ActionBar titleActionBar = getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setTitle(getString(R.string.menu_invite));
        }
        View codeView = findViewById(R.id.invite_code);
        // Both text views must exist in the layout; these checks throw at startup rather than on
        // first use.
        Intrinsics.checkNotNullExpressionValue(codeView, "findViewById(R.id.invite_code)");
        inviteCodeView = (TextView) codeView;
        View countView = findViewById(R.id.invite_count);
        Intrinsics.checkNotNullExpressionValue(countView, "findViewById(R.id.invite_count)");
        inviteCountView = (TextView) countView;
        findViewById(R.id.share_link).setOnClickListener(this);
        findViewById(R.id.share_picture).setOnClickListener(this);
        findViewById(R.id.convert).setOnClickListener(this);
    }

    public static final void onBackClick(InviteActivity inviteActivity, View view) {
        Intrinsics.checkNotNullParameter(inviteActivity, "this$0");
        inviteActivity.finish();
    }

    public final void sharePicture() {
        try {
            if (!TextUtils.isEmpty(this.inviteLink)) {
                // Encodes the invite link as a 400 by 400 pixel QR image.
                this.qrBitmap = CodeUtils.createImage(this.inviteLink, 400, 400, null);
                // Delete the previous share's file so that at most one QR image from this screen
                // is left on disk.
                if (this.qrFile != null && this.qrFile.exists()) {
                    this.qrFile.delete();
                }
                File externalFilesDir = getExternalFilesDir(null);
                // The file is named by the current time in milliseconds, which gives each share a
                // fresh name in the app's external files folder.
                this.qrFile = new File((externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + "/" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(this.qrFile);
                if (this.qrBitmap != null) {
                    // JPEG at quality 90 out of 100.
                    this.qrBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                }
                fileOutputStream.close();
                Intent intent = new Intent("android.intent.action.SEND");
                File file = this.qrFile;
                Intrinsics.checkNotNull(file);
                // Receiving apps get a content URI from FileProvider instead of a raw file path;
                // the authority string must match a FileProvider declared for the app.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.tormeria.vpn.fileprovider", file));
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getString(R.string.invite_share_title)));
            }
        } catch (Throwable th) {
            // Any failure, including a checked IOException from the file stream, is rethrown
            // unchecked and not handled here.
            throw sneakyThrow(th);
        }
    }

    public final void shareLink() {
        if (!TextUtils.isEmpty(this.inviteLink)) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", this.inviteLink);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getString(R.string.invite_share_title)));
        }
    }

    public final void showInitialDialog() {
        AlertDialog dialog = DialogUtils.showLoadingDialog(this, false, 1, null);
        // The three views are filled on the main thread once the server answers; on failure only
        // the error message is shown.
        this.<InviteInfo>request(dialog, (scope, continuation) -> ServerAPI.INSTANCE.getInviteInfo(continuation), info -> {
            inviteLink = info.getUrl();
            inviteCodeView.setText(getString(R.string.invite_code_label, info.getCode()));
            inviteCountView.setText(getString(R.string.invite_count_label, info.getCount()));
        });
    }

    public final void showConvertDialog() {
        AlertDialog dialog = DialogUtils.showLoadingDialog(this, false, 1, null);
        this.<ConvertCount>request(dialog, (scope, continuation) -> ServerAPI.INSTANCE.convertInviteCount(continuation), converted -> {
            // After a conversion the count label is reset to 0, and a message reports how many
            // invites were converted, taken from the ConvertCount result.
            inviteCountView.setText(getString(R.string.invite_count_label, 0));
            DialogUtils.showMessage(this, getString(R.string.invite_converted, converted.getCount()));
        });
    }

    /**
     * Runs a server call off the main thread, then dismisses the dialog and hands on the result,
     * or shows the server's message.
     */
    private <T> void request(AlertDialog dialog, Function2<CoroutineScope, Continuation<? super T>, Object> call, Consumer<T> onResult) {
        // A separate thread lets runBlocking wait on the suspending call without blocking the main
        // thread.
        new Thread(() -> {
            try {
                // runBlocking invokes call with a fresh scope and continuation and returns its
                // result, or throws whatever the call throws.
                T result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
                // Dismissing and delivering happen on the main thread because both touch views.
                runOnUiThread(() -> {
                    DialogUtils.dismissDialog(dialog);
                    onResult.accept(result);
                });
            } catch (Exception e) {
                // The exception's own message is shown as is, so its wording comes from wherever
                // the call failed.
                runOnUiThread(() -> {
                    DialogUtils.dismissDialog(dialog);
                    DialogUtils.showMessage(this, e.getMessage());
                });
            }
        }).start();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
