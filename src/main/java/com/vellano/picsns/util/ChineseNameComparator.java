package com.vellano.picsns.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders Labeled items by trimmed label using China-locale collation. Null objects, non-Labeled
 * objects and null labels all compare as the empty label.
 */
public final class ChineseNameComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        final String t1 = obj1 != null && obj1 instanceof Labeled ? ((Labeled) obj1).getLabel() : "";
        final String t2 = obj2 != null && obj2 instanceof Labeled ? ((Labeled) obj2).getLabel() : "";
        return Collator.getInstance(Locale.CHINA)
                .getCollationKey(t1 == null ? "" : t1.trim())
                .compareTo(Collator.getInstance(Locale.CHINA).getCollationKey(t2 == null ? "" : t2.trim()));
    }

}
