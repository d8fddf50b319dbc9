/*
 * Passes itself to a DeepLinkRouter for dispatch, opens MainActivity instead if dispatch throws,
 * and always finishes without showing a layout of its own.
 */
package com.tormeria.vpn.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DeepLinkRegistry;
import unnamed.DeepLinkRouter;

public final class DeepLinkActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            new DeepLinkRouter(new DeepLinkRegistry()).dispatch(this);
        } catch (Exception unused) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
