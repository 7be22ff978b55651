package cn.dalletia.cjf.information_paster_ad.utils;

/**
 * A color span over builder positions start..end, collected by SpanUtils.
 */
public class ColorSpanInfo {

    public int start;

    public int end;

    public int color;

    public ColorSpanInfo(int start, int end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
