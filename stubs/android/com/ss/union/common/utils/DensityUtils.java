// Stand-in for the union game SDK's density helper.
package com.ss.union.common.utils;

import android.content.Context;

public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
