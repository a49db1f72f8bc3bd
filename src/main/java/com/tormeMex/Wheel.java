/*
 * Models a spinning wheel whose position sits in a fixed-point Hitbox. Each rotate call advances
 * the angle, optionally pulses the size, and once the wheel is activated plays a break animation
 * that throws Spatter particles. It also bounces the wheel between side walls 32 pixels in, and
 * shrinks it away when a started timer runs out.
 */
package com.tormeMex;

public class Wheel {
	public static int[] radius = {64, 48, 32};
	private static float[] scaleTime = {1.0f, 0.8f ,0.6f};
	private Hitbox hitbox;
	private int speed;
	private int type;
	private int frame;
	private int timeFrame;
	private boolean touched;
	private boolean zoom;
	private float scale;
	private int zoomDir;
	private int xOrig;
	private int yOrig;
	public boolean timerStarted;
	public int timer;
	public int timerInit;

	public Wheel(int type, int speed, int vx, int vy) {
		// Centres the wheel horizontally, 150 pixels above the bottom: type 0 has radius 64, which
		// gives x 176 and y 522 pixels; a timer of -1 means no clock.
		this(((Tools.WIDTH >> 1) - radius[type]) << 8, (Tools.HEIGHT - radius[type] * 2 - 150) << 8, type, speed, vx, vy, false, -1);
	}

	public Wheel(int x, int y, int type, int speed, int vx, int vy, boolean zoom, int timer) {
		hitbox = new Hitbox(x, y, vx, vy, radius[type], 0, speed);
		this.speed = speed;
		this.type = type;
		frame = 0;
		timeFrame = 0;
		touched = false;
		this.zoom = zoom;
		scale = 1.0f;
		zoomDir = 0;
		if (zoom) zoomDir = (Tools.randMinMax(0, 2) == 0 ? -1 : 1);
		xOrig = hitbox.getX();
		yOrig = hitbox.getY();
		
		timerStarted = false;
		this.timer = timer;
		timerInit = timer;
	}

	public void scroll(int value) {
		hitbox.setY(hitbox.getY() + value);
		yOrig += value;
	}

	public void rotate() {
		if(zoom && !timerStarted){
			scale += zoomDir * 0.005f;
			if (scale <= 0.8f || scale >= 1.2f) zoomDir = -zoomDir;
			if (scale != 1) {
				// At scale 1.2 a radius-64 wheel gives an offset of 12, so the hitbox moves back
				// 12 pixels on each axis and its centre stays where it was.
				int offset = (int)(radius[type] * scale) - radius[type];
				hitbox.setX(xOrig - (offset << 8));
				hitbox.setY(yOrig - (offset << 8));
			}
			hitbox.setRadius((int)(radius[type] * scale));
		}
		
		hitbox.setAngle(hitbox.getAngle() + speed);
		// Angles are degrees times 256, so subtracting 360 * 256 removes one full turn.
		if(hitbox.getAngle() >> 8 > 360) hitbox.setAngle(hitbox.getAngle() - 360 * 256);
		else if (hitbox.getAngle() >> 8 < -360) hitbox.setAngle(hitbox.getAngle() + 360 * 256);

		if(touched) {
			if(frame < Art.wheel[type].length - 1){
				int limit = 3;
				if(type == 0) limit=4;
				// The post-increment advances a frame on the first touched call, then on every
				// third call (every fourth for type 0), and stops at the last frame.
				if(timeFrame++ % limit == 0) {
					frame++;
					createSpatter();
				}
			}
		}
		
		hitbox.moveX();
		if ((hitbox.left() >> 8) < 32) {
			// The left wall is 32 px in, and the wheel bounces by reversing vx.
			hitbox.setX(32 << 8);
			hitbox.setVx(-hitbox.getVx());
		} else if ((hitbox.right() >> 8) + 32 > Tools.WIDTH) {
			// Uses the current, possibly zoomed radius so that the right edge sits 32 pixels in
			// from the screen edge.
			hitbox.setX((Tools.WIDTH - 32 - hitbox.getRadius() * 2) << 8);
			hitbox.setVx(-hitbox.getVx());
		}
		
		if(timerStarted && timer > 0) timer--;
		if(timerStarted && timer == 0){
			scale -= 0.15f;
			if(scale < 0) {
				scale = 0;
				// Setting timer to -10 ends the countdown and hides the clock in render.
				timer = -10;
			}
		}
	}

	private void createSpatter() {
		for(int i = 0; i < 5; i++){
			int vx = Tools.randMinMax(-1024, 1024);
			int vy = Tools.randMinMax(-2048, -768);
			// Spreads five particles across the diameter, so a radius-64 wheel spaces them 25
			// pixels apart; velocities are in fixed point, and vy is always negative.
			int offset = (int)(radius[type] * 2.0f / 5);
			int x = hitbox.left() - (16 << 8) + (offset << 8) * i;
			int y = hitbox.getCenterY() - (16 << 8) + Tools.randMinMax(-24*256, 24*256);
			Spatter s = new Spatter(x, y, vx, vy, type, 0);
			GameScreen.spatters.add(s);
		}
	}

	public void render() {
		int offset = 0;
		if(scale != 1.0f && !timerStarted) offset = (int)(radius[type] * scale) - radius[type];
		Art.wheel[type][frame].setPosition((hitbox.getX() >> 8) + offset, (hitbox.getY() >> 8) + offset);
		Art.wheel[type][frame].setScale(scale);
		Art.wheel[type][frame].setRotation(hitbox.getAngle() >> 8);
		Art.wheel[type][frame].draw(Art.spriteBatch);
		if (timer >= 0) {
			Art.time.setScale(scaleTime[type]);
			int offset2 = 21;
			if (timerStarted) {
				// The clock shrinks in proportion to the time left: at half the initial timer it
				// is drawn at half size.
				Art.time.setScale(scaleTime[type] * ((float)timer / timerInit));
			}
			Art.time.setPosition((hitbox.getCenterX() >> 8) + offset - offset2, (hitbox.getCenterY() >> 8) + offset - offset2);
			Art.time.setRotation(hitbox.getAngle() >> 8);
			Art.time.draw(Art.spriteBatch);
		}
	}

	public boolean isTouched(Hitbox h) {
		int distance = (int)Tools.getDistance(hitbox, h);
		// A circle overlap test on the centre distance, truncated to whole pixels.
		return (distance <= hitbox.getRadius() + h.getRadius());
	}
	
	public boolean isTouched(int x, int y) {
		int distance = (int)Tools.getDistance(hitbox.getCenterX() >> 8, hitbox.getCenterY() >> 8, x >> 8, y >> 8);
		if(distance == 0) System.out.println(hitbox.getCenterX() + ":" + hitbox.getCenterY() + " " + x + ":" + y);
		return (distance <= hitbox.getRadius());
	}

	public Hitbox getHitbox() {
		return hitbox;
	}

	public int getSpeed() {
		return speed;
	}

	public void activate() {
		touched = true;
	}

	public boolean isActivated() {
		return touched;
	}

	public boolean isZoom() {
		return zoom;
	}

	public int getType() {
		return type;
	}
}
