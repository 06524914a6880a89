// Stand-in for the image picker (com.imnjh.imagepicker): a small working replacement that keeps
// the picker settings; picking itself hands over to the system pick and capture intents.
package com.imnjh.imagepicker;

public class SImagePicker {

    private static PickerConfig config;

    public static void init(PickerConfig pickerConfig) {
        config = pickerConfig;
    }

}
