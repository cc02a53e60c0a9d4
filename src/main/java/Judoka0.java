/*
 * Drives a simulated robot. reset() stores the joint and sensor device ids, looked up by name, in
 * static fields. main() enables the sensors, sets every joint to 0, then loops forever reading
 * sensors once per step. When the GPS height falls below 0.3, it broadcasts a stand-up request
 * through the emitter and waits before it can ask again. reset() has to run before main(), because
 * main() uses the ids that reset() stores; until then they are still 0.
 */
import com.cyberbotics.webots.Controller;

public abstract class Judoka0 extends Controller {
  public static void die() { System.out.println("die method called"); }
  
  /**
   * Oscillation settings for one joint. main() only builds them with their defaults or small
   * edits, and the loop never reads them.
   */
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
  
  /**
   * Maps each internal index (0..24) to a device id; the name order set in reset() fixes which
   * index means which joint.
   */
  static  int[] joint = new int[25];
  static  int camera, distance, left_touch, right_touch, gps, emitter, front_led;
  
  public static void reset() {
    //Looks up the id of each device by its name.
    System.out.println("starting reset\n");
    joint[0] = robot_get_device("rleg_joint_1");
    joint[1] = robot_get_device("rleg_joint_2");
    joint[2] = robot_get_device("rleg_joint_3");
    joint[3] = robot_get_device("rleg_joint_4");
    joint[4] = robot_get_device("rleg_joint_5");
    joint[5] = robot_get_device("rleg_joint_6");
    
    joint[6] = robot_get_device("lleg_joint_1");
    joint[7] = robot_get_device("lleg_joint_2");
    joint[8] = robot_get_device("lleg_joint_3");
    joint[9] = robot_get_device("lleg_joint_4");
    joint[10] = robot_get_device("lleg_joint_5");
    joint[11] = robot_get_device("lleg_joint_6");

    joint[12] = robot_get_device("rarm_joint_1");
    joint[13] = robot_get_device("rarm_joint_2");
    joint[14] = robot_get_device("rarm_joint_3");
    joint[15] = robot_get_device("rarm_joint_4");
    joint[16] = robot_get_device("rarm_joint_5");
    
    joint[17] = robot_get_device("larm_joint_1");
    joint[18] = robot_get_device("larm_joint_2");
    joint[19] = robot_get_device("larm_joint_3");
    joint[20] = robot_get_device("larm_joint_4");
    joint[21] = robot_get_device("larm_joint_5");
    joint[22] = robot_get_device("body_joint_1");
    joint[23] = robot_get_device("head_joint_2");
    joint[24] = robot_get_device("head_joint_1");
    // An id of 0 is taken to mean no device of that name was found; the joint is reported but the
    // loop still uses it.
    for (int i = 0; i < 25; i++)
      if (joint[i] == 0)
        System.out.println("Joint "+i+" is missing");
    
    camera            = robot_get_device("camera");    
    distance          = robot_get_device("distance");
    left_touch        = robot_get_device("left touch");
    right_touch       = robot_get_device("right touch");
    gps               = robot_get_device("gps");
    emitter           = robot_get_device("emitter");
  }
  
  public static void main() {
    Gene g[] = new Gene[25];
    float velocity[] = new float[25];
    // Internal indices into joint[], used only to choose which genes are switched off or get a
    // larger amplitude.
    final int RLEG1=0,RLEG2=1,RLEG6=5,RLEG5=4;
    final int RARM3=14,RARM4=15;
    final int LLEG2=7;
    final int LARM1=17,LARM4=20;
    
    
    
    float t = 0;
    int send=0;
    String str = "stand me up 0 0.5 0.5 0";
    byte [] buffer = null;
    try { buffer = str.getBytes("ISO-8859-1"); } catch (Exception e) {}
    // Six indices get joint -1 and all others point at their own index. RLEG6 and RARM4 also
    // double their amplitude, from 0.7 to 1.4.
    for (int i = 0; i < 25; i++) {
      g[i] = new Gene();
      if (i==RLEG1 || i==RLEG2||i==RLEG5||i==RARM3||i==LLEG2
		  || i==LARM1)
		  g[i].joint = -1;
      else
			g[i].joint = i;
	  if (i==RLEG6||i==RARM4){
	  	g[i].amplitude *=2;
		}
    }
    // Each sensor is sampled every 64 ms, the same step the main loop advances by.
    camera_enable(camera, 64);    
    distance_sensor_enable(distance, 64); 
    touch_sensor_enable(left_touch, 64);
    touch_sensor_enable(right_touch, 64);
    gps_enable(gps, 64);
    // Only LARM4 has position reading enabled, which is why the loop reads back that servo's
    // position alone.
    servo_enable_position(joint[LARM4], 64);
    robot_step(128);
	
    // Commands every joint to angle 0 before the loop starts.
    for (int i = 0; i < 25; i++) {
      servo_set_position(joint[i], 0);
      velocity[i] = 0;
    }
    while (true) {
      t+=0.1;
      robot_step(64);
      camera_get_image(camera);
      distance_sensor_get_value(distance);
      servo_get_position(joint[LARM4]);
      touch_sensor_get_value(left_touch);
	  
      // x, y and z are taken from the GPS matrix; y is treated as height.
      float [] pos = gps_get_matrix(gps);
	  float x_val = gps_position_x(pos);
      float y_val = gps_position_y(pos);
      float z_val = gps_position_z(pos);
      //when the robot is below 0.3 in y, ask to be stood up, then wait 100 steps
      if (y_val<0.3 && send==0){
      System.out.println("Robot position is ("+x_val+","+y_val+","+z_val+") ");
      // Sends the whole message, encoded once as ISO-8859-1 before the loop.
      emitter_send(emitter, buffer.length, buffer);
      send= 100;
      }
      if (send>0) send--;
	}
  }
}
