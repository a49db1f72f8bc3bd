/*
 * Marks a horizontal band between startY and stopY, in fixed point, filled with leaf particles
 * that drift sideways. scroll moves the band and its leaves together, and contains tests a y value
 * inclusively at both ends.
 */
package com.tormeMex;

import java.util.ArrayList;

public class WindZone {
	int startY;
	int stopY;
	int speed;
	ArrayList<Spatter> leaves;
	
	public WindZone(int startY, int stopY, int speed) {
		this.startY = startY;
		this.stopY = stopY;
		this.speed = speed;
		
		// The clamp to a magnitude of 768 (3 pixels) changes only the parameter used for the
		// leaves, since the field was already stored.
		if(speed < 0 && speed > -768) speed = -768;
		else if (speed >= 0 && speed < 768) speed = 768;
		
		leaves = new ArrayList<Spatter>();
		for(int i = startY >> 8; i < stopY >> 8; i += 12){
			for(int j = 0; j <2; j++){
				int x = Tools.randMinMax(0, Tools.WIDTH);
				// Each leaf adds to the running speed, so the drift accumulates along the band.
				speed += Tools.randMinMax(-128, 128);
				Spatter s = new Spatter(x << 8, i << 8, speed, 0, Tools.randMinMax(0, 4), 2);
				s.setAlpha((float)Math.random());
				leaves.add(s);
			}
		}
	}
	
	public boolean contains(int y){
		if((y >= startY && y <=stopY)) return true;
		return false;
	}

	public void scroll(int value) {
		for(int i = 0; i < leaves.size(); i++){
			leaves.get(i).scroll(value);
		}
		startY += value;
		stopY += value;
	}

	public void render() {
		for(int i = 0; i < leaves.size(); i++){
			leaves.get(i).render();
		}
	}
	
	public void update(){
		for(int i = 0; i < leaves.size(); i++){
			leaves.get(i).move();
		}
	}

	public int getStartY() {
		return startY;
	}

	public int getSpeed() {
		return speed;
	}
}
