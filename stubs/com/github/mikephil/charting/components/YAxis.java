// Small replacement of MPAndroidChart 3.1 for this app: the y axis; this chart draws no y axis labels, so only switching it off is supported.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
