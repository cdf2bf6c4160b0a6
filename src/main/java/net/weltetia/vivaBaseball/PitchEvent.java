/*
 * Holds one pitch as a mutable, serializable value: its grid position as two floats and its pitch
 * type name. DefensiveStats keeps these in its pitches list.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * One pitch of a pitcher: where it crossed the strike zone grid and its pitch type.
 */
public final class PitchEvent implements Serializable {
	public float courseX;
	public float courseY;
	public String pitchingBall;

	public PitchEvent(float courseX, float courseY, String pitchingBall) {
		this.courseX = courseX;
		this.courseY = courseY;
		this.pitchingBall = pitchingBall;
	}
}
