/*
 * A star pickup kept in fixed point with 8 fractional bits, so shifting right by 8 gives pixels.
 * update pulses its drawn scale and applies its velocity, scroll shifts it vertically, and render
 * draws it only once its pixel y is above zero.
 */
package com.tormeMex;

public class Star {
	private int x;
	private int y;
	private int angle;
	private float scale;
	private int scaleDir;
	private boolean grabbed;
	private int vx;
	private int vy;
	private boolean alreadyAdded;
	private int color;//0 = white, otherwise green

	public Star(int x, int y) {
		this(x, y, 0);
	}

	public Star(int x, int y, int color) {
		this.x = x;
		this.y = y;
		angle = 0;
		// The first update snaps this random start in [0,1) to 1.0, and the next one snaps it
		// again and turns the direction up, so scale then bounces between 1.0 and 1.2.
		scale = (float)Math.random();
		scaleDir = 1;
		grabbed = false;
		vx = 0;
		vy = 0;
		alreadyAdded = false;
		this.color = color;
	}

	public void scroll(int value) {
		y += value;
	}

	public void render() {
		if (y >> 8 > 0) {
			Art.star.setPosition(x >> 8, y >> 8);
			Art.star.setScale(scale);
			if(color == 0)Art.star.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			else Art.star.setColor(0.0f, 1.0f, 0.0f, 1.0f);
			Art.star.draw(Art.spriteBatch);
		}
	}

	public void update(){
		scale += 0.01f * scaleDir;
		if (scale > 1.2f){
			scale = 1.2f;
			scaleDir = -scaleDir;
		} else if (scale <= 1.0f){
			scale = 1.0f;
			scaleDir = -scaleDir;
		}
		x += vx;
		y += vy;
	}

	public int getCenterX() {
		// Adds 8 pixels, which is 2048 in fixed point, to reach the centre.
		return x + (8 << 8);
	}

	public int getCenterY() {
		return y + (8 << 8);
	}

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}

	public int getAngle() {
		return angle;
	}
	public void setAngle(int angle) {
		this.angle = angle;
	}

	public boolean isGrabbed() {
		return grabbed;
	}
	public void grab() {
		grabbed = true;
	}

	public boolean isAlreadyAdded() {
		return alreadyAdded;
	}

	public void setAlreadyAdded(boolean alreadyAdded) {
		this.alreadyAdded = alreadyAdded;
	}

	public void setVxy(int vx, int vy) {
		this.vx = vx;
		this.vy = vy;
	}
}
