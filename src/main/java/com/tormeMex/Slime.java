/*
 * Simulates and draws the player slime in 8-bit fixed-point coordinates (pixels shifted left by
 * 8). It either flies under gravity and wind or rides the rim of a wheel, which it holds as an
 * index into GameScreen.wheels. move() is the per-frame step: it applies physics, wraps the slime
 * across the screen, snaps it onto a touched wheel or carries it round the current one, collects
 * stars and bonuses, and runs the bonus timer. render() draws the slime and also sets its in-air
 * angle from its velocity. jump() launches from a wheel or the floor, or uses the rope or
 * double-jump bonus; shared lists and counters on GameScreen and Stats are read and changed
 * throughout.
 */
package com.tormeMex;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Slime {
	private int floorY; // our slime's floor Y
	public Hitbox hitbox; // our slime's hitbox
	private int wheel; // index (in GameScreen.wheels) of the wheel the slime is on, -1 if none
	private int frame; // the actual frame of the slime
	private int timerFrame; // the frame timer
	private int animDir; // animation direction
	
	private boolean onFire; // if is on fire
	private int fireTime; // time for creating a fire spatter
	
	private boolean bouncing; // if bounce from the rim of the wheel
	private int bouncingDir; // direction of this bounce
	/**
	 * Drops to 0.75 and returns to 1 after landing; on a wheel this also sinks the slime into the
	 * rim (see move).
	 */
	private float scaleX; // amount of scaling x (used while bouncing or animating)
	
	public int bonus; // type of the carried bonus, -1 if none
	public int bonusRotate; // roation degrees (for animation)
	public int bonusTime; // time of effectiveness
	public boolean justReleasedPurple; // the slime shoots outside of the purple swirl?
	
	public boolean isRoping; // in roping power?
	private boolean canDoubleJump; // in double jump power?
	private int color; // the color of the slime
	public int lives; // number of available extra-lives
	
	public Slime(int x, int y, int radius, int color) {
		// Top edge that puts the sprite's bottom on the screen's bottom edge; jump() and render()
		// treat a y equal to this as standing on the floor.
		this.floorY = (Tools.HEIGHT - (radius * 2)) << 8;
		// The start angle of 270 degrees makes the first jump straight up: sin(270°)·3·1024 gives
		// vy = -3072 and vx = 0.
		this.hitbox = new Hitbox(x, this.floorY, 0, 0, radius, 270 << 8, 0);
		this.wheel = -1;
		this.frame = 0;
		this.timerFrame = 0;
		this.animDir = 1;

		this.onFire = false;
		this.fireTime = 0;
		
		this.bouncing = false;
		this.bouncingDir = -1;
		this.scaleX = 1;
		
		this.bonus = -1;
		this.bonusRotate = 0;
		this.bonusTime = 0;
		this.justReleasedPurple = false;
		
		this.isRoping = false;
		this.canDoubleJump = false;
		this.color = color;		
		this.lives = 0;
	}
	
	public void jump() {
		if(wheel >= 0 || hitbox.getY() == floorY) { // if isn't in bottom air OR it is on land
			// Launch speed is 3072 fixed-point units (12 px) along the stored angle, which is kept
			// shifted by 8, so >>8 gives whole degrees. On a wheel that angle points from the
			// wheel's centre to the slime, so the jump goes outward.
			int cos = (int)(Math.cos(Math.toRadians(hitbox.getAngle() >> 8)) * 3 * 1024);
			int sin = (int)(Math.sin(Math.toRadians(hitbox.getAngle() >> 8)) * 3 * 1024);
			hitbox.setVx(cos);
			hitbox.setVy(sin);
			wheel = -1; // no longer on a disk
			bouncing = false;
			scaleX = 1;
			// Re-arms the single extra jump of bonus 4 for the coming flight.
			canDoubleJump = true;
			Sounds.play(Sounds.jump);
			if(!GameScreen.autoPlay) {
				Stats.jumps++;
			}
		} else if(bonus == 3) { // if it has the bonus "wire"
			GameScreen.ropes.clear(); // first deletes the old ropes
			int j = nearestWheel(); // take the nearest wheel
			if(j < 0) // no wheel on screen to throw the rope to
				return;
			Wheel w = GameScreen.wheels.get(j);
			int x1 = w.getHitbox().getCenterX();
			int y1 = w.getHitbox().getCenterY();
			int x2 = hitbox.getCenterX();
			int y2 = hitbox.getCenterY();
			// Distance is in whole pixels; the angle comes from fixed-point coordinates, which
			// give the same direction.
			int dist = (int)Tools.getDistance(x1 >> 8, y1 >> 8, x2 >> 8, y2 >> 8);
			int angle = (int)Tools.getAngle(x2, y2, x1, y1);
			// One rope star every 8 px, from 16 px away from the slime up to the wheel. Each is
			// jittered by up to ±8 px.
			for(int i = 16; i < dist; i+=8) {
				int addX = (int)(Math.cos(Math.toRadians(angle)) * i);
				int addY = (int)(Math.sin(Math.toRadians(angle)) * i);
				int rx = Tools.randMinMax(-8 << 8, 8 << 8);
				int ry = Tools.randMinMax(-8 << 8, 8 << 8);
				GameScreen.ropes.add(new Star(x2 + rx + (addX << 8), y2 + ry + (addY << 8), 1));
			}
			// With dist 100 the loop above places 11 stars (at 16, 24 … 96 px). move() then
			// removes three per frame while roping and clears the rest on landing.
			isRoping = true;
			hitbox.setVx((int)(Math.cos(Math.toRadians(angle)) * 3072)); // X speed
			hitbox.setVy((int)(Math.sin(Math.toRadians(angle)) * 3072)); // Y speed
			Sounds.play(Sounds.bonus[3]);
		} else if(bonus == 4 && canDoubleJump) {
			hitbox.setVy(-3072);
			canDoubleJump = false;
			Sounds.play(Sounds.bonus[4]);
		}
	}
	
	/**
	 * Returns the index of the closest wheel whose centre is below the top edge (y > 0), measured
	 * in whole pixels. Ties keep the earlier index, and -1 means no such wheel.
	 */
	private int nearestWheel() {
		int minDist = Integer.MAX_VALUE;
		int idx = -1;
		for(int i = 0; i < GameScreen.wheels.size(); i++) {
			Wheel w = GameScreen.wheels.get(i);
			if(w.getHitbox().getCenterY() > 0) {
				int x1 = w.getHitbox().getCenterX();
				int y1 = w.getHitbox().getCenterY();
				int x2 = hitbox.getCenterX();
				int y2 = hitbox.getCenterY();
				int dist = (int)Tools.getDistance(x1 >> 8, y1 >> 8, x2 >> 8, y2 >> 8);
				if(dist < minDist) {
					minDist = dist;
					idx = i;
				}
			}
		}
		return idx;
	}
	
	public void scroll(int value) {
		hitbox.setY(hitbox.getY() + value);
	}
	
	/**
	 * True while the slime is above half the screen height. When flying this uses its top edge;
	 * when riding it uses the top of its wheel (centre minus the radius for that wheel type).
	 */
	public boolean needScroll() {
		int limit = Tools.HEIGHT >> 1;
		
		if(wheel < 0) {
			return ((hitbox.getY() >> 8) < limit);
		}
		
		Wheel w = GameScreen.wheels.get(wheel);
		int y = (w.getHitbox().getCenterY() >> 8) - Wheel.radius[w.getType()];
		return (y < limit);
	}
	
	/**
	 * Ignores stars above the top edge. Within 24 px a star is grabbed. Within 120 px an ungrabbed
	 * star is pulled towards the slime under bonus 0 or pushed away under bonus 1, at speed (120 -
	 * distance)·30; for example, 60 px gives 1800.
	 */
	private void grabStars() {
		for(int i = 0; i < GameScreen.stars.size(); i++) {
			Star s = GameScreen.stars.get(i);
			if((s.getY() >> 8) > 0) {
				int x1 = s.getCenterX() >> 8;
				int y1 = s.getCenterY() >> 8;
				int x2 = hitbox.getCenterX() >> 8;
				int y2 = hitbox.getCenterY() >> 8;
				double dst = Tools.getDistance(x1, y1, x2, y2);
				if(dst <= 24) {
					GameScreen.stars.get(i).grab();
				} else if(!s.isGrabbed() && dst <= 120) {
					if(bonus > -1 && bonus < 2) {
						int speed = (120 - (int)dst) * 30;
						int angle = (int)Tools.getAngle(x1, y1, x2, y2);
						if(bonus == 1) {
							angle = (int)Tools.getAngle(x2, y2, x1, y1);
						}
						int vx = (int)(Math.cos(Math.toRadians(angle)) * speed);
						int vy = (int)(Math.sin(Math.toRadians(angle)) * speed);
						s.setVxy(vx, vy);
					}
				} else if(!s.isGrabbed()) {
					s.setVxy(0, 0);
				}
			}
		}
	}
	
	/**
	 * A bonus within 40 px is taken and replaces the carried one, except that while bonus 2 is
	 * carried only another bonus 2 can be taken. Bonus 2 lasts 150 moves and the others 600.
	 */
	private void grabBonus() {
		for(int i = 0; i < GameScreen.bonuses.size(); i++) {
			Bonus b = GameScreen.bonuses.get(i);
			if((b.y >> 8) > 0) {
				int x1 = b.getCenterX() >> 8;
				int y1 = b.getCenterY() >> 8;
				int x2 = hitbox.getCenterX() >> 8;
				int y2 = hitbox.getCenterY() >> 8;
				if(Tools.getDistance(x1, y1, x2, y2) <= 40 && (bonus != 2 || b.type == 2)) { // contact!
					if(b.type == 2) {
						bonusTime = 150;
					} else {
						bonusTime = 600;
					}
					if(b.type == 4) {
						canDoubleJump = true;
					}
					bonus = b.type;
					if(!GameScreen.autoPlay) {
						Stats.bonusCatch[b.type]++;
					}
					if(b.type == 2) {
						// The sound for bonus 2 plays only once the stored preference help2 is
						// true.
						if(TormeMexApp.prefs.getBoolean("help" + b.type, false)) {
							Sounds.play(Sounds.bonus[b.type]);
						}
					} else {
						Sounds.play(Sounds.bonus[b.type]);
					}
					GameScreen.bonuses.remove(i);
					// Steps back so the element that the removal shifted into slot i is not
					// skipped.
					i--;
				}
			}
		}
	}
	
	/**
	 * Previews the path jump() would take from here. It uses the same launch velocity, and the
	 * same gravity and 5120 cap as manageGravity, advancing each point by half the velocity to
	 * give 16 fixed-point centre points. Wind and screen wrap are not applied.
	 */
	public ArrayList<Vector2> nextJump() {
		ArrayList<Vector2> points = new ArrayList<Vector2>();
		int vx = (int)(Math.cos(Math.toRadians(hitbox.getAngle() >> 8)) * 3 * 1024);
		int vy = (int)(Math.sin(Math.toRadians(hitbox.getAngle() >> 8)) * 3 * 1024);

		int x = hitbox.getCenterX();
		int y = hitbox.getCenterY();
		for(int i = 0; i < 16; i++) {
			int g = Tools.GRAVITY;
			if(onFire) {
				g *= 0.65f;
			}
			vy += g;
			if(vy > 1024 * 5) {
				vy = 1024 * 5;
			}
			x += vx >> 1;
			y += vy >> 1;
			
			points.add(new Vector2(x, y));
		}
		
		return points;
	}
	
	/**
	 * Velocity is updated before the hitbox moves, and wheel contact is tested after wrapping, so
	 * the snap uses the final position.
	 */
	public void move() {
		if(!isRoping) {
			manageGravity();
			manageWind();
		} else {
			// While roping there is no gravity or wind: the slime flies straight along the rope,
			// which loses its three first-listed stars each frame.
			for(int i = 0; i < 3; i++) {
				if(GameScreen.ropes.size() > 0) {
					GameScreen.ropes.remove(0);
				}
			}
		}
		
		hitbox.moveX();
		hitbox.moveY();
		
		// laterality
		if(hitbox.right() < 0) {
			// Leaving past the left edge reappears at the right edge; leaving past the right edge
			// reappears a full sprite width beyond the left.
			hitbox.setX((Tools.WIDTH << 8));
		} else if(hitbox.left() > (Tools.WIDTH << 8)) {
			hitbox.setX(-(hitbox.getRadius() * 2) << 8);
		}
		
		// bouncing
		if(bouncing) {
			// Squash after landing: scaleX drops by 0.04 per frame from 1 to 0.75 (about 7
			// frames), then climbs back to 1.
			scaleX += bouncingDir * 0.04f;
			if(scaleX <= 0.75f) {
				bouncingDir = -bouncingDir;
			} else if(scaleX >= 1.00f) {
				bouncing = false;
				scaleX = 1.00f;
			}
		}
		
		if(wheel < 0) { // under no wheel
			// create fire spatter
			if(onFire) {
				fireTime++;
				if(fireTime % 1 == 0) {
					fireTime = 0;
					createSpatter(1);
				}
			}
			// check if touch a wheel
			for(int i = 0; i < GameScreen.wheels.size() && bonus != 2; i++) {
				if(GameScreen.wheels.get(i).isTouched(hitbox)) {
					Wheel w = GameScreen.wheels.get(i);
					// A wheel whose timer has started and reached 0 is refused.
					if(!w.timerStarted || w.timer != 0) {
						wheel = i;
						// The angle from the wheel's centre to the slime fixes where on the rim
						// the slime sits and the direction of its next jump.
						int angle = (int)Tools.getAngle(
								w.getHitbox().getCenterX(), w.getHitbox().getCenterY(),
										hitbox.getCenterX(), hitbox.getCenterY());
						hitbox.setAngle(angle << 8);
						hitbox.setVx(0);
						hitbox.setVy(0);
						frame = 0;
						
						Sounds.play(Sounds.wheel);
						
						if(isRoping) {
							isRoping = false;
							GameScreen.ropes.clear();
						}
						
						if(!w.isActivated()) { // wheel not activated -> combo++
							GameScreen.combo++;
							// At combo 8, 16, 24 and so on, a spiral of stars is created when
							// randMinMax(0, 4) returns 0.
							if(GameScreen.combo != 15 && (GameScreen.combo % 8) == 0) {
								if(Tools.randMinMax(0, 4) == 0) {
									GameScreen.createSpiralStars();
								}
							}
							// A positive timer starts only when the wheel is first reached; once
							// it hits 0, move() forces a jump.
							if(w.timer > 0) {
								w.timerStarted = true;
							}
						} else {
							// Landing on an already activated wheel breaks the combo and puts the
							// fire out.
							GameScreen.combo = 0;
							onFire = false;
						}
						
						bouncing = true;
						bouncingDir = -1;
						w.activate();
						if(!GameScreen.autoPlay) {
							Stats.wheelsCatch++;
						}
						
						// The splash keeps the wheel's list index i, so it turns with that wheel.
						Splash s = new Splash(hitbox.getAngle(), i, color);
						GameScreen.splashes.add(s);
					}
				}
			}
		} else { // over a wheel
			Wheel w = GameScreen.wheels.get(wheel);
			// Rides the wheel by adding the wheel's rotation speed to the angle each frame.
			hitbox.setAngle(hitbox.getAngle() + w.getHitbox().getVr());
			int offset = w.getHitbox().getRadius() + hitbox.getRadius();
			
			int offset2 = 0;
			if(scaleX < 1) {
				// Sinks the slime into the rim while squashed: scaleX 0.75 gives 32 - 24 = 8 px.
				offset2 = (int)(32 - (32 * scaleX));
			}
			offset -= offset2;
			
			int addX = (int)(Math.cos(Math.toRadians(hitbox.getAngle() >> 8)) * offset);
			int addY = (int)(Math.sin(Math.toRadians(hitbox.getAngle() >> 8)) * offset);
			addX <<= 8;
			addY <<= 8;
			// The hitbox position is its top-left corner, hence the radius is subtracted from the
			// rim point.
			hitbox.setX(w.getHitbox().getCenterX() + addX - (hitbox.getRadius() << 8));
			hitbox.setY(w.getHitbox().getCenterY() + addY - (hitbox.getRadius() << 8));
			// An expired wheel timer throws the slime off with a normal jump.
			if(w.timerStarted && w.timer == 0) {
				jump();
			}
		}
		
		grabStars();
		grabBonus();
		
		// After bonus 2 ends, the slime, once falling, is steered at 2048 units towards the
		// nearest wheel until it lands.
		if(justReleasedPurple) {
			if(wheel < 0) {
				if(hitbox.getVy() > 0) {
					Wheel w = GameScreen.wheels.get(nearestWheel());
					int x1 = w.getHitbox().getCenterX() >> 8;
					int y1 = w.getHitbox().getCenterY() >> 8;
					int x2 = hitbox.getCenterX() >> 8;
					int y2 = hitbox.getCenterY() >> 8;
					int angle = (int)Tools.getAngle(x2, y2, x1, y1);
					
					int vx = (int)(Math.cos(Math.toRadians(angle)) * 2 * 1024);
					int vy = (int)(Math.sin(Math.toRadians(angle)) * 2 * 1024);
					
					// If that wheel is more than half the screen width away, the horizontal
					// direction is reversed.
					if(Tools.getDistance(x1, y1, x2, y2) > (Tools.WIDTH >> 1)) {
						vx = -vx;
					}

					hitbox.setVx(vx);
					hitbox.setVy(vy);
				}
			} else {
				justReleasedPurple = false;
			}
		}
		
		if(bonus > -1) {
			// The icon turns 8 degrees per frame, wrapped back under 360.
			bonusRotate += 8;
			if(bonusRotate > 360) {
				bonusRotate -= 360;
			}
			// bonusTime counts moves; at 0 the bonus is dropped, and ending bonus 2 starts the
			// steering above.
			if(--bonusTime == 0) {
				if(bonus == 2) {
					justReleasedPurple = true;
				}
				bonus = -1;
			}
			// Bonus 2 detaches the slime and holds vy at -15 << 8 (rising). Meanwhile vx drifts 32
			// units per frame towards the screen's centre, capped at 6 px either way.
			if(bonus == 2) {
				wheel = -1;
				hitbox.setVy(-15 << 8);
				if(hitbox.getCenterX() < ((Tools.WIDTH >> 1) << 8)) {
					hitbox.setVx(hitbox.getVx() + 32);
					if(hitbox.getVx() > 6 << 8) {
						hitbox.setVx(6 << 8);
					}
				} else {
					hitbox.setVx(hitbox.getVx() - 32);
					if(hitbox.getVx() < -6 << 8) {
						hitbox.setVx(-6 << 8);
					}
				}
			}
		}
	}
	
	/**
	 * Changes state as well as drawing. In the air it shows frame 3 and turns the angle to the
	 * velocity's direction. On a wheel or the floor, scaleX breathes between 0.85 and 1 in steps
	 * of 0.1 every 12 calls.
	 */
	public void render() {
		// slime's animation
		if(wheel < 0 && hitbox.getY() != floorY) {
			frame = 3;
			int x1 = hitbox.getCenterX();
			int y1 = hitbox.getCenterY();
			int x2 = x1 + (hitbox.getVx() * 3);
			int y2 = y1 + (hitbox.getVy() * 3);
			int angle = (int)Tools.getAngle(x1, y1, x2, y2);
			hitbox.setAngle(angle << 8);
		} else {
			if(++timerFrame % 12 == 0) {
				scaleX += animDir * 0.1f;
				if(scaleX <= 0.85f) {
					scaleX = 0.85f;
					animDir = -animDir;
				} else if(scaleX >= 1.00f) {
					scaleX = 1.00f;
					animDir = -animDir;
				}
			}
		}
		
		// bonus on head
		if(bonus > -1) {
			Art.bonus.setRotation(bonusRotate);
			Art.bonus.setScale(1.20f);
			float alpha = 0.9f;
			// In the last 140 frames the icon blinks, hidden for 10 of every 20.
			if(bonusTime <= 140 && (bonusTime % 20) < 10) {
				alpha = 0f;
			}
			Art.bonus.setColor(Bonus.colors[bonus][0], Bonus.colors[bonus][1], Bonus.colors[bonus][2], alpha);
			Art.bonus.setPosition((hitbox.getCenterX() >> 8) - 24, (hitbox.getCenterY() >> 8) - 24);
			Art.bonus.draw(Art.spriteBatch);
		}
		
		// drawing of the slime
		Art.slime[color][frame].setColor(1, 1, 1, 1);
		Art.slime[color][frame].setScale(scaleX, 1);
		Art.slime[color][frame].setPosition(hitbox.getX() >> 8, hitbox.getY() >> 8);
		Art.slime[color][frame].setRotation(hitbox.getAngle() >> 8);
		Art.slime[color][frame].draw(Art.spriteBatch);
	}
	
	/**
	 * Each particle starts 16 px (4096) up and left of the centre, with a few units of jitter and
	 * a random speed within ±256. It is a mode-1 spatter, which gets no gravity and fades.
	 */
	private void createSpatter(int num) {
		for(int i = 0; i < num; i++) {
			int vx = Tools.randMinMax(-256, 256);
			int vy = Tools.randMinMax(-256, 256);
			int x = hitbox.getCenterX() - 4096 + Tools.randMinMax(-8, 9);
			int y = hitbox.getCenterY() - 4096 + Tools.randMinMax(-8, 9);
			Spatter s = new Spatter(x, y, vx, vy, 3, 1);
			GameScreen.spatters.add(s);
		}
	}

	public boolean gameOver() {
		// Ends the game once the top edge passes 950 px.
		return (hitbox.top() > 950 << 8);
	}
	
	/**
	 * Same test as needScroll, but against a fixed 200 px line.
	 */
	public boolean upScreen() {
		int limit = 200;
		
		if(wheel < 0) {
			return ((hitbox.getY() >> 8) < limit);
		}
		
		Wheel w = GameScreen.wheels.get(wheel);
		int y = (w.getHitbox().getCenterY() >> 8) - Wheel.radius[w.getType()];
		return (y < limit);
	}
	
	/**
	 * Only the first zone containing the slime's centre y applies, adding a sixteenth of its speed
	 * to vx each frame.
	 */
	public void manageWind() {
		for(int i = 0; i < GameScreen.windZones.size(); i++) {
			if(GameScreen.windZones.get(i).contains(hitbox.getCenterY())) {
				int speed = GameScreen.windZones.get(i).getSpeed();
				hitbox.setVx(hitbox.getVx() + (speed >> 4));
				break;
			}
		}
	}
	
	/**
	 * Gravity falls to 65% while on fire, and fall speed is capped at 5120 (20 px).
	 */
	private void manageGravity() {
		int g = Tools.GRAVITY;
		if(onFire) {
			g *= 0.65f;
		}
		hitbox.setVy(hitbox.getVy() + g);
		
		if(hitbox.getVy() > 5120) {
			hitbox.setVy(5120);
		}
	}
	
	// getters & setters
	public int getWheel() {
		return wheel;
	}

	public void setWheel(int wheel) {
		this.wheel = wheel;
	}
	
	/**
	 * Puts the slime's top-left at the centre of the first listed wheel whose bottom is above the
	 * top edge; nothing changes if there is none.
	 */
	public void moveToNextWheel() {
		int idx = -1;
		for(int i = 0; i < GameScreen.wheels.size(); i++) {
			int y = GameScreen.wheels.get(i).getHitbox().down() >> 8;
			if(y < 0) {
				idx = i;
				break;
			}
		}
		if(idx > -1) {
			Wheel w = GameScreen.wheels.get(idx);
			int x = w.getHitbox().getCenterX() >> 8;
			int y = w.getHitbox().getCenterY() >> 8;
			hitbox.setX(x << 8);
			hitbox.setY(y << 8);
		}
	}
	
	public void save() { // save the slime on top of the disk
		int idx = -1;
		
		// Picks the first unactivated wheel whose centre is within 280 px of the next wheel's
		// centre (or of 0 for the last wheel); failing that, the last wheel.
		for(int i = 0; i < GameScreen.wheels.size(); i++) {
			if(!GameScreen.wheels.get(i).isActivated()) {
				int y1 = GameScreen.wheels.get(i).getHitbox().getCenterY() >> 8;
				int y2 = 0;
				if(GameScreen.wheels.size() > i + 1) {
					y2 = GameScreen.wheels.get(i + 1).getHitbox().getCenterY() >> 8;
				}
				if(Math.abs(y1 - y2) <= 280) {
					idx = i;
					break;
				}
			}
		}
		
		if(idx == -1) {
			idx = GameScreen.wheels.size() - 1;
		}
		Wheel w = GameScreen.wheels.get(idx);
		int x = w.getHitbox().getCenterX() >> 8;
		int y = w.getHitbox().getCenterY() >> 8;
		wheel = -1;
		hitbox.setX(x << 8);
		hitbox.setY(y << 8);
		onFire = false;
	}
}
