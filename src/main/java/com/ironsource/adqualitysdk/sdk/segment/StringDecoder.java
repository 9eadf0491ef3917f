package com.ironsource.adqualitysdk.sdk.segment;

// Shared state of SegmentSerializer.decode: the seed and position of the string being decoded,
// guarded by lock.
final class StringDecoder {
    static final Object lock = new Object();
    static int seed;
    static int index;
}
