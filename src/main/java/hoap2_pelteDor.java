/*
 * Plays back joint motions chosen in a Swing panel on a simulated robot. reset() stores device ids
 * in its own joint-index order. main() shows the panel, enables the sensors and every servo's
 * position reading, and moves to the zero pose through initializeVariables(). The loop then reads
 * the panel's letsGo flag as a state: 1 starts playback from the panel's start time, 2 sends the
 * interpolated servo values for the current frame and moves to the next frame, and 3 broadcasts a
 * stand-up request and returns to idle (0). The panel object and the frame counter are static
 * state that all methods share.
 */
import PelteDor.Interface.MotionInterface;
import PelteDor.Motion;

import com.cyberbotics.webots.Controller;

import java.awt.Color;
import java.util.Vector;

public abstract class hoap2_pelteDor extends Controller {
  
  public static void die() { System.out.println("die method called"); }
  
  public static class Gene {
    int joint = 0;        // joint index or -1 if not used
    double amplitude = 0.7; // radians
    int omega = 1;        // frequency
    double fi = 0.0;      // phase
    double constant = 0.0;// bias in rad
    Gene() {}
    void print() {
      System.out.println("joint     = "+joint);
      System.out.println("amplitude = "+amplitude);
      System.out.println("omega     = "+omega);
      System.out.println("fi        = "+fi);
      System.out.println("constant  = "+constant);
    }
  }
  
  //Variables declaration
  static int actualFrame = 0;
  /**
   * Sets the size of joint[] and of the Gene and velocity arrays in main().
   */
  static int nbrJoints = 25;
  /**
   * Loop counters used only by initializeVariables(); reset() and main() declare their own local
   * loop variables.
   */
  static int i,no;
  static int[] joint = new int[nbrJoints];
  static int camera, distance, left_touch, right_touch;
  /**
   * The latest GPS position, written again on every loop pass.
   */
  static float gpsx,gpsy,gpsz;
  static int gps;
  static int [] image;
  static float [] matrix;
  static int emitter, front_led;
  
  // Object Declaration
  static MotionInterface motionInterface = new MotionInterface();
  
  /**
   * Returns the robot to the zero pose and the panel to idle. robot_step(32) belongs to the outer
   * loop, so there are 10 passes, each setting all 25 servos to 0 and then advancing 32 ms.
   */
  public static void initializeVariables(){
  
    //Put all angles at 0.
    for (i=0;i<10;i++){ 
        for (no=0;no<nbrJoints;no++) servo_set_position(joint[no],0);
            robot_step(32);
    }
  
    actualFrame = 0;
    //Variables and status 
    motionInterface.letsGo = 0;
    motionInterface.panelTimeBar.setVisible(false);
    motionInterface.jButtonGo.setBackground(Color.green);
    motionInterface.jButtonGo.setText("GO");
  }
  
  public static void reset() {
    //Looks up the id of each device by its name.
    System.out.println("starting reset\n");
    
    // List of body devices ----------------------------
    // Variables index for easy understanding and correct use of servomotor...
    // Here 0 = body_joint_1  ==> The TURN device servomotor...
    
    joint[0] = robot_get_device("body_joint_1");
    joint[1] = robot_get_device("lleg_joint_1");
    // In both legs index order puts joint_3 before joint_2. A motion's servoId indexes joint[]
    // directly, so motion data must follow this order.
    joint[2] = robot_get_device("lleg_joint_3");
    joint[3] = robot_get_device("lleg_joint_2");
    joint[4] = robot_get_device("lleg_joint_4");
    joint[5] = robot_get_device("lleg_joint_5");
    joint[6] = robot_get_device("lleg_joint_6");

    joint[7] = robot_get_device("rleg_joint_1");
    joint[8] = robot_get_device("rleg_joint_3");
    joint[9] = robot_get_device("rleg_joint_2");
    joint[10] = robot_get_device("rleg_joint_4");
    joint[11] = robot_get_device("rleg_joint_5");
    joint[12] = robot_get_device("rleg_joint_6");
    
    joint[13] = robot_get_device("larm_joint_1");
    joint[14] = robot_get_device("larm_joint_2");
    joint[15] = robot_get_device("larm_joint_3");
    joint[16] = robot_get_device("larm_joint_4");
    joint[17] = robot_get_device("larm_joint_5");
    
    joint[18] = robot_get_device("rarm_joint_1");
    joint[19] = robot_get_device("rarm_joint_2");
    joint[20] = robot_get_device("rarm_joint_3");
    joint[21] = robot_get_device("rarm_joint_4");
    joint[22] = robot_get_device("rarm_joint_5");
    
    joint[23] = robot_get_device("head_joint_2");
    joint[24] = robot_get_device("head_joint_1");
 
    // A device id of 0 is taken to mean the name was not found.
    for (int i = 0; i < nbrJoints; i++){
        if (joint[i] == 0)
          System.out.println("Joint " + i + " is missing");
    }
	
    camera            = robot_get_device("camera");    
    distance          = robot_get_device("distance");
    left_touch        = robot_get_device("left touch");
    right_touch       = robot_get_device("right touch");
    gps               = robot_get_device("gps");
    emitter           = robot_get_device("emitter");

  }
  
  
  /**
   * Places and shows the panel, then calls its initialize(); this runs before main() reads any
   * panel fields.
   */
  public static void initInterface(){
    //Init the size, location and INTERFACE...
    motionInterface.setLocation(380,-10);
    motionInterface.setSize(653,800);
    motionInterface.setVisible(true);
    motionInterface.initialize();
  }
          
  public static void main() {
          //Declarations
          Gene g[] = new Gene[nbrJoints];
          float velocity[] = new float[nbrJoints];
          float t = 0;
          String aString = "stand me up 0 0.5 0.5 0";
          byte [] buffer = null;
          int send=0;
          
          try { buffer = aString.getBytes("ISO-8859-1"); } catch (Exception e) {}
          // Indices 0, 1, 4, 7, 14 and 17 are marked -1 and the rest map to themselves; indices 5
          // and 15 get double amplitude, 1.4.
          for (int k = 0; k < nbrJoints; k++) {
            g[k] = new Gene();
            if (k != 0 && k != 1 && k != 4 && k != 14 && k != 7 && k != 17)
              g[k].joint = k;
            else
              g[k].joint = -1;
            if (k == 5 || k == 15)
              g[k].amplitude *= 2;
          }
          
          //Init the size, location and INTERFACE...
          initInterface();
          
          camera_enable(camera, 64);    
          distance_sensor_enable(distance, 64); 
          touch_sensor_enable(left_touch, 64);
          touch_sensor_enable(right_touch, 64);
          gps_enable(gps, 64);
          
          //Here we enable position reading on all servos...
          for (int k=0; k<nbrJoints;k++)
            servo_enable_position(joint[k], 32);
          
          // Runs after servo position reading is enabled and sets letsGo to 0, so the loop starts
          // idle.
          initializeVariables();
          
          //Le code tournera sans fin sur lui m?me...
          Motion actualMotion = motionInterface.getActualMotion();
          
          // actualMotion is fetched before the loop but fetched again when Go is pressed, so
          // playback uses the panel's current selection.
          actualFrame = 0;
          while (true) {
              //The use of robot_step(32) is the same as we asks for a data in each 32 milliseconds.
              camera_get_image(camera);
              distance_sensor_get_value(distance);
              servo_get_position(joint[20]);
              touch_sensor_get_value(left_touch);
              
              float [] pos = gps_get_matrix(gps);
              gpsx = gps_position_x(pos);
              gpsy = gps_position_y(pos);
              gpsz = gps_position_z(pos);
              
              //******************************* LET'S GO ....*********************************
              if (motionInterface.letsGo==1){
                // State 1 is handled once: it moves straight to state 2 and restarts the motion at
                // frame 0 before jumping to the panel's start time.
                System.out.println("************************ Pressed Go...!! *********************"); 
                
                motionInterface.letsGo = 2;
                actualFrame = 0;
                actualMotion=motionInterface.getActualMotion();
                actualMotion.initMotion(actualFrame);
                
                System.out.println(actualMotion.toString());
                
                // The playback window spans one board width. For example, start 100 with width 500
                // gives the period 100..600.
                motionInterface.periodBeginning = motionInterface.timeAtTheBeginning;
                actualFrame=motionInterface.timeAtTheBeginning;
                
                motionInterface.periodEnd = motionInterface.periodBeginning + motionInterface.resultBoard.boardWidth;
                
                //The Time bar is to be displayed
                motionInterface.panelTimeBar.setVisible(true);
                // The time bar's x position starts at the frame number; during playback it follows
                // the motion's display time plus 5.
                motionInterface.panelTimeBar.setLocation(actualFrame,233);
              }
              
              //*****************************************************************************
              //Angles are updating in the Frame-Time-Bar...if we are in the frame500 of the motion-board
              //the new location for the time_bar is: beginning-point(+5) + frame500 (on board result)...
              if (motionInterface.letsGo==2 && !motionInterface.jCheckBoxManualMode.isSelected())
              {
                // In manual mode this block is skipped, so no values are sent and the frame does
                // not move on.
                motionInterface.panelTimeBar.setLocation(actualMotion.getDisplayTime()+5,233);
                // A raw Vector of ServoControl entries, each pairing an index into joint[] with a
                // target angle for this frame.
                Vector values  = actualMotion.getInterpolatedValues(actualFrame);
                //We need to send by group the angle's data to the robot...
	        try
			{
				// The try wraps the whole loop. Any exception is printed, the rest of that frame's
				// values are skipped, and the frame still moves on.
				for (int i=0;i<values.size();i++)
				{
					PelteDor.Motion.ServoControl s= (PelteDor.Motion.ServoControl)values.elementAt(i);
					System.out.println("Sending value " +
							s.value +
							" to servo " +
							s.servoId);
	          			servo_set_position(joint[s.servoId],s.value);
				}
	          	}catch (Exception e) {System.out.println(e.toString());}
                // One frame per 32 ms step.
                actualFrame++;
              }
              //*****************************************************************************
              //*************************** Let's Stop...!!! ********************************
              if (motionInterface.letsGo == 3){
                // State 3 sends the same stand-up message and calls initializeVariables(), which
                // spends 10 steps zeroing the pose and sets letsGo back to 0.
                System.out.println("*************** Pressed STOP...!! ******************"); 
                
                emitter_send(emitter, buffer.length, buffer);
                
                initializeVariables();
              }
              //*****************************************************************************
              
              if (actualFrame == motionInterface.maxTime){
                // When the frame reaches maxTime exactly, playback goes back to frame 0 and the
                // motion is set up again there, so a running motion repeats.
                actualFrame = 0;
                actualMotion.initMotion(actualFrame);
              }
              // The only step in each pass, matching the 32 ms servo position sampling.
              robot_step(32);
          }
  }
}
