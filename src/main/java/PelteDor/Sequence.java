package PelteDor;

import java.util.Enumeration;
import java.util.Vector;

// This Sequence Class comprises a Name and a vector with motion_ids
// the motions with this Id's must exist.

public class Sequence {
	
	
	/**
	 * The constructor takes loop before reverse and inversed, unlike the field order.
	 */
	public class MotionParameters
	{
		int motionID;														// motion identifier
																			// indicates if the motion makes to be reversed
		public boolean reverse = false;						
																			// indicates if left and right servos are inversed
		public boolean inversed = false;									// in this motion
																			// loop and number of Iterations
		public int loop = 1;												// message sent when motion has been played
		public int aiMessage;

		public MotionParameters (int motID, int lop, boolean rev, boolean inv, int aiMes) {
			motionID = motID;
			reverse = rev;
			inversed = inv; 
			loop = lop;
			aiMessage = aiMes;
		}
	}

	public String sequenceName = "";	// name of the sequence
	Vector motions = new  Vector(20,10);
	Vector motionsParameters = new Vector(20,10);
	int actualMotion = 0;				// the number of the actual Motion of this Sequence
	
	
	public Sequence() {
		
	}
	
	
/**
* Add a Motion to a sequence 
* @param motion_id id of the motion to add
* @return number of motions in the sequence
*/	
	
	public int addMotion(int motion_id) {
		
		// Adds no MotionParameters, so mixing the two overloads leaves motions and
		// motionsParameters with different indices.
		motions.add(Integer.valueOf(motion_id));
			
		return motions.size(); 	
	}



	public int addMotion(int motion_id, int loop, boolean reverse, boolean inverse, int aiMessage) {
		
		motions.add(Integer.valueOf(motion_id));
		MotionParameters param = new MotionParameters(motion_id,loop,reverse,inverse, aiMessage);
		motionsParameters.add(param);
		return motions.size(); 	
	}


//  lists the motion ids of this sequence
    public String toString() {
        String s = "Sequence '" + sequenceName + "' has Motions Id: ";
    	Enumeration c = motions.elements();
    	
    	while(c.hasMoreElements())
    	{
    		// Every id, including the last, is followed by ", ".
    		s += c.nextElement() + ", ";
    	}

        return s;
    }

}
