/*
 * Keeps the book's fields as public members with no getters or checks, so callers read and write
 * them directly.
 */
package com.lorvalin.yuwen.net.bean;

/**
 * A book found by a barcode or cover photo.
 */
public class BookCamera {
    public int id;
    public int grade;
    public int term;
    public int press;
    public String alias;
    public String pressName;
    public String cover;
}
