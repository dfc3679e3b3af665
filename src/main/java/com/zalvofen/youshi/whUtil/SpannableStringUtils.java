/*
 * Builds the current day's text with its number drawn three times larger than the trailing 日
 * suffix.
 */
package com.zalvofen.youshi.whUtil;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {


    /**
     * 获取用于显示当前日子的SpannableString
     * @return SpannableString
     */
    public static SpannableString getNowDaySpannable(){
        String strDay = DateUtil.getNowDayd();
        String content = strDay+"日";
        SpannableString spannableString = new SpannableString(content);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(3f);
        // The span covers only the day string. If DateUtil.getNowDayd returns "15", the text is
        // "15日" and indices 0 to 2 are scaled, leaving the suffix at normal size.
        spannableString.setSpan(sizeSpan, 0, strDay.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
