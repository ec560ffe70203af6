/*
 * Holds a list of VoiceRecordResp entries; getVoices returns null until a list is assigned.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class KewenVoiceList {

    private List<VoiceRecordResp> voices;

    public List<VoiceRecordResp> getVoices() {
        return voices;
    }

    public void setVoices(List<VoiceRecordResp> voices) {
        this.voices = voices;
    }
}
