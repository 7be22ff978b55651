/*
 * Holds two ad durations in seconds, which the strategy multiplies by 1000 into
 * PasterAdDataSource. The no-argument constructor leaves both at 0. getDefaultConfig builds a
 * fresh instance on each call, with advertisingDuration 10 and closedDuration 3.
 */
package cn.dalletia.cjf.information_paster_ad.net.bean;

public class PasterAdConfigBean {
    public static final int DEFAULT_ADVERTISING_DURATION = 10;
    public static final int DEFAULT_CLOSED_DURATION = 3;

    private int advertisingDuration;
    private int closedDuration;

    public PasterAdConfigBean() {

    }

    public PasterAdConfigBean(int advertisingDuration, int closedDuration) {
        this.advertisingDuration = advertisingDuration;
        this.closedDuration = closedDuration;
    }

    public int getAdvertisingDuration() {
        return advertisingDuration;
    }

    public int getClosedDuration() {
        return closedDuration;
    }

    public static PasterAdConfigBean getDefaultConfig() {
        return new PasterAdConfigBean(DEFAULT_ADVERTISING_DURATION, DEFAULT_CLOSED_DURATION);
    }
}
