/*
 * Declares no fields or methods beyond what it inherits from Resp.
 */
package com.lorvalin.yuwen.net.bean;

public class VoiceHandleRetResp extends Resp {
}
