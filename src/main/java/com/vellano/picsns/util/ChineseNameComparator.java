/*
 * Orders Labeled objects by their trimmed labels using Chinese-locale collation. Nulls,
 * non-Labeled objects and null labels all compare as the empty string, so they sort before any
 * non-empty label.
 */
package com.vellano.picsns.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ChineseNameComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        final String leftLabel = left != null && left instanceof Labeled ? ((Labeled) left).getLabel() : "";
        final String rightLabel = right != null && right instanceof Labeled ? ((Labeled) right).getLabel() : "";
        // Each Collator.getInstance call returns its own collator, so both keys are built with the
        // same Chinese rules.
        return Collator.getInstance(Locale.CHINA)
                .getCollationKey(leftLabel == null ? "" : leftLabel.trim())
                .compareTo(Collator.getInstance(Locale.CHINA).getCollationKey(rightLabel == null ? "" : rightLabel.trim()));
    }

}
