/*
 * Cleans chart data before drawing: removeZeroValue walks the heart and blood lists and removes
 * each reading that isZero judges missing or zero.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import com.valroza.wearcontrol.wearControl.modelDevice.entity.ChartDailyObject;

import java.util.Iterator;
import java.util.List;

/**
 * 画图表的公共工具
 */
public class ChartUtil {

    /**
     * 去掉值为 0 的数据点（测量失败的读数）：心率为 0 的心率点，收缩压或舒张压为 0 的血压点。
     * A missing or empty value counts as 0. The lists are filtered in place and the same object is
     * returned; a list that is absent stays absent.
     */
    public static ChartDailyObject removeZeroValue(ChartDailyObject chartDailyObject) {
        List<ChartDailyObject.DataBean.HeartBean> heartList = chartDailyObject.getData().getHeart();
        if (heartList != null) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each loop would raise.
            Iterator<ChartDailyObject.DataBean.HeartBean> heartIterator = heartList.iterator();
            while (heartIterator.hasNext()) {
                if (isZero(heartIterator.next().getHeart())) {
                    heartIterator.remove();
                }
            }
        }
        List<ChartDailyObject.DataBean.BloodBean> bloodList = chartDailyObject.getData().getBlood();
        if (bloodList != null) {
            Iterator<ChartDailyObject.DataBean.BloodBean> bloodIterator = bloodList.iterator();
            while (bloodIterator.hasNext()) {
                ChartDailyObject.DataBean.BloodBean bloodBean = bloodIterator.next();
                // If either side is zero, the whole blood reading is dropped, because the chart
                // draws both values from the same entry.
                if (isZero(bloodBean.getBlood_height()) || isZero(bloodBean.getBlood_low())) {
                    bloodIterator.remove();
                }
            }
        }
        return chartDailyObject;
    }

    private static boolean isZero(String value) {
        // Because of trim, whitespace-only text also counts as missing.
        if (value == null || value.trim().equals("")) {
            return true;
        }
        // Parsing as a double treats "0", "0.0" and " 00 " all as zero. A non-numeric string
        // throws NumberFormatException out of removeZeroValue.
        return Double.parseDouble(value.trim()) == 0;
    }
}
