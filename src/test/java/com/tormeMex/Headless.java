package com.tormeMex;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.tormeMex.stub.ScoreServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Random;

/**
 * Test helper: the game's own classes in a 480x720 window that draws nothing, with real
 * preferences in a fresh file, taps given in window pixels, and the score-server stand-in.
 */
public class Headless {
	public static ScoreServer server;
	public static File prefsFile;
	static InputProcessor processor;

	/** Starts the game as DesktopStarter does, and runs it until the menu shows. */
	public static TormeMexApp start() throws Exception {
		GdxNativesLoader.load();
		prefsFile = File.createTempFile("TormeMexPrefs", "");
		prefsFile.delete();
		LwjglPreferences prefs = new LwjglPreferences(new FileHandle(prefsFile));
		Gdx.files = new LwjglFiles();
		Gdx.app = fake(Application.class, prefs);
		Gdx.graphics = fake(Graphics.class, null);
		Gdx.input = fake(Input.class, null);
		Gdx.gl = Gdx.gl10 = fake(GL10.class, null);
		Tools.random = new Random(7);
		if (server != null)
			server.stop();
		server = new ScoreServer();
		server.start(0);
		TormeMexApp app = new TormeMexApp(new DesktopAndroidID());
		app.create();
		frames(200);
		return app;
	}

	/** Starts a game from the menu's item, with every help page already seen. */
	public static void play(int players) throws Exception {
		start();
		for (int i = 0; i < 7; i++)
			TormeMexApp.prefs.putBoolean("help" + i, true);
		tap(240, players == 1 ? 240 : 340);
		frames(1);
	}

	/** Starts a one-player game and taps the slime onto the first wheel. */
	public static Slime playOnFirstWheel() throws Exception {
		play(1);
		tap(100, 400);
		frames(60);
		return GameScreen.slime[0];
	}

	/** Waits until the slime on its wheel points at the next wheel, then taps and lets it fly. */
	public static void jumpToNextWheel(Slime s) {
		for (int i = 0; i < 400; i++) {
			Hitbox w = GameScreen.wheels.get(s.getWheel()).getHitbox();
			Hitbox next = GameScreen.wheels.get(s.getWheel() + 1).getHitbox();
			int aim = (int) Tools.getAngle(w.getCenterX(), w.getCenterY(), next.getCenterX(), next.getCenterY());
			if (Math.abs(((s.hitbox.getAngle() >> 8) - aim + 720 + 180) % 360 - 180) <= 2)
				break;
			frames(1);
		}
		tap(240, 400);
		frames(60);
	}

	/** Drops the slime below the screen. */
	public static void fall(Slime s) {
		s.setWheel(-1);
		s.hitbox.setY(960 << 8);
		frames(1);
	}

	/** Answers the few calls the game makes; every other call does nothing. */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Object prefs) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
			switch (m.getName()) {
			case "getPreferences": return prefs;
			case "setInputProcessor": processor = (InputProcessor) a[0]; return null;
			case "getInputProcessor": return processor;
			case "getWidth": return 480;
			case "getHeight": return 720;
			case "getGL10": case "getGLCommon": return Gdx.gl10;
			}
			Class<?> r = m.getReturnType();
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == long.class) return 0L;
			if (r == float.class) return 0f;
			return null;
		});
	}

	/** Runs n fixed steps, each an update and a draw, as TormeMexApp.render does. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			if (TormeMexApp.screen.canWork()) {
				TormeMexApp.screen.update();
				TormeMexApp.screen.render();
			}
		}
	}

	/** A tap at a layout point, given to the window at the pixel over it (scale 0.9, 24 px bars). */
	public static void tap(int x, int y) {
		processor.touchDown(x * 9 / 10 + 24, y * 9 / 10, 0, 0);
		processor.touchUp(x * 9 / 10 + 24, y * 9 / 10, 0, 0);
	}
}
