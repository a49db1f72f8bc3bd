/*
 * Runs one session of a game in which Slime objects move between rotating wheels while the world
 * scrolls, in one-player, two-player or self-playing mode. init builds the world into the public
 * static lists that other classes share; update then advances every list once per frame and render
 * draws the result, so init must run before either. update handles touches, the two-player lives
 * chooser, countdown and winner banner, scrolling, removing and replacing objects, and game over.
 * In one-player mode caught stars fill a 50-slot gauge that grants lives, and the best heights are
 * saved to preferences.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreen implements Screen {

	/**
	 * When true, update makes the first slime jump on its own, init installs no input processor,
	 * the game-over branch records nothing, and the pause button is not drawn.
	 */
	public static boolean autoPlay = false;

	/**
	 * init always sizes this at two; in one-player mode only index 0 is filled, and the loops
	 * bounded by players never read index 1.
	 */
	public static Slime[] slime;

	/**
	 * Ordered from oldest to newest: addNewWheel places each new wheel relative to the last entry,
	 * and slimes and splashes store wheel indices, so removing a wheel means shifting those
	 * indices down.
	 */
	public static ArrayList<Wheel> wheels;
	public static ArrayList<Splash> splashes;
	public static ArrayList<Spatter> spatters;
	public static ArrayList<Star> stars;
	public static ArrayList<Star> ropes;
	public static ArrayList<Bonus> bonuses;
	public static ArrayList<WindZone> windZones;

	/**
	 * Base y of each background image in 24.8 fixed point; render adds scrollValue before shifting
	 * back to pixels.
	 */
	private int[] bgsY;
	/**
	 * Grows by 64 per player on each scrolling frame, against 2048 or more for the play field, so
	 * the backgrounds move much more slowly.
	 */
	private int scrollValue;

	/**
	 * Frames left of the "Extra Life !" banner, set to 60 when a one-player life is lost; while it
	 * is nonzero, stars that reach the gauge are not counted.
	 */
	private int justSafe;

	public static int combo;

	private int currentHeight;
	/**
	 * One-player play time in milliseconds, built up from the wall-clock gap to oldTime on each
	 * update.
	 */
	public static long time;

	public static long oldTime;

	/**
	 * Filled slots of the 50-slot star gauge; reaching 50 grants a life.
	 */
	private int grabbedStars;

	/**
	 * Colour phase from 0 to 1 that cycles the gauge while lives are at 3.
	 */
	private float slideColor;

	/**
	 * While positive, render draws myTime centred at the top, scaled by showMyTime/40, and update
	 * counts it down by one per frame.
	 */
	private int showMyTime = 0;
	private String myTime = "";

	/**
	 * Best heights, kept sorted in descending order and capped at 50, stored as a "|"-joined
	 * string under the "maxHeight" preference.
	 */
	public ArrayList<Integer> maxHeights;

	public static int players;
	/**
	 * Index of the winning player in two-player mode, or -1 while the match runs.
	 */
	private int winner;
	private boolean[] started = new boolean[2];
	/**
	 * Two-player loss count that ends the match, -1 until "Let's go" confirms tmpPoints.
	 */
	private int points;
	private int tmpPoints;
	/**
	 * Countdown in frames, 45 per shown number: from 135 it falls to 0, where both slimes start,
	 * and then on to -45 while "Go !" shrinks.
	 */
	private int timerStart;

	private int timeStartAuto;

	private boolean canWork = false;

	public GameScreenInput inputs;

	/**
	 * Y of the winner text: starts at -200 and grows by 5 per frame up to HEIGHT/4; the menu line
	 * is drawn at HEIGHT minus this value.
	 */
	private int scrollWinner;

	/**
	 * Only stores the mode and creates an input holder; the world is built by init.
	 */
	public GameScreen(int players, boolean autoPlay) {
		GameScreen.autoPlay = autoPlay;
		GameScreen.players = players;
		inputs = new GameScreenInput();
	}

	public void update() {
		// The pause button is checked before anything else, so a touch on it never reaches the
		// game.
		if (inputs.justDown[0] || inputs.justDown[1]) {
			int x = GameScreenInput.x;
			int y = GameScreenInput.y;
			if (Tools.pointInSprite(x, y, Art.pause)) {
				TormeMexApp.setScreen(new PauseScreen(this));
				return;
			}
		}
		if (players == 2) {
			if (timerStart > -45) {
				// Lives chooser: every touch is consumed here, so none can make a slime jump
				// before the match starts.
				if (points < 0) {
					if (!inputs.justDown[0] && !inputs.justDown[1])
						return;
					int x = GameScreenInput.x;
					int y = GameScreenInput.y;
					int tmp = tmpPoints;
					if (Tools.pointInZone(x, y, 150, 405, 50, 50))
						tmpPoints = 5;
					else if (Tools.pointInZone(x, y, 275, 405, 50, 50))
						tmpPoints = 10;
					else if (Tools.pointInZone(x, y, 145, 490, 50, 50))
						tmpPoints = 15;
					else if (Tools.pointInZone(x, y, 280, 490, 50, 50))
						tmpPoints = 20;
					else if (Tools.pointInZone(x, y, 165, 595, 150, 64))
						points = tmpPoints;
					// The click sounds only when the highlighted choice actually changed, not when
					// "Let's go" is pressed.
					if (tmp != tmpPoints)
						Sounds.play(Sounds.click);
					inputs.justDown[0] = false;
					inputs.justDown[1] = false;
					return;
				} else {
					// With timerStart at 135, ticks sound after the decrements to 134, 89 and 44,
					// because then timerStart + 1 is a multiple of 45. Between 0 and -45 the
					// method falls through, so play runs while "Go !" is shown.
					timerStart--;
					if (timerStart > 0) {
						if ((timerStart + 1) % 45 == 0)
							Sounds.play(Sounds.tick);
						return;
					} else if (timerStart == 0) {
						slime[0].jump();
						slime[1].jump();
						started[0] = true;
						started[1] = true;
						inputs.justDown[0] = false;
						inputs.justDown[1] = false;
						Sounds.play(Sounds.tickGo);
					}
				}
			}
			// Once there is a winner, play stops; touches are cleared until the text has slid into
			// place, and only then do the two buttons respond.
			if (winner > -1) {
				if (scrollWinner < Tools.HEIGHT >> 2) {
					scrollWinner += 5;
					inputs.justDown[0] = false;
					inputs.justDown[1] = false;
				}
				if (scrollWinner >= Tools.HEIGHT >> 2
						&& (inputs.justDown[0] || inputs.justDown[1])) {
					if (Tools.pointInZone(GameScreenInput.x,
							GameScreenInput.y, 35, 600, 200, 40))
						init();
					else if (Tools.pointInZone(GameScreenInput.x,
							GameScreenInput.y, 346, 600, 100, 40))
						TormeMexApp.setScreen(new MenuScreen());
					inputs.justDown[0] = false;
					inputs.justDown[1] = false;
				}
				return;
			}
		}

		if (autoPlay) {
			if (!started[0]) {
				timeStartAuto--;
				if (timeStartAuto == 0) {
					slime[0].jump();
					started[0] = true;
				}
			} else {
				if (slime[0].getWheel() > -1) {
					int w = slime[0].getWheel();
					if (w + 1 < wheels.size()) {
						int x1 = wheels.get(w).getHitbox().getCenterX();
						int y1 = wheels.get(w).getHitbox().getCenterY();
						int x2 = wheels.get(w + 1).getHitbox().getCenterX();
						int y2 = wheels.get(w + 1).getHitbox().getCenterY();
						// Compares the direction between the current and next wheel centres with
						// the slime's angle, which is stored scaled by 256 and offset here by 180,
						// and jumps when they agree within 2 degrees.
						int angle = (int) Tools.getAngle(x2, y2, x1, y1);
						int angle2 = (slime[0].hitbox.getAngle() >> 8) + 180;
						// The slime's angle keeps growing as its wheel turns, so it is brought into
						// 0 to 360.
						angle2 = (angle2 % 360 + 360) % 360;
						if (Math.abs(angle2 - angle) <= 2)
							slime[0].jump();
					}
				}
			}
		}
		if (players == 1) {
			// In one-player mode a touch from either pointer slot jumps; in two-player mode slot p
			// belongs to player p.
			if (inputs.justDown[0] || inputs.justDown[1]) {
				slime[0].jump();
				if (!started[0])
					started[0] = true;
				inputs.justDown[0] = false;
				inputs.justDown[1] = false;
			}
		} else {
			for (int p = 0; p < players; p++) {
				if (inputs.justDown[p]) {
					slime[p].jump();
					if (!started[p])
						started[p] = true;
					inputs.justDown[p] = false;
				}
			}
		}
		for (int p = 0; p < players; p++) {
			if (started[p]) {
				slime[p].move();
				// The first time a one-player slime holds a bonus whose "help" + bonus preference
				// is unset, the matching help screen opens.
				if (players == 1 && !autoPlay && slime[p].bonus >= 0
						&& !TormeMexApp.prefs.getBoolean("help"
								+ slime[p].bonus, false)) {
					TormeMexApp.setScreen(new HelpScreen(this, slime[p].bonus));
				}
			}
		}
		// Scroll step in 24.8 fixed point: 2048 is 8 pixels per frame, and 3840 (15 pixels) while
		// any slime holds bonus 2.
		int scroll = 2048;
		for (int i = 0; i < players; i++) {
			if (slime[i].bonus == 2) {
				scroll = 3840;
				break;
			}
		}
		for (int i = 0; i < wheels.size(); i++) {
			wheels.get(i).rotate();
			if (needScroll()) {
				wheels.get(i).scroll(scroll);
				// Y grows downward here, so a wheel whose top passes HEIGHT has left by the
				// bottom; the index shifts keep slimes and splashes pointing at the same wheels,
				// and continue skips the timer check for the removed entry.
				if (wheels.get(i).getHitbox().top() >> 8 >= Tools.HEIGHT) {
					wheels.remove(i);
					removeSplashes();
					i--;
					for (int p = 0; p < players; p++) {
						if (slime[p].getWheel() > -1)
							slime[p].setWheel(slime[p].getWheel() - 1);
					}
					// Two-player replacement wheels never carry bonuses.
					if (players == 2)
						addNewWheel(false);
					else
						addNewWheel(true);
					continue;
				}
			}
			// A timed wheel is removed when its timer reaches -10: its own splashes are deleted,
			// and every splash or slime index above it moves down one before the entry is removed.
			if (wheels.get(i).timerStarted && wheels.get(i).timer == -10) {
				for (int k = 0; k < splashes.size(); k++) {
					Splash s = splashes.get(k);
					if (s.getWheel() == i) {
						splashes.remove(k);
						k--;
					}
				}
				for (int k = 0; k < splashes.size(); k++) {
					Splash s = splashes.get(k);
					if (s.getWheel() > i)
						s.setWheel(s.getWheel() - 1);
				}
				for (int p = 0; p < players; p++) {
					if (slime[p].getWheel() >= 0 && slime[p].getWheel() > i)
						slime[p].setWheel(slime[p].getWheel() - 1);
				}
				wheels.remove(i);
				i--;
				if (players == 2)
					addNewWheel(false);
				else
					addNewWheel(true);
			}
		}
		for (int i = 0; i < bonuses.size(); i++) {
			bonuses.get(i).update();
			if (needScroll()) {
				bonuses.get(i).scroll(scroll);
				if (bonuses.get(i).y >> 8 > Tools.HEIGHT) {
					bonuses.remove(i);
					i--;
				}
			}
		}
		if (players == 1) {
			for (int i = 0; i < stars.size(); i++) {
				stars.get(i).update();
				// Grabbed stars stop scrolling and fly instead to their gauge slot.
				if (needScroll() && !stars.get(i).isGrabbed()) {
					stars.get(i).scroll(scroll);
					if (stars.get(i).getY() >> 8 > Tools.HEIGHT) {
						stars.remove(i);
						i--;
					}
				} else if (stars.get(i).isGrabbed()) {
					if (!stars.get(i).isAlreadyAdded()) {
						stars.get(i).setAlreadyAdded(true);
						// Slot n sits at x 8 or 16, alternating, and y (50 - n) * 10 + 200; for
						// example slot 0 is at (8, 700) and slot 49 at (16, 210).
						int x = (grabbedStars % 2) * 8 + 8;
						int y = (50 - grabbedStars) * 10 + 200;
						int angle = (int) Tools.getAngle(
								stars.get(i).getCenterX() >> 8,
								stars.get(i).getCenterY() >> 8, x, y);
						// Speed 3072, 12 pixels per frame in fixed point, along the angle towards
						// the slot.
						int cos = (int) (Math.cos(Math.toRadians(angle)) * 3072.0);
						int sin = (int) (Math.sin(Math.toRadians(angle)) * 3072.0);
						stars.get(i).setVxy(cos, sin);
						Sounds.play(Sounds.lstar);
						if (!autoPlay)
							Stats.starsCatch++;
					}
					if (stars.get(i).getX() >> 8 < 16) {
						stars.remove(i);
						i--;
						// A star counts only after the banner has ended, while the gauge has room
						// and the slime has fewer than 3 lives.
						if (justSafe == 0 && grabbedStars < 50
								&& slime[0].lives < 3) {
							grabbedStars++;
							if (!autoPlay
									&& !TormeMexApp.prefs.getBoolean(
											"help6", false)) {
								TormeMexApp.setScreen(new HelpScreen(this, 6));
							}
							// A full gauge adds a life; if lives are still below 3 the gauge
							// empties, otherwise it stays full and slideColor restarts its colour
							// cycle.
							if (grabbedStars == 50) {
								slime[0].lives++;
								if (slime[0].lives < 3)
									grabbedStars = 0;
								else
									slideColor = 0;
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < splashes.size(); i++) {
			splashes.get(i).move();
			if (needScroll())
				splashes.get(i).scroll(scroll);
		}
		for (int i = 0; i < spatters.size(); i++) {
			if (spatters.get(i).isVisible()) {
				spatters.get(i).move();
				if (needScroll())
					spatters.get(i).scroll(scroll);
			} else {
				spatters.remove(i);
				i--;
			}
		}
		for (int i = 0; i < windZones.size(); i++) {
			windZones.get(i).update();
			if (needScroll()) {
				windZones.get(i).scroll(scroll);
				// Start y is in fixed point, so it is compared with HEIGHT shifted by 8.
				if (windZones.get(i).getStartY() > Tools.HEIGHT << 8) {
					windZones.remove(i);
					i--;
				}
			}
		}
		if (needScroll()) {
			for (int p = 0; p < players; p++) {
				slime[p].scroll(scroll);
				scrollValue += 64;
			}
			// Height in pixels rises by 8 per scrolling frame, or 15 with bonus 2.
			currentHeight += scroll >> 8;
		}
		if (players == 1) {
			time += System.currentTimeMillis() - oldTime;
			oldTime = System.currentTimeMillis();
			// With lives left, the slime's save is called, the 60-frame banner starts, and the
			// bonus, gauge and combo reset. On the last life in autoplay nothing is done.
			if (slime[0].gameOver()) {
				if (slime[0].lives > 0) {
					slime[0].save();
					justSafe = 60;
					slime[0].lives--;
					slime[0].bonus = -1;
					grabbedStars = 0;
					combo = 0;
					if (!autoPlay)
						Stats.extralife++;
				} else {
					if (!autoPlay) {
						maxHeights.add(currentHeight);
						Collections.sort(maxHeights, Collections.reverseOrder());
						if (maxHeights.size() > 50)
							maxHeights.remove(maxHeights.size() - 1);
						Stats.time = time;
						Stats.height = currentHeight;
						Stats.deaths = 1;
						String scores = "";
						for (int i = 0; i < maxHeights.size(); i++)
							scores += "|" + maxHeights.get(i);
						// The list is never empty here because the current height was just added,
						// so this drops only the leading "|": [900, 400] gives "|900|400" and then
						// "900|400".
						scores = scores.substring(1);
						TormeMexApp.prefs.putString("maxHeight", scores);
						TormeMexApp.prefs.flush();
						Sounds.play(Sounds.gameover);
						Stats.pushStats();
						TormeMexApp.setScreen(new EndScreen(this,
								currentHeight));
					}
				}
			}
		} else {
			for (int p = 0; p < players; p++) {
				if (slime[p].gameOver()) {
					slime[p].save();
					// In two-player mode lives counts losses upward; when player p reaches points,
					// the other player, 1 - p, wins.
					slime[p].lives++;
					Sounds.play(Sounds.lostLife);
					if (slime[p].lives == points) {
						winner = 1 - p;
						scrollWinner = -200;
					}
				}
			}
		}
		if (players == 1 && slime[0].lives == 3) {
			// Adding 0.025 per frame gives a colour cycle of 40 frames.
			slideColor += 0.025f;
			if (slideColor >= 1)
				slideColor = 0;
		}
		if (showMyTime > 0)
			showMyTime--;
	}

	public void render() {
		// Backgrounds go in their own batch without blending, and the batch is restarted with
		// blending for everything else.
		Art.spriteBatch.disableBlending();
		Art.spriteBatch.begin();
		int i;
		for (i = 0; i < Art.background.length; i++) {
			// Addition binds tighter than the shift, so this is (bgsY + scrollValue) >> 8; an
			// image is drawn only if its 512 pixels overlap the screen.
			int y = bgsY[i] + scrollValue >> 8;
			if (y < Tools.HEIGHT && y + 512 > 0) {
				Art.background[i].setPosition(0, y);
				Art.background[i].draw(Art.spriteBatch);
			}
		}
		// While the top background is still below y 0, copies of the last image are stacked 512
		// pixels higher until the top of the screen is covered.
		int y1 = bgsY[bgsY.length - 1] + scrollValue >> 8;
		if (y1 > 0) {
			do {
				y1 -= 512;
				if (y1 < Tools.HEIGHT) {
					Art.background[Art.background.length - 1].setPosition(0, y1);
					Art.background[Art.background.length - 1]
							.draw(Art.spriteBatch);
				}
			} while (y1 > 0);
		}
		Art.spriteBatch.end();
		Art.spriteBatch.enableBlending();
		Art.spriteBatch.begin();
		if (players == 1) {
			for (i = 0; i < 3; i++) {
				Art.slime[0][0].setColor(0.3f, 0.3f, 0.3f, 0.75f);
				if (i < slime[0].lives)
					Art.slime[0][0].setColor(1f, 1f, 1f, 0.75f);
				Art.slime[0][0].setRotation(-90);
				Art.slime[0][0].setPosition(i * 36 + 6, Tools.HEIGHT - 40);
				Art.slime[0][0].draw(Art.spriteBatch);
			}
		}
		// The shared sprite is reset to full opacity because the life icons left it tinted.
		Art.slime[0][0].setColor(1, 1, 1, 1);
		if (showMyTime > 0) {
			float scale = showMyTime / 40f;
			Art.font.setScale(scale);
			BitmapFont.TextBounds tb = Art.font.getBounds(myTime);
			int x = (Tools.WIDTH >> 1) - ((int) tb.width >> 1);
			Art.drawText(x, Tools.HEIGHT - (int) tb.height, myTime, scale);
		}
		if (players == 1) {
			int oldyH = 0;
			for (i = 0; i < maxHeights.size(); i++) {
				int maxHeight = maxHeights.get(i);
				// A record equal to the current height sits mid-screen; for example, height 1000
				// and record 1200 give HEIGHT/2 - 200. Markers within 30 pixels of the last drawn
				// one are skipped.
				int yH = currentHeight - maxHeight + (Tools.HEIGHT >> 1);
				if (yH >= -50 && yH <= Tools.HEIGHT
						&& Math.abs(yH - oldyH) >= 30) {
					Art.font.setScale(0.45f);
					String trail = "th";
					String num = (i + 1) + "";
					// Picks the ordinal suffix from the last digit, with 11, 12 and 13 kept as
					// "th": 1st, 2nd, 3rd, 11th, 21st.
					if (num.charAt(num.length() - 1) == '1'
							&& !num.trim().equals("11"))
						trail = "st";
					else if (num.charAt(num.length() - 1) == '2'
							&& !num.trim().equals("12"))
						trail = "nd";
					else if (num.charAt(num.length() - 1) == '3'
							&& !num.trim().equals("13"))
						trail = "rd";
					BitmapFont.TextBounds tb = Art.font.getBounds((i + 1)
							+ trail);
					Art.drawText(Tools.WIDTH - (int) tb.width, yH, (i + 1) + trail,
							0.45f);
					oldyH = yH;
				}
			}
			float b, r;
			for (i = 0; i < 50; i++) {
				// Filled slots run from red to blue (r = 1 - i/50, b = i/50); a full gauge shifts
				// both by slideColor and wraps them past 1. The slot at grabbedStars turns grey
				// and translucent, and later slots keep that colour because nothing resets it.
				if (grabbedStars == 50) {
					b = 1f * i / 50;
					r = 1f - b;
					b += slideColor;
					r += slideColor;
					if (r > 1)
						r = r - 1;
					if (b > 1)
						b = b - 1;
					Art.star.setColor(r, 1f, b, 1f);
				} else if (i < grabbedStars) {
					b = 1f * i / 50;
					r = 1f - b;
					Art.star.setColor(r, 1f, b, 1f);
				}
				if (i == grabbedStars)
					Art.star.setColor(0.5f, 0.5f, 0.5f, 0.3f);
				int x = (i % 2) * 8 + 8;
				int y = (50 - i) * 10 + 200;
				Art.star.setScale(1);
				Art.star.setPosition(x, y);
				Art.star.draw(Art.spriteBatch);
			}
			if (justSafe > 0) {
				// As justSafe drops from 60 to 0 the text slides left from the right edge by up to
				// 2.1 screen widths; the countdown runs here, once per rendered frame.
				float scale = justSafe / 60f;
				float decal = (1f - scale) * (int) (Tools.WIDTH * 2.1f);
				int x = (int) (Tools.WIDTH - decal);
				Art.drawText(x, Tools.HEIGHT >> 1, "Extra Life !", 2);
				justSafe--;
			}
		}
		for (int p = 0; p < players; p++) {
			slime[p].render();
			if (players == 2) {
				// Shows lives left, which is the target minus the losses counted in lives.
				String txt = (points - slime[p].lives) + "";
				Art.font.setScale(0.5f);
				BitmapFont.TextBounds tb = Art.font.getBounds(txt);
				int x = 5;
				int y = 60;
				if (p > 0)
					x = Tools.WIDTH - (int) tb.width - 5;
				Art.drawText(x, y, txt, 0.5f);
				if (p == 0)
					x += 32;
				else
					x -= 32;

				Art.slime[p][0].setPosition(x, y);
				Art.slime[p][0].setRotation(270);
				Art.slime[p][0].setColor(1, 1, 1, 0.5f);
				Art.slime[p][0].draw(Art.spriteBatch);
			}
		}
		for (i = 0; i < bonuses.size(); i++) {
			bonuses.get(i).render();
		}
		if (players == 1) {
			for (i = 0; i < stars.size(); i++)
				stars.get(i).render();
		}
		for (i = 0; i < ropes.size(); i++)
			ropes.get(i).render();
		for (i = 0; i < wheels.size(); i++)
			wheels.get(i).render();
		// Splashes and spatters are drawn only when high quality is on.
		for (i = 0; i < splashes.size() && TormeMexApp.highQ; i++)
			splashes.get(i).render();
		for (i = 0; i < spatters.size() && TormeMexApp.highQ; i++)
			spatters.get(i).render();
		for (i = 0; i < windZones.size(); i++)
			windZones.get(i).render();
		if (players == 1 && !autoPlay) {
			Art.font.setScale(0.5f);
			BitmapFont.TextBounds tb = Art.font.getBounds(currentHeight + "");
			Art.drawText(6, Tools.HEIGHT - 40 - (int) tb.height - 6, "" + currentHeight, 0.5f);
		}
		if (players == 2) {
			if (timerStart > -45) {
				if (points > -1) {
					// Ceil shows 3, 2 and 1; once negative the text becomes "Go !" with scale 2 +
					// 2t, shrinking from 2 to 0 at -45.
					float t = timerStart / 45f;
					String txt = (int) Math.ceil(t) + "";
					float scale = 2;
					if (t < 0) {
						scale = 2 + 2 * t;
						txt = "Go !";
					}
					Art.font.setScale(scale);
					BitmapFont.TextBounds tb = Art.font.getBounds(txt);
					Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1),
							(Tools.HEIGHT >> 1) - ((int) tb.height >> 1), txt, scale);
				} else {
					Art.fullAlpha.setColor(0, 0, 0, 0.7f);
					Art.fullAlpha.draw(Art.spriteBatch);
					Art.menuBG.setScale(1.1f, 0.8f);
					Art.menuBG.setPosition(65, 300);
					Art.menuBG.draw(Art.spriteBatch);
					float scale = 0.75f;
					Art.font.setScale(scale);
					int bx = 0, by = 0;
					// The highlight button is moved behind whichever of the four lives options is
					// selected.
					if (tmpPoints == 5) {
						bx = 115;
						by = 400;
					} else if (tmpPoints == 10) {
						bx = 245;
						by = 400;
					} else if (tmpPoints == 15) {
						bx = 110;
						by = 480;
					} else if (tmpPoints == 20) {
						bx = 252;
						by = 480;
					}
					Art.button.setScale(0.6f, 1.1f);
					Art.button.setPosition(bx, by);
					Art.button.draw(Art.spriteBatch);
					String txt = "Starting lives :";
					BitmapFont.TextBounds tb = Art.font.getBounds(txt);
					Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), 320,
							txt, scale);
					txt = "5       10";
					tb = Art.font.getBounds(txt);
					Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), (int) tb.height
							* 1 + 360, txt, scale);
					txt = "15       20";
					tb = Art.font.getBounds(txt);
					Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), (int) tb.height
							* 3 + 360, txt, scale);
					txt = "Let's go";
					tb = Art.font.getBounds(txt);
					Art.button.setScale(1.5f, 1.5f);
					Art.button.setPosition((Tools.WIDTH >> 1) - ((int) tb.width >> 1)
							+ 10, 600);
					Art.button.draw(Art.spriteBatch);
					Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), 600, txt, scale);
				}
			}
			if (winner > -1) {
				String txt1 = "Player " + (winner + 1);
				String txt2 = "Wins !";
				String txt3 = "Play Again        Menu";
				float scale = 2;
				Art.font.setScale(2);
				BitmapFont.TextBounds tb = Art.font.getBounds(txt1);
				Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), scrollWinner,
						txt1, scale);
				tb = Art.font.getBounds(txt2);
				Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), scrollWinner
						+ (int) tb.height + 30, txt2, scale);
				Art.font.setScale(0.75f);
				tb = Art.font.getBounds(txt3);
				Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1),
						Tools.HEIGHT - scrollWinner, txt3, 0.75f);
			}
		}
		if (!autoPlay)
			Art.pause.draw(Art.spriteBatch);
		Art.spriteBatch.end();
	}

	/**
	 * One-player mode scrolls whenever the slime asks. In two-player mode the asking slime must
	 * have a centre y at least the other's, or either slime must report upScreen.
	 */
	public boolean needScroll() {
		for (int p = 0; p < players; p++) {
			if (slime[p].needScroll()) {
				if (players == 1)
					return true;
				else if (slime[p].hitbox.getCenterY() >= slime[1 - p].hitbox
						.getCenterY())
					return true;
			}
		}
		if (players == 2) {
			for (int p = 0; p < players; p++)
				if (slime[p].upScreen())
					return true;
		}
		return false;
	}

	public void dispose() {

	}

	/**
	 * Resets all session state and rebuilds the world; it is also the "Play Again" action. canWork
	 * stays false until the end.
	 */
	public void init() {
		this.canWork = false;
		this.started[0] = false;
		this.started[1] = false;
		timerStart = 45 * 3;
		winner = -1;
		points = -1;
		tmpPoints = 5;
		timeStartAuto = 90;
		this.inputs = new GameScreenInput();
		if (!autoPlay)
			Gdx.input.setInputProcessor(inputs);

		this.bgsY = new int[Art.background.length];
		for (int i = 0; i < bgsY.length; i++)
			bgsY[i] = (Tools.HEIGHT - 512 - 512 * i) << 8;
		scrollValue = 0;
		combo = 0;
		this.grabbedStars = 0;
		loadMaxHeights();
		GameScreen.slime = new Slime[2];
		if (players == 1) {
			// Start positions are in fixed point; the two players begin 64 pixels either side of
			// the centre.
			GameScreen.slime[0] = new Slime((Tools.WIDTH / 2 - 16) << 8, 0, 16,
					0);
			started[1] = true;
		} else {
			GameScreen.slime[0] = new Slime(
					(Tools.WIDTH / 2 - 16 - 64) << 8, 0, 16, 0);
			GameScreen.slime[1] = new Slime(
					(Tools.WIDTH / 2 - 16 + 64) << 8, 0, 16, 1);
		}

		GameScreen.splashes = new ArrayList<Splash>();
		GameScreen.spatters = new ArrayList<Spatter>();
		stars = new ArrayList<Star>();
		bonuses = new ArrayList<Bonus>();
		windZones = new ArrayList<WindZone>();
		ropes = new ArrayList<Star>();
		justSafe = 0;
		currentHeight = 0;
		createFirstWheels();
		Stats.init();
		if (!autoPlay && !TormeMexApp.prefs.getBoolean("help5", false))
			TormeMexApp.setScreen(new HelpScreen(this, 5));
		oldTime = System.currentTimeMillis();
		time = 0;
		canWork = true;
	}

	/**
	 * Reads the "|"-separated preference; entries that fail to parse are dropped by the empty
	 * catch, and the rest are sorted in descending order.
	 */
	private void loadMaxHeights() {
		maxHeights = new ArrayList<Integer>();
		String[] sc = TormeMexApp.prefs.getString("maxHeight", "").split(
				"\\|");
		for (int i = 0; i < sc.length; i++) {
			if (sc[i].trim() != "")
				try {
					maxHeights.add(Integer.parseInt(sc[i].trim()));
				} catch (Exception e) {
				}
		}
		Collections.sort(maxHeights, Collections.reverseOrder());
	}

	private void createFirstWheels() {
		wheels = new ArrayList<Wheel>();
		// Two-player mode starts with two wheels side by side, spinning in opposite directions,
		// and one centred above them. After that come five generated wheels without bonuses.
		if (players == 1)
			wheels.add(new Wheel(0, Tools.randMinMax(512, 768), 0, 0));
		else {
			int speed = Tools.randMinMax(512, 768);
			if (Tools.randMinMax(0, 2) > 0)
				speed = -speed;
			wheels.add(new Wheel((Tools.WIDTH >> 1) - 48 - 64 << 8,
					Tools.HEIGHT - 48 - 150 << 8, 1, speed, 0, 0, false, -1));
			wheels.add(new Wheel((Tools.WIDTH >> 1) - 48 + 64 << 8,
					Tools.HEIGHT - 48 - 150 << 8, 1, -speed, 0, 0, false, -1));
			wheels.add(new Wheel(((Tools.WIDTH >> 1) - 48) << 8, Tools.HEIGHT - 48 - 300 << 8,
					1, -speed, 0, 0, false, -1));
		}
		for (int i = 0; i < 5; i++)
			addNewWheel(false);
	}

	/**
	 * Adds five stars at random x and within 200 pixels of yBase.
	 */
	public void createStars(int yBase) {
		for (int i = 0; i < 5; i++) {
			int x = Tools.randMinMax(32, Tools.WIDTH - 16);
			int y = Tools.randMinMax(yBase - 200, yBase + 200);
			stars.add(new Star(x << 8, y << 8));
		}
	}

	/**
	 * Walks angles down from 720 degrees at radius angle/3, taking bigger steps as the angle
	 * drops: for example 544 steps to 528, which is cut to 520. The spiral sits one screen above,
	 * and points off the sides are skipped.
	 */
	public static void createSpiralStars() {
		int x = Tools.WIDTH >> 1;
		int y = Tools.HEIGHT >> 1;
		for (int i = (720); i >= 0; i -= 16) {
			if (i < 180)
				i -= 24;
			else if (i < 270)
				i -= 16;
			else if (i < 540)
				i -= 8;
			int addx = (int) (Math.cos(Math.toRadians(i)) * (i / 3));
			int addy = -(int) (Math.sin(Math.toRadians(i)) * (i / 3));
			int _x = x + addx;
			int _y = y + addy - Tools.HEIGHT;
			if (_x >= 0 && _x <= Tools.WIDTH)
				stars.add(new Star(_x << 8, _y << 8));
		}
	}

	public void addNewWheel(Boolean allowBonus) {
		int min = 0;
		int max = 3;
		// The type range widens with height at first, then its lower bound rises, pushing out the
		// smaller types.
		if (currentHeight < 2500) {
			max = 1;
		} else if (currentHeight < 5000) {
			max = 2;
		} else if (currentHeight < 12500) {
			max = 3;
		} else if (currentHeight < 14000) {
			min = 1;
		} else if (currentHeight < 18000) {
			min = 2;
		} else if (currentHeight < 24000) {
			min = 1;
		}
		int type = Tools.randMinMax(min, max);
		// Below height 14000, type 2 is rerolled if the previous wheel was also type 2.
		if (currentHeight < 14000 && type == 2) {
			if (wheels.get(wheels.size() - 1).getType() == 2)
				do {
					type = Tools.randMinMax(min, max);
				} while (type == 2);
		}
		int radius = Wheel.radius[type];

		int distance = Tools.randMinMax(190, 216) + radius;
		int x = wheels.get(wheels.size() - 1).getHitbox().getCenterX() >> 8;
		int y = wheels.get(wheels.size() - 1).getHitbox().getCenterY() >> 8;
		// The new centre lies 190 to 216 pixels plus the radius from the last wheel, at 45 to 135
		// degrees; subtracting the sine places it above.
		int angle = Tools.randMinMax(45, 135);
		int newx = x + (int) (Math.cos(Math.toRadians(angle)) * distance);
		int newy = y - (int) (Math.sin(Math.toRadians(angle)) * distance);
		createStars(newy);
		// A centre past either side wraps to the other side, moves 20 to 50 pixels in y, and is
		// clamped so that the diameter plus 32 fits inside the screen.
		if (newx >= 0) {
			if (newx < radius * 2 + 32)
				newx = radius * 2 + 32;
		} else if (newx < 0) {
			newx = Tools.WIDTH - Math.abs(newx);
			newy += Tools.randMinMax(20, 50);
			if (newx > Tools.WIDTH - radius * 2 - 32)
				newx = Tools.WIDTH - radius * 2 - 32;
		}
		if (newx <= Tools.WIDTH) {
			if (newx > Tools.WIDTH - radius * 2 - 32)
				newx = Tools.WIDTH - radius * 2 - 32;
		} else if (newx > Tools.WIDTH) {
			newx -= Tools.WIDTH;
			newy += Tools.randMinMax(20, 50);
			if (newx < radius * 2 + 32)
				newx = radius * 2 + 32;
		}
		int vx = 0;
		// Rarity divisor: 21 minus thousands of height, never below 9; at 10000 it is 11. Drift,
		// zoom and wind each roll against it.
		int fact = currentHeight / 1000;
		fact = 21 - fact;
		if (fact < 9)
			fact = 9;
		if (Tools.randMinMax(0, fact) == 0 && currentHeight > 10000)
			vx = Tools.randMinMax(-1024, 1024);
		int speed = Tools.randMinMax(512, 1280);
		// Speed is capped at 768 below height 4000 and at 1024 below 6000, and then given a random
		// sign.
		if (currentHeight < 4000) {
			if (speed > 768)
				speed = 768;
		} else if (currentHeight < 6000) {
			if (speed > 1024)
				speed = 1024;
		}
		if (Tools.randMinMax(0, 2) > 0)
			speed = -speed;
		boolean zoomable = false;
		if (Tools.randMinMax(0, fact) == 0 && currentHeight > 7500)
			zoomable = true;
		int timer = -1;
		if (currentHeight > 12500 && Tools.randMinMax(0, 11) <= 1) {
			timer = 200;
		}
		wheels.add(new Wheel(newx - radius << 8, newy - radius << 8, type,
				speed, vx, 0, zoomable, timer));
		// Rarely, a ring of stars is placed around the wheel at angles 0 to 360 in 36-degree
		// steps.
		if (Tools.randMinMax(0, 51) == 0) {
			for (int i = 0; i <= 360; i += 36) {
				int addX = (int) (Math.cos(Math.toRadians(i)) * (radius + 16)) - 8;
				int addY = (int) (Math.sin(Math.toRadians(i)) * (radius + 16)) - 8;
				stars.add(new Star(newx + addX << 8, newy + addY << 8));
			}
		}
		if (allowBonus) {
			// A roll below 8 gives bonus 2; otherwise r from 0 to 29 gives 0, 30 to 59 gives 1, 60
			// to 79 gives 3, 80 to 109 gives 4, and anything higher gives none.
			if (Tools.randMinMax(0, 101) < 8) {
				bonuses.add(new Bonus(newx - radius << 8, newy - radius << 8, 2));
			} else {
				int r = Tools.randMinMax(0, 200);
				int t = -1;
				if (r < 30) {
					t = 0;
				} else if (r < 60) {
					t = 1;
				} else if (r < 80) {
					t = 3;
				} else if (r < 110) {
					t = 4;
				}
				if (t >= 0)
					bonuses.add(new Bonus(newx - radius << 8, newy - radius << 8, t));
			}
		}

		// A wind zone of 150 to 300 pixels starts at the new wheel, only when none exists.
		if (GameScreen.windZones.size() == 0 && currentHeight > 6000
				&& Tools.randMinMax(0, fact) == 0) {
			int height = Tools.randMinMax(150, 300);
			windZones.add(new WindZone(newy << 8, newy + height << 8,
					Tools.randMinMax(-1536, 1536)));
		}
	}

	/**
	 * currentHeight is both the shown score and what drives difficulty in addNewWheel.
	 */
	public void addScore(int value) {
		currentHeight += value;
	}

	/**
	 * Shifts every splash's wheel index down by one and drops the splashes whose index goes
	 * negative.
	 */
	private void removeSplashes() {
		for (int i = 0; i < splashes.size(); i++) {
			splashes.get(i).setWheel(splashes.get(i).getWheel() - 1);
			if (splashes.get(i).getWheel() < 0) {
				splashes.remove(i);
				i--;
			}
		}
	}

	/**
	 * True once init has finished.
	 */
	public boolean canWork() {
		return canWork;
	}
}
