/*
 * Static helpers for comparing two object arrays, either position by position or as sets of
 * non-null elements, and for converting between primitive long arrays and Long sets.
 */
package com.amazon.pim.platform.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ArrayUtils {

    public enum CheckFlag{
        Strictly,
        Loosely,
    }

    public static final boolean equals(Object[] a1, Object[] a2){
        return equals(a1,a2,CheckFlag.Loosely);
    }

    /**
     * Both modes first require the arrays to be the same reference, or both non-null and of equal
     * length. Strictly then compares index by index. Loosely compares the sets of distinct
     * non-null values.
     */
    public static final boolean equals(Object[] a1, Object[] a2, CheckFlag flag){
        if(a1 == a2){
            return true;
        }
        if(a1 == null || a2 == null || a1.length != a2.length){
            return false;
        }

        if(flag == CheckFlag.Strictly){
            int size = a1.length;
            for(int i=0; i < size; i++){
                // A position is skipped when either element is null, so a null on one side never
                // makes the arrays unequal.
                if(a1[i]!=null && a2[i]!=null)
                    if(a1[i].equals(a2[i]) == false){
                        return false;
                    }
            }
            return true;
        }else{
            // Example: {a,a,b} against {a,b,b}. s1 becomes {a,b}. The first a and the first b are
            // removed, and the second b is skipped as already matched, so the result is true.
            Set<Object> s1 = new HashSet<Object>(Arrays.asList(a1));
            s1.remove(null);
            Set<Object> matched = new HashSet<Object>();
            for(Object o: a2){
                if(o!=null && matched.add(o) && s1.remove(o)==false){
                    return false;
                }
            }
            // True only when every non-null value of a1 was matched by some value of a2.
            return s1.isEmpty();
        }
    }

    public static Set<Long> convertArrayToSet(long[] longArray) {
        Set<Long> set = new HashSet<Long>();
        if (longArray != null) {
            for(long value : longArray) {
                set.add(value);
            }
        }
        return set;
    }

    /**
     * The set must be non-null and hold no null elements, because size() and auto-unboxing would
     * throw. The output order is the set's iteration order.
     */
    public static long[] convertSetToArray(Set<Long> set) {
        long[] longArray = new long[set.size()];
        int idx = 0;
        for(Long value : set) {
            longArray[idx++] = value;
        }
        return longArray;
    }

}
