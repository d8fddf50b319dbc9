/*
 * Splits styled text into paragraphs along its normalized paragraph-style ranges, measures each
 * range on its own, and exposes the greatest ascent and descent across them. The constructor walks
 * the ranges in order and cuts out each range's sub-text. It merges that range's paragraph style,
 * with text direction taken from the base style when it has none, into the text style. It keeps
 * only the placeholders inside the range and stores the measurement with the range's start and
 * end. The maximum ascent and descent come from lazy delegates that scan the finished paragraph
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StyledParagraphList implements IntrinsicsMeasure {
    public final StyledText annotatedString;
    /**
     * Delegate whose value MaxAscentProvider computes from paragraphs; getMaxAscent unboxes it to
     * a float.
     */
    public final LazyValue maxAscent$delegate = LazyFactory.create(LazyMode.NONE, new MaxAscentProvider());
    public final LazyValue maxDescent$delegate = LazyFactory.create(LazyMode.NONE, new MaxDescentProvider());
    public final List<StyledText.Segment<PlaceholderSpec>> placeholders;
    public final List<ParagraphInfo> paragraphs;

    public StyledParagraphList(StyledText annotatedString, TextStyleSpec style, List<StyledText.Segment<PlaceholderSpec>> placeholders, DensityInfo density, FontSource.Loader resourceLoader) {
        this.annotatedString = annotatedString;
        this.placeholders = placeholders;
        ParagraphStyleSpec spanStyleFromSystem = style.toParagraphStyle();
        // These ranges drive the split: one ParagraphInfo for each range, in range order.
        List<StyledText.Segment<ParagraphStyleSpec>> spanStyles = StyledTextUtils.normalizedParagraphStyles(this.annotatedString, spanStyleFromSystem);
        List initialValue = new ArrayList(spanStyles.size());
        int size = spanStyles.size();
        for (int index = 0; index < size; index++) {
            StyledText.Segment<ParagraphStyleSpec> spanStyleRange = spanStyles.get(index);
            StyledText localAnnotatedString = StyledTextUtils.subText(this.annotatedString, spanStyleRange.getStart(), spanStyleRange.getEnd());
            // Placeholders are narrowed to this range before measuring, and the range bounds are
            // kept so each paragraph maps back to positions in the whole text.
            initialValue.add(new ParagraphInfo(ParagraphMeasures.create(localAnnotatedString.getText(), style.merge(resolveSpanStyle(spanStyleRange.getItem(), spanStyleFromSystem)), localAnnotatedString.getSpanStyles(), PlaceholderUtils.localPlaceholders(getPlaceholders(), spanStyleRange.getStart(), spanStyleRange.getEnd()), density, resourceLoader), spanStyleRange.getStart(), spanStyleRange.getEnd()));
        }
        this.paragraphs = initialValue;
    }

    public final StyledText getAnnotatedString() {
        return this.annotatedString;
    }

    public final List<ParagraphInfo> getParagraphs() {
        return this.paragraphs;
    }

    public final List<StyledText.Segment<PlaceholderSpec>> getPlaceholders() {
        return this.placeholders;
    }

    /**
     * Returns style unchanged when it has a text direction, and otherwise a copy that takes its
     * direction from defaultStyle.
     */
    public final ParagraphStyleSpec resolveSpanStyle(ParagraphStyleSpec style, ParagraphStyleSpec defaultStyle) {
        DirectionValue direction = style.getTextDirection();
        ParagraphStyleSpec resolved;
        if (direction == null) {
            resolved = null;
        } else {
            direction.unbox();
            resolved = style;
        }
        // without its own text direction the style takes the default one
        return resolved == null ? ParagraphStyleSpec.copyDefault(style, null, defaultStyle.getTextDirection(), 0L, null, 13, null) : resolved;
    }

    @Override
    public float getMaxAscent() {
        // Reading the delegate runs MaxAscentProvider the first time and yields a boxed Float.
        return ((Number) this.maxAscent$delegate.getValue()).floatValue();
    }

    @Override
    public float getMaxDescent() {
        return ((Number) this.maxDescent$delegate.getValue()).floatValue();
    }

    /**
     * Scans every paragraph in a single pass for the one with the largest max ascent and returns
     * that value, or 0 when there are no paragraphs.
     */
    final class MaxAscentProvider extends ArityLambda<Float> implements NoArgFunction<Float> {
        public MaxAscentProvider() {
            super(0);
        }

        @Override
        public final Float invoke() {
            Object obj;
            List<ParagraphInfo> paragraphs = StyledParagraphList.this.getParagraphs();
            // No paragraphs means no winner, which ends as 0.0 below.
            if (paragraphs.isEmpty()) {
                obj = null;
            } else {
                Object max = paragraphs.get(0);
                float fCoerceAtLeast = ((ParagraphInfo) max).getIntrinsics().getMaxAscent();
                int i = 1;
                int i2 = ListUtils.lastIndex(paragraphs);
                // With one paragraph lastIndex is 0, so the loop is skipped and the first
                // paragraph wins.
                if (1 <= i2) {
                    while (true) {
                        Object next = paragraphs.get(i);
                        float fCoerceAtLeast2 = ((ParagraphInfo) next).getIntrinsics().getMaxAscent();
                        // Only a strictly larger value replaces the current best, so ties keep the
                        // earlier paragraph; ascents [3, 5, 5] pick index 1. Float.compare orders
                        // NaN above every number, so a NaN ascent would win.
                        if (Float.compare(fCoerceAtLeast, fCoerceAtLeast2) < 0) {
                            max = next;
                            fCoerceAtLeast = fCoerceAtLeast2;
                        }
                        if (i == i2) {
                            break;
                        }
                        i++;
                    }
                }
                obj = max;
            }
            ParagraphInfo paragraph = (ParagraphInfo) obj;
            float value = 0.0f;
            if (paragraph != null) {
                IntrinsicsMeasure intrinsics = paragraph.getIntrinsics();
                if (intrinsics != null) {
                    value = intrinsics.getMaxAscent();
                }
            }
            return Float.valueOf(value);
        }
    }

    /**
     * Same scan as MaxAscentProvider but over getMaxDescent: the largest descent wins, ties keep
     * the earliest paragraph, and an empty list gives 0.
     */
    final class MaxDescentProvider extends ArityLambda<Float> implements NoArgFunction<Float> {
        public MaxDescentProvider() {
            super(0);
        }

        @Override
        public final Float invoke() {
            Object obj;
            List<ParagraphInfo> paragraphs = StyledParagraphList.this.getParagraphs();
            if (paragraphs.isEmpty()) {
                obj = null;
            } else {
                Object max = paragraphs.get(0);
                float fCoerceAtLeast = ((ParagraphInfo) max).getIntrinsics().getMaxDescent();
                int i = 1;
                int i2 = ListUtils.lastIndex(paragraphs);
                if (1 <= i2) {
                    while (true) {
                        Object next = paragraphs.get(i);
                        float fCoerceAtLeast2 = ((ParagraphInfo) next).getIntrinsics().getMaxDescent();
                        if (Float.compare(fCoerceAtLeast, fCoerceAtLeast2) < 0) {
                            max = next;
                            fCoerceAtLeast = fCoerceAtLeast2;
                        }
                        if (i == i2) {
                            break;
                        }
                        i++;
                    }
                }
                obj = max;
            }
            ParagraphInfo paragraph = (ParagraphInfo) obj;
            float value = 0.0f;
            if (paragraph != null) {
                IntrinsicsMeasure intrinsics = paragraph.getIntrinsics();
                if (intrinsics != null) {
                    value = intrinsics.getMaxDescent();
                }
            }
            return Float.valueOf(value);
        }
    }
}
