package com.lorvalin.yuwen.net.bean;

/**
 * Response with no fields beyond those inherited from Resp.
 */
public class BasicResp extends Resp {
}
