/*
 * Concrete strategy whose only role is to fix T to PasterAdStdView, which the base constructor
 * resolves by reflection to build views. Instances are made through Builder.build.
 */
package cn.dalletia.cjf.information_paster_ad.strategy;

import android.app.Activity;
import android.view.ViewGroup;

import cn.dalletia.cjf.information_paster_ad.PasterAdStdView;

public class DefaultPasterAdStrategy extends BasePasterAdStrategy<PasterAdStdView> {

    protected DefaultPasterAdStrategy(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseBuilder<Builder> {

        public Builder(Activity activity, ViewGroup adContainer) {
            super(activity, adContainer);
        }

        @Override
        public DefaultPasterAdStrategy build() {
            return new DefaultPasterAdStrategy(this);
        }
    }
}
