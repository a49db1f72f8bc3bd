/*
 * A short-lived particle in 8-bit fixed-point coordinates. move() advances it each frame, render()
 * draws it with its random scale and fading alpha, and scroll() shifts it vertically with the
 * screen.
 */
package com.tormeMex;

public class Spatter {
	private int x; // x
	private int y; // y
	private int vx; // x speed
	private int vy; // y speed
	private int type; // the type of spatter
	private boolean visible; // is sitll visible?
	private int dir; // the direction
	private int timeChangeDir; // time for change the direction
	private float alpha; // opaque of spatter
	private float size; // size of spatter
	private int mode; // the movement mode
	
	public Spatter(int x, int y, int vx, int vy, int type, int mode) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.type = type;
		this.visible = true;
		this.dir = 1;
		this.timeChangeDir = 0;
		this.alpha = 1;
		// Rejects values below 0.3, so size lies between 0.3 and 1.
		do {
			size = (float)Math.random();
		} while(size < 0.3f);
		this.mode = mode;
	}
	
	public void move() {
		// Mode 2 never fades: it wraps across the screen while its vy swings back and forth around
		// ±64 in steps of 4.
		if(mode == 2) {
			if(vx > 0 && (x >> 8) > Tools.WIDTH) {
				x = -16 << 8;
			} else if(vx < 0 && (x >> 8) < -32) {
				x = Tools.WIDTH << 8;
			}
			
			vy += dir * 4;
			if(vy > 64) {
				dir = -dir;
			} else if(vy < -64) {
				dir = -dir;
			}
			
			x += vx;
			y += vy;
		} else {
			// Only mode 0 gains gravity.
			if(mode == 0) {
				vy += Tools.GRAVITY;
			}
			if(vy > 5120) {
				vy = 5120;
			}
			vx += dir * 0.05f;
			x += vx;
			y += vy;
			if((y >> 8) < -64) {
				visible = false;
			}
			
			if(++timeChangeDir == 30) {
				dir = -dir;
				timeChangeDir = 0;
			}
			
			// Fading by 0.01 per frame makes a spatter invisible after about 100 moves, unless it
			// first rises above -64 px.
			alpha -= 0.01f;
			if(alpha <= 0) {
				alpha = 0;
				visible = false;
			}
		}
	}
	
	public void scroll(int value) {
		y += value;
	}
	
	public void render(){
		// Nothing is drawn above the top edge.
		if(y > 0) {
			Art.spatter[type].setScale(size);
			Art.spatter[type].setColor(1, 1, 1, alpha);
			// Mode 2 is tinted dark grey.
			if(mode == 2) {
				Art.spatter[type].setColor(.1f, .1f, .1f, alpha);
			}
			Art.spatter[type].setPosition(x >> 8, y >> 8);
			Art.spatter[type].draw(Art.spriteBatch);
		}
	}

	// getters & setters
	public boolean isVisible() {
		return visible;
	}
	
	public void setAlpha(float value) {
		alpha = value;
	}
}
