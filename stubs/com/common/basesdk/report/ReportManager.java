// Stand-in for the outside base SDK's analytics service, which is not rebuilt: each event name is
// logged under the tag ReportManager so a run can see it.
package com.common.basesdk.report;

import android.util.Log;

public class ReportManager {
    public static void reportEvent(String name) {
        Log.i("ReportManager", name);
    }
}
