/*
 * Turns an ISAdQualitySegment into a JSONObject and hands it, with an event name, to the
 * EventSender given at construction. sendSegment builds the name with decode and the payload with
 * toJson, which copies the custom data and then adds only the fields that differ from their unset
 * values. Every key and the event name are decoded at run time from char arrays, and the static
 * counters are read and rewritten on each call to pick between seeds.
 */
package com.ironsource.adqualitysdk.sdk.segment;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentSerializer {
    /**
     * Static step values shared by all instances and threads; each branch updates one from the
     * other modulo 128.
     */
    private static int counter = 0;
    private static long xorKey = 9032285313147363625L;
    private static int altCounter = 1;
    private final EventSender sink;

    /**
     * The sender is kept for the instance's lifetime and receives every serialized segment.
     */
    public SegmentSerializer(EventSender eventSender) {
        this.sink = eventSender;
    }

    // Decodes an obfuscated string literal using the given seed.
    private static String decode(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // StringDecoder's seed and index are static and shared, so the lock keeps concurrent
        // decodes from overwriting each other's position or seed.
        synchronized (StringDecoder.lock) {
            StringDecoder.seed = seed;
            char[] decoded = new char[chars.length];
            StringDecoder.index = 0;
            while (true) {
                int pos = StringDecoder.index;
                if (pos >= chars.length) {
                    return new String(decoded);
                }
                // Each char is XORed with the low 16 bits of the key mixed with seed times
                // position; at position 0 the product is 0, so the first char depends on the key
                // alone.
                decoded[pos] = (char) (chars[pos] ^ (xorKey ^ (StringDecoder.seed * pos)));
                StringDecoder.index++;
            }
        }
    }

    private static JSONObject toJson(ISAdQualitySegment segment) {
        // Custom data forms the base, so a named field added below replaces a custom entry with
        // the same key.
        JSONObject json = new JSONObject(segment.getCustomData());
        try {
            String key;
            if (!TextUtils.isEmpty(segment.getName())) {
                json.put(decode("\u615a\u22c5\ue651\uabe5", ExpandableListView.getPackedPositionGroup(0L) + 17291).intern(), segment.getName());
            }
            // Age and level use -1, the purchase total -1.0, the creation date 0 and paying a null
            // wrapper to mean unset; such fields are left out.
            if (segment.getAge() != -1) {
                int next = counter + 71;
                altCounter = next % 128;
                // Both branches decode the same chars, and only the seed differs, chosen by the
                // parity of the counter sum.
                if (next % 2 == 0) {
                    key = decode("\u615a\u38d1\ud27c\u6d87", KeyEvent.normalizeMetaState(1) + 15194).intern();
                } else {
                    key = decode("\u615a\u38d1\ud27c\u6d87", 22937 - KeyEvent.normalizeMetaState(0)).intern();
                }
                json.put(key, segment.getAge());
            }
            if (!TextUtils.isEmpty(segment.getGender())) {
                int next = counter + 79;
                altCounter = next % 128;
                if (next % 2 == 0) {
                    // Color.alpha(0) is 0, so the seed is 12159 here and 16729 in the other
                    // branch.
                    key = decode("\u615a\u2017\ue3fe\ua54c", Color.alpha(0) + 12159).intern();
                } else {
                    key = decode("\u615a\u2017\ue3fe\ua54c", 16729 - Color.alpha(0)).intern();
                }
                json.put(key, segment.getGender());
            }
            if (segment.getLevel() != -1) {
                json.put(decode("\u615a\u924e\u8749\ub864", 62219 - KeyEvent.normalizeMetaState(0)).intern(), segment.getLevel());
            }
            if (segment.getIsPaying() != null) {
                json.put(decode("\u615a\ud22e\u07a6\u7b35", ImageFormat.getBitsPerPixel(0) + 45944).intern(), segment.getIsPaying().get());
            }
            if (segment.getInAppPurchasesTotal() != -1.0d) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                json.put(decode("\u615a\uaa31\uf7aa\u030a\u4c99", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 52080).intern(), segment.getInAppPurchasesTotal());
            }
            if (segment.getUserCreationDate() != 0L) {
                int next = altCounter + 45;
                counter = next % 128;
                json.put(decode("\u615a\u98e5\u9238\u8c66", ImageFormat.getBitsPerPixel(0) + 63930).intern(), segment.getUserCreationDate());
            }
        } catch (JSONException e) {
            // A failed put ends the loop early and returns the fields added so far.
            return json;
        }
        return json;
    }

    public final void sendSegment(ISAdQualitySegment segment) {
        String encodedName;
        int seed;
        int next = counter + 119;
        altCounter = next % 128;
        if (next % 2 == 0) {
            encodedName = "\u615a\u63ed\u641f\u6695\u6bde\u6c69\u6e88\u7323\u7444\u76ee\u7b17";
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // With thread time above -1 the comparison yields 1, giving seed 31426 here and 673 in
            // the other branch.
            seed = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 31425;
        } else {
            encodedName = "\u615a\u63ed\u641f\u6695\u6bde\u6c69\u6e88\u7323\u7444\u76ee\u7b17";
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            seed = 674 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        }
        this.sink.send(decode(encodedName, seed).intern(), toJson(segment));
    }
}
