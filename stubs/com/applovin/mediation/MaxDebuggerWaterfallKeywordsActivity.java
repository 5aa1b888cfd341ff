// Stand-in for AppLovin MAX's MaxDebuggerWaterfallKeywordsActivity (a screen of the mediation debugger, which the stand-in has not).
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerWaterfallKeywordsActivity extends Activity {
}
