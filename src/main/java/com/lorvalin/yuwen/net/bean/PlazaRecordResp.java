/*
 * Reply whose data is a list of VoiceRecordResp recordings.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class PlazaRecordResp extends Resp {
    private List<VoiceRecordResp> data;

    public List<VoiceRecordResp> getData() {
        return data;
    }
}
