/*
 * Checks the rules the features rest on, through the same Headless setup: wheel and splash indices
 * after removals, wall bounces, the menu bot's aim, the star gauge, the capped best-height list,
 * stat totals and score ranking against the local score server.
 */
package com.tormeMex;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the jobs rest on, where a fault would hide.
 */
public class RulesTest {
	@Test
	public void removedWheelsShiftTheSlimeAndSplashIndices() throws Exception {
		Slime s = Headless.playOnFirstWheel();
		s.setWheel(3);
		GameScreen.splashes.clear();
		for (int w = 0; w < 4; w++)
			GameScreen.splashes.add(new Splash(0, w, 0));
		Wheel timed = GameScreen.wheels.get(1);
		timed.timerStarted = true;
		timed.timer = -10;
		Headless.frames(1);
		assertFalse(GameScreen.wheels.contains(timed));
		// Removing wheel 1 moves every higher index down one: the slime goes from 3 to 2, wheel
		// 1's splash is dropped and the others become 0, 1, 2.
		assertEquals(2, s.getWheel());
		assertEquals(3, GameScreen.splashes.size());
		for (int k = 0; k < 3; k++)
			assertEquals(k, GameScreen.splashes.get(k).getWheel());
		// a wheel scrolled past the bottom goes, and the ones above move down one place
		GameScreen.wheels.get(0).getHitbox().setY(Tools.HEIGHT << 8);
		Headless.frames(1);
		assertEquals(1, s.getWheel());
		assertEquals(2, GameScreen.splashes.size());
		assertEquals(1, GameScreen.splashes.get(1).getWheel());
	}

	@Test
	public void driftingWheelsBounceOffTheWalls() throws Exception {
		Headless.start();
		Wheel w = new Wheel(400 << 8, 0, 2, 512, 1024, 0, false, -1);
		for (int i = 0; i < 60; i++) {
			w.rotate();
			// The right edge, x plus 64 px, must stay at least 32 px inside the layout's right
			// side on every step.
			assertTrue((w.getHitbox().getX() >> 8) + 64 <= Tools.WIDTH - 32);
		}
		assertTrue(w.getHitbox().getVx() < 0);
	}

	@Test
	public void theMenuBotAimsWhateverTurnsItsWheelMade() throws Exception {
		Headless.start();
		Headless.frames(100);
		Slime s = GameScreen.slime[0];
		int w = s.getWheel();
		assertTrue(w >= 0);
		// Turning the angle back ten full turns (3600 degrees, in fixed point) must not stop the
		// bot from aiming and jumping within 200 steps.
		s.hitbox.setAngle(s.hitbox.getAngle() - (3600 << 8));
		for (int i = 0; i < 200 && s.getWheel() == w; i++)
			Headless.frames(1);
		assertNotEquals(w, s.getWheel());
	}

	static void catchStars(Slime s, int n) {
		for (int i = 0; i < n; i++)
			GameScreen.stars.add(new Star(s.hitbox.getCenterX() - 2048, s.hitbox.getCenterY() - 2048));
		Headless.frames(100);
	}

	@Test
	public void theStarGaugeGivesLivesUpToThree() throws Exception {
		Slime s = Headless.playOnFirstWheel();
		catchStars(s, 49);
		assertEquals(0, s.lives);
		catchStars(s, 1);
		assertEquals(1, s.lives);
		s.lives = 2;
		catchStars(s, 50);
		assertEquals(3, s.lives);
		catchStars(s, 50);
		// Lives stop at three; a further 50 stars add none.
		assertEquals(3, s.lives);
	}

	@Test
	public void bestHeightsStaySortedAndCappedAtFifty() throws Exception {
		String heights = "";
		for (int h = 1; h <= 50; h++)
			heights += "|" + (h * 37 % 50 + 1);
		Headless.start();
		TormeMexApp.prefs.putString("maxHeight", heights.substring(1) + "|x");
		Headless.tap(240, 240);
		Headless.frames(1);
		Headless.tap(100, 400);
		Headless.frames(46);
		Headless.tap(100, 400);
		Headless.frames(1);
		Headless.fall(GameScreen.slime[0]);
		String[] saved = TormeMexApp.prefs.getString("maxHeight").split("\\|");
		assertEquals(50, saved.length);
		for (int i = 0; i < 50; i++)
			assertEquals(50 - i + "", saved[i]);
	}

	@Test
	public void statsAddUpAcrossGamesAndLoadAsTotals() throws Exception {
		Headless.start();
		Stats.init();
		Stats.jumps = 3;
		Stats.deaths = 1;
		Stats.bonusCatch[4] = 2;
		Stats.time = 1000;
		Stats.pushStats();
		Stats.pushStats();
		// init before loadStats makes the read values the stored totals alone; each push adds the
		// counters, so two pushes double them, 3 to 6.
		Stats.init();
		Stats.loadStats();
		assertEquals(6, Stats.jumps);
		assertEquals(2, Stats.deaths);
		assertEquals(4, Stats.bonusCatch[4]);
		assertEquals(2000, Stats.time);
		assertEquals(0, Stats.starsCatch);
	}

	static void send(String phoneID, int score) throws InterruptedException {
		// Each ID counts as a separate player, since the server keeps one best per ID.
		TormeMexApp.phoneID = phoneID;
		Network.sendScore(score);
		JobsTest.waitForNetwork();
	}

	@Test
	public void scoresAreRankedAndReadBack() throws Exception {
		Headless.start();
		Network.receiveTimes();
		JobsTest.waitForNetwork();
		assertEquals(1, Network.position);
		assertTrue(Network.times.isEmpty() && Network.surroundingTimes.isEmpty());
		for (int i = 1; i <= 25; i++)
			send("p" + i, i * 10);
		// Each new score from 10 to 250 beats all earlier ones, so each ranks first.
		assertEquals(1, Network.position);
		send("p0", 55);
		// Twenty scores, 60 to 250, beat 55, so it ranks 21.
		assertEquals(21, Network.position);
		TormeMexApp.prefs.putInteger("oldHighscore", 55);
		Network.receiveTimes();
		JobsTest.waitForNetwork();
		assertEquals(21, Network.position);
		assertEquals(20, Network.times.size());
		assertEquals(250, (int) Network.times.get(0));
		assertEquals(60, (int) Network.times.get(19));
		assertEquals("19. 70", Network.surroundingTimes.get(0));
		// With rank 21 the server lists indices 18 to 22: 19. 70, 20. 60, 21. 55, 22. 50, 23. 40.
		assertEquals("21. 55", Network.surroundingTimes.get(2));
		// with the server gone, both requests end in an error
		Headless.server.stop();
		send("p0", 300);
		// With nothing listening, a request ends with position -2.
		assertEquals(-2, Network.position);
		Network.receiveTimes();
		JobsTest.waitForNetwork();
		assertEquals(-2, Network.position);
	}
}
