/*
 * Holds a fixed table of radical characters split into twelve groups, each paired with a display
 * name from NUMERAL_NAMES. Static initializers run top to bottom when the class loads: they build
 * a name-to-position map and a list of RadicalEntry objects that share the group arrays.
 * findRadicalIndex scans the groups in order and returns the 1-based number of the first group
 * containing an exact match, or 0.
 */
package com.lorvalin.yuwen.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部首数据表
 */
public class RadicalTable {

    /**
     * In this class it sets only the initial capacity of RADICAL_ENTRIES; the number of entries
     * actually built follows NUMERAL_NAMES.length.
     */
    public static final int GROUP_COUNT = 12;
    public static final int SMALL_GROUP_COUNT = 4;

    /**
     * 分组名（简单数字显示）
     */
    public static final String[] NUMERAL_NAMES = {
            "一", "二", "三", "四", "五", "六",
            "七", "八", "九", "十", "十一", ""
    };

    /**
     * 分组名对应的数字索引
     */
    public static Map<String, Integer> numeralIndex = new HashMap<>();
    static {
        // Maps each name to its 0-based position, so the name at position 1 maps to 1; this is one
        // less than the group number findRadicalIndex returns for that group.
        for (int i = 0; i < NUMERAL_NAMES.length; i++) {
            numeralIndex.put(NUMERAL_NAMES[i], i);
        }
    }

    /**
     * 12个组的部首汉字
     */
    public static final String[][] RADICAL_VARIANTS = {
            {"\u4e00", "\u4e28", "\u4e3f", "\u4e36", "\u4e59", "\u4e5b", "\u4e85", "\u4e5a"},
            {"\u5341", "\u5382", "\u531a", "\u5202", "\u535c", "\u5182", "\u516b", "\u4e37", "\u4ebb", "\u4eba",
                    "\u5165", "\u52f9", "\u513f", "\u5315", "\u51e0", "\u4ea0", "\u51ab", "\u5196", "\u8ba0", "\u51f5",
                    "\u5369", "\u961d", "\u5200", "\u529b", "\u53b6", "\u53c8", "\u5ef4", "\u5338", "\u353e", "\u4e8c"},
            {"\u5e72", "\u5de5", "\u571f", "\u58eb", "\u624c", "\u8279", "\u5bf8", "\u5efe", "\u5927", "\u5140",
                    "\u5c22", "\u5f0b", "\u5c0f", "\u53e3", "\u56d7", "\u5c71", "\u5dfe", "\u5f73", "\u5f61", "\u72ad",
                    "\u5915", "\u5902", "\u9963", "\u5e7f", "\u95e8", "\u6c35", "\u5fc4", "\u5b80", "\u8fb6", "\u5f50",
                    "\u5c38", "\u5df1", "\u5df3", "\u5f13", "\u5b50", "\u5c6e", "\u5973", "\u98de", "\u9a6c", "\u5f51",
                    "\u7e9f", "\u5e7a", "\u5ddb", "\u5ddd"},
            {"\u738b", "\u97e6", "\u8002", "\u6728", "\u652f", "\u72ac", "\u6b79", "\u8f66", "\u7259", "\u6208",
                    "\u65e1", "\u6bd4", "\u74e6", "\u6b62", "\u6534", "\u66f0", "\u65e5", "\u8d1d", "\u6c34", "\u89c1",
                    "\u725b", "\u725c", "\u624b", "\u6c14", "\u6bdb", "\u6535", "\u957f", "\u7247", "\u65a4", "\u722a",
                    "\u7236", "\u722b", "\u6708", "\u6c0f", "\u6b20", "\u98ce", "\u6bb3", "\u6587", "\u65b9", "\u706b",
                    "\u6597", "\u706c", "\u6237", "\u793b", "\u5fc3", "\u8080", "\u723f", "\u6bcb", "\u5c23", "\u723b",
                    "\u535d"},
            {"\u7389", "\u793a", "\u7518", "\u77f3", "\u9f99", "\u4e1a", "\u76ee", "\u7530", "\u7f52", "\u76bf",
                    "\u9485", "\u751f", "\u77e2", "\u79be", "\u767d", "\u74dc", "\u9e1f", "\u7592", "\u7acb", "\u7a74",
                    "\u8864", "\u758b", "\u76ae", "\u7676", "\u77db", "\u6bcd", "\u7528", "\u7384"},
            {"\u8012", "\u8001", "\u8033", "\u81e3", "\u8980", "\u897f", "\u800c", "\u9875", "\u81f3", "\u864d",
                    "\u866b", "\u8089", "\u7f36", "\u820c", "\u7af9", "\u81fc", "\u81ea", "\u8840", "\u821f", "\u8272",
                    "\u9f50", "\u8863", "\u7f8a", "\u7c73", "\u807f", "\u826e", "\u7fbd", "\u884c", "\u8278", "\u7cf8",
                    "\u7cf9", "\u7f51", "\u5148", "\u821b"},
            {"\u9ea6", "\u9578", "\u8d70", "\u8d64", "\u8eca", "\u8c46", "\u9149", "\u8fb0", "\u8c55", "\u5364",
                    "\u8c9d", "\u898b", "\u91cc", "\u8db3", "\u9091", "\u8eab", "\u91c7", "\u8c37", "\u8c78", "\u89d2",
                    "\u8a00", "\u8f9b", "\u8fb5", "\u514b"},
            {"\u9752", "\u9577", "\u96e8", "\u975e", "\u9f7f", "\u9580", "\u91d1", "\u91d2", "\u98e0", "\u9efe",
                    "\u9c7c", "\u96b6", "\u96b9", "\u961c", "\u9751", "\u9763"},
            {"\u9769", "\u9801", "\u9762", "\u97ed", "\u9aa8", "\u9999", "\u9b3c", "\u98df", "\u98a8", "\u97f3",
                    "\u9996", "\u97cb"},
            {"\u9adf", "\u99ac", "\u9b32", "\u9b25", "\u9ad8", "\u9b2f"},
            {"\u9ec4", "\u9ea5", "\u9e75", "\u9ce5", "\u9b5a", "\u9ebb", "\u9e7f"},
            {"\u9f0e", "\u9ed1", "\u9ecd", "\u9f13", "\u9efd", "\u9f20", "\u9f3b", "\u9f4a", "\u9ef9", "\u9f52",
                    "\u9f8d", "\u9f9c", "\u9fa0"}
    };

    /**
     * 部首分组条目
     */
    public static class RadicalEntry {
        /**
         * Taken from NUMERAL_NAMES at the same index as the group.
         */
        public String character;        // 分组名
        public String[] variants;       // 该组的部首
        /**
         * Left null for every entry by the builder below.
         */
        public String[][] components;
    }

    /**
     * Filled once at class load; element i holds group i, so a result r from findRadicalIndex
     * corresponds to element r - 1.
     */
    public static final List<RadicalEntry> RADICAL_ENTRIES = new ArrayList<>(GROUP_COUNT);

    static {
        // Must stay below RADICAL_VARIANTS, because static initializers run in textual order and
        // an earlier block would read null. It also needs at least as many rows as NUMERAL_NAMES
        // has names, or class loading fails with an index error.
        for (int i = 0; i < NUMERAL_NAMES.length; i++) {
            RadicalEntry entry = new RadicalEntry();
            entry.character = NUMERAL_NAMES[i];
            // Stores a reference to the row itself, so any change made through an entry also
            // changes RADICAL_VARIANTS.
            entry.variants = RADICAL_VARIANTS[i];
            entry.components = null;
            RADICAL_ENTRIES.add(entry);
        }
    }
    /**
     * 根据输入文本查找匹配的部首组索引
     * @return 1-12为分组，0表示无匹配
     */
    public static int findRadicalIndex(String query) {
        // Rows are checked in order and the first hit wins, so a character present in two rows
        // yields the lower group number; a query equal to a string in row 3 returns 4.
        for (int i = 0; i < RADICAL_VARIANTS.length; i++) {
            for (String variant : RADICAL_VARIANTS[i]) {
                // Exact String equality: a null query or one of several characters never matches,
                // since each variant is a single character.
                if (variant.equals(query)) {
                    return i + 1;
                }
            }
        }
        // Never collides with a group number, because those start at 1.
        return 0;
    }
}
