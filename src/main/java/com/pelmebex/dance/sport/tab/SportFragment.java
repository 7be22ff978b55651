/*
 * Sport tab screen that plots recent exercise records as a line chart and opens the timing screen.
 * On load and on each tab switch it asks the presenter for 30 days (tab 0) or 7 days (any other
 * tab), but only when a user is logged in. The presenter calls back showRecordData, which rebuilds
 * the chart and highlights the newest point. Selecting a point, including that automatic
 * highlight, writes its value into the current-time text.
 */
package com.pelmebex.dance.sport.tab;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.LoginManager;
import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.pelmebex.dance.sport.timing.TimingActivity;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.Shadow;
import com.pelmebex.dance.support.widget.SwitchTab;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportFragment extends AbstractBaseFragment<SportContract.View, SportPresenter> implements SportContract.View {

    @BindView(R.id.tv_current_sport_time)
    TextView mTvCurrentSportTime;
    @BindView(R.id.chart_sport)
    LineChart mChartSport;
    @BindView(R.id.chart_container)
    ConstraintLayout mChartContainer;
    @BindView(R.id.switch_button)
    SwitchTab mSwitchTab;


    /**
     * Chart entries rebuilt on every non-empty showRecordData call; the list is reused rather than
     * reallocated, so its previous contents are cleared first.
     */
    private List<Entry> mValueList;
    private float mRatio = 1.0f;

    public SportFragment() {
        mValueList = new ArrayList<>();

    }

    @Override
    protected SportPresenter createPresenter() {
        return new SportPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_sport;
    }

    @Override
    protected void initView() {
        initChart();
        // Rounded white card with a drop shadow behind the chart container: 10dp corner radius,
        // 6dp vertical offset and 6dp shadow radius, converted to pixels.
        int dp10 = DensityUtil.dip2px(BaseApplication.getAppContext(), 10);
        int dp6 = DensityUtil.dip2px(BaseApplication.getAppContext(), 6);
        new Shadow.Builder().setBackgroundColor(Color.WHITE)
                .setBackgroundRadius(dp10)
                .setOffsetY(dp6)
                .setShadowColor(Color.parseColor("#0F000000"))
                .setShadowRadius(dp6)
                .build()
                .setView(mChartContainer);

        // The default tab is applied after the view has been laid out; the null check covers the
        // bound fields being cleared before the posted task runs.
        mSwitchTab.post(() -> {
            if (mSwitchTab != null) {
                mSwitchTab.setDefaultPosition(1);
            }
        });
        mSwitchTab.setSelectListener(position -> {
            selectTab(position);
        });
    }

    private void initChart() {
        mChartSport.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Shows the selected entry's y value with one decimal, e.g. 2.5 for an entry built
                // from 150.
                mTvCurrentSportTime.setText(String.format(Locale.CHINA, "%.1f", e.getY()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        mChartSport.setDrawGridBackground(false);
        mChartSport.getDescription().setEnabled(false);
        mChartSport.setScaleXEnabled(false);
        mChartSport.setScaleYEnabled(false);
        mChartSport.setNoDataText("暂时没有任何记录");
        mChartSport.setNoDataTextColor(Color.parseColor("#FF666666"));
        mChartSport.setDrawBorders(false);
        XAxis xAxis = mChartSport.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        mChartSport.getAxisLeft().setEnabled(false);
        mChartSport.getAxisRight().setEnabled(false);
        mChartSport.getLegend().setEnabled(false);
    }

    @Override
    protected void loadData() {
        // Tab 1 is the week range, matching the default tab position set in initView.
        selectTab(1);
    }

    @OnClick(R.id.tv_start_sport)
    public void onViewClicked() {
        // Does nothing when login is not allowed; otherwise the timing screen opens only if
        // checkLogin succeeds, and each outcome sends its own tracking event.
        if (!LoginManager.isCanLogin()) {
            return;
        }
        if (UserManager.getInstance().checkLogin(requireActivity())) {
            TrackHelper.track(getContext(), "sport_start_click");
            startActivity(requireActivity(), TimingActivity.class);
        } else {
            TrackHelper.track(getContext(), "home_tab_sport_login");
        }
    }


    @Override
    public void showRecordData(List<SportRecordBean> list) {
        // Null or empty list: the chart is cleared, so it shows its no-data text, and the readout
        // is reset to 0.
        if (EmptyUtils.isEmpty(list)) {
            mChartSport.clear();
            mTvCurrentSportTime.setText("0");
            return;
        }
        mValueList.clear();
        for (int i = 0; i < list.size(); i++) {
            SportRecordBean recordBean = list.get(i);
            // x is the record's position in the list and y is getExtimes divided by 60, so a third
            // record with 150 becomes (2, 2.5).
            mValueList.add(new Entry(i, recordBean.getExtimes() * 1.0f / 60));
        }
        mChartSport.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an x value back to its record and reformats its day from yyyy-MM-dd to
                // MM-dd; x values outside the list get an empty label.
                int index = (int) value;
                if (index < 0 || index >= list.size()) {
                    return "";
                }
                return DateUtils.parseTimeToString(list.get(index).getDay(), "yyyy-MM-dd", "MM-dd");
            }
        });
        LineDataSet lineDataSet = new LineDataSet(mValueList, "");
        lineDataSet.setColor(Color.parseColor("#FFFF4560"));
        lineDataSet.setCircleColor(Color.parseColor("#FFFF4560"));
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels show 0 for zero and otherwise one decimal, e.g. 2.0 or 2.5.
                if (value == 0) {
                    return "0";
                }
                return String.format(Locale.CHINA, "%.1f", value);
            }
        });
        lineDataSet.setValueTextSize(14f);
        lineDataSet.setValueTextColor(Color.parseColor("#99FF434F"));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // On API 18 and above the area under the line gets a two-colour gradient drawable (top to
        // bottom by default); older versions fall back to a plain white fill.
        if (Utils.getSDKInt() >= 18) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{Color.parseColor("#26FF4560"), Color.parseColor("#00FF4141")});
            lineDataSet.setFillDrawable(gradientDrawable);
        } else {
            lineDataSet.setFillColor(Color.WHITE);
        }
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        mChartSport.setData(lineData);
        mChartSport.invalidate();
        // Highlights the last entry, x = size - 1 (6 for a week of 7 records), in data set 0;
        // passing true fires onValueSelected, so the readout shows the newest value.
        Highlight highlight = new Highlight(list.size() - 1, 0, 0);
        highlight.setDataIndex(0);
        mChartSport.highlightValue(highlight, true);
    }

    private void selectTab(int position) {
        if (UserManager.getInstance().isLogin()) {
            // Position 0 loads 30 days, any other position 7 days; when no user is logged in
            // nothing is requested and the chart keeps its current contents.
            if (position == 0) {
                mPresenter.loadMonthSportData();
            } else {
                mPresenter.loadWeekSportData();
            }
        }

    }

    @Override
    protected String getPageName() {
        return "运动页";
    }
}
