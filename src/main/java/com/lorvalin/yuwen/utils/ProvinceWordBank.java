/*
 * Maps each of the 31 string resource ids R.string.provincer_0 through provincer_30 to an ordered
 * list of word string ids named provincer_N_1 upward, and returns those lists by key. The
 * constructor fills the SparseArray once, with one private builder call per key, so all 443 word
 * ids are in memory before the first lookup. getProvinceWordIds is the lookup entry point. A key
 * of 0 yields a fresh list of the 31 outer ids from getAllProvinceIds, and any other key is looked
 * up in the shared map. Callers pass resource ids, not the bare numbers N. The lists hold resource
 * ids only, so turning them into text needs a Resources or Context lookup outside this class.
 */
package com.lorvalin.yuwen.utils;

import android.util.SparseArray;

import com.lorvalin.yuwen.R;

import java.util.ArrayList;

/**
 * Uses only compile-time R constants and no Context, so an instance can be built without any
 * Android component at hand. Each new instance rebuilds all 31 lists from scratch, and instances
 * share nothing with one another.
 */
public class ProvinceWordBank {
    /**
     * Keyed by an outer provincer_N resource id, with the word list for that key as the value.
     * SparseArray keeps its int keys sorted, finds them by binary search and avoids boxing the
     * keys. The field is assigned only in the constructor. Its values are handed out by reference
     * from getProvinceWordIds, not copied.
     */
    private SparseArray<ArrayList<Integer>> provinceWordIds;

    /**
     * Builds the whole table eagerly, so construction costs 31 list allocations and 443 boxed
     * additions. The order of the put calls does not affect lookups, because SparseArray sorts by
     * key. The builder methods below are declared out of numeric order, so match each key to its
     * getProvinceNIds call by name, not by its place in the file.
     */
    public ProvinceWordBank() {
        provinceWordIds = new SparseArray<>();
        // Each key must appear only once, because a second put with the same id silently replaces
        // the earlier list. Adding a new outer id needs three changes: a put line here, a builder
        // method, and an entry in getAllProvinceIds. If any one is missing, the key-0 list and the
        // map disagree.
        provinceWordIds.put(R.string.provincer_0, getProvince0Ids());
        provinceWordIds.put(R.string.provincer_1, getProvince1Ids());
        provinceWordIds.put(R.string.provincer_2, getProvince2Ids());
        provinceWordIds.put(R.string.provincer_3, getProvince3Ids());
        provinceWordIds.put(R.string.provincer_4, getProvince4Ids());
        provinceWordIds.put(R.string.provincer_5, getProvince5Ids());
        provinceWordIds.put(R.string.provincer_6, getProvince6Ids());
        provinceWordIds.put(R.string.provincer_7, getProvince7Ids());
        provinceWordIds.put(R.string.provincer_8, getProvince8Ids());
        provinceWordIds.put(R.string.provincer_9, getProvince9Ids());
        provinceWordIds.put(R.string.provincer_10, getProvince10Ids());
        provinceWordIds.put(R.string.provincer_11, getProvince11Ids());
        provinceWordIds.put(R.string.provincer_12, getProvince12Ids());
        provinceWordIds.put(R.string.provincer_13, getProvince13Ids());
        provinceWordIds.put(R.string.provincer_14, getProvince14Ids());
        provinceWordIds.put(R.string.provincer_15, getProvince15Ids());
        provinceWordIds.put(R.string.provincer_16, getProvince16Ids());
        provinceWordIds.put(R.string.provincer_17, getProvince17Ids());
        provinceWordIds.put(R.string.provincer_18, getProvince18Ids());
        provinceWordIds.put(R.string.provincer_19, getProvince19Ids());
        provinceWordIds.put(R.string.provincer_20, getProvince20Ids());
        provinceWordIds.put(R.string.provincer_21, getProvince21Ids());
        provinceWordIds.put(R.string.provincer_22, getProvince22Ids());
        provinceWordIds.put(R.string.provincer_23, getProvince23Ids());
        provinceWordIds.put(R.string.provincer_24, getProvince24Ids());
        provinceWordIds.put(R.string.provincer_25, getProvince25Ids());
        provinceWordIds.put(R.string.provincer_26, getProvince26Ids());
        provinceWordIds.put(R.string.provincer_27, getProvince27Ids());
        provinceWordIds.put(R.string.provincer_28, getProvince28Ids());
        provinceWordIds.put(R.string.provincer_29, getProvince29Ids());
        provinceWordIds.put(R.string.provincer_30, getProvince30Ids());
    }

    /**
     * Builds twelve ids, provincer_4_1 to provincer_4_12, in suffix order. The list index is the
     * suffix minus one, so index 0 holds provincer_4_1 and index 11 holds provincer_4_12.
     */
    private ArrayList<Integer> getProvince4Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_4_1);
        wordIds.add(R.string.provincer_4_2);
        wordIds.add(R.string.provincer_4_3);
        wordIds.add(R.string.provincer_4_4);
        wordIds.add(R.string.provincer_4_5);
        wordIds.add(R.string.provincer_4_6);
        wordIds.add(R.string.provincer_4_7);
        wordIds.add(R.string.provincer_4_8);
        wordIds.add(R.string.provincer_4_9);
        wordIds.add(R.string.provincer_4_10);
        wordIds.add(R.string.provincer_4_11);
        wordIds.add(R.string.provincer_4_12);
        return wordIds;
    }

    /**
     * Builds fourteen ids, provincer_5_1 to provincer_5_14. The constructor stores this list under
     * provincer_5, and a lookup with that id returns this same list object.
     */
    private ArrayList<Integer> getProvince5Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_5_1);
        wordIds.add(R.string.provincer_5_2);
        wordIds.add(R.string.provincer_5_3);
        wordIds.add(R.string.provincer_5_4);
        wordIds.add(R.string.provincer_5_5);
        wordIds.add(R.string.provincer_5_6);
        wordIds.add(R.string.provincer_5_7);
        wordIds.add(R.string.provincer_5_8);
        wordIds.add(R.string.provincer_5_9);
        wordIds.add(R.string.provincer_5_10);
        wordIds.add(R.string.provincer_5_11);
        wordIds.add(R.string.provincer_5_12);
        wordIds.add(R.string.provincer_5_13);
        wordIds.add(R.string.provincer_5_14);
        return wordIds;
    }

    /**
     * Builds nine ids, provincer_6_1 to provincer_6_9. Together with provincer_12 and
     * provincer_23, this is one of the three lists of nine.
     */
    private ArrayList<Integer> getProvince6Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_6_1);
        wordIds.add(R.string.provincer_6_2);
        wordIds.add(R.string.provincer_6_3);
        wordIds.add(R.string.provincer_6_4);
        wordIds.add(R.string.provincer_6_5);
        wordIds.add(R.string.provincer_6_6);
        wordIds.add(R.string.provincer_6_7);
        wordIds.add(R.string.provincer_6_8);
        wordIds.add(R.string.provincer_6_9);
        return wordIds;
    }

    /**
     * Builds twelve ids, provincer_7_1 to provincer_7_12, in suffix order. The count matches
     * provincer_4 but is otherwise independent of it.
     */
    private ArrayList<Integer> getProvince7Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_7_1);
        wordIds.add(R.string.provincer_7_2);
        wordIds.add(R.string.provincer_7_3);
        wordIds.add(R.string.provincer_7_4);
        wordIds.add(R.string.provincer_7_5);
        wordIds.add(R.string.provincer_7_6);
        wordIds.add(R.string.provincer_7_7);
        wordIds.add(R.string.provincer_7_8);
        wordIds.add(R.string.provincer_7_9);
        wordIds.add(R.string.provincer_7_10);
        wordIds.add(R.string.provincer_7_11);
        wordIds.add(R.string.provincer_7_12);
        return wordIds;
    }

    /**
     * Builds nineteen ids, provincer_8_1 to provincer_8_19. Only the lists for provincer_18,
     * provincer_21 and provincer_22 are longer, so a caller picking an index below 19 is safe for
     * this key.
     */
    private ArrayList<Integer> getProvince8Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_8_1);
        wordIds.add(R.string.provincer_8_2);
        wordIds.add(R.string.provincer_8_3);
        wordIds.add(R.string.provincer_8_4);
        wordIds.add(R.string.provincer_8_5);
        wordIds.add(R.string.provincer_8_6);
        wordIds.add(R.string.provincer_8_7);
        wordIds.add(R.string.provincer_8_8);
        wordIds.add(R.string.provincer_8_9);
        wordIds.add(R.string.provincer_8_10);
        wordIds.add(R.string.provincer_8_11);
        wordIds.add(R.string.provincer_8_12);
        wordIds.add(R.string.provincer_8_13);
        wordIds.add(R.string.provincer_8_14);
        wordIds.add(R.string.provincer_8_15);
        wordIds.add(R.string.provincer_8_16);
        wordIds.add(R.string.provincer_8_17);
        wordIds.add(R.string.provincer_8_18);
        wordIds.add(R.string.provincer_8_19);
        return wordIds;
    }

    /**
     * Builds thirteen ids, provincer_9_1 to provincer_9_13. Index 12 is the last valid position,
     * and asking the returned list for index 13 throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> getProvince9Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_9_1);
        wordIds.add(R.string.provincer_9_2);
        wordIds.add(R.string.provincer_9_3);
        wordIds.add(R.string.provincer_9_4);
        wordIds.add(R.string.provincer_9_5);
        wordIds.add(R.string.provincer_9_6);
        wordIds.add(R.string.provincer_9_7);
        wordIds.add(R.string.provincer_9_8);
        wordIds.add(R.string.provincer_9_9);
        wordIds.add(R.string.provincer_9_10);
        wordIds.add(R.string.provincer_9_11);
        wordIds.add(R.string.provincer_9_12);
        wordIds.add(R.string.provincer_9_13);
        return wordIds;
    }

    /**
     * Builds eighteen ids, provincer_0_1 to provincer_0_18, stored under provincer_0. The resource
     * id provincer_0 is not the number 0, so getProvinceWordIds(0) never reaches this list and
     * returns the outer ids instead. Only the key R.string.provincer_0 retrieves it.
     */
    private ArrayList<Integer> getProvince0Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_0_1);
        wordIds.add(R.string.provincer_0_2);
        wordIds.add(R.string.provincer_0_3);
        wordIds.add(R.string.provincer_0_4);
        wordIds.add(R.string.provincer_0_5);
        wordIds.add(R.string.provincer_0_6);
        wordIds.add(R.string.provincer_0_7);
        wordIds.add(R.string.provincer_0_8);
        wordIds.add(R.string.provincer_0_9);
        wordIds.add(R.string.provincer_0_10);
        wordIds.add(R.string.provincer_0_11);
        wordIds.add(R.string.provincer_0_12);
        wordIds.add(R.string.provincer_0_13);
        wordIds.add(R.string.provincer_0_14);
        wordIds.add(R.string.provincer_0_15);
        wordIds.add(R.string.provincer_0_16);
        wordIds.add(R.string.provincer_0_17);
        wordIds.add(R.string.provincer_0_18);
        return wordIds;
    }

    /**
     * Builds eighteen ids, provincer_1_1 to provincer_1_18, the same length as the provincer_0
     * list. As in every builder, the numbering starts at 1, so the suffix is always the index plus
     * one.
     */
    private ArrayList<Integer> getProvince1Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_1_1);
        wordIds.add(R.string.provincer_1_2);
        wordIds.add(R.string.provincer_1_3);
        wordIds.add(R.string.provincer_1_4);
        wordIds.add(R.string.provincer_1_5);
        wordIds.add(R.string.provincer_1_6);
        wordIds.add(R.string.provincer_1_7);
        wordIds.add(R.string.provincer_1_8);
        wordIds.add(R.string.provincer_1_9);
        wordIds.add(R.string.provincer_1_10);
        wordIds.add(R.string.provincer_1_11);
        wordIds.add(R.string.provincer_1_12);
        wordIds.add(R.string.provincer_1_13);
        wordIds.add(R.string.provincer_1_14);
        wordIds.add(R.string.provincer_1_15);
        wordIds.add(R.string.provincer_1_16);
        wordIds.add(R.string.provincer_1_17);
        wordIds.add(R.string.provincer_1_18);
        return wordIds;
    }

    /**
     * Builds eleven ids, provincer_10_1 to provincer_10_11. The provincer_2, provincer_3 and
     * provincer_13 lists share this length.
     */
    private ArrayList<Integer> getProvince10Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_10_1);
        wordIds.add(R.string.provincer_10_2);
        wordIds.add(R.string.provincer_10_3);
        wordIds.add(R.string.provincer_10_4);
        wordIds.add(R.string.provincer_10_5);
        wordIds.add(R.string.provincer_10_6);
        wordIds.add(R.string.provincer_10_7);
        wordIds.add(R.string.provincer_10_8);
        wordIds.add(R.string.provincer_10_9);
        wordIds.add(R.string.provincer_10_10);
        wordIds.add(R.string.provincer_10_11);
        return wordIds;
    }

    /**
     * Builds sixteen ids, provincer_11_1 to provincer_11_16, in ascending suffix order. Inserting
     * a new id in the middle shifts the index of every later entry.
     */
    private ArrayList<Integer> getProvince11Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_11_1);
        wordIds.add(R.string.provincer_11_2);
        wordIds.add(R.string.provincer_11_3);
        wordIds.add(R.string.provincer_11_4);
        wordIds.add(R.string.provincer_11_5);
        wordIds.add(R.string.provincer_11_6);
        wordIds.add(R.string.provincer_11_7);
        wordIds.add(R.string.provincer_11_8);
        wordIds.add(R.string.provincer_11_9);
        wordIds.add(R.string.provincer_11_10);
        wordIds.add(R.string.provincer_11_11);
        wordIds.add(R.string.provincer_11_12);
        wordIds.add(R.string.provincer_11_13);
        wordIds.add(R.string.provincer_11_14);
        wordIds.add(R.string.provincer_11_15);
        wordIds.add(R.string.provincer_11_16);
        return wordIds;
    }

    /**
     * Builds nine ids, provincer_12_1 to provincer_12_9, one of the shortest lists apart from
     * provincer_25, provincer_28 and provincer_29.
     */
    private ArrayList<Integer> getProvince12Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_12_1);
        wordIds.add(R.string.provincer_12_2);
        wordIds.add(R.string.provincer_12_3);
        wordIds.add(R.string.provincer_12_4);
        wordIds.add(R.string.provincer_12_5);
        wordIds.add(R.string.provincer_12_6);
        wordIds.add(R.string.provincer_12_7);
        wordIds.add(R.string.provincer_12_8);
        wordIds.add(R.string.provincer_12_9);
        return wordIds;
    }

    /**
     * Builds eleven ids, provincer_13_1 to provincer_13_11. The result is an ArrayList, so callers
     * can index it in constant time or shuffle it.
     */
    private ArrayList<Integer> getProvince13Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_13_1);
        wordIds.add(R.string.provincer_13_2);
        wordIds.add(R.string.provincer_13_3);
        wordIds.add(R.string.provincer_13_4);
        wordIds.add(R.string.provincer_13_5);
        wordIds.add(R.string.provincer_13_6);
        wordIds.add(R.string.provincer_13_7);
        wordIds.add(R.string.provincer_13_8);
        wordIds.add(R.string.provincer_13_9);
        wordIds.add(R.string.provincer_13_10);
        wordIds.add(R.string.provincer_13_11);
        return wordIds;
    }

    /**
     * Builds seventeen ids, provincer_14_1 to provincer_14_17. The provincer_15 list has the same
     * length, but its entries are different resources.
     */
    private ArrayList<Integer> getProvince14Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_14_1);
        wordIds.add(R.string.provincer_14_2);
        wordIds.add(R.string.provincer_14_3);
        wordIds.add(R.string.provincer_14_4);
        wordIds.add(R.string.provincer_14_5);
        wordIds.add(R.string.provincer_14_6);
        wordIds.add(R.string.provincer_14_7);
        wordIds.add(R.string.provincer_14_8);
        wordIds.add(R.string.provincer_14_9);
        wordIds.add(R.string.provincer_14_10);
        wordIds.add(R.string.provincer_14_11);
        wordIds.add(R.string.provincer_14_12);
        wordIds.add(R.string.provincer_14_13);
        wordIds.add(R.string.provincer_14_14);
        wordIds.add(R.string.provincer_14_15);
        wordIds.add(R.string.provincer_14_16);
        wordIds.add(R.string.provincer_14_17);
        return wordIds;
    }

    /**
     * Builds seventeen ids, provincer_15_1 to provincer_15_17, in order. A fresh list is made on
     * each call, but the constructor calls this only once per instance.
     */
    private ArrayList<Integer> getProvince15Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_15_1);
        wordIds.add(R.string.provincer_15_2);
        wordIds.add(R.string.provincer_15_3);
        wordIds.add(R.string.provincer_15_4);
        wordIds.add(R.string.provincer_15_5);
        wordIds.add(R.string.provincer_15_6);
        wordIds.add(R.string.provincer_15_7);
        wordIds.add(R.string.provincer_15_8);
        wordIds.add(R.string.provincer_15_9);
        wordIds.add(R.string.provincer_15_10);
        wordIds.add(R.string.provincer_15_11);
        wordIds.add(R.string.provincer_15_12);
        wordIds.add(R.string.provincer_15_13);
        wordIds.add(R.string.provincer_15_14);
        wordIds.add(R.string.provincer_15_15);
        wordIds.add(R.string.provincer_15_16);
        wordIds.add(R.string.provincer_15_17);
        return wordIds;
    }

    /**
     * Builds thirteen ids, provincer_16_1 to provincer_16_13. This list is stored under
     * provincer_16 and returned by reference on lookup.
     */
    private ArrayList<Integer> getProvince16Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_16_1);
        wordIds.add(R.string.provincer_16_2);
        wordIds.add(R.string.provincer_16_3);
        wordIds.add(R.string.provincer_16_4);
        wordIds.add(R.string.provincer_16_5);
        wordIds.add(R.string.provincer_16_6);
        wordIds.add(R.string.provincer_16_7);
        wordIds.add(R.string.provincer_16_8);
        wordIds.add(R.string.provincer_16_9);
        wordIds.add(R.string.provincer_16_10);
        wordIds.add(R.string.provincer_16_11);
        wordIds.add(R.string.provincer_16_12);
        wordIds.add(R.string.provincer_16_13);
        return wordIds;
    }

    /**
     * Builds fourteen ids, provincer_17_1 to provincer_17_14. The provincer_5, provincer_19,
     * provincer_27 and provincer_30 lists have the same size.
     */
    private ArrayList<Integer> getProvince17Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_17_1);
        wordIds.add(R.string.provincer_17_2);
        wordIds.add(R.string.provincer_17_3);
        wordIds.add(R.string.provincer_17_4);
        wordIds.add(R.string.provincer_17_5);
        wordIds.add(R.string.provincer_17_6);
        wordIds.add(R.string.provincer_17_7);
        wordIds.add(R.string.provincer_17_8);
        wordIds.add(R.string.provincer_17_9);
        wordIds.add(R.string.provincer_17_10);
        wordIds.add(R.string.provincer_17_11);
        wordIds.add(R.string.provincer_17_12);
        wordIds.add(R.string.provincer_17_13);
        wordIds.add(R.string.provincer_17_14);
        return wordIds;
    }

    /**
     * Builds twenty-one ids, provincer_18_1 to provincer_18_21. The provincer_22 list shares this
     * length, and only the provincer_21 list is longer.
     */
    private ArrayList<Integer> getProvince18Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_18_1);
        wordIds.add(R.string.provincer_18_2);
        wordIds.add(R.string.provincer_18_3);
        wordIds.add(R.string.provincer_18_4);
        wordIds.add(R.string.provincer_18_5);
        wordIds.add(R.string.provincer_18_6);
        wordIds.add(R.string.provincer_18_7);
        wordIds.add(R.string.provincer_18_8);
        wordIds.add(R.string.provincer_18_9);
        wordIds.add(R.string.provincer_18_10);
        wordIds.add(R.string.provincer_18_11);
        wordIds.add(R.string.provincer_18_12);
        wordIds.add(R.string.provincer_18_13);
        wordIds.add(R.string.provincer_18_14);
        wordIds.add(R.string.provincer_18_15);
        wordIds.add(R.string.provincer_18_16);
        wordIds.add(R.string.provincer_18_17);
        wordIds.add(R.string.provincer_18_18);
        wordIds.add(R.string.provincer_18_19);
        wordIds.add(R.string.provincer_18_20);
        wordIds.add(R.string.provincer_18_21);
        return wordIds;
    }

    /**
     * Builds fourteen ids, provincer_19_1 to provincer_19_14, stored under provincer_19 by the
     * constructor.
     */
    private ArrayList<Integer> getProvince19Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_19_1);
        wordIds.add(R.string.provincer_19_2);
        wordIds.add(R.string.provincer_19_3);
        wordIds.add(R.string.provincer_19_4);
        wordIds.add(R.string.provincer_19_5);
        wordIds.add(R.string.provincer_19_6);
        wordIds.add(R.string.provincer_19_7);
        wordIds.add(R.string.provincer_19_8);
        wordIds.add(R.string.provincer_19_9);
        wordIds.add(R.string.provincer_19_10);
        wordIds.add(R.string.provincer_19_11);
        wordIds.add(R.string.provincer_19_12);
        wordIds.add(R.string.provincer_19_13);
        wordIds.add(R.string.provincer_19_14);
        return wordIds;
    }

    /**
     * Builds eleven ids, provincer_2_1 to provincer_2_11. This method sits after the provincer_19
     * builder in the file, but the constructor calls it third, right after the builders for 0 and
     * 1.
     */
    private ArrayList<Integer> getProvince2Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_2_1);
        wordIds.add(R.string.provincer_2_2);
        wordIds.add(R.string.provincer_2_3);
        wordIds.add(R.string.provincer_2_4);
        wordIds.add(R.string.provincer_2_5);
        wordIds.add(R.string.provincer_2_6);
        wordIds.add(R.string.provincer_2_7);
        wordIds.add(R.string.provincer_2_8);
        wordIds.add(R.string.provincer_2_9);
        wordIds.add(R.string.provincer_2_10);
        wordIds.add(R.string.provincer_2_11);
        return wordIds;
    }

    /**
     * Builds nineteen ids, provincer_20_1 to provincer_20_19, the same count as the provincer_8
     * list.
     */
    private ArrayList<Integer> getProvince20Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_20_1);
        wordIds.add(R.string.provincer_20_2);
        wordIds.add(R.string.provincer_20_3);
        wordIds.add(R.string.provincer_20_4);
        wordIds.add(R.string.provincer_20_5);
        wordIds.add(R.string.provincer_20_6);
        wordIds.add(R.string.provincer_20_7);
        wordIds.add(R.string.provincer_20_8);
        wordIds.add(R.string.provincer_20_9);
        wordIds.add(R.string.provincer_20_10);
        wordIds.add(R.string.provincer_20_11);
        wordIds.add(R.string.provincer_20_12);
        wordIds.add(R.string.provincer_20_13);
        wordIds.add(R.string.provincer_20_14);
        wordIds.add(R.string.provincer_20_15);
        wordIds.add(R.string.provincer_20_16);
        wordIds.add(R.string.provincer_20_17);
        wordIds.add(R.string.provincer_20_18);
        wordIds.add(R.string.provincer_20_19);
        return wordIds;
    }

    /**
     * Builds forty ids, provincer_21_1 to provincer_21_40, the largest list, nearly a tenth of the
     * 443 word ids in the bank. A caller that sizes anything by the longest list must allow for 40
     * entries.
     */
    private ArrayList<Integer> getProvince21Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_21_1);
        wordIds.add(R.string.provincer_21_2);
        wordIds.add(R.string.provincer_21_3);
        wordIds.add(R.string.provincer_21_4);
        wordIds.add(R.string.provincer_21_5);
        wordIds.add(R.string.provincer_21_6);
        wordIds.add(R.string.provincer_21_7);
        wordIds.add(R.string.provincer_21_8);
        wordIds.add(R.string.provincer_21_9);
        wordIds.add(R.string.provincer_21_10);
        wordIds.add(R.string.provincer_21_11);
        wordIds.add(R.string.provincer_21_12);
        wordIds.add(R.string.provincer_21_13);
        wordIds.add(R.string.provincer_21_14);
        wordIds.add(R.string.provincer_21_15);
        wordIds.add(R.string.provincer_21_16);
        wordIds.add(R.string.provincer_21_17);
        wordIds.add(R.string.provincer_21_18);
        wordIds.add(R.string.provincer_21_19);
        wordIds.add(R.string.provincer_21_20);
        wordIds.add(R.string.provincer_21_21);
        wordIds.add(R.string.provincer_21_22);
        wordIds.add(R.string.provincer_21_23);
        wordIds.add(R.string.provincer_21_24);
        wordIds.add(R.string.provincer_21_25);
        wordIds.add(R.string.provincer_21_26);
        wordIds.add(R.string.provincer_21_27);
        wordIds.add(R.string.provincer_21_28);
        wordIds.add(R.string.provincer_21_29);
        wordIds.add(R.string.provincer_21_30);
        wordIds.add(R.string.provincer_21_31);
        wordIds.add(R.string.provincer_21_32);
        wordIds.add(R.string.provincer_21_33);
        wordIds.add(R.string.provincer_21_34);
        wordIds.add(R.string.provincer_21_35);
        wordIds.add(R.string.provincer_21_36);
        wordIds.add(R.string.provincer_21_37);
        wordIds.add(R.string.provincer_21_38);
        wordIds.add(R.string.provincer_21_39);
        wordIds.add(R.string.provincer_21_40);
        return wordIds;
    }

    /**
     * Builds twenty-one ids, provincer_22_1 to provincer_22_21, in suffix order. Index 20 holds
     * provincer_22_21.
     */
    private ArrayList<Integer> getProvince22Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_22_1);
        wordIds.add(R.string.provincer_22_2);
        wordIds.add(R.string.provincer_22_3);
        wordIds.add(R.string.provincer_22_4);
        wordIds.add(R.string.provincer_22_5);
        wordIds.add(R.string.provincer_22_6);
        wordIds.add(R.string.provincer_22_7);
        wordIds.add(R.string.provincer_22_8);
        wordIds.add(R.string.provincer_22_9);
        wordIds.add(R.string.provincer_22_10);
        wordIds.add(R.string.provincer_22_11);
        wordIds.add(R.string.provincer_22_12);
        wordIds.add(R.string.provincer_22_13);
        wordIds.add(R.string.provincer_22_14);
        wordIds.add(R.string.provincer_22_15);
        wordIds.add(R.string.provincer_22_16);
        wordIds.add(R.string.provincer_22_17);
        wordIds.add(R.string.provincer_22_18);
        wordIds.add(R.string.provincer_22_19);
        wordIds.add(R.string.provincer_22_20);
        wordIds.add(R.string.provincer_22_21);
        return wordIds;
    }

    /**
     * Builds nine ids, provincer_23_1 to provincer_23_9. The list is never empty, as with every
     * builder here, so a caller taking element 0 of any stored list gets a value.
     */
    private ArrayList<Integer> getProvince23Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_23_1);
        wordIds.add(R.string.provincer_23_2);
        wordIds.add(R.string.provincer_23_3);
        wordIds.add(R.string.provincer_23_4);
        wordIds.add(R.string.provincer_23_5);
        wordIds.add(R.string.provincer_23_6);
        wordIds.add(R.string.provincer_23_7);
        wordIds.add(R.string.provincer_23_8);
        wordIds.add(R.string.provincer_23_9);
        return wordIds;
    }

    /**
     * Builds sixteen ids, provincer_24_1 to provincer_24_16, the same length as the provincer_11
     * list.
     */
    private ArrayList<Integer> getProvince24Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_24_1);
        wordIds.add(R.string.provincer_24_2);
        wordIds.add(R.string.provincer_24_3);
        wordIds.add(R.string.provincer_24_4);
        wordIds.add(R.string.provincer_24_5);
        wordIds.add(R.string.provincer_24_6);
        wordIds.add(R.string.provincer_24_7);
        wordIds.add(R.string.provincer_24_8);
        wordIds.add(R.string.provincer_24_9);
        wordIds.add(R.string.provincer_24_10);
        wordIds.add(R.string.provincer_24_11);
        wordIds.add(R.string.provincer_24_12);
        wordIds.add(R.string.provincer_24_13);
        wordIds.add(R.string.provincer_24_14);
        wordIds.add(R.string.provincer_24_15);
        wordIds.add(R.string.provincer_24_16);
        return wordIds;
    }

    /**
     * Builds seven ids, provincer_25_1 to provincer_25_7. Only the provincer_29 list is shorter,
     * so a caller drawing several distinct words must not ask for more than seven here.
     */
    private ArrayList<Integer> getProvince25Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_25_1);
        wordIds.add(R.string.provincer_25_2);
        wordIds.add(R.string.provincer_25_3);
        wordIds.add(R.string.provincer_25_4);
        wordIds.add(R.string.provincer_25_5);
        wordIds.add(R.string.provincer_25_6);
        wordIds.add(R.string.provincer_25_7);
        return wordIds;
    }

    /**
     * Builds ten ids, provincer_26_1 to provincer_26_10. This is the only list of exactly ten.
     */
    private ArrayList<Integer> getProvince26Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_26_1);
        wordIds.add(R.string.provincer_26_2);
        wordIds.add(R.string.provincer_26_3);
        wordIds.add(R.string.provincer_26_4);
        wordIds.add(R.string.provincer_26_5);
        wordIds.add(R.string.provincer_26_6);
        wordIds.add(R.string.provincer_26_7);
        wordIds.add(R.string.provincer_26_8);
        wordIds.add(R.string.provincer_26_9);
        wordIds.add(R.string.provincer_26_10);
        return wordIds;
    }

    /**
     * Builds fourteen ids, provincer_27_1 to provincer_27_14, stored under provincer_27.
     */
    private ArrayList<Integer> getProvince27Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_27_1);
        wordIds.add(R.string.provincer_27_2);
        wordIds.add(R.string.provincer_27_3);
        wordIds.add(R.string.provincer_27_4);
        wordIds.add(R.string.provincer_27_5);
        wordIds.add(R.string.provincer_27_6);
        wordIds.add(R.string.provincer_27_7);
        wordIds.add(R.string.provincer_27_8);
        wordIds.add(R.string.provincer_27_9);
        wordIds.add(R.string.provincer_27_10);
        wordIds.add(R.string.provincer_27_11);
        wordIds.add(R.string.provincer_27_12);
        wordIds.add(R.string.provincer_27_13);
        wordIds.add(R.string.provincer_27_14);
        return wordIds;
    }

    /**
     * Builds eight ids, provincer_28_1 to provincer_28_8. Index 7 is the last valid position in
     * the returned list.
     */
    private ArrayList<Integer> getProvince28Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_28_1);
        wordIds.add(R.string.provincer_28_2);
        wordIds.add(R.string.provincer_28_3);
        wordIds.add(R.string.provincer_28_4);
        wordIds.add(R.string.provincer_28_5);
        wordIds.add(R.string.provincer_28_6);
        wordIds.add(R.string.provincer_28_7);
        wordIds.add(R.string.provincer_28_8);
        return wordIds;
    }

    /**
     * Builds five ids, provincer_29_1 to provincer_29_5, the smallest list. Code that picks more
     * than five distinct entries per key fails or repeats for this key.
     */
    private ArrayList<Integer> getProvince29Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_29_1);
        wordIds.add(R.string.provincer_29_2);
        wordIds.add(R.string.provincer_29_3);
        wordIds.add(R.string.provincer_29_4);
        wordIds.add(R.string.provincer_29_5);
        return wordIds;
    }

    /**
     * Builds eleven ids, provincer_3_1 to provincer_3_11. This builder is declared near the end of
     * the file, yet the constructor stores its list fourth, under provincer_3.
     */
    private ArrayList<Integer> getProvince3Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_3_1);
        wordIds.add(R.string.provincer_3_2);
        wordIds.add(R.string.provincer_3_3);
        wordIds.add(R.string.provincer_3_4);
        wordIds.add(R.string.provincer_3_5);
        wordIds.add(R.string.provincer_3_6);
        wordIds.add(R.string.provincer_3_7);
        wordIds.add(R.string.provincer_3_8);
        wordIds.add(R.string.provincer_3_9);
        wordIds.add(R.string.provincer_3_10);
        wordIds.add(R.string.provincer_3_11);
        return wordIds;
    }

    /**
     * Builds fourteen ids, provincer_30_1 to provincer_30_14, for the highest outer key. The
     * constructor and getAllProvinceIds both end at provincer_30.
     */
    private ArrayList<Integer> getProvince30Ids() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_30_1);
        wordIds.add(R.string.provincer_30_2);
        wordIds.add(R.string.provincer_30_3);
        wordIds.add(R.string.provincer_30_4);
        wordIds.add(R.string.provincer_30_5);
        wordIds.add(R.string.provincer_30_6);
        wordIds.add(R.string.provincer_30_7);
        wordIds.add(R.string.provincer_30_8);
        wordIds.add(R.string.provincer_30_9);
        wordIds.add(R.string.provincer_30_10);
        wordIds.add(R.string.provincer_30_11);
        wordIds.add(R.string.provincer_30_12);
        wordIds.add(R.string.provincer_30_13);
        wordIds.add(R.string.provincer_30_14);
        return wordIds;
    }

    /**
     * Builds a new list on each call, so callers may change it without affecting the bank. Its 31
     * entries are the outer keys in numeric order: index i holds provincer_i, so index 0 is
     * provincer_0, unlike the word lists, whose index 0 is suffix 1. It does not read
     * provinceWordIds, so it stays in step with the constructor only when both are edited
     * together.
     */
    public ArrayList<Integer> getAllProvinceIds() {
        ArrayList<Integer> wordIds = new ArrayList<>();
        wordIds.add(R.string.provincer_0);
        wordIds.add(R.string.provincer_1);
        wordIds.add(R.string.provincer_2);
        wordIds.add(R.string.provincer_3);
        wordIds.add(R.string.provincer_4);
        wordIds.add(R.string.provincer_5);
        wordIds.add(R.string.provincer_6);
        wordIds.add(R.string.provincer_7);
        wordIds.add(R.string.provincer_8);
        wordIds.add(R.string.provincer_9);
        wordIds.add(R.string.provincer_10);
        wordIds.add(R.string.provincer_11);
        wordIds.add(R.string.provincer_12);
        wordIds.add(R.string.provincer_13);
        wordIds.add(R.string.provincer_14);
        wordIds.add(R.string.provincer_15);
        wordIds.add(R.string.provincer_16);
        wordIds.add(R.string.provincer_17);
        wordIds.add(R.string.provincer_18);
        wordIds.add(R.string.provincer_19);
        wordIds.add(R.string.provincer_20);
        wordIds.add(R.string.provincer_21);
        wordIds.add(R.string.provincer_22);
        wordIds.add(R.string.provincer_23);
        wordIds.add(R.string.provincer_24);
        wordIds.add(R.string.provincer_25);
        wordIds.add(R.string.provincer_26);
        wordIds.add(R.string.provincer_27);
        wordIds.add(R.string.provincer_28);
        wordIds.add(R.string.provincer_29);
        wordIds.add(R.string.provincer_30);
        return wordIds;
    }

    /**
     * Returns one of two kinds of list, depending on the argument. For a nonzero key, the result
     * is the list object stored in the map, not a copy, so adding or removing entries through it
     * changes what later calls on this instance return. A key that was never put, such as the
     * plain number 5 instead of R.string.provincer_5, makes SparseArray.get return null, which the
     * caller must handle.
     */
    public ArrayList<Integer> getProvinceWordIds(int provinceId) {
        // 0 selects the list of all provinces
        if (provinceId == 0) {
            // Generated resource ids are never 0, so this branch cannot hide a stored key. The
            // list returned here holds outer provincer_N ids rather than word ids, so code that
            // treats it as words gets the outer ids.
            return getAllProvinceIds();
        }
        // Lookup is by exact key through binary search over the sorted keys. For example,
        // getProvinceWordIds(R.string.provincer_29) returns the five ids provincer_29_1 to
        // provincer_29_5.
        return provinceWordIds.get(provinceId);
    }

}
