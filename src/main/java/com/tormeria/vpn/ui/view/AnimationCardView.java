/*
 * A CardView that is its own touch listener and animates its translationZ: pressing raises the
 * card, and releasing or cancelling lowers it back to 0. Because onTouch returns false, the event
 * is not consumed and still reaches the card's normal touch handling, such as clicks.
 */
package com.tormeria.vpn.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

public final class AnimationCardView extends CardView implements View.OnTouchListener {

    public AnimationCardView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so every instance gets the effect, including those
        // inflated from layout XML.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A null event gives a null action, which matches neither branch, so nothing animates.
        Integer action = (event == null ? null : event.getAction());
        // On ACTION_DOWN, lift the card to translationZ 16 over 150 ms.
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationZ", 16.0F);
            anim.setDuration(150);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        } else {
            // ACTION_CANCEL and ACTION_UP both drop it back, so a cancelled gesture doesn't leave it
            // raised.
            boolean touchEnd = (action != null && action == MotionEvent.ACTION_CANCEL) || (action != null && action == MotionEvent.ACTION_UP);
            if (touchEnd) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationZ", 0.0F);
                anim.setDuration(150);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
            }
        }
        return false;
    }

}
