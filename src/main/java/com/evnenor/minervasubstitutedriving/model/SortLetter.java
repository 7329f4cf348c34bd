/*
 * Base class holding one index string; being Serializable lets subclasses such as ProvinceInfo be
 * passed whole in a Bundle.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.io.Serializable;

/**
 * The index letter a list is sorted by (see PinyinComparator).
 */
public class SortLetter implements Serializable {

    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
