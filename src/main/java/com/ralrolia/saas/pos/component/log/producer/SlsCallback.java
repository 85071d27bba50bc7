package com.ralrolia.saas.pos.component.log.producer;

import com.ralrolia.saas.pos.component.log.entity.SlsResult;

/** Told the result of each send that the SLS producer reports. */
public interface SlsCallback {
    void onCompletion(SlsResult result);
}
