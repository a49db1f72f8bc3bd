package com.tormeMex;

/**
 * A circle's box: x, y are its top-left, in fixed point (pixels << 8) like the speeds and the
 * angle (degrees << 8); the radius is in whole pixels.
 */
public class Hitbox {
	private int x; // top-left x
	private int y; // top-left y
	private int vx; // x speed
	private int vy; // y speed
	private int radius; // radius, in pixels
	private int angle; // rotation angle
	private int vr; // turn per update

	public Hitbox(int x, int y, int vx, int vy, int radius, int angle, int vr) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.radius = radius;
		this.angle = angle;
		this.vr = vr;
	}

	public void moveX() {
		x += vx;
	}

	public void moveY() {
		y += vy;
	}

	public int getCenterX() {
		return x + (radius << 8);
	}

	public int getCenterY() {
		return y + (radius << 8);
	}

	// edges of the 2r box
	public int left() {
		return x;
	}

	public int right() {
		return x + (2 * radius << 8);
	}

	public int top() {
		return y;
	}

	public int down() {
		return y + (2 * radius << 8);
	}

	// getters & setters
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

	public int getVx() {
		return vx;
	}

	public void setVx(int vx) {
		this.vx = vx;
	}

	public int getVy() {
		return vy;
	}

	public void setVy(int vy) {
		this.vy = vy;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getVr() {
		return vr;
	}
}
