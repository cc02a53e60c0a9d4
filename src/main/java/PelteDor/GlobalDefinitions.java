/*
 * Holds the robot's per-joint tables as static data shared by index: entry i of servosNames,
 * servoMinValue and servoMaxValue all describe servo i. Motion turns a servo id into a device by
 * passing servosNames[servoID] to Controller.robot_get_device. Ranges are in radians, and the
 * colors are 32-bit ints whose top byte is 0xFF. Inserting or reordering an entry in one array
 * without the others shifts every later servo. Only nbrJoints and the color constants are final,
 * so any code can rewrite these tables for every reader.
 */
package PelteDor;

public class GlobalDefinitions {
    /**
     * Equals the 25 entries of servosNames, servoMinValue and servoMaxValue, indices 0 to 24. The
     * index is not the name's suffix: index 2 is lleg_joint_3 and index 3 is lleg_joint_2, the
     * right leg repeats this at 8 and 9, and index 23 is head_joint_2 while 24 is head_joint_1.
     */
    static public final int nbrJoints = 25;
    //servo names 
    static public String servosNames[] = new String[]{
	"body_joint_1",
	"lleg_joint_1",
  	"lleg_joint_3",
	"lleg_joint_2",
	"lleg_joint_4",
	"lleg_joint_5",
	"lleg_joint_6",
	"rleg_joint_1",
  	"rleg_joint_3",
	"rleg_joint_2",
	"rleg_joint_4",
	"rleg_joint_5",
	"rleg_joint_6",
	"larm_joint_1",
	"larm_joint_2",
	"larm_joint_3",
	"larm_joint_4",
	"larm_joint_5",
	"rarm_joint_1",
	"rarm_joint_2",
	"rarm_joint_3",
	"rarm_joint_4",  
	"rarm_joint_5",
	"head_joint_2",  
	"head_joint_1",
    };
    
    //servo color Table
	static public final int colorBords = 0xFF0E0000;    
    /**
     * Several constants differ only in their low bits, such as colorRed1 to colorRed3 (0xFFFF0000
     * to 0xFFFF0002), so each stays a distinct int.
     */
    static public final int colorNothing = 0xFFFFFFFE;
    static public final int colorYellow1 = 0xFFBDBD55;
    static public final int colorYellow2 = 0xFFBDBD56;
    static public final int colorRed1 = 0xFFFF0000;
    static public final int colorRed2 = 0xFFFF0001;
    static public final int colorRed3 = 0xFFFF0002;
    static public final int colorBlue1 = 0xFF0000FF;
    static public final int colorBlue2 = 0xFF0001FF;
    static public final int colorBlue3 = 0xFF0002FF;
    static public final int colorSky1 = 0xFF00FFFF;
    static public final int colorSky2 = 0xFF01FFFF;
    static public final int colorGreenBrillant = 0xFF00FF00;
    static public final int colorGreenMat = 0xFF11CC88;
    static public final int colorGrey = 0xFFCCCCCC;
    static public final int colorGrey2 = 0xFFCCCBCC;
    static public final int colorBlack1 = 0xFF000000;
    static public final int colorBlack2 = 0xFF000001;
    static public final int colorBlack3 = 0xFF000002;
    static public final int colorBlack5 = 0xFF000004;
    static public final int colorBlack7 = 0xFF000006;
    static public final int colorBlack4 = 0xFF000003;
    static public final int colorBlack6 = 0xFF000005;
    static public final int colorPurple = 0xFFFF00FF;
    static public final int colorOrange = 0xFFCCAA00;
    
	/**
	 * Holds 27 entries against 25 joints: index 0 is colorBords, the last three repeat
	 * colorBlack7, and colorNothing is not included.
	 */
	static public int[] servoColors = new int[]{
    colorBords,
	colorYellow1,
	colorYellow2,
	colorRed1,
	colorRed2,
	colorRed3,
	colorBlue1,
    colorBlue2,
    colorBlue3,
	colorSky1,
	colorSky2,
	colorGreenBrillant,
	colorGreenMat,
	colorGrey,
	colorGrey2,
	colorBlack1,
	colorBlack2,
	colorBlack3,
	colorBlack4,
	colorBlack5,
	colorBlack6,
	colorBlack7,
	colorPurple,
	colorOrange,
	colorBlack7,
	colorBlack7,
	colorBlack7
	};

// servo ranges in radians
    static public float maximalPossibleServoValue =3.14F;

    // body and leg servos
    static public float servo0MinValue = -0.05236F;
    /**
     * The array initializers below copy these scalar values when the class is initialized, so
     * assigning to a servoNMinValue or servoNMaxValue field later leaves servoMinValue and
     * servoMaxValue unchanged. Example: servo0 spans -0.05236 to 1.5708 rad, about -3 to 90
     * degrees.
     */
    static public float servo0MaxValue = 1.5708F;
    
    static public float servo1MinValue = -0.541052F;
    static public float servo1MaxValue = 1.58825F;
    
    static public float servo2MinValue = -1.43117F;
    static public float servo2MaxValue = 1.23918F;
    
    static public float servo3MinValue = -0.366520F;
    static public float servo3MaxValue = 0.54102F;
    
    static public float servo4MinValue = -0.017453F;
    static public float servo4MaxValue = 2.26893F;
    
    static public float servo5MinValue = -1.06465F;
    static public float servo5MaxValue = 1.06465F;
    
    static public float servo6MinValue = -0.43633F;
    static public float servo6MaxValue = 0.43633F;

    /**
     * Right-leg ranges follow the left leg: servo7 is servo1 negated and servo9 is servo3 negated,
     * while servo8, servo10, servo11 and servo12 copy servo2, servo4, servo5 and servo6.
     */
    static public float servo7MinValue = -1.58825F;
    static public float servo7MaxValue = 0.541052F;
    
    static public float servo8MinValue = -1.43117F;
    static public float servo8MaxValue = 1.23918F;
    
    static public float servo9MinValue = -0.54102F;
    static public float servo9MaxValue = 0.36652F;
    
    static public float servo10MinValue = -0.017453F;
    static public float servo10MaxValue = 2.26893F;
    
    static public float servo11MinValue = -1.06465F;
    static public float servo11MaxValue = 1.06465F;
    
    static public float servo12MinValue = -0.43633F;
    static public float servo12MaxValue = 0.43633F;

    // left arm
    static public float servo13MinValue = -1.58820F;
    static public float servo13MaxValue = 2.6354F;
    
    static public float servo14MinValue = -0.0175F;
    static public float servo14MaxValue = 1.6755F;
    
    static public float servo15MinValue = -1.58820F;
    static public float servo15MaxValue = 1.58820F;
    
    static public float servo16MinValue = -2.00710F;
    static public float servo16MaxValue = 0.01745F;
    
    static public float servo17MinValue = -1.04720F;
    static public float servo17MaxValue = 1.04720F;
    
    // right arm
    static public float servo18MinValue = -1.58820F;
    static public float servo18MaxValue = 2.6354F;
    
    /**
     * Right-arm ranges copy the left arm (servo18, 20, 21 and 22 equal servo13, 15, 16 and 17),
     * except servo19, which is servo14 negated: -1.6755 to 0.0175.
     */
    static public float servo19MinValue = -1.67550F;
    static public float servo19MaxValue = 0.01750F;
    
    static public float servo20MinValue = -1.58820F;
    static public float servo20MaxValue = 1.58820F;
    
    static public float servo21MinValue = -2.00710F;
    static public float servo21MaxValue = 0.01745F;
    
    static public float servo22MinValue = -1.04720F;
    static public float servo22MaxValue = 1.04720F;
    
    // head servos
    static public float servo23MinValue = -0.26F;
    /**
     * Index 23 has an uneven range of -0.26 to 1.047 rad, about -15 to 60 degrees; index 24 spans
     * -1.047 to 1.047 rad.
     */
    static public float servo23MaxValue = 1.047F;
    
    static public float servo24MinValue = -1.047F;
    static public float servo24MaxValue = 1.047F;
    
    
    // servo max ranges in a static array
    static public float[] servoMaxValue = new float[]{
    	servo0MaxValue,
    	servo1MaxValue,
    	servo2MaxValue,
    	servo3MaxValue,
    	servo4MaxValue,
    	servo5MaxValue,
    	servo6MaxValue,
    	servo7MaxValue,
    	servo8MaxValue,
    	servo9MaxValue,
    	servo10MaxValue,
       	servo11MaxValue,
    	servo12MaxValue,
       	servo13MaxValue,
    	servo14MaxValue,
    	servo15MaxValue,
    	servo16MaxValue,
       	servo17MaxValue,
    	servo18MaxValue,
    	servo19MaxValue,
    	servo20MaxValue,
       	servo21MaxValue,
        servo22MaxValue,
        servo23MaxValue,
         servo24MaxValue    
    };

    // servo Min ranges in a static array
    static public float[] servoMinValue = new float[]{
    	servo0MinValue,
    	servo1MinValue,
    	servo2MinValue,
    	servo3MinValue,
    	servo4MinValue,
    	servo5MinValue,
    	servo6MinValue,
        servo7MinValue,
        servo8MinValue,
        servo9MinValue,
       	servo10MinValue,
 		servo11MinValue,
    	servo12MinValue,
    	servo13MinValue,
    	servo14MinValue,
    	servo15MinValue,
    	servo16MinValue,
    	servo17MinValue,
    	servo18MinValue,
        servo19MinValue,
    	servo20MinValue,
	    servo21MinValue,
	    servo22MinValue,
	    servo23MinValue,
	    servo24MinValue
    };
}
