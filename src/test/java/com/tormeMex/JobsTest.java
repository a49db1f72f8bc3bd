/*
 * Drives the whole game through Headless: each test starts the app with fresh preferences and a
 * local score server, sends taps in layout coordinates and advances fixed update-and-render steps.
 * It then checks the current screen, the static game state in GameScreen, Stats, Network and
 * TormeMexApp, and the stored preferences. Score requests finish after the call that starts them,
 * so tests poll Network.position or a preference before asserting.
 */
package com.tormeMex;

import static org.junit.Assert.*;

import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import org.junit.Test;

/**
 * One test for each thing the game offers a player, each through the game as TormeMexApp joins it.
 */
public class JobsTest {
	/**
	 * Polls up to 100 times at 20 ms, about two seconds, for Network.position to leave -1; on
	 * timeout it returns quietly and the next assertion reports the failure.
	 */
	static void waitForNetwork() throws InterruptedException {
		for (int i = 0; i < 100 && Network.position == -1; i++)
			Thread.sleep(20);
	}

	@Test
	public void startRegistersAndOpensTheMenu() throws Exception {
		Headless.start();
		assertTrue(TormeMexApp.screen instanceof MenuScreen);
		// Startup stores the ID from DesktopAndroidID under phoneID; the registered flag is set
		// later, so it is polled like waitForNetwork.
		assertEquals("1234567890123456", TormeMexApp.prefs.getString("phoneID"));
		for (int i = 0; i < 100 && !TormeMexApp.prefs.getBoolean("registered"); i++)
			Thread.sleep(20);
		assertTrue(TormeMexApp.prefs.getBoolean("registered"));
	}

	@Test
	public void menuBotJumpsAndIconsToggleKeptSettings() throws Exception {
		Headless.start();
		Headless.frames(20);
		assertTrue(GameScreen.autoPlay);
		// The menu runs an autoPlay game behind it; after 20 steps that slime has made no jump and
		// its top is above y 768 (800 less 32), compared in fixed point.
		assertTrue(Stats.jumps == 0 && GameScreen.slime[0].hitbox.getY() < (800 - 32) << 8);
		Headless.tap(140, 700);
		Headless.frames(1);
		Headless.tap(330, 700);
		Headless.frames(1);
		assertFalse(TormeMexApp.highQ);
		assertFalse(TormeMexApp.wantSound);
		// A new reader on the same file shows the sound setting reached the disk, not only the
		// open preferences.
		LwjglPreferences saved = new LwjglPreferences(new FileHandle(Headless.prefsFile));
		assertFalse(saved.getBoolean("wantSound", true));
	}

	@Test
	public void tapsClimbFromWheelToWheel() throws Exception {
		Slime s = Headless.playOnFirstWheel();
		assertEquals(0, s.getWheel());
		int bottom = GameScreen.wheels.get(0).getHitbox().getY();
		Headless.jumpToNextWheel(s);
		assertEquals(1, s.getWheel());
		// A larger y means lower, so the climb has scrolled the first wheel down.
		assertTrue(GameScreen.wheels.get(0).getHitbox().getY() > bottom);
		// The first tap onto wheel 0 counts as well, so one climb gives two jumps and two catches.
		assertEquals(2, Stats.jumps);
		assertEquals(2, Stats.wheelsCatch);
	}

	@Test
	public void fiftyStarsGiveALifeThatSavesAFall() throws Exception {
		Headless.play(1);
		Slime s = GameScreen.slime[0];
		Headless.tap(100, 400);
		for (int i = 0; i < 50; i++)
			GameScreen.stars.add(new Star(s.hitbox.getCenterX() - 2048, s.hitbox.getCenterY() - 4096));
		Headless.frames(100);
		assertEquals(50, Stats.starsCatch);
		assertEquals(1, s.lives);
		Headless.fall(s);
		Headless.frames(30);
		// The fall uses the life instead of ending the game, and the slime is put back on a wheel.
		assertEquals(0, s.lives);
		assertTrue(TormeMexApp.screen instanceof GameScreen);
		assertTrue(s.getWheel() >= 0);
	}

	static void catchBonus(Slime s, int type) {
		// The bonus is placed 24 px up and left of the slime's centre so the next step catches it.
		GameScreen.bonuses.add(new Bonus(s.hitbox.getCenterX() - (24 << 8), s.hitbox.getCenterY() - (24 << 8), type));
		Headless.frames(1);
		assertEquals(type, s.bonus);
	}

	@Test
	public void bonusesActUntilTheirTimersRunOut() throws Exception {
		Slime s = Headless.playOnFirstWheel();
		// 4: a second jump in the air, straight up
		catchBonus(s, 4);
		Headless.tap(100, 400);
		Headless.frames(10);
		Headless.tap(100, 400);
		Headless.frames(1);
		// The second jump sets vy to -3072 (12 px per update upward); the one step after the tap
		// has already added 100.
		assertEquals(-3072 + 100, s.hitbox.getVy());
		// 3: a rope to the nearest wheel
		catchBonus(s, 3);
		Headless.tap(100, 400);
		Headless.frames(1);
		assertTrue(s.isRoping && GameScreen.ropes.size() > 0);
		Headless.frames(80);
		assertFalse(s.isRoping);
		// 0 pulls a star in, 1 pushes it away
		for (int type = 0; type < 2; type++) {
			catchBonus(s, type);
			Star star = new Star(s.hitbox.getCenterX() + (52 << 8), s.hitbox.getCenterY() - (8 << 8));
			GameScreen.stars.add(star);
			Headless.frames(1);
			int dx = star.getCenterX() - s.hitbox.getCenterX();
			// The star starts 52 px right of the centre; one step under bonus 0 brings it under 60
			// px, under bonus 1 pushes it past.
			assertTrue(type == 0 ? dx < 60 << 8 : dx > 60 << 8);
			GameScreen.stars.remove(star);
		}
		Headless.frames(600);
		assertEquals(-1, s.bonus);
		// 2: carried up fast for 150 updates, then steered back to a wheel
		catchBonus(s, 2);
		Headless.frames(2);
		assertEquals(-3840, s.hitbox.getVy());
		Headless.frames(146);
		// catchBonus's step plus 2 and 146 makes 149 updates with bonus 2 still held; the next
		// one, the 150th, ends it.
		assertEquals(2, s.bonus);
		Headless.frames(1);
		assertEquals(-1, s.bonus);
		assertTrue(s.justReleasedPurple);
		assertEquals(1, Stats.bonusCatch[2]);
		// 3 with no wheel below the top of the screen: no rope, and the game goes on
		catchBonus(s, 3);
		s.setWheel(-1);
		for (Wheel w : GameScreen.wheels)
			w.getHitbox().setY(-(1000 << 8));
		Headless.tap(100, 400);
		Headless.frames(1);
		assertFalse(s.isRoping);
	}

	@Test
	public void helpPagesShowOnceAndReturnToTheSameGame() throws Exception {
		Headless.start();
		Headless.tap(240, 240);
		Headless.frames(1);
		assertTrue(TormeMexApp.screen instanceof HelpScreen);
		Slime s = GameScreen.slime[0];
		Headless.tap(100, 400);
		Headless.frames(44);
		assertTrue(TormeMexApp.screen instanceof HelpScreen);
		Headless.frames(1);
		Headless.tap(100, 400);
		Headless.frames(1);
		// The game created before the help page is the one resumed, down to the same slime object.
		assertSame(s, GameScreen.slime[0]);
		assertTrue(TormeMexApp.screen instanceof GameScreen);
		Headless.tap(100, 400);
		GameScreen.stars.add(new Star(s.hitbox.getCenterX() - 2048, s.hitbox.getCenterY() - 4096));
		Headless.frames(40);
		assertTrue(TormeMexApp.screen instanceof HelpScreen);
		// Catching a star brings up the page stored as help6, and the flag is saved so it shows
		// once.
		assertTrue(TormeMexApp.prefs.getBoolean("help6"));
	}

	@Test
	public void pauseResumesTheSameGameOrGoesToTheMenu() throws Exception {
		Slime s = Headless.playOnFirstWheel();
		Screen game = TormeMexApp.screen;
		Headless.tap(440, 760);
		Headless.frames(31);
		assertTrue(TormeMexApp.screen instanceof PauseScreen);
		Headless.tap(240, 320);
		Headless.frames(40);
		assertSame(game, TormeMexApp.screen);
		assertSame(s, GameScreen.slime[0]);
		assertEquals(0, s.getWheel());
		// A new, unstarted instance's pause still shows the pause screen, since the screen is held
		// statically.
		new TormeMexApp(null).pause();
		Headless.frames(31);
		Headless.tap(240, 500);
		Headless.frames(40);
		assertTrue(TormeMexApp.screen instanceof MenuScreen);
	}

	@Test
	public void gameOverSavesTheHeightAndSendsTheBest() throws Exception {
		Slime s = Headless.playOnFirstWheel();
		Headless.jumpToNextWheel(s);
		Headless.fall(s);
		assertTrue(TormeMexApp.screen instanceof EndScreen);
		// With one game played the list holds one height, so the whole string parses as a number.
		int height = Integer.parseInt(TormeMexApp.prefs.getString("maxHeight"));
		assertTrue(height > 0);
		assertEquals(height, TormeMexApp.prefs.getInteger("height"));
		assertEquals(1, TormeMexApp.prefs.getInteger("gamelaunched"));
		Headless.frames(30);
		Headless.tap(240, 500);
		Headless.frames(1);
		waitForNetwork();
		// The local server holds only this score, so its rank is 1.
		assertEquals(1, Network.position);
		assertEquals(height, TormeMexApp.prefs.getInteger("oldHighscore"));
		Headless.tap(150, 400);
		Headless.frames(40);
		assertTrue(TormeMexApp.screen instanceof GameScreen);
	}

	@Test
	public void highscoresListTheBestsAndTheRank() throws Exception {
		Headless.start();
		TormeMexApp.prefs.putInteger("oldHighscore", 300);
		Network.sendScore(300);
		waitForNetwork();
		Headless.tap(240, 440);
		Headless.frames(1);
		assertTrue(TormeMexApp.screen instanceof HighscoreScreen);
		waitForNetwork();
		assertEquals(1, Network.position);
		assertEquals(300, (int) Network.times.get(0));
		assertEquals("1. 300", Network.surroundingTimes.get(0));
		Headless.tap(240, 760);
		Headless.frames(1);
		assertTrue(TormeMexApp.screen instanceof MenuScreen);
	}

	@Test
	public void statsShowTheLifetimeTotals() throws Exception {
		Headless.start();
		TormeMexApp.prefs.putInteger("jumps", 7);
		TormeMexApp.prefs.putInteger("gamelaunched", 2);
		Headless.tap(240, 550);
		Headless.frames(1);
		assertTrue(TormeMexApp.screen instanceof StatsScreen);
		assertEquals(7, Stats.jumps);
		// Deaths shown come from the stored gamelaunched count.
		assertEquals(2, Stats.deaths);
		Headless.tap(240, 760);
		Headless.frames(1);
		assertTrue(TormeMexApp.screen instanceof MenuScreen);
	}

	@Test
	public void twoPlayersEachTapTheirHalfUntilOneWins() throws Exception {
		Headless.play(2);
		Headless.tap(170, 410);
		// Layout x 240 is not below WIDTH >> 1 (240), so this tap goes to justDown[1], the second
		// player.
		Headless.tap(240, 620);
		Headless.frames(1);
		Headless.frames(135 + 60);
		Slime[] s = GameScreen.slime;
		assertTrue(s[0].getWheel() >= 0 && s[1].getWheel() >= 0);
		Headless.tap(100, 400);
		Headless.frames(1);
		// A tap in the left half makes only the first slime leave its wheel.
		assertEquals(-1, s[0].getWheel());
		assertTrue(s[1].getWheel() >= 0);
		Headless.tap(380, 400);
		Headless.frames(1);
		assertEquals(-1, s[1].getWheel());
		for (int i = 0; i < 5; i++)
			Headless.fall(s[1]);
		Headless.frames(90);
		Headless.tap(400, 620);
		Headless.frames(1);
		assertTrue(TormeMexApp.screen instanceof MenuScreen);
	}
}
