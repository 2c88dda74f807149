package com.cyvevex.face360.camera;

/**
 * Reports of DBCameraPreview's shots.
 */
public interface CameraListener {
    /**
     * The shot is written; DBCameraPreview.getCurrentPathSaveFile names it, or is null when it failed.
     */
    void onImageSaved();

    void onCaptureStart();
}
