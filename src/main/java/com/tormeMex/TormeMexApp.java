/*
 * Entry point that runs a fixed-step loop of 1/45 s and forwards updates and renders to the
 * current Screen. create reads preferences, then the device id, and then opens the splash screen.
 * Preferences must load first, because the desktop id provider reads and writes them. setScreen
 * disposes the old screen, inits the new one and restarts the clock. setScreenNoInit does the same
 * without init, for returning to a screen that is already set up. On pause, a running game is
 * wrapped in a PauseScreen.
 */
package com.tormeMex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Rectangle;

public class TormeMexApp implements ApplicationListener {
	public static Screen screen;
	public static long oldTime;
	public static float step = 1 / 45f;
	private float accum = 0;
	/**
	 * Caps the updates run in a single render call. Time beyond the cap stays in accum for the
	 * frames after.
	 */
	public static int frameskip = 5;

	public static Rectangle viewport;
	public static Preferences prefs;
	public static String phoneID;

	public static boolean highQ, wantSound;

	private AndroidID androidID;

	public TormeMexApp(AndroidID androidID) {
		this.androidID = androidID;
	}

	@Override
	public void create() {
		viewport = Tools.calculateViewport(Tools.WIDTH, Tools.HEIGHT);
		prefs = Gdx.app.getPreferences("TormeMexPrefs");
		phoneID = androidID.getID();

		// Registration runs only while the "registered" preference is false or absent.
		if (!prefs.getBoolean("registered", false))
			Network.registerApps();
		highQ = prefs.getBoolean("highQ", true);
		wantSound = prefs.getBoolean("wantSound", true);

		Stats.init();
		TormeMexApp.setScreen(new SplashScreen());
	}

	@Override
	public void dispose() {
	}

	@Override
	public void pause() {
		if (screen instanceof GameScreen)
			setScreen(new PauseScreen((GameScreen) screen));
	}

	@Override
	public void render() {
		long nowTime = System.currentTimeMillis();

		// Milliseconds since the last frame, or since the last screen change, are added in
		// seconds.
		accum += (nowTime - oldTime) / 1000f;

		// Wait until at least one full step has elapsed
		while (accum < step) {
			try {
				Thread.sleep(1);
				accum += 0.001;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The clock restarts once the wait is over, so the wait is not counted again next frame.
		oldTime = System.currentTimeMillis();

		// Runs one update per whole step. For example, 0.2 s of backlog holds 9 steps, so 5 run
		// now and about 0.089 s carries over. Time is consumed even when canWork is false, so a
		// screen that is not ready does not get a burst of updates later.
		for (int skip = 0 ; accum > step && skip < frameskip ; skip++) {
			if (screen.canWork())
				screen.update();
			accum -= step;
		}
		if (screen.canWork()) {
			Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
			screen.render();
		}
		// The viewport is reapplied every frame from the rectangle that resize last computed.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	@Override
	public void resize(int width, int height) {
		viewport = Tools.calculateViewport(width, height);
	}

	@Override
	public void resume() {
	}

	public static void setScreen(Screen newScreen) {
		if (screen != null)
			screen.dispose();
		screen = newScreen;
		if (screen != null)
			screen.init();
		// Restarting the clock keeps the time spent building and initializing a screen from
		// counting as game time in the next render.
		oldTime = System.currentTimeMillis();
	}

	public static void setScreenNoInit(Screen newScreen) {
		if (screen != null)
			screen.dispose();
		screen = newScreen;
		oldTime = System.currentTimeMillis();
	}
}
