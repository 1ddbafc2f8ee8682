package com.ixrebex.camera;

import com.ixrebex.camera.common.FrameMetadata;
import com.ixrebex.camera.common.GraphicOverlay;

/**
 * Receives the camera frames of a CameraSource.
 */
public interface VisionImageProcessor {

    /**
     * data is one NV21 frame as described by frameMetadata; results are drawn on graphicOverlay.
     */
    void process(byte[] data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay);

    void stop();
}
