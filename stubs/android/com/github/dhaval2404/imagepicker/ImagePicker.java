// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker): builds the intent for ImagePickerActivity.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {
    public static final int RESULT_ERROR = 64;
    static final String EXTRA_CROP = "extra.crop_square";
    static final String EXTRA_MAX_KB = "extra.max_size_kb";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_SAVE_DIR = "extra.save_dir";
    static final String EXTRA_ERROR = "extra.error";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown error";
    }

    public static class Builder {
        private final Intent intent;

        Builder(Activity activity) {
            intent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder cropSquare() {
            intent.putExtra(EXTRA_CROP, true);
            return this;
        }

        public Builder compress(int maxSizeKb) {
            intent.putExtra(EXTRA_MAX_KB, maxSizeKb);
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            intent.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height);
            return this;
        }

        public Builder saveDir(String path) {
            intent.putExtra(EXTRA_SAVE_DIR, path);
            return this;
        }

        /**
         * Passes the intent on at once, whereas the library's createIntent first shows a
         * camera-or-gallery choice when no source was set.
         */
        public void createIntent(Function1<? super Intent, Unit> onResult) {
            onResult.invoke(intent);
        }
    }
}
