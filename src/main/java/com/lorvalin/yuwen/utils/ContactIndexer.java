/*
 * Builds an alphabetical jump index over a list of friends. setFriends stores the list and
 * rebuilds the index, which records where each run of friends sharing the same uppercase pinyin
 * initial begins and what that initial is. getSectionForItem maps an item to its section by binary
 * search over those initials. getPositionForSection maps a section back to the first item in it.
 * Arrays.binarySearch needs the initials in ascending order, so the list must already be sorted by
 * initial.
 */
package com.lorvalin.yuwen.utils;

import com.lorvalin.yuwen.net.bean.FriendListResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactIndexer {

    private List<FriendListResp.FriendInfoDetail> friends;
    private List<Integer> sectionPositions;
    private StringBuffer sectionBuffer;

    private final static String DEFAULT_TEXT = "";
    private char[] sectionChars;
    
    /**
     * Uppercases only the first character of the pinyin. An empty string throws
     * StringIndexOutOfBoundsException and a null one throws NullPointerException.
     */
    private char firstLetter(String pingyin) {
        char c = pingyin.charAt(0);
        if(!Character.isUpperCase(c)) {
            return Character.toUpperCase(c);
        } else {
            return c;
        }
    }

    /**
     * Makes one pass over the list, opening a section at index 0 and wherever an item's initial
     * differs from the previous item's. For initials A,A,B,C,C it records positions [0,2,3] and
     * the buffer "ABC". An empty list leaves both empty, and a null list throws.
     */
    private void buildIndex() {
        sectionPositions = new ArrayList<>();
        sectionBuffer = new StringBuffer();
        char ch = 0;
        int size = friends.size();
        // A single item gives the same result the loop would: position 0 and that item's initial.
        if(size == 1) {
            sectionPositions.add(0);
            ch = firstLetter(friends.get(0).getUnamePinyin());
            sectionBuffer.append(ch);
            sectionChars = getSectionChars();
            return;
        }
        String unamePinyin = null;
        char comp = 0;
        for(int i = 0; i < size; i++) {
            if(i == 0) {
                sectionPositions.add(0);
                unamePinyin = friends.get(i).getUnamePinyin();
                ch = firstLetter(unamePinyin);
                sectionBuffer.append(ch);
            } else {
                unamePinyin = friends.get(i).getUnamePinyin();
                ch = firstLetter(unamePinyin);
                comp = firstLetter(friends.get(i - 1).getUnamePinyin());
                if(ch != comp) {
                     sectionPositions.add(i);
                     sectionBuffer.append(ch);
                }
            }
        }
        sectionChars = getSectionChars();
    }

    /**
     * position must be a valid index into the list. On a miss, binarySearch returns -(insertion
     * point)-1, so -section-2 is the insertion point minus one, which is the section just before
     * the missing letter. With "ABD" and letter C, binarySearch returns -3 and this method returns
     * 1, the B section.
     */
    public int getSectionForItem(int position) {
        if(friends == null || friends.isEmpty()) {
            return 0;
        }
        String unamePinyin = friends.get(position).getUnamePinyin();
        char letter = firstLetter(unamePinyin);
        int section = Arrays.binarySearch(sectionChars, letter);
        if(section < 0) {
            return -section - 2;
        }
        return section;
    }

    /**
     * Returns a space before any index exists or for an out-of-range section.
     */
    public char getSectionChar(int section) {
        if(sectionChars ==null || section < 0 || section >= sectionChars.length) {
            return ' ';
        }
        return sectionChars[section];
    }

    /**
     * Copies the buffer into a new array on every call. It throws NullPointerException before the
     * first setFriends, because the buffer is still null.
     */
    public char[] getSectionChars() {
        int len = sectionBuffer.length();
        char[] sectionChars = new char[len];
        for(int i = 0; i < len; i++){
            sectionChars[i] = sectionBuffer.charAt(i);
        }
        return sectionChars;
    }

    /**
     * The empty check runs first because get(size - 1) on an empty position list would throw.
     * Negative sections go to item 0, and sections past the end go to the start of the last
     * section.
     */
    public int getPositionForSection(int section) {
        if(friends == null || friends.isEmpty()) {
            return 0;
        }
        if(section < 0) {
            return 0;
        }
        if(section >= sectionPositions.size()) {
            return sectionPositions.get(sectionPositions.size() - 1);
        }
        return sectionPositions.get(section);
    }

    /**
     * The list is stored by reference, so later changes to it need another setFriends call before
     * the index matches them.
     */
    public void setFriends(List<FriendListResp.FriendInfoDetail> friends) {
        this.friends = friends;
        buildIndex();
    }
}
