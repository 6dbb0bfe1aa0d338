package com.mirelix.snaprabbit.snapfaceeditor.config;

/**
 * Settings shared by the picker, the crop step and the saved-pictures screens.
 */
public class EditorConfig {

    // 1 opens the gallery and 2 the camera once the storage permission is granted
    public static int pendingAction;

    // Every crop is written to this file in the cache folder
    public static String cropFileName = "snap_crop.jpg";

    // Edited photos are saved in Pictures/pictureFolderName on external storage
    public static String pictureFolderName = "SnapRabbitFace";
}
