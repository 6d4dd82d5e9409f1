/*
 * Stores a DRM scheme UUID, its data bytes and a keep-alive flag exactly as given, and computes
 * once, at class load, whether the device matches one manufacturer and either of two models.
 */
package app.media;

import java.util.UUID;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.Util;

public final class FireTvDrmInfo implements ExoMediaCrypto {
    public static final boolean isFireTvStick = "Amazon".equals(Util.MANUFACTURER) && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));
    public final UUID uuid;
    public final byte[] data;
    public final boolean keepAlive;

    public FireTvDrmInfo(UUID uuid, byte[] data, boolean keepAlive) {
        this.uuid = uuid;
        this.data = data;
        this.keepAlive = keepAlive;
    }
}
