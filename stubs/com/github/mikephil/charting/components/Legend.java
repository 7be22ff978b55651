// Small replacement of MPAndroidChart 3.1 for this app: the legend; this chart draws none, so only switching it off is supported.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
