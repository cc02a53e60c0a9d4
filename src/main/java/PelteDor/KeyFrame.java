/*
 * Holds one key frame: a frame number and the servo value for it; the copy constructor duplicates
 * both fields.
 */
package PelteDor;

public class KeyFrame {
	
	public float servoValue;
    public int frameNumber;
    
    public KeyFrame(int frameNum, float servoVal) {
    	frameNumber = frameNum;
    	servoValue = servoVal;
    }
    
    public KeyFrame(KeyFrame kf) {
    	frameNumber = kf.frameNumber;
    	servoValue = kf.servoValue;
    }
}
