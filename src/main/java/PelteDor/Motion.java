package PelteDor;

import com.cyberbotics.webots.Controller;

import java.util.Enumeration;
import java.util.Vector;

// This Class comprises an id identifying the motions and a vector leading up the ServoFrames.
// It comprises a vector of servo values for each servo this motion takes
// It also keeps the servo positions at the start of the motion
// when Interpolated we return a vector of ServoControl values calculated from 
// the keyFrames of each servo
public class Motion {
	// variables used to define a motion 
	public String motionName = "";															// motion name
	public int motionID;																	// motion identifier

	
	public int numberOfFramesInMotion = 0;                                                     // number of frames of this motion
	public int motionStartedAtFrame = 0;													// global frame nr. at which the motion has been started
	public int actualFrame = 0;																// actualFrame of the Motion

	/**
	 * Frames spent moving from the current pose to the first key frames. This is assigned only
	 * when smoothing is on, so otherwise it keeps the value from an earlier initMotion call.
	 */
	private int numberOfSmoothenFrames = 0;
	/**
	 * Holds one ServoKeyFrames per servo; this order fixes the index used in servoValuesAtStart.
	 */
	public Vector motionDefinition =  new Vector(10,5);										// vector of Servo Motions
	private Vector numberOfFramesOfservos = new Vector(10,5);
	public boolean reverse = false;															// indicates if the motion makes to be reversed
	public boolean inversed = false;														// indicates if left and right servos are inversed
																							// in this motion
	public int loop = 1;																	// loop and number of Iterations

	public int AIMessage;																	// message sent when motion has been played
	
	/**
	 * Zero or less disables the smooth transition; otherwise its inverse is the speed in radians
	 * per frame used to size the transition.
	 */
	public float smoothFactorMotionTransition = 0;
    // position of each Servo at the start of the motion, used for the smooth transition to their first Keyframe value
    public Vector servoValuesAtStart = new Vector(22);
    
    /**
     * A negative actualFrame means the smoothing phase, which is shown as 0.
     */
    public int getDisplayTime() {
    	if (actualFrame < 0) return 0;
    	return actualFrame; 
    }

	/*** this initialises all servos which will be used at the beginning of each motion */
	public void initMotion(int actualGlobalKeyFrame){
		
        // Must run before getInterpolatedValues: it records each servo's current position and sets
        // the start frame, which smoothing then moves later.
        Enumeration b;
        
        // Clearing first keeps entry i aligned with servo i of motionDefinition.
        servoValuesAtStart.clear();
        
       	motionStartedAtFrame = actualGlobalKeyFrame;
        
        // get all servos actual Position, this has to be done at the beginning of each motion
        b = motionDefinition.elements();
        int servoID;
        while (b.hasMoreElements()){
        	servoID = ((ServoKeyFrames)  b.nextElement()).servoId;
        	servoValuesAtStart.add(new Float(Controller.servo_get_position(Controller.robot_get_device(GlobalDefinitions.servosNames[servoID]))));
       	}
        
        // smoothFactor stuff
       
        System.out.println("Initialising Motion smoothFactor is :" + smoothFactorMotionTransition);
         
        // With smoothing, the loop below appends a second position per servo after the first n;
        // lookups by index i read only the first set.
        if (smoothFactorMotionTransition > 0)
        {
	        Vector v;
	            
	        float firstFrameValue;
	        float firstFrame;
	        float actualPositionOfServo;

	           
	        float maxDiffValue = 0F;
	        float maxSpeedDiffValue = 0F;
	        float maxSpeedFrameNumber = 0F;
	        boolean noKeyFrameAtframe0 = false;
	        
	        float maxSpeedValue = 0F;
	        float speedValue1;
	        float speedValue2;


	        // get all servos actual Position, this has to be done at the beginning of each motion
	        b = motionDefinition.elements();
	        
	        while (b.hasMoreElements())
	        {
	        	
	     		ServoKeyFrames servoKeyFrames = ((ServoKeyFrames)  b.nextElement());
	     		servoID = servoKeyFrames.servoId;

	     		actualPositionOfServo = Controller.servo_get_position(Controller.robot_get_device(GlobalDefinitions.servosNames[servoID]));

	     		System.out.println("Actual servo Positio= "+ actualPositionOfServo);


	       	 	servoValuesAtStart.add(new Float(actualPositionOfServo));

	    		/*** get max difference of frame 0 and actual servo position */


	        	v = servoKeyFrames.keyFrames;
	            // A servo without key frames is never sent (see getInterpolatedValues): nothing to reach.
	            if (v.isEmpty()) continue;
	            KeyFrame kf = (KeyFrame) v.firstElement();
	            firstFrameValue = kf.servoValue;
	            firstFrame = kf.frameNumber;

	            
	            if (firstFrame == 0)
	            {
	                // Set as soon as any servo's first key frame sits at frame 0.
	                noKeyFrameAtframe0 = true;
	            	// is there a keyFrame at frame 0 look for max difference
	                float diffValue = Math.abs(firstFrameValue - actualPositionOfServo);
	                if (diffValue > maxDiffValue)
	                maxDiffValue = diffValue;
	            
	            
	            }
	            else
	            // calculate max speed of diffreneces of actual position of servo and first keyFrame
	            // divided by the number of frames needed. 
	            {
	            	System.out.println("First Frame is not zero !!! firstFrame = "+ kf.frameNumber +"actual position of Servo is "+ actualPositionOfServo);
	            	// Speed needed to reach a later first key frame in time; 0.6 rad over 12
	            	// frames, for example, gives 0.05 rad per frame.
	            	speedValue1 = (firstFrameValue - actualPositionOfServo)/firstFrame;
	    	            	
	            	if (Math.abs(speedValue1) > Math.abs(maxSpeedValue))
	            	{
	            		maxSpeedValue = speedValue1;
	            		maxSpeedDiffValue = Math.abs((firstFrameValue - actualPositionOfServo));
	            		maxSpeedFrameNumber = firstFrame;
	            	}
	            		
	            }        	
	            
	        }
	        // A smoothFactor of 20, for example, gives 0.05 rad per frame.
	        float smoothSpeed = 1/smoothFactorMotionTransition;
	        
	        
	        
	        if (noKeyFrameAtframe0)
	        {
		        // Truncates: 0.5 rad at 0.05 rad per frame gives 10 frames. A difference below
		        // smoothSpeed still takes one frame, so the spans divided by below are never 0.
		        numberOfSmoothenFrames = Math.max(1, (int)(maxDiffValue/smoothSpeed));
		     	speedValue1 = maxDiffValue/numberOfSmoothenFrames;
		     	speedValue2 = maxSpeedDiffValue/(numberOfSmoothenFrames + maxSpeedFrameNumber);
		     	System.out.println("Max Speed 1 = "+speedValue1 +" Max Speed 2 = "+ speedValue2);
		     	// Switches to the later-first-frame rule when that servo would move faster than
		     	// the frame-0 servos over the stretched span.
		     	if( speedValue2 > speedValue1)
		     	{
		     		noKeyFrameAtframe0 = false;
		     	}
	        	
	        }

	        if (!noKeyFrameAtframe0)
	        {
		        // Compares speeds, whatever their direction. Example:
		        // 1.0 rad at 0.05 rad per frame needs 20 frames; minus a first key frame at 10,
		        // that gives 10.
		        if (smoothSpeed < Math.abs(maxSpeedValue))
		        	numberOfSmoothenFrames = (int) ((maxSpeedDiffValue/smoothSpeed) - maxSpeedFrameNumber);
	        	System.out.println("First Frame is not zero !!!"+
	        			" maxSpeedDiffValue = "+maxSpeedDiffValue + "smoothSpeed =  "+ smoothSpeed + " maxSpeedFrameNumber = "+maxSpeedFrameNumber);
	        	
	        }
	        
	        // now define how much we have to wait with the motion because we have to first get to the right position
	        motionStartedAtFrame += numberOfSmoothenFrames;
       	
        }
        System.out.println("Number of smoothen = "+numberOfSmoothenFrames);
	}
	
	
	
	/**
	 * Returns one ServoControl per servo still inside its frames, and an empty Vector once the
	 * motion is past numberOfFramesInMotion. During smoothing, actualFrame runs from
	 * -numberOfSmoothenFrames up to 0.
	 */
	public Vector getInterpolatedValues(int actualGlobalKeyFrame) {
		
		
		
		Vector servos = new Vector();

		// first calculate actualframe of the Motion
		
		actualFrame = actualGlobalKeyFrame - motionStartedAtFrame;
		
		
		int n;
		
		
		System.out.println("");
		System.out.println("Interpolation of "+ motionName +"  started at frame = " +motionStartedAtFrame);

		System.out.println("GlobalFrame = "+actualGlobalKeyFrame +" actualFrame = "+ actualFrame+ " Number of frames = "+numberOfFramesInMotion);
		// return if we have gone throught the whole of the given Motions numberOfFramesInMotion 
		// only if the numberOfFramesInMotion is not zero !!
		// returns an empty Vector ( no servoKeyFrames )
		if ( (actualFrame > numberOfFramesInMotion) && (numberOfFramesInMotion !=0) )
			return new Vector();
		

		
		n = motionDefinition.size();											// number of Sevos in this motion
        int servoID,i;
        Vector v;
        
        for (i=0; i < n; i++)
        {
        	ServoKeyFrames servoKeyFrames = ((ServoKeyFrames) motionDefinition.elementAt(i));
        	servoID = servoKeyFrames.servoId;
         	v = servoKeyFrames.keyFrames;

        	
        	int servoFrames = v.size();

        	System.out.println("Servo Number "+ servoID +" has "+ servoFrames +"KeyFrames");
 
    
        	// Servos with no key frames produce no ServoControl.
        	if (servoFrames > 0)
        	{
            	
            	
                KeyFrame kf = (KeyFrame) v.elementAt(0);
                float firstFrame = kf.frameNumber;
                float value = 0;
                
                // the calculation depends on the number of KeyFrames of the servo and on the smoothing phasis
                if ((servoFrames == 1) || (actualFrame < 0) )
                {
                	if ((actualFrame < 0)|| (actualFrame < firstFrame))
                	{
                		// we are in the smoothing movement phasis in this case we have to ajust in keyframe 0
     					float dy = ((KeyFrame)v.elementAt(0)).servoValue
     					- ((Float)servoValuesAtStart.elementAt(i)).floatValue();		// dy = secondPoint_.y - firstPoint_.y;
     					// Straight line from the start position at frame -numberOfSmoothenFrames
     					// to the first key frame. Start 0, target 1, 10 smoothing frames and a
     					// first key frame at 0 give 0.5 at actualFrame -5.
     					float dx = numberOfSmoothenFrames + firstFrame;
     					float m = dy / dx;																		// m = dy/dx;
     					value = (m * (actualFrame + numberOfSmoothenFrames)) + ((Float)servoValuesAtStart.elementAt(i)).floatValue();
     					
     					System.out.println("Smoothening movemen, value calculated = "+ value + " Number of smoothenfarmes = "+numberOfSmoothenFrames + "dy = "+ dy + " dx = "+ dx);

                	}
                	else
                	{
     					// numberOfFrames is 0 for a lone key frame at 0, so the check below emits
     					// this value only while actualFrame is negative.
     					if (firstFrame == 0)
     					{
     						value = ((KeyFrame)v.elementAt(0)).servoValue;
     						System.out.println("Key Frame size()=1 and position = 0, value calculated = "+ value);     		
     					}
     					else
     					{
     						// there is only one keyFrame but it is not at pos. 0!
     						float dy = ((KeyFrame)v.elementAt(0)).servoValue
     								- ((Float)servoValuesAtStart.elementAt(i)).floatValue();		// dy = secondPoint_.y - firstPoint_.y;
     						float dx = numberOfSmoothenFrames + firstFrame;
     						
     						value =( (dy / dx) * (actualFrame + numberOfSmoothenFrames)) + ((Float)servoValuesAtStart.elementAt(i)).floatValue();
     						
     						System.out.println("Key Frame size()=1 and position > 0, dy = "+ dy +" dx = "+dx+  " value calculated = "+ value + " Number of smoothenfarmes = "+numberOfSmoothenFrames);     		
      				}
                		
                	}

                }
                else
                {
                	// With smoothing, the line reaches the key frame value exactly at actualFrame
                	// == firstFrame. Without smoothing, the servo holds its start position up to
                	// and including that frame.
                	if (actualFrame <= firstFrame)
                	{
                		
                		// the first keyFrame is not reached yet
                		System.out.println("Not reached first kexyFrame yet:");
                		System.out.println("First Frame is at : "+ firstFrame);
                		System.out.println("Smooth Factor: "+ smoothFactorMotionTransition);
                		
                		if (smoothFactorMotionTransition > 0)
                		{
     						float dy = ((KeyFrame)v.elementAt(0)).servoValue
     						- ((Float)servoValuesAtStart.elementAt(i)).floatValue();		// dy = secondPoint_.y - firstPoint_.y;
     						System.out.println("delta y = "+ dy);
     						float dx = numberOfSmoothenFrames + firstFrame;
     						System.out.println("delta x = "+ dx);
     						float m = dy / dx;
     						System.out.println("m = "+ m);
     					
     						value = (m * (actualFrame + numberOfSmoothenFrames)) + ((Float)servoValuesAtStart.elementAt(i)).floatValue();
     						System.out.println("value = "+ value);
                		}
                		else
                		{
                			System.out.println("No smoothening!!");
                			value = ((Float)servoValuesAtStart.elementAt(i)).floatValue();
                		}
                		
                	}

                	else
                	{
                		// frameNumbers are cumulated to find the keyFrame following the actual frame
                		float highNumber = firstFrame + ((KeyFrame)v.elementAt(1)).frameNumber;
                		// Later frameNumbers are durations. With key frames 5, 10 and 20, segments
                		// end at 15 and 35; actualFrame 20 gives counter 2, segmentStart 15, and
                		// startValue plus 5/20 of the step.
                		int counter = 1;
                		
                		// The loop stops at the last key frame, so later frames stay on the last
                		// segment's line; the numberOfFrames check below keeps them from being
                		// emitted.
                		while ((actualFrame > highNumber) && (servoFrames > counter + 1))
                		{
                			counter++;
                			highNumber += ((KeyFrame)v.elementAt(counter)).frameNumber;
                		}
                		
                		int segmentFrames = ((KeyFrame)v.elementAt(counter)).frameNumber;
                		float segmentStart = highNumber - ((KeyFrame)v.elementAt(counter)).frameNumber;
                		float startValue = ((KeyFrame)v.elementAt(counter - 1)).servoValue;
                		
                		// first calculate directive m (steigung)
                		float dy = ((KeyFrame)v.elementAt(counter)).servoValue - startValue;
                		System.out.println("delta y = "+ dy);
                		// A zero duration makes this float division give Infinity or NaN, not an
                		// exception.
                		float m = dy / segmentFrames;
                		System.out.println("m = "+ m);
                		
                		value = (m * (actualFrame - segmentStart)) + startValue;
                		System.out.println("value = "+ value);
                	}
                }
                 
               // numberOfFrames is the servo's summed durations and stays 0 until
               // upDateNumberOfFrames runs. Call updatenumberOfFramesInMotion before
               // interpolating, or nothing is emitted.
               if (servoKeyFrames.numberOfFrames > actualFrame)
               {
	               ServoControl control = new ServoControl();
	               control.servoId = servoID;
	               control.value = value;
	               
	               servos.add(control);
               }
            }
         }

		return servos;
	}
	
	/**
	 * Inner non-static class, so each instance belongs to a Motion instance.
	 */
	public class ServoControl
	{
		public int servoId;
		public float value;
	}
	
	/**
	 * Always returns true; only a factor above 0 turns smoothing on in initMotion.
	 */
	public boolean setSmoothFactorMotionTransition (float smoothFactor)
	{
		smoothFactorMotionTransition = smoothFactor;

		return true;
	}


   /***
     * this method adds a new keyFrame in the Servo with servoID
     * if there is no Servo available a new one is created*/
	public void addKeyFrame(int servoID, int frame, float servoValue) {
		Enumeration b;
		
	    // Appends to the end of the servo's list without reordering, so call order sets the
	    // timeline. A servo not yet present gets a new ServoKeyFrames. Neither path updates
	    // numberOfFrames.
	    b = motionDefinition.elements();

	    while (b.hasMoreElements()) {
	    	
	        ServoKeyFrames servoKeyFrames = ((ServoKeyFrames)  b.nextElement());

	        
            if (servoKeyFrames.servoId == servoID)
            {
            	// add the frame to that servo
            	
            	servoKeyFrames.keyFrames.add (new KeyFrame (frame , servoValue));
            	return;
            }
         }
	    

         KeyFrame servoFrame = new KeyFrame (frame , servoValue);
         ServoKeyFrames servoKeyFrames =  new ServoKeyFrames (servoID , servoFrame);
         
         motionDefinition.add(servoKeyFrames);
	                
    }

	   /***
     * this method appends the ServoKeyFrames of one Servo in the Motion
     * overwrites existing definitions to correct them!*/
	public void appendServoKeyFrames(ServoKeyFrames servoKeyFrames) {
	    int i;
	    
         
        int servoID =servoKeyFrames.servoId;
	         
        // Removes only the first entry with this servoID and appends the new one at the end, which
        // moves the servo in motionDefinition. Rerun initMotion so servoValuesAtStart matches.
        for (i=0; i < motionDefinition.size(); i++)
            if (servoID == ((ServoKeyFrames) motionDefinition.elementAt(i)).servoId)
            	// this motion is already frame defined so overwrite it!
            {
            	// delete it
            	motionDefinition.removeElementAt(i);
            	break; 
            }	
        
    	// begin to add the new servoKeyFrames definition to the vector
    	motionDefinition.addElement(servoKeyFrames);
    }

	
	/***
	 * this method returns the ServoKeyFrames of one Servo in the Motion.
	 * If the motion doesnt contain this servoID a new empty
	 * ServoKeyFrames for this servoID is returned
	 * 
	 * @return ServoKeyFrames of servoID
	 */
	public ServoKeyFrames getServoKeyFrames(int servoID)
	{
		Enumeration b;	
		
		ServoKeyFrames servoKeyFrames;

		b = motionDefinition.elements();
		
		while (b.hasMoreElements()) {
			 servoKeyFrames = ((ServoKeyFrames)  b.nextElement());
	         
	         if (servoKeyFrames.servoId == servoID)
	         		return servoKeyFrames;
		 }
		
		// A match returns the stored object itself, so edits go into the motion. This fallback is
		// not added to motionDefinition.
		return new ServoKeyFrames(servoID);
			
		}
		
	/**
	 * The motion is as long as its longest servo: summed durations 0+10+10 = 20 and 5+30 = 35 give
	 * 35. This also refreshes each servo's numberOfFrames; an empty motion gives 0.
	 */
	public void updatenumberOfFramesInMotion () {
		
		// calculate the total number of frames of this motion
		// update also for each servo its number of frames
		int frameValues;
		
		numberOfFramesInMotion = 0;
		
		Enumeration b;
		b = motionDefinition.elements();
		
		while (b.hasMoreElements()) {   
			frameValues = ((ServoKeyFrames)  b.nextElement()).upDateNumberOfFrames();
           
			if (frameValues > numberOfFramesInMotion)
				numberOfFramesInMotion = frameValues; 
		}

	}

	/*** implement toString method as it is used for writing out the motion
	*/
	public String toString() {
		
		String s = "Motion "+ motionName + "("+motionID+"): \n";
		KeyFrame sk;
		
	    Enumeration a,b;
	     
	    int servoID, frameNumber;
	    float value;
	     
	    b = motionDefinition.elements();

	    
            while (b.hasMoreElements()) {
                ServoKeyFrames s1 = (ServoKeyFrames)b.nextElement();

	    			servoID = s1.servoId;
	    			s += "\nServo " + servoID + "\n";
	    			
	    			a = s1.keyFrames.elements();	
			
	    			while (a.hasMoreElements()) {

		    			sk = (KeyFrame)a.nextElement();
			    		 
		    			frameNumber = sk.frameNumber;
		    			value = sk.servoValue;
	
		    			s+= " Frame " + frameNumber + " , Value  " + value + "\n";
	    			}
            }
	     
    return s;  
	}
}
