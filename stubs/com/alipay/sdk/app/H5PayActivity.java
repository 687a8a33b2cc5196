// Stand-in for the payment SDK's H5 pay activity: its static flag j.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
    public static int j;
}
