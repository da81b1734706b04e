/*
 * Pairs a Drill.Segment with a boxed Boolean pause flag in final fields set once by the
 * constructor; the flag may be null, so unboxing it can throw.
 */
package com.prilera.airborne_athletics_play_bold_android.DataModels;

public class SegmentType {

    private final Drill.Segment segment;
    private final Boolean isPause;

    public SegmentType(final Drill.Segment segment, final Boolean isPause) {
        this.segment = segment;
        this.isPause = isPause;
    }

    public Drill.Segment getSegment() {
        return segment;
    }

    public Boolean getIsPause() {
        return isPause;
    }
}
