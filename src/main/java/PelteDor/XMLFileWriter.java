/*
 * Saves a list of Motion objects to a file as nested MotionDef, Motion and servo elements, echoing
 * each string written to standard output through MyFileWriter. Each servo element is named by
 * looking up its servo id in GlobalDefinitions.servosNames, and its key frames are written in list
 * order. writeToFile returns 1 after closing the file, or -1 when opening or writing throws an
 * IOException, which it reports on standard output.
 */
package PelteDor;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Writes a motion list as PelteDor XML. Each servo's key-frame values and frame numbers go into
 * two space-separated lists in matching order.
 */
public class XMLFileWriter {

    public class MyFileWriter extends FileWriter {
        public MyFileWriter( String fN, boolean appnd ) throws IOException {
            super( fN, appnd );
        }

        /**
         * Only write(String) is echoed; the other write overloads go straight to the file.
         */
        public void write( String s ) throws IOException {
            super.write( s );
            System.out.println( s );
        }
    }

    public int writeToFile( Vector motionVector, String fileName ) {
        System.out.println( "" );
        System.out.println( "" );

        try {
            // Append is false, so an existing file is overwritten.
            MyFileWriter writer = new MyFileWriter( fileName, false );
            writer.write( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
            writer.write( "<PelteDor xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"./PelteDor.xsl\">\n\n" );
            writer.write( "    <MotionDef>\n\n" );
            System.out.println( "    <MotionDef>" );

            for ( Iterator motionIter = motionVector.iterator(); motionIter.hasNext(); ) {
                Motion motion = ( Motion ) motionIter.next();
                writer.write( "        <Motion name=\"" + motion.motionName + "\">\n" );

                for ( Iterator motIter = motion.motionDefinition.iterator(); motIter.hasNext(); ) {
                    ServoKeyFrames keyFrames = ( ServoKeyFrames ) motIter.next();
                    // The servo id indexes servosNames directly, so it must be a valid index into
                    // that array.
                    String servoName = GlobalDefinitions.servosNames[keyFrames.servoId];
                    writer.write( "            <servo name=\"" + servoName + "\">\n" );

                    String positions = "     <positions>";
                    String frames = "      <frames>";

                    for ( Iterator framIter = keyFrames.keyFrames.iterator(); framIter.hasNext(); ) {
                        KeyFrame keyFrame = ( KeyFrame ) framIter.next();
                        // Each entry gets one leading space, with values formatted by
                        // Float.toString and frame numbers by Integer.toString: values 1.5 and
                        // -2.0 give "<positions> 1.5 -2.0</positions>".
                        positions = positions + " " + Float.toString( keyFrame.servoValue );
                        frames = frames + " " + Integer.toString( keyFrame.frameNumber );
                    }

                    positions = positions + "</positions>\n";
                    frames = frames + "</frames>\n";
                    writer.write( "            " + positions );
                    writer.write( "            " + frames );
                    writer.write( "            </servo>\n" );
                }

                writer.write( "        </Motion>\n\n" );
            }
            writer.write( "    </MotionDef>\n\n" );
            writer.write( "</PelteDor>\n" );

            writer.close();
        } catch ( IOException iox ) {
            System.out.println( "Caught access file IOException: " + iox.toString() );

            return -1;
        }

        System.out.println( "" );
        System.out.println( "" );
        System.out.println( "File Saved Succesfully" );
        System.out.println( "" );
        System.out.println( "" );

        return 1;
    }
}//end of class XMLFileWriter
