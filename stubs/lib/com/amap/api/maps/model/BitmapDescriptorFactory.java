// Stands in for AMap's BitmapDescriptorFactory (pure).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Only the resource id or hue is kept; unlike AMap, no bitmap is decoded or tinted.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId, 0);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0, 0);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, hue);
    }
}
