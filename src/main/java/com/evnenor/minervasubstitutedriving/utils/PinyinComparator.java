package com.evnenor.minervasubstitutedriving.utils;

import com.evnenor.minervasubstitutedriving.model.SortLetter;

import java.util.Comparator;

//排序类
public class PinyinComparator implements Comparator<SortLetter> {

    @Override
    public int compare(SortLetter o1, SortLetter o2) {
        // "@" sorts before every other value and "#" after every other value. All other values
        // compare by plain string order, and equal values are equal.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
