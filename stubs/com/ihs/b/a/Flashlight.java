// Stand-in for the com.ihs flashlight controller (Flashlight), over the camera torch of
// CameraManager: prepare(deviceType) finds a camera with a flash (torch), turnOn() turns the light
// on, turnOff() off; lightOn says whether the light is on, surfaceView holds the preview surface the
// caller provides.
package com.ihs.b.a;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceView;

import com.ihs.app.framework.HSApplication;

public class Flashlight {

    /** Set while the light is being switched on. */
    public boolean turningOn;
    public SurfaceView surfaceView;
    public Torch torch;
    public boolean lightOn;

    /** Prepares the camera with a flash; deviceType picks a maker-specific flash mode (the torch API needs none). */
    public boolean prepare(int deviceType) {
        CameraManager manager = (CameraManager) HSApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    torch = new Torch(manager, id);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void turnOn() {
        turningOn = true;
        lightOn = torch != null && torch.set(true);
        turningOn = false;
    }

    public void turnOff() {
        if (torch != null) {
            torch.set(false);
        }
        lightOn = false;
    }

    /** The camera whose torch is switched. */
    public static class Torch {
        private final CameraManager manager;
        private final String cameraId;

        Torch(CameraManager manager, String cameraId) {
            this.manager = manager;
            this.cameraId = cameraId;
        }

        /** Whether the camera can be used. */
        public boolean isAvailable() {
            return cameraId != null;
        }

        /** Releases the camera (light off). */
        public void release() {
            set(false);
        }

        boolean set(boolean on) {
            try {
                manager.setTorchMode(cameraId, on);
                return on;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static final class Holder {
        private static final Flashlight INSTANCE = new Flashlight();

        private Holder() {
        }

        public static Flashlight getInstance() {
            return INSTANCE;
        }
    }
}
