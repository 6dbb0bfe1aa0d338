package com.mirelix.snaprabbit.snapfaceeditor.picker;

import java.io.File;
import java.util.List;

/**
 * Answers ImagePicker.handleResult. requestCode is the int that was given to the pick call.
 */
public interface PickerCallback {

    void onImagesPicked(List<File> imagesFiles, ImagePicker.PickerSource pickerSource, int requestCode);

    void onError(Exception e, ImagePicker.PickerSource pickerSource, int requestCode);

    void onCancelled(ImagePicker.PickerSource pickerSource, int requestCode);
}
