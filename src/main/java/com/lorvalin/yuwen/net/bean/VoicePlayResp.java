/*
 * Body type for the play-count request that ReportManager sends; it adds nothing to Resp.
 */
package com.lorvalin.yuwen.net.bean;

public class VoicePlayResp extends Resp {
}
