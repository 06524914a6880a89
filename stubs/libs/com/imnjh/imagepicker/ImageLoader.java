// Stand-in for the image picker (com.imnjh.imagepicker): a small working replacement that keeps
// the picker settings; picking itself hands over to the system pick and capture intents.
package com.imnjh.imagepicker;

/**
 * Marks the app's image loader that is handed to the picker settings. The system screens show the
 * images, so nothing is asked of it.
 */
public interface ImageLoader {
}
