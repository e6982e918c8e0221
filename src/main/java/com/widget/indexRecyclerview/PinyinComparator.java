package com.widget.indexRecyclerview;

import java.util.Comparator;

/**
 * Orders items by their index letter, A to Z, with "#" (anything that is not a letter) last.
 */
public class PinyinComparator implements Comparator<Indexable> {

    @Override
    public int compare(Indexable o1, Indexable o2) {
        String a = o1.getIndex() == null ? "#" : o1.getIndex();
        String b = o2.getIndex() == null ? "#" : o2.getIndex();
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
