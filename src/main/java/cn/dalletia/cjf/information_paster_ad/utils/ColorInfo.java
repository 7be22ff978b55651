/*
 * Pairs the position of one text piece in a list with the color to paint it.
 */
package cn.dalletia.cjf.information_paster_ad.utils;

public class ColorInfo {

    public int index;

    public int color;


    public ColorInfo(int index, int color) {
        this.index = index;
        this.color = color;
    }

}
