/*
 * Adds no field to Resp, so it carries only status and message.
 */
package com.lorvalin.yuwen.net.bean;

public class NoteInfoResp extends Resp {
}
