/*
 * Builds a segment from system properties and sends it once through SegmentSerializer, with an
 * EventSender that prints each event's name and JSON. Each standard field is set only if its
 * property exists, so an absent one keeps its default. Any property named custom.<key> becomes a
 * custom entry under <key>.
 */
package com.ironsource.adqualitysdk.sdk.segment;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The example: fills a segment from -D properties, sends it once and prints the event.
@RunWith(RobolectricTestRunner.class)
public class SegmentSerializerExample {
    @Test
    public void sendSegment() {
        ISAdQualitySegment segment = new ISAdQualitySegment();
        if (System.getProperty("name") != null) segment.setName(System.getProperty("name"));
        if (System.getProperty("gender") != null) segment.setGender(System.getProperty("gender"));
        // parseInt throws NumberFormatException on a non-numeric value, which ends the test before
        // anything is sent.
        if (System.getProperty("age") != null) segment.setAge(Integer.parseInt(System.getProperty("age")));
        if (System.getProperty("level") != null) segment.setLevel(Integer.parseInt(System.getProperty("level")));
        if (System.getProperty("paying") != null) segment.setIsPaying(Boolean.parseBoolean(System.getProperty("paying")));
        if (System.getProperty("iapTotal") != null) segment.setInAppPurchasesTotal(Double.parseDouble(System.getProperty("iapTotal")));
        if (System.getProperty("creationDate") != null) segment.setUserCreationDate(Long.parseLong(System.getProperty("creationDate")));
        Map<String, String> custom = new HashMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            // For example, -Dcustom.tier=gold gives the entry tier -> gold.
            if (key.startsWith("custom.")) custom.put(key.substring("custom.".length()), System.getProperty(key));
        }
        // Always set, even when empty, so it replaces the default map.
        segment.setCustomData(custom);
        new SegmentSerializer((name, data) -> System.out.println(name + " " + data)).sendSegment(segment);
    }
}
