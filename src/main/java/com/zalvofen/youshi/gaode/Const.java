/*
 * Map overlay drawing values: a stroke width of 5f, an opaque green stroke colour and a green fill
 * at alpha 25 of 255.
 */
package com.zalvofen.youshi.gaode;

import android.graphics.Color;

@SuppressWarnings("unused")
public class Const {
    //线段宽度
    public static final float STROKE_WIDTH = 5f;

    //线段颜色
    public static final int STROKE_COLOR = Color.argb(255, 39, 171, 131);

    //区域填充颜色
    public static final int FILL_COLOR = Color.argb(25, 2, 193, 124);
}
