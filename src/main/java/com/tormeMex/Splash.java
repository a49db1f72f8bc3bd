package com.tormeMex;

/**
 * A landing splash that sticks to a wheel, found by its index in GameScreen.wheels.
 */
public class Splash {
	private int x, y; // x,y of the splash
	private int angle; // rotation angle (for animation)
	private int wheel; // wheel id
	private int frame; // frame animation (index)
	private int type; // the type of slime that is creating this splash
	
	public Splash(int angle, int wheel, int type) {
		this.angle = angle;
		this.wheel = wheel;
		this.frame = 0;
		this.type = type;
	}
	
	public void move() {
		Wheel w = GameScreen.wheels.get(wheel);
		angle += w.getHitbox().getVr();
		// Keeps the angle within 360° << 8.
		if(angle > 360 << 8) {
			angle -= 360 << 8;
		} else if(angle < 0) {
			angle += 360 << 8;
		}
		// Sits 14 px inside the wheel's rim, shifted by 16 px.
		int offset = w.getHitbox().getRadius() - 14;
		int addX = (int)(Math.cos(Math.toRadians((angle >> 8))) * offset);
		int addY = (int)(Math.sin(Math.toRadians((angle >> 8))) * offset);
		addX <<= 8;
		addY <<= 8;
		x = w.getHitbox().getCenterX() + addX - (16 << 8);
		y = w.getHitbox().getCenterY() + addY - (16 << 8);
		if((frame >> 8) < Art.splash[type].length - 1) {
			// Advances half an image per move, so each image shows for two moves. The animation
			// stops on the last image.
			frame += 128;
		}
	}
	
	public void render() {
		Art.splash[type][frame >> 8].setPosition(x >> 8, y >> 8);
		Art.splash[type][frame >> 8].setRotation(angle >> 8);
		Art.splash[type][frame >> 8].draw(Art.spriteBatch);
	}

	public void scroll(int value) {
		y += value;
	}
	
	// getters - setters
	public int getWheel() {
		return wheel;
	}
	
	public void setWheel(int wheel) {
		this.wheel = wheel;
	}
}
