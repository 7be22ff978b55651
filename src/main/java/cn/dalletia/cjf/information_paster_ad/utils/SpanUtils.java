/*
 * Joins several text pieces into one styled text and colors each piece whose position is named by
 * a ColorInfo; pieces with no matching ColorInfo keep the default color.
 */
package cn.dalletia.cjf.information_paster_ad.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanUtils {
    //拼接字体颜色不同的字符串
    public static SpannableStringBuilder getColorSizeSpan(List<ColorInfo> colorInfos, CharSequence...strings){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        ArrayList<ColorSpanInfo> colorSpanInfoList=new ArrayList<>();
        for (int i = 0; i <strings.length ; i++) {
            builder.append(strings[i]);
            // Only the first ColorInfo with this index is used because of the break, so a later
            // duplicate index is ignored.
            for (ColorInfo colorInfo : colorInfos) {
                if (colorInfo.index==i){
                    // The piece just appended ends at the builder's end, so its start is the
                    // length minus its own length; for pieces "ab" and "cde", index 1 gives start
                    // 2 and end 5.
                    int start=builder.length()-strings[i].length();
                    int end=builder.length();
                    colorSpanInfoList.add(new ColorSpanInfo( start, end, colorInfo.color));
                    break;
                }
            }
        }
        //设置文字颜色 from to
        for (ColorSpanInfo colorSpanInfo : colorSpanInfoList) {
            // INCLUSIVE_EXCLUSIVE means text later inserted at a piece's start takes its color,
            // while text inserted at its end does not.
            builder.setSpan(new ForegroundColorSpan(colorSpanInfo.color), colorSpanInfo.start, colorSpanInfo.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
