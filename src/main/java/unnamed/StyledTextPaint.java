/*
 * TextPaint that remembers its current decoration and shadow and updates the underlying paint only
 * when a new value differs from the stored one. A null argument means none, an unspecified color
 * is ignored, and a none shadow clears the shadow layer.
 */
package unnamed;

import android.text.TextPaint;

public final class StyledTextPaint extends TextPaint {
    public TextDecoration textDecoration;
    public TextShadow shadow;

    public StyledTextPaint(int flags, float density) {
        super(flags);
        // density is an inherited TextPaint field, so this sets the paint's screen density.
        this.density = density;
        this.textDecoration = TextDecoration.Companion.getNone();
        this.shadow = TextShadow.Companion.getNone();
    }

    public final void applyColor(long color) {
        if (color != ColorValue.Companion.getUnspecified()) {
            int argb = ColorConversions.toArgb(color);
            if (getColor() != argb) {
                setColor(argb);
            }
        }
    }

    public final void applyShadow(TextShadow newShadow) {
        if (newShadow == null) {
            newShadow = TextShadow.Companion.getNone();
        }
        if (!Intrinsics.areEqual(this.shadow, newShadow)) {
            this.shadow = newShadow;
            // A none shadow clears the layer. Any other shadow sets its blur radius, x and y
            // offset, and ARGB color as the shadow layer.
            if (Intrinsics.areEqual(newShadow, TextShadow.Companion.getNone())) {
                clearShadowLayer();
            } else {
                setShadowLayer(this.shadow.getBlurRadius(), OffsetValue.getX(this.shadow.getOffset()), OffsetValue.getY(this.shadow.getOffset()), ColorConversions.toArgb(this.shadow.getColor()));
            }
        }
    }

    public final void applyTextDecoration(TextDecoration decoration) {
        if (decoration == null) {
            decoration = TextDecoration.Companion.getNone();
        }
        if (!Intrinsics.areEqual(this.textDecoration, decoration)) {
            this.textDecoration = decoration;
            TextDecoration.Companion companion = TextDecoration.Companion;
            // Underline and strike-through are each set from whether the decoration contains that
            // line, so a combined decoration turns on both and none turns off both.
            setUnderlineText(decoration.contains(companion.getUnderline()));
            setStrikeThruText(this.textDecoration.contains(companion.getLineThrough()));
        }
    }
}
