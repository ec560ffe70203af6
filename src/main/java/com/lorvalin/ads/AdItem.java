/*
 * A public-field ad record filled by AdRequester.parse, which leaves 0 or an empty string in any
 * field the JSON lacks.
 */
package com.lorvalin.ads;

/**
 * One ad of the own ad server. action/actionType/type say what a click does (1: ResultActivity with
 * the url, 2: open the url, 3: start the intent the JSON in uri describes, 4: nothing).
 */
public class AdItem {
    public int id;
    public String imageUrl;
    public String url;
    public String uri;
    public int type;
    public int action;
    public int actionType;
}
