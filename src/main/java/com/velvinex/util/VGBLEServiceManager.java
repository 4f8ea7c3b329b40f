package com.velvinex.util;

import android.content.Context;
import android.content.Intent;

import com.velvinex.service.VGBLEService;

/**
 * Singleton BLE Service Manager Class to start the BLE Service. This takes
 * in the given context and starts the VGBLEService
 *
 *
 * @see VGBLEService
 * */
public class VGBLEServiceManager {

    private static VGBLEServiceManager mServiceManager;
    private static Context context;

    private VGBLEServiceManager() {
        Intent intent = new Intent(context, VGBLEService.class);
        context.startService(intent);
    }

    public static synchronized VGBLEServiceManager getBLEServiceManager(Context context) {
        // Set before the constructor runs, because it reads this field; later calls replace the
        // stored context but never start the service again. The application's context is kept, so
        // a screen passed in is not held after it ends.
        VGBLEServiceManager.context = context.getApplicationContext();
        if (mServiceManager == null) {
           mServiceManager =  new VGBLEServiceManager();
        }
        return mServiceManager;
    }

}
