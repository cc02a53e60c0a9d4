package PelteDor;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

// This class comprises an servoId identifying the seroId and a vector leading up the ServoKeyFrame. It stands to keep
// all frames of one servo of one motion. 

public class ServoKeyFrames {
	public int servoId;
	/**
	 * Stays 0 until upDateNumberOfFrames runs; Motion emits no value for this servo while this is
	 * not above the current frame.
	 */
	public int numberOfFrames = 0;
	public Vector keyFrames= new  Vector(10,5);
		
      public ServoKeyFrames (int servoID) {
		servoId = servoID;
	}
    
	public ServoKeyFrames (int servoID, KeyFrame frame) {
		
		servoId = servoID;
		
		keyFrames.add(frame);
	}
    
	public ServoKeyFrames (int servoID, int keyFrame, float value) {
		
		servoId = servoID;
		
		 KeyFrame servoFrame = new KeyFrame (keyFrame , value);
		
		keyFrames.add (servoFrame);
	}
	
	
	/**
	 * Appends at the end regardless of frameNumber.
	 */
	public void appendKeyFrame(int frameNumber, float value)
	{
		keyFrames.add (new KeyFrame (frameNumber, value));
	}
	
	
	public void addKeyFrame(int frameNumber, float value)
	{
		// insert the keyFrame before the first one with a higher frameNumber
		
        Iterator c = keyFrames.iterator();
		int count = 0;
		
		while (c.hasNext())
		{
			// The test is strictly greater, so a frame equal to existing ones goes after them:
			// inserting 5 into 0, 5, 5, 9 lands at index 3.
			if (((KeyFrame) c.next()).frameNumber > frameNumber) break;
			count++;
		}
		
		keyFrames.add(count,new KeyFrame (frameNumber, value));
	}
	
        /***
     * 	this recalculates the number of Frames of this servoKeyFrames
     * @return	the number if frames calculated 
     */
	public int upDateNumberOfFrames ()
	{
		
		// cumulate the frames to get numberOfFrames
		
		KeyFrame kf;
		
        Enumeration c = keyFrames.elements();
		
		// Sum of all frameNumbers, so 5, 10, 20 gives 35; an empty list gives 0.
		numberOfFrames = 0;
        
		while (c.hasMoreElements()) {
        	kf = (KeyFrame)c.nextElement();
        	
        	numberOfFrames += kf.frameNumber;
        }

		return numberOfFrames;
	}       

   /***
     * implement standard toString()*/
	
    public String toString() {
    	
        String s;

		s="ServoId: "+ servoId +"\n";
		
		KeyFrame keyFrame;
		

        Iterator c;

        c = keyFrames.iterator();
        
        while (c.hasNext()) {                  // One Frame
        	keyFrame = (KeyFrame)c.next();
            s += "FrameNumber = " + keyFrame.frameNumber + "  Value = " + keyFrame.servoValue + "\n";
        	}
        return s;
    }
    		

}
