/*
 * Moves and draws a floating bonus pickup, tinted by its type, with a cloud of small star sprites
 * around it. Positions and velocities are fixed-point values with 8 fractional bits, so x >> 8 is
 * the pixel coordinate. Each update adds random jitter to the velocity, wraps the bonus around the
 * horizontal screen edges and now and then rerolls the star offsets. Owners shift it with scroll
 * and test hits against its center.
 */
package com.tormeMex;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bonus {
	public int x, y, vx, vy, type, timeUpdateStars;
	public ArrayList<Vector2> stars;
	/**
	 * The rows are indexed by type, so type must stay between 0 and 4.
	 */
	public static float[][] colors = new float[][] {
		{1, 1, 0},
		{1, 0, 0},
		{1, 0, 1},
		{0, 1, 0},
		{1, 0.5f, 0},
		};

	public Bonus(int x, int y, int type) {
		this.x = x;
		this.y = y;

		vx = 0;
		vy = 0;

		this.type = type;

		stars = new ArrayList<Vector2>();
		// The first update always rerolls the stars, because the list is empty, and resets this
		// counter to 5, so the 40 set here is never counted down.
		timeUpdateStars = 40;
	}

	public void render() {
		// Skips drawing once the bonus is more than 50 pixels above the top edge.
		if ((y >> 8) > -50) {
			// Art.bonus is shared, so rotation, scale and color are reset before each draw.
			Art.bonus.setRotation(0);
			Art.bonus.setScale(1);
			Art.bonus.setPosition(x >> 8, y >> 8);
			Art.bonus.setColor(colors[type][0], colors[type][1], colors[type][2], 1);
			Art.bonus.draw(Art.spriteBatch);

			for (int i = 0 ; i < stars.size() && TormeMexApp.highQ ; i++) {
				Art.bonus.setScale(0.25f);
				Art.bonus.setColor(colors[type][0], colors[type][1], colors[type][2], 0.75f);
				// Star offsets are pulled back by three times the velocity, so the cloud trails
				// behind the direction of motion.
				Art.bonus.setPosition(
					(x >> 8) + stars.get(i).x - ((vx*3) >> 8),
					(y >> 8) + stars.get(i).y - ((vy*3) >> 8));
				Art.bonus.draw(Art.spriteBatch);
			}
		}
	}

	public void update() {
		vx += Tools.randMinMax(-24, 24);
		// Adds 0 to 5 to vy each step, so downward speed builds up over time.
		vy += Tools.randMinMax(0, 5);
		x += vx;
		y += vy;
		// Once x is more than 48 pixels (the sprite width) off the left edge, the bonus reappears
		// at the right edge, and past the right edge it reappears fully hidden on the left.
		if ((x >> 8) < -48)
			x = Tools.WIDTH << 8;
		else if ((x >> 8) > Tools.WIDTH)
			x = -48 << 8;

		if (stars.size() == 0 || --timeUpdateStars <= 0) {
			timeUpdateStars = 5;
			stars.clear();
			for (int i = 0 ; i < 8 ; i++) {
				stars.add(new Vector2(Tools.randMinMax(-28, 28), Tools.randMinMax(-28, 28)));
			}
		}
	}

	public void scroll(int value) {
		y += value;
	}

	public int getCenterX() {
		// 24 << 8 is half the 48-pixel sprite in fixed point, so this returns the center in the
		// same units as x.
		return x + (24 << 8);
	}

	public int getCenterY() {
		return y + (24 << 8);
	}
}
