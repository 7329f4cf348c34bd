/*
 * Builds number placeholder strings, each a fixed title followed by its index. For example, 3
 * gives indexes 0, 1 and 2, and zero or a negative number gives an empty list.
 */
package com.evnenor.minervasubstitutedriving.utils;

import java.util.ArrayList;
import java.util.List;

public class DataList {

    public static List<String> getListString(int number) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            stringList.add("事件标题及内容" + String.valueOf(i));
        }
        return stringList;
    }
}
