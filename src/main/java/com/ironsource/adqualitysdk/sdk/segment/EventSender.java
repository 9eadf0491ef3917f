package com.ironsource.adqualitysdk.sdk.segment;

import org.json.JSONObject;

// Receives each event that SegmentSerializer sends; the library's caller implements it.
public interface EventSender {
    void send(String name, JSONObject data);
}
