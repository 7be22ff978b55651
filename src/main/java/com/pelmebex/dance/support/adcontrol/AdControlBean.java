/*
 * Carries the single experiment variable of the ad switch config; callers treat the string "0" as
 * ads off.
 */
package com.pelmebex.dance.support.adcontrol;

/**
 * 广告ab
 */
public class AdControlBean {

    /**
     * 0 不开启广告
     */
    private String experiment_variable;

    public String getExperiment_variable() {
        return experiment_variable;
    }

    public void setExperiment_variable(String experiment_variable) {
        this.experiment_variable = experiment_variable;
    }
 
}
