// Stand-in for Play Core's PlayCoreDialogWrapperActivity: it would show the Play Store's review dialog; there is
// none here, so it answers its result receiver "not shown" (2) at once and closes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver resultReceiver = getIntent().getParcelableExtra("result_receiver");
        if (resultReceiver != null) {
            resultReceiver.send(2, new Bundle());
        }
        finish();
    }
}
