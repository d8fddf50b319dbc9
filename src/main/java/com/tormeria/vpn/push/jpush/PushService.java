/*
 * Subclasses JPush's JCommonService without overriding anything, so the library class supplies all
 * behavior.
 */
package com.tormeria.vpn.push.jpush;

import cn.jpush.android.service.JCommonService;

public final class PushService extends JCommonService {}
