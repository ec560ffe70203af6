/*
 * Holds one playable audio entry: id, title, author, path, start and end positions, and a numeric
 * playState that the managers and controllers read and overwrite.
 */
package com.lorvalin.yuwen.media;

public class PlayItem {
    public int id;
    public String name;
    public String author;
    public int startPosition;
    public int endPosition;
    public String path;
    /**
     * Written by the controllers and read back in their onBuffer switches.
     */
    public int playState;

    public PlayItem(String path){
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "kewenId:" + id + "kewenName:" + name + "  playState:"+ playState;
    }

    public PlayItem(int id, String name, String author, String path) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.path = path;
    }

}
