package com.lib.funsdk.support.config;

/**
 * Stand-in for the IP-camera SDK's "Camera.Param" config: the picture settings of a camera.
 */
public class CameraParam {
    public static final String CONFIGNAME = "Camera.Param";

    private boolean pictureFlip;

    public CameraParam(boolean pictureFlip) {
        this.pictureFlip = pictureFlip;
    }

    public boolean getPictureFlip() {
        return pictureFlip;
    }

    public void setPictureFlip(boolean pictureFlip) {
        this.pictureFlip = pictureFlip;
    }
}
