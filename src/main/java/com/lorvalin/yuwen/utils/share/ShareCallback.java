/*
 * Receives the final outcome of a QQ friend link share or a QQ Zone share.
 */
package com.lorvalin.yuwen.utils.share;

public interface ShareCallback {

    void onComplete();

    void onCancel();

    void onError();

}
