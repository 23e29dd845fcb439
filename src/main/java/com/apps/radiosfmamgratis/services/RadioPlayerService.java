/*
 * Eager singleton wrapping at most one MediaPlayer: initialize stores the station, play releases
 * any current player and prepares a new one for the station's URL asynchronously, starting it once
 * prepared, and stop releases it. isPlaying is true as soon as a player exists, even before
 * preparation ends.
 */
package com.apps.radiosfmamgratis.services;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.apps.radiosfmamgratis.models.ItemRadio;

import java.io.IOException;

/**
 * Plays one radio station's stream at a time; the app shares a single instance.
 */
public class RadioPlayerService {

    private static final RadioPlayerService instance = new RadioPlayerService();

    private ItemRadio radioStation;
    private MediaPlayer mediaPlayer;

    public static RadioPlayerService getInstance() {
        return instance;
    }

    /**
     * Keeps only the station; context and type are ignored. Must precede play, which reads the
     * station's URL.
     */
    public static void initialize(Context context, ItemRadio radioStation, int type) {
        instance.radioStation = radioStation;
    }

    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public ItemRadio getPlayingRadioStation() {
        return radioStation;
    }

    public void play() {
        // Releasing first lets a second play switch stations without two streams overlapping.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(radioStation.getRadiourl());
        } catch (IOException e) {
            Log.e("RadioPlayerService", "cannot play " + radioStation.getRadiourl(), e);
            stop();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.prepareAsync();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
