/*
 * Base class that the other replies extend with their own data field; its setters let a reply be
 * built or changed in code. A status left unset reads as 0, not 200.
 */
package com.lorvalin.yuwen.net.bean;

/**
 * Envelope of every JSON reply: status (200 = success) and message.
 */
public class Resp {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
