/*
 * Runnable that forwards one DRM session-acquired event: run copies its three fields to locals,
 * requires the dispatcher and the listener to be non-null, then calls the listener with the
 * dispatcher's window index and media period id plus the stored int.
 */
package app.media;

import java.util.Objects;

public final class DrmKeyRequestTask implements Runnable {
    public final com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher listener;
    public final com.google.android.exoplayer2.drm.DrmSessionEventListener manager;
    public final int eventType;

    public DrmKeyRequestTask(com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher listener, com.google.android.exoplayer2.drm.DrmSessionEventListener manager, int eventType) {
        this.listener = listener;
        this.manager = manager;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher listener = this.listener;
        com.google.android.exoplayer2.drm.DrmSessionEventListener manager = this.manager;
        int eventType = this.eventType;

        // A null field fails here with NullPointerException before any event is delivered.
        Objects.requireNonNull(listener);
        Objects.requireNonNull(manager);

        manager.onDrmSessionAcquired(listener.windowIndex, listener.mediaPeriodId, eventType);
    }
}
