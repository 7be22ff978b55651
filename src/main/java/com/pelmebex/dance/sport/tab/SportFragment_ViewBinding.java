/*
 * Binds the sport fragment's views: the constructor looks up each required view by id, stores it
 * in the fragment's field and wires the start button to onViewClicked; unbind reverses every step.
 */
package com.pelmebex.dance.sport.tab;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.SwitchTab;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * Kept so unbind can remove the click listener from the start button.
   */
  private View viewStartSport;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCurrentSportTime = Utils.findRequiredViewAsType(source, R.id.tv_current_sport_time, "field 'mTvCurrentSportTime'", TextView.class);
    target.mChartSport = Utils.findRequiredViewAsType(source, R.id.chart_sport, "field 'mChartSport'", LineChart.class);
    target.mChartContainer = Utils.findRequiredViewAsType(source, R.id.chart_container, "field 'mChartContainer'", ConstraintLayout.class);
    target.mSwitchTab = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchTab'", SwitchTab.class);
    view = Utils.findRequiredView(source, R.id.tv_start_sport, "method 'onViewClicked'");
    viewStartSport = view;
    // Debouncing listener that forwards start-button clicks to onViewClicked, so rapid repeated
    // taps are collapsed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after unbinding.
    target.mTvCurrentSportTime = null;
    target.mChartSport = null;
    target.mChartContainer = null;
    target.mSwitchTab = null;

    viewStartSport.setOnClickListener(null);
    viewStartSport = null;
  }
}
