package com.velradex.velradex.util;

import java.util.ArrayList;

/**
 * Data shared across screens for the life of the process.
 */
public class SharedData {
    private static final SharedData instance = new SharedData();
    private ArrayList<String> cameraImagesList;

    public static SharedData getInstance() {
        return instance;
    }

    /**
     * The paths of the photos in DCIM/Camera, as MainActivity found them at start.
     */
    public ArrayList<String> getCameraImagesList() {
        return cameraImagesList;
    }

    public void setCameraImagesList(ArrayList<String> cameraImagesList) {
        this.cameraImagesList = cameraImagesList;
    }
}
