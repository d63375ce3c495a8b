// Stand-in for the outside base SDK (com.common.basesdk), which no registry serves: keeps the
// application context for the SDK's other parts.
package com.common.basesdk;

import android.content.Context;

public class BaseSdk {
    static Context context;

    public static void init(Context context) {
        BaseSdk.context = context.getApplicationContext();
    }
}
