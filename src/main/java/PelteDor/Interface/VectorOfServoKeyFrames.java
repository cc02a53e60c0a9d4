/*
 * Holds the key-frame lists of several servos in one Vector and finds them by linear search on
 * servoId. getServoKeyFrames returns a new, unstored empty list for an unknown id, so changes made
 * to that list are lost.
 */
package PelteDor.Interface;

import PelteDor.ServoKeyFrames;

import java.util.Iterator;
import java.util.Vector;

public class VectorOfServoKeyFrames {
    Vector vec;

    public VectorOfServoKeyFrames() {
        vec = new Vector();
    }

    public void addKeyFrame( int servoId, int frameNumber, float servoValue ) {
        for ( Iterator iter = vec.iterator(); iter.hasNext(); ) {
            ServoKeyFrames skvec = ( ServoKeyFrames ) iter.next();

            if ( skvec.servoId == servoId ) {
                skvec.addKeyFrame( frameNumber, servoValue );
                return;
            }
        }
        ServoKeyFrames skvec = new ServoKeyFrames( servoId, frameNumber, servoValue );
        vec.add( skvec );
    }

    public ServoKeyFrames getServoKeyFrames( int servoId ) {
        for ( Iterator iter = vec.iterator(); iter.hasNext(); ) {
            ServoKeyFrames skVec = ( ServoKeyFrames ) iter.next();

            if ( skVec.servoId == servoId ) {
                return skVec;
            }
        }
        return new ServoKeyFrames( servoId );
    }

    public void setKeyFrames( ServoKeyFrames servoKeyFramesIn, boolean mergeBoolean ) {
        if ( mergeBoolean == true ) {
            for ( Iterator iter = vec.iterator(); iter.hasNext(); ) {
                ServoKeyFrames currentServoKeyFrames = ( ServoKeyFrames ) iter.next();

                if ( currentServoKeyFrames.servoId == servoKeyFramesIn.servoId ) {
                    // Removing an element while the iterator is open works only because the method
                    // returns at once without calling next again. The replacement goes to the end,
                    // so merging reorders the servos.
                    vec.removeElement( currentServoKeyFrames );
                    vec.add( servoKeyFramesIn );
                    return;
                }
            }
            vec.add( servoKeyFramesIn );
        }
        else {
            // Without merge, every other servo's key frames are dropped.
            vec.removeAllElements();
            vec.add( servoKeyFramesIn );
        }
    }
}
