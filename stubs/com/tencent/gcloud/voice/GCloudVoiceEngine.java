// Stand-in for Tencent's GCloud voice engine: it only records that it was set up.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {
    private static GCloudVoiceEngine instance;

    public static GCloudVoiceEngine getInstance() {
        if (instance == null) {
            instance = new GCloudVoiceEngine();
        }
        return instance;
    }

    public int init(Context context, Activity activity) {
        Log.i("GCloudVoiceEngine", "init " + activity.getClass().getName());
        return 0;
    }
}
