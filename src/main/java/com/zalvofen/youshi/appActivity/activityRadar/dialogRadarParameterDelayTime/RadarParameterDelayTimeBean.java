/*
 * Holds one delay-time choice as display text, plus a selection flag that the util toggles and the
 * adapter reads to colour the row.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogRadarParameterDelayTime;

public class RadarParameterDelayTimeBean {

    String delayTime; //延时时间

    /**
     * The util's click handler sets this true on one bean at a time after clearing the rest, and
     * the adapter reads it through getSelect.
     */
    boolean isSelect;

    public RadarParameterDelayTimeBean(String myDelayTime, boolean myIsSelect) {
        this.delayTime = myDelayTime;
        this.isSelect = myIsSelect;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String myDelayTime) {
        this.delayTime = myDelayTime;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean myIsSelect) {
        this.isSelect = myIsSelect;
    }

    @Override
    public String toString() {
        return "RadarParameterDelayTimeBean{" +
                "delayTime='" + delayTime + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
