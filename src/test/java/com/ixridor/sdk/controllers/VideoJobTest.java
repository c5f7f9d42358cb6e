/*
 * Runs the video path from ad call to playback. AdController fetches the answer for the wrapper
 * tag and reports a VastDocument. BannerController then builds a VideoInnerContainer that plays
 * through Robolectric's shadowed MediaPlayer. The test works the player controls, lets the media
 * play out, and checks that each tracking path on the StandInServer got exactly one request. The
 * calls run in a fixed order: resume before start on AdController, load before getVideoContainer,
 * and the surface created before playback.
 */
package com.ixridor.sdk.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.overlay.TestSupport.fireSurfaceCreated;
import static app.overlay.TestSupport.idleUntil;
import static app.overlay.TestSupport.startStandIn;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.VideoInnerContainer;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.resources.DimenResources;
import app.resources.DrawableResources;
import app.resources.IdResources;
import server.StandInServer;

/**
 * J3: a VAST answer to the interstitial ad call (a wrapper, followed to its inline ad) is played
 * by VideoInnerContainer with its tracking sent to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = startStandIn();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static int hits(String path) {
		return server.getRequests(path).size();
	}

	@Test
	public void aWrappedVastAnswerPlaysWithItsTracking() throws Exception {
		// Every media source reports a 6000 ms duration and a 200 ms prepare delay, so the play
		// ends within the 7 second idle below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 200));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// One slot for whichever listener method answers: a document, a response or an error
		// message.
		final Object[] loaded = new Object[1];
		AdController ads = new AdController(activity);
		ads.setMasterTagId(StandInServer.TAG_VIDEO_WRAPPER);
		ads.setAdListener(new AdController.AdListener() {
			@Override
			public void onVastLoaded(VastDocument document) {
				loaded[0] = document;
			}

			@Override
			public void onAdLoaded(AdResponse response) {
				loaded[0] = response;
			}

			@Override
			public void onAdError(String message) {
				loaded[0] = message;
			}
		});
		ads.resume();
		ads.start();
		idleUntil(() -> loaded[0] != null);
		// The value is the failure text, so a wrong answer shows what came back.
		assertTrue(String.valueOf(loaded[0]), loaded[0] instanceof VastDocument);

		final String[] outcome = new String[1];
		// The settings provider returns default VideoSettings.
		BannerController banner = new BannerController(activity, "video", new BannerController.VideoSettingsProvider() {
			@Override
			public VideoSettings getSettings() {
				return new VideoSettings();
			}
		});
		banner.setListener(new BannerController.BannerListener() {
			@Override
			public void onBannerLoaded(BaseContainerView view) {
				outcome[0] = "loaded";
			}

			@Override
			public void onBannerLoadFail(String reason) {
				outcome[0] = reason;
			}
		});
		banner.load(ads.getEntity());
		// The outcome is asserted without idling, so load reports through the listener before it
		// returns.
		assertEquals("loaded", outcome[0]);
		VideoInnerContainer video = banner.getVideoContainer();
		activity.setContentView(video);
		video.onStart();
		// A condition that never holds makes idleUntil run for the full 300 ms, letting the
		// container set up before the surface arrives.
		idleUntil(() -> false, 300);
		// Robolectric's surface is not created on its own, so the test fires the holder callbacks
		// itself.
		assertTrue(fireSurfaceCreated(video));
		idleUntil(() -> false, 500);
		assertEquals(MediaPlayerController.PlayerState.PLAYING, video.getMediaPlayerController().getState());
		assertEquals(server.url("/media/video.mp4"), video.getMediaPlayerController().getSource().getMediaUrl());

		// The controls: the ad starts muted and the audio button unmutes it; fullscreen changes its
		// icon; a tap sends the click tracking and opens the click-through.
		assertFalse(video.getMediaPlayerController().isVolumeOn());
		video.findViewById(IdResources.player_overlay_audio).performClick();
		idleUntil(() -> false, 100);
		assertTrue(video.getMediaPlayerController().isVolumeOn());
		assertEquals(DrawableResources.min_audio_on_circle, shadowOf(((ImageView) video.findViewById(IdResources.player_overlay_audio)).getDrawable()).getCreatedFromResId());
		video.findViewById(IdResources.player_overlay_fullscreen).performClick();
		assertEquals(DrawableResources.min_fullscreen_off_circle, shadowOf(((ImageView) video.findViewById(IdResources.player_overlay_fullscreen)).getDrawable()).getCreatedFromResId());
		// In fullscreen the video's bottom margin equals the video_container_size dimension.
		assertEquals((int) activity.getResources().getDimension(DimenResources.video_container_size), ((FrameLayout.LayoutParams) video.getLayoutParams()).bottomMargin);
		// A down and an up at (5, 200) make a tap on the video. The tap sends click tracking and
		// starts an activity for /click/video.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 200, 0));
		assertEquals(server.url("/click/video"), shadowOf(activity).getNextStartedActivity().getDataString());

		// The whole play: start, quartiles, progress and complete reach the server, with the
		// impressions of the inline ad and of the wrapper, each once.
		idleUntil(() -> false, 7000);
		// Each path must have exactly one hit. The inline and wrapper impressions are sent once
		// each, and the single tap gives one click.
		for (String path : new String[] { "/track/impression", "/track/wrapper-impression", "/track/start",
				"/track/firstQuartile", "/track/midpoint", "/track/thirdQuartile", "/track/progress", "/track/complete",
				"/track/click" }) {
			assertEquals(path, 1, hits(path));
		}
	}
}
