// Stand-in for the com.ihs flashlight controller (obfuscated com.ihs.b.a.d), over the camera torch
// of CameraManager: a(deviceType) finds a camera with a flash (c), a() turns the light on, b() off;
// d says whether the light is on, b holds the preview surface the caller provides.
package com.ihs.b.a;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceView;

import com.ihs.app.framework.HSApplication;

public class d {

    /** Set while the light is being switched on. */
    public boolean a;
    public SurfaceView b;
    public Torch c;
    public boolean d;

    /** Prepares the camera with a flash; deviceType picks a maker-specific flash mode (the torch API needs none). */
    public boolean a(int deviceType) {
        CameraManager manager = (CameraManager) HSApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    c = new Torch(manager, id);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void a() {
        a = true;
        d = c != null && c.set(true);
        a = false;
    }

    public void b() {
        if (c != null) {
            c.set(false);
        }
        d = false;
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
        public boolean a() {
            return cameraId != null;
        }

        /** Releases the camera (light off). */
        public void b() {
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

    public static final class a_2 {
        private static final d INSTANCE = new d();

        private a_2() {
        }

        public static d a() {
            return INSTANCE;
        }
    }
}
