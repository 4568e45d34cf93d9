// Stand-in for the union game SDK's resource lookup: ids by type and name in the app's package.
package com.ss.union.common.utils;

import android.content.Context;

import com.ss.union.game.sdk.SsGameApi;

public class ResourceUtils {

    private static final ResourceUtils INSTANCE = new ResourceUtils();

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }

    public int getResourceId(String type, String name) {
        Context context = SsGameApi.context;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
