/*
 * Immutable value holding one app's name, package, icon, system-app flag and an Int selection
 * value.
 */
package com.tormeria.vpn.dto

import android.graphics.drawable.Drawable

data class AppInfo(val appName: String, val packageName: String, val appIcon: Drawable, val isSystemApp: Boolean, val isSelected: Int)
