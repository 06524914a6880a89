// Stand-in for the image picker (com.imnjh.imagepicker): a small working replacement that keeps
// the picker settings; picking itself hands over to the system pick and capture intents.
package com.imnjh.imagepicker;

import android.content.Context;

public class PickerConfig {

    private Context appContext;
    private ImageLoader imageLoader;
    private int toolbarColor;

    public static class Builder {

        private final PickerConfig config = new PickerConfig();

        public Builder setAppContext(Context appContext) {
            config.appContext = appContext;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setToolbaseColor(int color) {
            config.toolbarColor = color;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
