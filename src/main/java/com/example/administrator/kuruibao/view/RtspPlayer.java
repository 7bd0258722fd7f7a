/*
 * Wraps one MediaPlayer that plays the given URL on a SurfaceView. createPlayer must run before
 * play: it makes the player, starts playback once preparation finishes, and logs errors. play
 * registers the surface callback and starts at once if the surface already exists; otherwise
 * surfaceCreated starts it. start sets the data source and display, then prepares asynchronously.
 * surfaceDestroyed unregisters the callback and releases the player.
 */
package com.example.administrator.kuruibao.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.administrator.kuruibao.utils.ZLog;

/**
 * Plays an rtsp:// stream or an http:// video in a SurfaceView with MediaPlayer. Playing waits
 * for the surface, and the player is released when the surface goes away.
 */
public class RtspPlayer {

    private static final String TAG = "RtspPlayer";

    private final SurfaceView surfaceView;
    private final String url;
    private final Context context;
    private MediaPlayer player;

    private final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            start(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            holder.removeCallback(this);
            // A released MediaPlayer cannot be used again, so playing after this needs a new
            // createPlayer call.
            player.release();
        }
    };

    public RtspPlayer(SurfaceView surfaceView, String url, Context context) {
        this.surfaceView = surfaceView;
        this.url = url;
        this.context = context;
    }

    public void createPlayer() {
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ZLog.i(TAG, "error " + what + "/" + extra + " playing " + url);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            }
        });
    }

    public void play() {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(callback);
        Surface surface = holder.getSurface();
        // If the surface is not ready yet, the callback registered above calls start from
        // surfaceCreated, so play never works on a missing surface.
        if (surface != null && surface.isValid()) {
            start(holder);
        }
    }

    private void start(SurfaceHolder holder) {
        try {
            player.setDataSource(context, Uri.parse(url));
            player.setDisplay(holder);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource throws for a missing or unreadable URL; nothing is played then.
            ZLog.i(TAG, "cannot play " + url + ": " + e);
        }
    }
}
