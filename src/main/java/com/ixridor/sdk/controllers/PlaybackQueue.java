/*
 * Turns a list of ad sources into MediaPlayerControllers and keeps at most two of them built and
 * preparing ahead of the one nextPlayer hands out. addSources records each source twice: once in
 * allSources for reset, and once in the pending queue. fillActivePlayers moves pending sources
 * into new controllers, and nextPlayer hands one out and then refills. The queue state moves to
 * IN_SEQUENCE when a controller is built and to COMPLETE when nothing is left.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.entities.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

public class PlaybackQueue {
    PriorityQueue<MediaPlayerController> activePlayers;
    /**
     * Polled in AdInfo's natural ordering rather than in insertion order.
     */
    PriorityQueue<AdInfo> pendingSources;
    ArrayList<AdInfo> allSources;
    QueueState state = QueueState.IDLE;
    MediaPlayerController current;
    QueueListener listener;

    //------------------------------------------------------------------------------------------------------------------

    public PlaybackQueue() {
        pendingSources = new PriorityQueue<AdInfo>();
        allSources = new ArrayList<AdInfo>();
        activePlayers = new PriorityQueue<MediaPlayerController>();
    }

    //------------------------------------------------------------------------------------------------------------------

    public void addSources(List<AdInfo> sources) {
        if (null == sources) {
            return;
        }
        // A null or empty list leaves both collections unchanged.
        if (sources.size() == 0) {
            return;
        }
        allSources.addAll(sources);
        pendingSources.addAll(sources);
    }

    //------------------------------------------------------------------------------------------------------------------

    public void fillActivePlayers() {
        AdInfo available = pendingSources.peek();
        if (available == null) {
            return;
        }
        // Stops once two controllers are held, and the recursive call below repeats until two are
        // held or nothing is pending. For example, three sources give two controllers and one
        // pending source; after nextPlayer takes one, the third is built.
        if (activePlayers.size() >= 2) {
            return;
        }
        setState(QueueState.IN_SEQUENCE);
        MediaPlayerController player = new MediaPlayerController();
        AdInfo source = pendingSources.poll();
        // Each controller starts preparing at once, before any surface provider or listener is set
        // on it.
        player.setSource(source);
        activePlayers.offer(player);
        fillActivePlayers();
    }

    //------------------------------------------------------------------------------------------------------------------

    public void reset() {
        pendingSources.clear();
        MediaPlayerController active;
        // Every held controller is released, then every source ever added is queued again, so the
        // sequence restarts from the beginning.
        while ((active = activePlayers.peek()) != null) {
            active = activePlayers.poll();
            active.release();
        }
        pendingSources.addAll(allSources);
        fillActivePlayers();
    }

    //------------------------------------------------------------------------------------------------------------------

    public MediaPlayerController nextPlayer() {
        // With both queues empty the sequence is done: COMPLETE is reported once and null is
        // returned.
        if (activePlayers.peek() == null && pendingSources.peek() == null) {
            setState(QueueState.COMPLETE);
            return null;
        }
        // Pending sources with no controller built yet also return null, without reporting
        // COMPLETE.
        if (activePlayers.peek() == null) {
            return null;
        }
        current = activePlayers.poll();
        // Refilling right after the poll keeps a successor preparing while the caller uses this
        // controller.
        fillActivePlayers();
        return current;
    }

    //------------------------------------------------------------------------------------------------------------------

    void setState(QueueState newState) {
        // The listener hears only real changes.
        if (state != newState) {
            state = newState;
            if (null != listener) {
                listener.onQueueStateChanged(state);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public enum QueueState {
        IDLE, IN_SEQUENCE, COMPLETE
    }

    //------------------------------------------------------------------------------------------------------------------

    public interface QueueListener {
        void onQueueStateChanged(QueueState newState);
    }
}
