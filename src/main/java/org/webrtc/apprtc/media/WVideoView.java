/*
 * A GLSurfaceView that shows a VideoTrack through a WVideoViewRenderer and passes frame and size
 * callbacks on to registered IWVRenderListener objects, tagged with the view's identify. init must
 * run before beginRender, because it creates the renderer and the callbacks object that
 * beginRender uses. The listener list is guarded by its own monitor, since registration and
 * callbacks may come from different threads.
 */
package org.webrtc.apprtc.media;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.LinkedList;

import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

public class WVideoView extends GLSurfaceView implements VideoRenderer.Callbacks {
    private String mIdentify;
    private WVideoViewRenderer mViewRenderer;
    private WVideoViewCallbacks mCallbacks;
    private VideoTrack mVideoTrack;
    private VideoRenderer mVideoRenderer;
    private LinkedList<IWVRenderListener> mWVRenderListener = new LinkedList<>();

    public WVideoView(Context context){
        super(context);
    }

    public WVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void init(String identify, boolean mirror, boolean mediaOverlay) {
        mIdentify = identify;
        setEGLContextClientVersion(2); // GL Version
        // Renderer Mode
        mViewRenderer = new WVideoViewRenderer(this, 0, 0, 100, 100, WVideoViewRenderer.ScalingType.SCALE_ASPECT_FIT, mirror);
        setRenderer(mViewRenderer);
        // The GL surface redraws only when a render is requested, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Z Order
        setZOrderMediaOverlay(mediaOverlay);
        // Callback
        mCallbacks = new WVideoViewCallbacks(this, mViewRenderer);
    }

    public String getIdentify() {
        return mIdentify;
    }

    public WVideoViewRenderer getVideoViewRender(){
        return mViewRenderer;
    }

    public void AddRenderCallback(IWVRenderListener cb) {
        synchronized (mWVRenderListener) {
            mWVRenderListener.add(cb);
        }
    }

    public void RemoveRenderCallback(IWVRenderListener cb) {
        synchronized (mWVRenderListener) {
            mWVRenderListener.remove(cb);
        }
    }

    /**
     * Passing null is not supported, since addRenderer is then called on a null track. A new track
     * first ends any current rendering, which also clears all registered listeners, so listeners
     * must be added after this call.
     */
    public void beginRender(VideoTrack videoTrack) {
        if (videoTrack != null) {
            finishRender();
        }

        mViewRenderer.beginRender();
        mVideoTrack = videoTrack;
        mVideoRenderer = new VideoRenderer(mCallbacks);
        mVideoTrack.addRenderer(mVideoRenderer);
    }

    /**
     * Does nothing when no track is attached. Otherwise it stops the renderer, detaches from the
     * track, drops every listener, and requests one more draw so the surface updates.
     */
    public void finishRender() {
        if (mVideoTrack != null) {
            mViewRenderer.finishRender();
            mVideoTrack.removeRenderer(mVideoRenderer);
            synchronized (mWVRenderListener) {
                mWVRenderListener.clear();
            }
            mVideoRenderer = null;
            mVideoTrack = null;
            requestRender();
        }
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame i420Frame) {
        synchronized (mWVRenderListener) {
            for (IWVRenderListener cb : mWVRenderListener) {
                cb.renderFrame(mIdentify, i420Frame);
            }
        }
    }

    @Override
    public void setSize(int width, int height) {
        synchronized (mWVRenderListener) {
            for (IWVRenderListener cb : mWVRenderListener) {
                cb.setSize(mIdentify, width, height);
            }
        }
    }
}
