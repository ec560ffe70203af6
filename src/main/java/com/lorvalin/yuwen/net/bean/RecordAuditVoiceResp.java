/*
 * Holds recordings under voices; it does not extend Resp, so it has no status or message.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class RecordAuditVoiceResp {
    private List<VoiceRecordResp> voices;

    public List<VoiceRecordResp> getVoices() {
        return voices;
    }
}
