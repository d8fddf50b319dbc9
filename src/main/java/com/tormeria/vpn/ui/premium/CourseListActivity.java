/*
 * An empty activity that adds no behaviour to AppCompatActivity.
 */
package com.tormeria.vpn.ui.premium;

import androidx.appcompat.app.AppCompatActivity;

public final class CourseListActivity extends AppCompatActivity {
}
