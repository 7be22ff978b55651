// Small replacement of MPAndroidChart 3.1 for this app: the description label; this chart draws none, so only switching it off is supported.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
