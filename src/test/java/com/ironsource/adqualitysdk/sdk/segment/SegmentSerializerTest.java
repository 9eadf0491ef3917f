/*
 * Checks SegmentSerializer through an EventSender that records each event name and keeps the last
 * JSON payload. The tests assert that a full segment becomes one event with one key per field, and
 * that repeat sends give the same name and the same JSON. They also assert that unset and empty
 * fields are left out, that a standard field wins over a custom entry with the same key, and that
 * a NaN purchase total drops the fields after it.
 */
package com.ironsource.adqualitysdk.sdk.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentSerializerTest {
    /**
     * Grows across sends within one test, so its size counts the events sent.
     */
    private final List<String> names = new ArrayList<>();
    private JSONObject sent;

    /**
     * Returns the payload of the last event sent during this call; if no event was sent, it
     * returns whatever sent held before.
     */
    private JSONObject send(ISAdQualitySegment segment) {
        new SegmentSerializer((name, data) -> {
            names.add(name);
            sent = data;
        }).sendSegment(segment);
        return sent;
    }

    /**
     * Collects only the values and ignores the keys, because the test does not know the keys of
     * the standard fields.
     */
    private static Set<Object> values(JSONObject object) throws Exception {
        Set<Object> values = new HashSet<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) values.add(object.get(keys.next()));
        return values;
    }

    @Test
    public void sendsEveryFieldAsOneEventTheSameEachTime() throws Exception {
        ISAdQualitySegment segment = new ISAdQualitySegment();
        segment.setName("Ann");
        segment.setGender("female");
        segment.setAge(30);
        segment.setLevel(7);
        segment.setIsPaying(true);
        segment.setInAppPurchasesTotal(12.5);
        segment.setUserCreationDate(1700000000000L);
        segment.setCustomData(Map.of("tier", "gold"));
        JSONObject first = send(segment);
        assertEquals(1, names.size());
        assertFalse(names.get(0).isEmpty());
        // Eight keys: the seven standard fields plus the one custom entry.
        assertEquals(8, first.length());
        assertEquals("gold", first.get("tier"));
        // The values are compared as a set, so neither field order nor key names matter here.
        assertEquals(Set.of("Ann", "female", 30, 7, true, 12.5, 1700000000000L, "gold"), values(first));
        assertEquals(first.toString(), send(segment).toString());
        assertEquals(names.get(0), names.get(1));
    }

    @Test
    public void leavesOutUnsetAndEmptyFields() {
        // A new segment has every field at its default, so the payload is empty.
        assertEquals(0, send(new ISAdQualitySegment()).length());
        ISAdQualitySegment segment = new ISAdQualitySegment();
        segment.setName("");
        segment.setGender("");
        assertEquals(0, send(segment).length());
    }

    @Test
    public void standardFieldReplacesCustomEntryUnderItsKey() throws Exception {
        ISAdQualitySegment segment = new ISAdQualitySegment();
        segment.setName("Ann");
        // Gets the name field's key from a payload that holds only the name.
        String nameKey = send(segment).keys().next();
        segment.setCustomData(Map.of(nameKey, "custom", "tier", "gold"));
        JSONObject object = send(segment);
        // Two keys only: the name key carries the standard value, not the custom value.
        assertEquals(2, object.length());
        assertEquals("Ann", object.get(nameKey));
        assertEquals("gold", object.get("tier"));
    }

    @Test
    public void nanPurchasesTotalStopsTheFieldsAfterIt() throws Exception {
        ISAdQualitySegment segment = new ISAdQualitySegment();
        segment.setName("Ann");
        segment.setInAppPurchasesTotal(Double.NaN);
        segment.setUserCreationDate(1700000000000L);
        // Only the name is kept; the creation date, which comes after the NaN total, is dropped.
        assertEquals(Set.of("Ann"), values(send(segment)));
    }
}
