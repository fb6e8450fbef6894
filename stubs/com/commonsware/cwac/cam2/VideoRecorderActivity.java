// Stand-in for the cam2 camera library's VideoRecorderActivity (a device library, not available
// here): a plain activity that records nothing; it finishes at once with RESULT_CANCELED.
// IntentBuilder makes an explicit intent for it carrying the output file and duration limit.
package com.commonsware.cwac.cam2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

public class VideoRecorderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, VideoRecorderActivity.class);
        }

        /** Passed on unchanged as MediaStore.EXTRA_DURATION_LIMIT. */
        public IntentBuilder durationLimit(int limit) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit);
            return this;
        }

        public IntentBuilder debug() {
            intent.putExtra(CameraActivity.EXTRA_DEBUG, true);
            return this;
        }

        /** The output file goes in as the intent's data and as MediaStore.EXTRA_OUTPUT. */
        public IntentBuilder to(File file) {
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
