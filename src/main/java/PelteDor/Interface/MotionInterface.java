package PelteDor.Interface;

import PelteDor.FileParser;
import PelteDor.GlobalDefinitions;
import PelteDor.KeyFrame;
import PelteDor.Motion;
import PelteDor.ServoKeyFrames;
import PelteDor.XMLFileWriter;
import PelteDor.XMLFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Main Interface Class
 */

public class MotionInterface extends JFrame {
    /** Number of robot Joints, should normally be 25 */
    int  nbrJoints = GlobalDefinitions.nbrJoints;
    
    
    
    /** Maximum frameNumber, time is counted in frame numbers */
    public int maxTime = 500;

    /** Motor that is currently drawn on the screen */
    public int actualDrawingMotor=0;
    
    /** Set to 1 by the go button to start playing, set to 3 to stop */
    public int letsGo = 0;
    
    /** Wich frame of the motion is the first to be displayed on the boards */
    public int periodBeginning = 0;

    /** Wich frame of the motion is the last to be displayed on the boards */
    public int periodEnd =499;

    /** frameNumber at which the board was created, this way, DrawingBoard can be starting at a higher frameNumber instead of 0 */
    public int timeAtTheBeginning = 0;

    /** Actual motion loaded into the Drawing Board */
    public Motion actualMotion = new Motion();

    /** Vector of motions, what's displayed in the "Motions" Box and when they are played, changes are made here */
    public Vector motionVector = new Vector();

    /** Actual Motions position/index */
    public int actualMotionIndex = 0;

    /** Button that starts and stops the playing */
    public JButton jButtonGo = new JButton();

    /** Button to delete the selected keyframe */
    public JButton jButtonDelete = new JButton();

    /** Load a file Button */
    public JButton jButtonLoad = new JButton();

    /** Button to save a file to disk */
    public JButton jButtonSave = new JButton();

    /** Button to create a new empty motion at the end of the motion vector */
    public JButton jButtonNew = new JButton();

    /** Button to change the name of the actual Motion */
    public JButton jButtonChangeName = new JButton();

    /** Button to delete the actual Motion */
    public JButton jButtonDeleteMotion = new JButton();

    //Labels with the info on the selected keyframe
    public JLabel jLabelServoId = new JLabel();
    /**
     * In each pair the plain label holds a caption and the label ending in 2 holds the value.
     */
    public JLabel jLabelServoValue = new JLabel();
    public JLabel jLabelServoFrameNumber = new JLabel();
    public JLabel jLabelServoId2 = new JLabel();
    public JLabel jLabelServoValue2 = new JLabel();
    public JLabel jLabelServoFrameNumber2 = new JLabel();

    /** Label for the smooth factor */
    public JLabel jLabelSmoothFactor = new JLabel();

    /** Label Drawing Robot */
    public JLabel jLabelDrawingRobot = new JLabel();
    /** Label Result Robot */
    public JLabel jLabelResultRobot = new JLabel();
    /** Label for the Drawing Board */
    public JLabel jLabelDrawingBoard = new JLabel();
    /** Second label for the Drawing Board */
    public JLabel jLabelDrawingBoard2 = new JLabel();
    /** Label for the Result Board */
    public JLabel jLabelResultBoard = new JLabel();
    /** Second label for the Result Board */
    public JLabel jLabelResultBoard2 = new JLabel();

    /** Text box for the smooth factor */
    public JTextField jTextSmoothFactor = new JTextField();
    
    /** Label to tell the postion in X*/
    public JLabel jLabelMousePosX = new JLabel("Frame Number:");
    /** Label to tell the postion in Y*/
    public JLabel jLabelMousePosY = new JLabel("Servo Value:");
    
    /** Checkbox for the manual mode */
    public JCheckBox jCheckBoxManualMode = new JCheckBox();

    /** The little time bar over the boards */
    public Panel panelTimeBar = new Panel();

    
    /** The drawing board */
    public Board drawingBoard = new Board(new BoardEventHandler(this,true),new BoardMotionEventHandler(this,true),250);

    /**  Iniitialisation of the result board */
    public Board resultBoard = new Board(new BoardEventHandler(this,false),new BoardMotionEventHandler(this,false),0);
    /**  Constants defining Colors */
    final int colorPinkLight	= 0xffffddff;
    final int colorPink 	= 0xffffbbff;
    final int colorBlueLight 	= 0xffddddff;
    final int colorGreyLight 	= 0xffdddddd;
    final int colorSkyLight1	= 0xffaaaaff;
    final int colorSkyLight2	= 0xffb3ffff;
    final int colorSkyLight3	= 0xffceffff;

    /** Intialises all UI elements*/
    public void initialize() {
	// The visible period spans the drawing board width, one frame per pixel column, since mouse x
	// is used directly as the frame number.
	periodEnd=drawingBoard.boardWidth;
	periodBeginning=0;
	actualMotion.motionName="NewMotion";
	// motionVector and listModel are kept parallel: the list row at index n names the motion at
	// index n. Every add, remove and rename must touch both.
	motionVector.add(actualMotion);

	getContentPane().setBackground(Color.lightGray);
	setLocale(java.util.Locale.getDefault());
	setJMenuBar(null);
	setTitle("PelteDor");
	// With a null layout every component is placed only by the absolute setBounds rectangles
	// below.
	getContentPane().setLayout(null);
	
	// actualDrawingMotor is 0 here, so both boards start with servo 0's limits.
	drawingBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[actualDrawingMotor],GlobalDefinitions.servoMaxValue[actualDrawingMotor]);
	resultBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[actualDrawingMotor],GlobalDefinitions.servoMaxValue[actualDrawingMotor]);
	
	
	// Each board image is drawn once before its label is added to the content pane.
	drawingBoard.redrawBoard();
	getContentPane().add(drawingBoard.boardImageLabel);
	
	resultBoard.redrawBoard();
	getContentPane().add(resultBoard.boardImageLabel);
	
	
	initRobotButtons();

	jButtonGo.setBackground(Color.green);
	jButtonGo.setBounds(new Rectangle(510, 6, 100, 34));
	jButtonGo.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonGo.setName("go");
	jButtonGo.setText("GO !");
	jButtonGo.setForeground(Color.black);
	// All buttons share jButton_mouseAdapter, which dispatches on the name given with setName, so
	// these names must stay distinct.
	jButtonGo.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonGo, null);

	jButtonDelete.setBounds(new Rectangle(510, 630, 100, 22));
	jButtonDelete.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonDelete.setText("Delete");
	jButtonDelete.setName("Delete");
	jButtonDelete.setEnabled(false);
	jButtonDelete.setForeground(Color.black);
	jButtonDelete.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonDelete, null);

	jButtonLoad.setBounds(new Rectangle(510, 110, 100, 22));
	jButtonLoad.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonLoad.setText("Load File...");
	jButtonLoad.setName("load");
	jButtonLoad.setEnabled(true);
	jButtonLoad.setForeground(Color.black);
	jButtonLoad.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonLoad, null);

	jButtonSave.setBounds(new Rectangle(510, 135, 100, 22));
	jButtonSave.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonSave.setText("Save File...");
	jButtonSave.setName("save");
	jButtonSave.setEnabled(true);
	jButtonSave.setForeground(Color.black);
	jButtonSave.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonSave, null);

	jButtonNew.setBounds(new Rectangle(510, 300, 100, 22));
	jButtonNew.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonNew.setText("New");
	jButtonNew.setName("newMotion");
	jButtonNew.setEnabled(true);
	jButtonNew.setForeground(Color.black);
	jButtonNew.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonNew, null);

	jButtonChangeName.setBounds(new Rectangle(510, 325, 100, 22));
	jButtonChangeName.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonChangeName.setText("Rename...");
	jButtonChangeName.setName("editMotion");
	jButtonChangeName.setEnabled(true);
	jButtonChangeName.setForeground(Color.black);
	jButtonChangeName.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonChangeName, null);

	jButtonDeleteMotion.setBounds(new Rectangle(510, 350, 100, 22));
	jButtonDeleteMotion.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	jButtonDeleteMotion.setText("Delete...");
	jButtonDeleteMotion.setName("deleteMotion");
	jButtonDeleteMotion.setEnabled(true);
	jButtonDeleteMotion.setForeground(Color.black);
	jButtonDeleteMotion.addMouseListener(new jButton_mouseAdapter(this));
	getContentPane().add(jButtonDeleteMotion, null);

	jTextSmoothFactor.setName("SmoothFactor");
	jTextSmoothFactor.setText("0");
	jTextSmoothFactor.setBounds(new Rectangle(510,420, 100, 22));
	jTextSmoothFactor.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jTextSmoothFactor,null);

	jCheckBoxManualMode.setText("Manual Mode");
	jCheckBoxManualMode.setBounds(new Rectangle(510, 450, 130, 22));
	getContentPane().add(jCheckBoxManualMode,null);
	
	jLabelServoId.setName("ServoId");
	jLabelServoId.setBounds(new Rectangle(510, 478, 100, 22));
	jLabelServoId.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelServoId,null);

	jLabelServoId2.setName("ServoId2");
	jLabelServoId2.setBounds(new Rectangle(510, 498, 100, 22));
	jLabelServoId2.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelServoId2,null);

	jLabelServoValue.setName("ServoValue");
	jLabelServoValue.setBounds(new Rectangle(510, 528, 100, 22));
	jLabelServoValue.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelServoValue,null);

	jLabelServoValue2.setName("ServoValue2");
	jLabelServoValue2.setBounds(new Rectangle(510, 548, 100, 22));
	jLabelServoValue2.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelServoValue2,null);

	jLabelServoFrameNumber.setName("FrameNumber");
	jLabelServoFrameNumber.setBounds(new Rectangle(510, 578, 100, 22));
	jLabelServoFrameNumber.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelServoFrameNumber,null);

	jLabelServoFrameNumber2.setName("FrameNumber2");
	jLabelServoFrameNumber2.setBounds(new Rectangle(510, 598, 100, 22));
	jLabelServoFrameNumber2.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelServoFrameNumber2,null);

	
	jLabelSmoothFactor.setName("SmoothFactor");
	jLabelSmoothFactor.setText("Smooth Factor");
	jLabelSmoothFactor.setBounds(new Rectangle(510, 394, 100, 22));
	jLabelSmoothFactor.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelSmoothFactor,null);

	jLabelResultRobot.setText("Result Board (hide/show)");
	jLabelResultRobot.setBounds(new Rectangle(300, 64, 180, 22));
	jLabelResultRobot.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelResultRobot,null);

	jLabelDrawingRobot.setText("Drawing Board (select)");
	jLabelDrawingRobot.setBounds(new Rectangle(80, 64, 180, 22));
	jLabelDrawingRobot.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelDrawingRobot,null);

	jLabelDrawingBoard.setText("Drawing Board:");
	jLabelDrawingBoard.setBounds(new Rectangle(5, 465, 180, 22));
	jLabelDrawingBoard.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelDrawingBoard,null);

	jLabelDrawingBoard2.setText("back_1 (Button 0)");
	jLabelDrawingBoard2.setBounds(new Rectangle(190, 465, 180, 22));
	jLabelDrawingBoard2.addKeyListener(new jText_keyAdapter(this));

	jLabelResultBoard.setText("Result Board: Click on result Board Buttons to hide/show servos");
	jLabelResultBoard.setBounds(new Rectangle(5, 215, 500, 22));
	jLabelResultBoard.addKeyListener(new jText_keyAdapter(this));
	getContentPane().add(jLabelResultBoard,null);

	jLabelMousePosX.setBounds(new Rectangle(281, 465, 138, 21));
	getContentPane().add(jLabelMousePosX,null);

	jLabelMousePosY.setBounds(new Rectangle(411, 465, 138, 21));
	getContentPane().add(jLabelMousePosY,null);
	
	listModel = new DefaultListModel();
	listModel.addElement("NewMotion");
	JScrollPane scrollPane;
	motionList = new JList(listModel);
	motionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// The selection is set before the listener is attached, so the start-up selection does not
	// call changeBoardsToNewMotion.
	motionList.setSelectedIndex(0);
	motionList.setVisibleRowCount(2);
	motionList.addListSelectionListener(new motionListSelectionListener(this));
	
	scrollPane = new JScrollPane(motionList);
	scrollPane.setBounds(510,235,100,60);
	getContentPane().add(scrollPane,BorderLayout.CENTER);

	panelTimeBar.setBackground(Color.yellow);
	panelTimeBar.setCursor(null);
	panelTimeBar.setDropTarget(null);
	panelTimeBar.setForeground(Color.yellow);
	panelTimeBar.setVisible(false);
	panelTimeBar.setBounds(new Rectangle(2, 223, 2,489));
	panelTimeBar.setFocusable(true);
	getContentPane().add(panelTimeBar,null);
	
	repaint();
    }
    /** Returns the motion loaded into the Drawing Board */
    public Motion getActualMotion() {
	return actualMotion;
    }

    
    /**
     * Loads a File specified by the filePath into the DrawingBoard of the Window
     * @returns -1 in case of an error, 1 otherwise if everything went right
     * @param fileName The Filepath specified sparated by "/"
     */
    public int loadFileToBoard(String fileName) {
	System.out.println("Loading file ....");

	//Creating the keyFrame objects by calling the fileParser
	FileParser fileParser = new FileParser(fileName,true,true);
	// On a parse error nothing is changed: motions, list and boards stay as they were.
	if (!fileParser.hasParsedError) {
	    // The index is reset because motionVector is replaced by the parsed motions.
	    actualMotionIndex=0;
	    motionVector = fileParser.getMotions();
	    listModel.removeAllElements();
	    
	    Motion newM;
	    for(Iterator j = motionVector.iterator(); j.hasNext();){
		newM=(Motion) j.next();
		
		listModel.addElement(newM.motionName);
	    }
	    // The parser must return at least one motion, since elementAt(0) throws
	    // ArrayIndexOutOfBoundsException on an empty vector.
	    actualMotion = (Motion) motionVector.elementAt(actualMotionIndex);
	    
	    //Clearing the result board
	    resultBoard.removeAlleKeyFrames();


	    //Filling actual and result boards
	    ServoKeyFrames currentKF = new ServoKeyFrames(0);
	    // Every servo goes to the result board. After the loop currentKF holds the last entry,
	    // which becomes the drawing board's servo. If the motion has no entries, the placeholder
	    // created above is used.
	    for(Iterator i = actualMotion.motionDefinition.iterator(); i.hasNext();){
		currentKF = (ServoKeyFrames) i.next();
		resultBoard.setTransformedServoKeyFrames(currentKF,true);
	    }

	    actualDrawingMotor = currentKF.servoId;
	    drawingBoard.setTransformedServoKeyFrames(currentKF,false);
	    unselectAllButtons(actualDrawingMotor);
	    

	    // Board limits follow the newly chosen servo, so they are set after actualDrawingMotor
	    // changes and before the redraw.
	    drawingBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[actualDrawingMotor],GlobalDefinitions.servoMaxValue[actualDrawingMotor]);
	    resultBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[actualDrawingMotor],GlobalDefinitions.servoMaxValue[actualDrawingMotor]);
	    
	    drawingBoard.redrawBoard();
	    resultBoard.redrawBoard();
	}

	else {
	    return -1;
	}
	return 1;
    }
    
    /**
     * Saves the current Drawing and ResultBoard into afile specified by the filePath
     * @param fileName The Filepath specified sparated by "/"
     */

    public int saveBoardToFile(String fileName){
	System.out.println("Saving file ....");
	
	//First, append the last Drawing to the Motion
	ServoKeyFrames actualKeyFrames = drawingBoard.getTransFormedServoKeyFrames(actualDrawingMotor);
	actualMotion.appendServoKeyFrames(actualKeyFrames);
	actualMotion.updatenumberOfFramesInMotion();
	// The name shown in the list is copied back, so renames reach the file.
	actualMotion.motionName=(String) listModel.elementAt(actualMotionIndex);
	
	XMLFileWriter xmlFWriter = new XMLFileWriter();
	return xmlFWriter.writeToFile(motionVector,fileName);
    }
    
    /**
     * JTextField keyListener, mostlty used to give the pressed key.. 
     */
    static class jText_keyAdapter extends java.awt.event.KeyAdapter {
	private final MotionInterface motionInterface;
	jText_keyAdapter(MotionInterface motionInterface)
	{
	    this.motionInterface=motionInterface;
	}
	//TODO fix to allow only allowed char ex.: no A B Z etc in smoothfactor
	public void keyPressed(KeyEvent e) {
	    
	    JTextField composent = (JTextField) e.getSource();
	    String componentName = composent.getName();
	    String boxValue = composent.getText();
	    
	    System.out.println("Key Pressed :"+e.getKeyChar()+" comming from "+componentName);
	    // Only Enter acts, and only for components named "loadFileName" or "saveFileName"; other
	    // names just log.
	    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		System.out.println("is Enter");
		if (componentName.equals("loadFileName"))
		{
		    motionInterface.loadFileToBoard(boxValue);
		}
		else if(componentName.equals("saveFileName"))
		{
		    motionInterface.saveBoardToFile(boxValue);
		}
	    }
	    
	}
    }
 
    /** Gestionary for the MotionList */
    private JList motionList;
    private DefaultListModel listModel;

     /**
     * Aktionson to select another item in the List of Motions
     */
    class motionListSelectionListener implements ListSelectionListener {
	JFrame parentInterface;
	public motionListSelectionListener(JFrame i) {
	    parentInterface = i;
	}
	
	public void valueChanged(ListSelectionEvent e) {
	    System.out.println("Listener works Index="+motionList.getSelectedIndex());
	    
	   
	    // Events sent while the selection is still moving are ignored. Index -1 occurs when the
	    // selection is cleared, for example when listModel is emptied on load or a row is removed.
	    if (e.getValueIsAdjusting() == false && motionList.getSelectedIndex()!=-1) {
		System.out.println("Clicked on motion with index: "+motionList.getSelectedIndex());
		changeBoardsToNewMotion(motionList.getSelectedIndex(),true);
	    }

	}

    }
    
    /**
     * Called by the motionList gestionary.
     * Changes the motion
     * @param newMotionIndex the index of the newMotion to load on the boards
     * @param saveNow - if set to true, will save the reamining actualMotion to the actualMotionIndex
     */
    
    public void changeBoardsToNewMotion(int newMotionIndex,boolean saveNow){
	
	// The drawing is stored into the motion at the old actualMotionIndex, so this must run before
	// the index changes below. Pass false when that index no longer holds the motion being left,
	// as after a delete.
	if (saveNow) {
	    //Appending the last Drawing to the Motion should be saved to the file later
	    ServoKeyFrames actualKeyFrames = drawingBoard.getTransFormedServoKeyFrames(actualDrawingMotor);
	    System.out.println("Saving Drawing...: "+actualKeyFrames.toString());
	    ((Motion)motionVector.elementAt(actualMotionIndex)).appendServoKeyFrames(actualKeyFrames);
	    System.out.println("Motion saved is "+((Motion)motionVector.elementAt(actualMotionIndex)));
	}

	//set the new position
	actualMotionIndex=newMotionIndex;
	
	//Load the new motion
	
	actualMotion =(Motion) motionVector.elementAt(actualMotionIndex);
	// The motion must hold at least one ServoKeyFrames entry, because firstElement throws
	// NoSuchElementException on an empty motionDefinition. New motions get a ServoKeyFrames(0)
	// appended for this reason.
	actualDrawingMotor = ((ServoKeyFrames)actualMotion.motionDefinition.firstElement()).servoId;
	System.out.println("New Motion is "+actualMotion);

	unselectAllButtons(actualDrawingMotor);
	ServoKeyFrames loadedServoKeyFrames = actualMotion.getServoKeyFrames(actualDrawingMotor);
	System.out.println("New KeyFrames Loaded from Motion "+actualMotion.motionName+": "+loadedServoKeyFrames.toString());
	drawingBoard.setTransformedServoKeyFrames(loadedServoKeyFrames,false);
	resultBoard.setMotion(actualMotion);
	
	//Changing minimum and maximum of boards
	drawingBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[actualDrawingMotor],GlobalDefinitions.servoMaxValue[actualDrawingMotor]);
	resultBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[actualDrawingMotor],GlobalDefinitions.servoMaxValue[actualDrawingMotor]);
	
	//redrawing all the boards
	drawingBoard.redrawBoard();
	resultBoard.redrawBoard();
    }
    
    /**
     * The buttons listener, listens for all the buttons and none of the boards buttons, selects the Action according to the button that was pressed
     * @see BoardEventHandler
     * @see ButtonVector
     */
    static class jButton_mouseAdapter extends MouseAdapter{
	/** The MotionInterface that recieves all the events */
	private final MotionInterface motionInterface;
	public jButton_mouseAdapter(MotionInterface motionInterface) {
	    this.motionInterface=motionInterface;
	}
	
	public void mouseClicked(MouseEvent e) {
	    int index;
	    // These constants are positions in choiceButton, matching the index showOptionDialog
	    // returns.
	    final int BUTTONPANEL_DELETEMOTION = 0;
	    final int BUTTONPANEL_CANCEL = 1;
	    Motion newMotion;

	    JButton theButton = (JButton)e.getSource();
	    String name = theButton.getName();
	    System.out.println("Clicked on button "+name);
	    // Names are compared with ==. This matches only because setName received the same string
	    // literals and literals are interned; a name built at runtime would match no branch.
	    if (name =="Delete") {
		System.out.println("Clicked deleted");
		if (theButton.isEnabled())
		{
		    System.out.println("Deleting at pos "+motionInterface.deletKeyFramePos);
		    theButton.setEnabled(false);
		    motionInterface.drawingBoard.removeKeyFrame(motionInterface.actualDrawingMotor,motionInterface.deletKeyFramePos);
		    motionInterface.resultBoard.removeKeyFrame(motionInterface.actualDrawingMotor,motionInterface.deletKeyFramePos);
		    motionInterface.frameIsClicked = false;
		}
		else
		    System.out.println("Delete is  not actif");
	    }
	    else if (name =="newMotion") {
		System.out.println("New Motion clicked");
		
		//Saves the current board
		//Appends data to ActualMotion
		
		//Create a new empty motion
		
		motionInterface.listModel.addElement("newMotion");
		
		// The ServoKeyFrames(0) entry gives the new motion a first element, which
		// changeBoardsToNewMotion requires.
		ServoKeyFrames aDrawing = new ServoKeyFrames(0);
		newMotion = new Motion();
		newMotion.appendServoKeyFrames(aDrawing);
		newMotion.motionName =  "newMotion";
		motionInterface.motionVector.addElement(newMotion);
		// true stores the drawing of the motion being left before switching. The list row is then
		// selected to match actualMotionIndex.
		motionInterface.changeBoardsToNewMotion(motionInterface.motionVector.size()-1,true);
		motionInterface.motionList.setSelectedIndex(motionInterface.actualMotionIndex);
	    }
	    
	    else {
		if (name == "go") {
		    System.out.println("Clicked Go");

		    // letsGo 0 starts playback and sets it to 1. Any other value sets it to 3, which the
		    // field comment gives as stop.
		    if (motionInterface.letsGo==0)
		    {
			// The smooth factor text must parse as a float. Otherwise Float.parseFloat throws
			// NumberFormatException before anything changes, and playback does not start.
			float f= Float.parseFloat(motionInterface.jTextSmoothFactor.getText());
			motionInterface.jButtonGo.setBackground(Color.red);
			motionInterface.jButtonGo.setText("STOP");
			//Saving the last frame
			ServoKeyFrames actualKeyFrames = motionInterface.drawingBoard.getTransFormedServoKeyFrames(motionInterface.actualDrawingMotor);
			motionInterface.actualMotion.appendServoKeyFrames(actualKeyFrames);
			motionInterface.actualMotion.updatenumberOfFramesInMotion();
			System.out.println(" Setting Smooth : "+f);
			motionInterface.actualMotion.setSmoothFactorMotionTransition(f);
			
			motionInterface.letsGo=1;
		    }
		    else {
			motionInterface.letsGo=3;
		    }
		}
		else if (name == "load")
		{
		    openFileChooser();
		}
		else if (name == "save") {
		    saveFileChooser();
		}	

		else if (name =="editMotion") {
		    //Changes the name of the motion specified by the checkbox
		    index = motionInterface.motionList.getMinSelectionIndex();
		    // getMinSelectionIndex returns -1 when no row is selected, and then nothing happens.
		    if (index >=0 )
		    {
			String s = JOptionPane.showInputDialog("Please input a new Motion Name");
			// A cancelled dialog returns null and an empty name is rejected; in both cases the old
			// name stays.
			if (s != null && !s.equals("") ){
			    System.out.println("You have chosen a new motion Name : "+s+" for position "+index);
			    motionInterface.listModel.setElementAt(s,index);
			    ((Motion)(motionInterface.motionVector.elementAt(index))).motionName=s;
			}
		    }
		}
		else if(name =="deleteMotion") {
		    //Deletes the motion specified by the checkbox
		    index = motionInterface.motionList.getMinSelectionIndex();
		    if (index >= 0)
		    {
		    String n = (String)motionInterface.listModel.elementAt(index);
		    Object[] choiceButton = new Object[2];
		    choiceButton[BUTTONPANEL_DELETEMOTION]="Delete";
		    choiceButton[BUTTONPANEL_CANCEL]="Cancel";
		   	     
		    int reallyDelete =
			JOptionPane.showOptionDialog(motionInterface,
						     "Are you shure you want to remove Motion "+n,
						     "Remove Motion ?",
						     JOptionPane.YES_NO_OPTION,
						     JOptionPane.QUESTION_MESSAGE,
						     null,
						     choiceButton,
						     choiceButton[BUTTONPANEL_DELETEMOTION]);
		    // showOptionDialog returns the index into choiceButton, or CLOSED_OPTION (-1) when the
		    // dialog is closed, which counts as cancel.
		    if (reallyDelete == BUTTONPANEL_DELETEMOTION) {
			System.out.println("List size is "+motionInterface.motionList.getSize()+" Trying to erase position "+index);
			motionInterface.listModel.remove(index);
			motionInterface.motionVector.removeElementAt(index);
			//In case we deleted the last one, add a new motion to the list
			if (motionInterface.motionVector.size()<1){
			    motionInterface.listModel.addElement("NewMotion");
			    
			    ServoKeyFrames aDrawing = new ServoKeyFrames(0);
			    newMotion = new Motion();
			    newMotion.appendServoKeyFrames(aDrawing);
			    newMotion.motionName =  "NewMotion";
			    motionInterface.motionVector.add(newMotion);
			}
			// saveNow is false because the motion the drawing belonged to was just removed. The
			// old index may now point at another motion or past the end.
			motionInterface.changeBoardsToNewMotion(0,false);
		    }
		    }
		}
	    }
	}

	//TODO: fix os dependencies ( drive path specified in this function)
	public void openFileChooser() {

	    
	    JFileChooser choose = new JFileChooser();	   
	    XMLFilter xmlFilter = new XMLFilter();
	    choose.setFileFilter(xmlFilter);
	    choose.setCurrentDirectory(new File("D:/Programme/EPFL/Webots/controllers/Judoka0"));
	    int returnVal = choose.showOpenDialog(motionInterface);
	    if(returnVal == JFileChooser.APPROVE_OPTION)
	    {
		String filePath = choose.getSelectedFile().getAbsolutePath();
		System.out.println("You chose to open this file: "+filePath);
		// Opening a FileReader serves as an existence check. A missing or unreadable file throws
		// FileNotFoundException, an IOException, caught below, so loadFileToBoard runs only if the
		// open succeeds.
		try {FileReader file = new FileReader(filePath); file.close();
		if (motionInterface.loadFileToBoard(filePath) < 0) {
		    JOptionPane.showMessageDialog(motionInterface,
						  "There was an error Parsing the File. Please view the errors in the errorLog.txt / debugLog.txt files",
						  "Parser Error",
						  JOptionPane.ERROR_MESSAGE);
		}
		}
		catch (IOException ex) {
		    System.out.println("Caught access file IOException: "+ex.toString());
		    String message;
		    message = "The File you've choosen dosn't exist";
		    JOptionPane.showMessageDialog(motionInterface,
						  message,
						  "Error",
						  JOptionPane.ERROR_MESSAGE);
		}
	    }
	}

	//TODO: same as above
	public void saveFileChooser(){
	    final int BUTTONPANEL_OVERWRITE = 0;
	    final int BUTTONPANEL_CANCEL = 1;	    

	    JFileChooser choose = new JFileChooser();
	    XMLFilter xmlFilter = new XMLFilter();
	    choose.setFileFilter(xmlFilter);
	    choose.setCurrentDirectory(new File("D:/Programme/EPFL/Webots/controllers/Judoka0"));
	    int returnVal = choose.showSaveDialog(motionInterface);
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
		String filePath = choose.getSelectedFile().getAbsolutePath();
		System.out.println("You chose to open this file: "+filePath);
		// This is the same probe as in openFileChooser. If the file opens it exists and
		// overwriting must be confirmed; if the open throws, the file is written without asking.
		try {FileReader file = new FileReader(filePath); file.close();
		Object[] choiceButton = new Object[2];
		choiceButton[BUTTONPANEL_OVERWRITE]="Overwrite";
		choiceButton[BUTTONPANEL_CANCEL]="Cancel";
		
		int reallyOverwrite =
		    JOptionPane.showOptionDialog(motionInterface,
						 "The file you have chosen already exists, do you want to overwrite it?",
						 "File already Exists",
						 JOptionPane.YES_NO_OPTION,
						 JOptionPane.QUESTION_MESSAGE,
						 null,
						 choiceButton,
						 choiceButton[BUTTONPANEL_OVERWRITE]);
		
		// Cancel or closing the dialog (-1) leaves the file untouched.
		if (reallyOverwrite == BUTTONPANEL_OVERWRITE){
		    motionInterface.saveBoardToFile(filePath);
		}
		
		}
		catch (IOException ex) {
		    System.out.println("File doesn't exist creating it.. ");
		    motionInterface.saveBoardToFile(filePath);
		}
	    }
	    
	}
    }
    
    //Booleans spying what's going on in the boards to enter the CORRECT etc CASES
    private boolean isDragging = false;
    private KeyFrame dragedKeyFrame;
 
    /** determines the position of the keyframe when moved with the slider */
    private int dragedKeyFramePos;
    /** which one to delete*/
    private int deletKeyFramePos;
    /** set when the mouse is pressed over a keyframe */
    public boolean frameIsClicked = false;

    /** if the Mouse is dragged over the board, a new key frame is created*/
    public boolean isDraggingNewFrame = false;
    
    /**
     * The Listener waiting for task initiated on the Board (drawingBoard OR the resultBoard)
     */
    static class BoardEventHandler extends MouseAdapter {
	/** The MotionInterface that recieves all the events */
	private final MotionInterface motionInterface;
	boolean isWritable;

	
	public BoardEventHandler (MotionInterface motionInterface,boolean isW){
	    this.motionInterface = motionInterface;
	    isWritable = isW;
	}
	

	public void mouseReleased(MouseEvent e)
	{
	    System.out.println("Mouse was released");

	    motionInterface.isDragging = false;
	    // isDraggingNewFrame is set by mouseDragged when the press did not land on a keyframe. A
	    // drag over empty space of the drawing board therefore adds one keyframe at the release point.
	    if (isWritable && motionInterface.isDraggingNewFrame)
	    {
		int i = e.getX();
		int j = e.getY();

		System.out.println("Mouse was released: FrameNumber = "+i+"  value = "+j);
		
		//adding a point to the DrawingBoard coordinates are relative to the drawing Board
		motionInterface.drawingBoard.addKeyFrame(motionInterface.actualDrawingMotor,i,j);
		
		//adding a point to the result Board coordinates are relative to the drawing Board
		motionInterface.resultBoard.addKeyFrame(motionInterface.actualDrawingMotor,i,j);

		//Setting labels.. that relates the slide postion relative to the Servo Value
		motionInterface.jLabelServoFrameNumber.setText("Frame position:");
		motionInterface.jLabelServoFrameNumber2.setText(String.valueOf(i));

		motionInterface.jLabelServoValue.setText("Value:");
		motionInterface.jLabelServoValue2.setText(String.valueOf(motionInterface.drawingBoard.transformToServoValue(j)));

		motionInterface.jLabelServoId.setText("ServoId:");
		motionInterface.jLabelServoId2.setText(GlobalDefinitions.servosNames[motionInterface.actualDrawingMotor]);

		//Changing the cursour to a hand over the new keyframe
		Cursor c = new Cursor(Cursor.HAND_CURSOR);
		motionInterface.setCursor(c);
		motionInterface.dragedKeyFramePos = motionInterface.drawingBoard.boardKeyFrames.vec.size();
	    }
	    // Cleared on every release, so each drag is judged on its own.
	    motionInterface.isDraggingNewFrame = false;	    
	}


	public void mousePressed (MouseEvent e) {

	    // frameIsClicked is set again if the press lands on a keyframe
	    motionInterface.frameIsClicked = false;
	    
	    int i = e.getX();
	    int j = e.getY();

	    // Only the drawing board (isWritable true) reacts; a press on the result board only clears
	    // frameIsClicked.
	    if (isWritable) {
		motionInterface.dragedKeyFramePos=motionInterface.drawingBoard.isOnKeyFrame(motionInterface.actualDrawingMotor, i,j);
		System.out.println("Mouse was Pressed: FrameNumber = "+i+"  value = "+j+" dragedKeyFramePos = "+motionInterface.dragedKeyFramePos);
		// dragedKeyFrame is filled by mouseMoved with the keyframe under the cursor. A negative
		// frameNumber means there is none, and the press then neither drags nor selects.
		if (motionInterface.dragedKeyFrame.frameNumber >=0){
		    motionInterface.isDragging = true;
		    motionInterface.frameIsClicked = true;
		}

		// Delete is disabled on every press and enabled again in mouseClicked only when the press
		// landed on a keyframe.
		motionInterface.jButtonDelete.setEnabled(false);
	    }
	}


	public void mouseClicked(MouseEvent e) {
	    // Clicking beside the keyframes adds a new one
	    if (isWritable && !motionInterface.frameIsClicked) { 
		int i = e.getX();
		int j = e.getY();

		System.out.println("Mouse was clicked: FrameNumber = "+i+"  value = "+j);
		//Adding a keyFrame
		motionInterface.drawingBoard.addKeyFrame(motionInterface.actualDrawingMotor,i,j);
		//Adding a keyFrame
		motionInterface.resultBoard.addKeyFrame(motionInterface.actualDrawingMotor,i,j);

		motionInterface.jLabelServoFrameNumber.setText("Frame position:");
		motionInterface.jLabelServoFrameNumber2.setText(String.valueOf(i));
		motionInterface.jLabelServoValue.setText("Value:");
		motionInterface.jLabelServoValue2.setText(String.valueOf(motionInterface.drawingBoard.transformToServoValue(j)));
		motionInterface.jLabelServoId.setText("ServoId:");
		motionInterface.jLabelServoId2.setText(GlobalDefinitions.servosNames[motionInterface.actualDrawingMotor]);

		//Changing the cursour to a hand over the new keyframe
		Cursor c = new Cursor(Cursor.HAND_CURSOR);
		motionInterface.setCursor(c);
	    }
	    //Lets say we mouse was just released, since this is done BEFORE the mouseclicked method is called
	    else if (isWritable && motionInterface.frameIsClicked) {
		System.out.println("You clicked over a frame");

		// Mark the frame so it can be deleted
		motionInterface.jButtonDelete.setEnabled(true);
		// The keyframe found at press time is remembered for jButtonDelete, since later mouse
		// moves overwrite dragedKeyFramePos.
		motionInterface.deletKeyFramePos=motionInterface.dragedKeyFramePos;
	    }
	    motionInterface.isDragging = false;
	}
    }


    /**
     * This listener waits for boards Actions that are dregging or moving
     */
static class BoardMotionEventHandler extends MouseMotionAdapter {
    /** The MotionInterface that recieves all the events */
    private final MotionInterface motionInterface;
    boolean isWritable;
    public BoardMotionEventHandler(MotionInterface motionInterface,boolean isW) {
	this.motionInterface=motionInterface;
	isWritable = isW;	  
    }

    /**
     * Draged Mouse
     */
    public void mouseDragged(MouseEvent e) {
 	// isDragging is set by mousePressed over a keyframe and cleared on release and on click.
 	if (motionInterface.isDragging)
 	{	 
	    // The point is clamped into the board: x to 0..boardWidth-1, y to 0..boardHeight-1, then y
	    // further to maxBoardValue..minBoardValue.
	    int x= e.getX();
    	    int y= e.getY();

	    //Adjustig x y position to be in the drawing Frame
	    if (x<0) x=0;
	    else if (x>(motionInterface.drawingBoard.boardWidth-1)) x=motionInterface.drawingBoard.boardWidth-1;

	    if (y<0) y=0;
	    else if (y>(motionInterface.drawingBoard.boardHeight-1)) y=motionInterface.drawingBoard.boardHeight-1;

	    // In pixels maxBoardValue is the lower y bound and minBoardValue the upper one. For
	    // example, with maxBoardValue 20 and minBoardValue 180, y = 5 becomes 20 and y = 200
	    // becomes 180.
	    if (y<motionInterface.drawingBoard.maxBoardValue) y=motionInterface.drawingBoard.maxBoardValue;
	    if (y>motionInterface.drawingBoard.minBoardValue) y=motionInterface.drawingBoard.minBoardValue;

	    System.out.println("Frame is beeing dragged e.x = "+x+" e.y = "+y);
	    
	    //Moving the keyFrame inside the drawing board at the given position, coordinates relative to the drawing board

	    motionInterface.drawingBoard.moveKeyframe(motionInterface.actualDrawingMotor,motionInterface.dragedKeyFramePos,x,y);
	    	    
	    //Moving the keyFrame inside the result board at the given position, coordinates relative to the drawing board
	  
	    motionInterface.resultBoard.moveKeyframe(motionInterface.actualDrawingMotor,motionInterface.dragedKeyFramePos,x,y);



	    //Subsituting text datas
	    motionInterface.jLabelServoFrameNumber.setText("Frame Position:");
	    motionInterface.jLabelServoFrameNumber2.setText(String.valueOf(x));
	    
	    motionInterface.jLabelServoValue.setText("Value:");
	    motionInterface.jLabelServoValue2.setText(String.valueOf(motionInterface.drawingBoard.transformToServoValue(y)));

	    motionInterface.jLabelServoId.setText("ServoId:");
	    motionInterface.jLabelServoId2.setText(GlobalDefinitions.servosNames[motionInterface.actualDrawingMotor]);
	    
	}
 	else {
	    // A drag that did not start on a keyframe only sets this flag; mouseReleased then adds the
	    // keyframe.
	    motionInterface.isDraggingNewFrame = true;
	}
    }



    /**
     * Mouse Moves in board area
     */
    public void mouseMoved(MouseEvent e) {

	int x= e.getX();
	int y= e.getY();

	motionInterface.jLabelMousePosX.setText("FrameNumber:  "+String.valueOf(x));
	motionInterface.jLabelMousePosY.setText("ServoValue:  "+String.valueOf(motionInterface.drawingBoard.transformToServoValue(y)));

	motionInterface.dragedKeyFrame = motionInterface.drawingBoard.getKeyFrameUnderMouse(motionInterface.actualDrawingMotor, x,y);
	// A negative frameNumber means no keyframe is under the cursor, so the info labels are
	// blanked.
	if (motionInterface.dragedKeyFrame.frameNumber<0) {
	    motionInterface.jLabelServoFrameNumber.setText("");
	    motionInterface.jLabelServoValue.setText("");
	    motionInterface.jLabelServoId.setText("");
	    motionInterface.jLabelServoFrameNumber2.setText("");
	    motionInterface.jLabelServoValue2.setText("");
	    motionInterface.jLabelServoId2.setText("");
	    
	}
	else {
	    motionInterface.jLabelServoFrameNumber.setText("Frame Position:");
	    motionInterface.jLabelServoFrameNumber2.setText(String.valueOf(motionInterface.dragedKeyFrame.frameNumber));
	    
	    motionInterface.jLabelServoValue.setText("Value:");
	    motionInterface.jLabelServoValue2.setText(String.valueOf(motionInterface.drawingBoard.transformToServoValue(motionInterface.dragedKeyFrame.servoValue)));

	    motionInterface.jLabelServoId.setText("ServoId:");
	    motionInterface.jLabelServoId2.setText(GlobalDefinitions.servosNames[motionInterface.actualDrawingMotor]);
	    
	}

	// Recomputed on every move, so a following press or release works with the keyframe now under
	// the cursor.
	motionInterface.dragedKeyFramePos=motionInterface.drawingBoard.isOnKeyFrame(motionInterface.actualDrawingMotor, x,y);
	//Adjusting the Mouse Cursour...
	Cursor c;
	// The hand cursor appears only over a keyframe on the writable drawing board.
	if (motionInterface.dragedKeyFramePos >=0 && isWritable){
	    c = new Cursor(Cursor.HAND_CURSOR);
	}
	else {
	    c = new Cursor(Cursor.DEFAULT_CURSOR);
	}
	motionInterface.setCursor(c);
    }
}

    /**
     * The handlers are created in field initializers, before initialize runs. Each ButtonVector
     * takes one handler, shared by all buttons later added to it.
     */
    DrawingBoardButtonsEventHandler     drawingButtonsHandler
	= new DrawingBoardButtonsEventHandler(this);
    ResultBoardButtonsEventHandler     resultButtonsHandler
	= new ResultBoardButtonsEventHandler(this);
    ButtonVector drawingButtons = new ButtonVector(drawingButtonsHandler);
    ButtonVector resultButtons = new ButtonVector(resultButtonsHandler);

    
    /**
     * Creates the buttons that are lying over the drawing and result board, as well as setting there positions
     */
    private void  initRobotButtons(){

	//Bottom Part
	drawingButtons.addButton("0",  new Insets(1,1,1,1) ,new Rectangle(130,127,22,17),true);
	drawingButtons.addButton("1",  new Insets(1,1,1,1) ,new Rectangle(119,145,22,17),false);
	drawingButtons.addButton("2",  new Insets(1,1,1,1) ,new Rectangle(97,145,22,17),false);
	drawingButtons.addButton("3",  new Insets(1,1,1,1) ,new Rectangle(75,145,22,17),false);
	drawingButtons.addButton("4",  new Insets(1,1,1,1) ,new Rectangle(97,162,22,17),false);
	drawingButtons.addButton("5",  new Insets(1,1,1,1) ,new Rectangle(86,179,22,17),false);
	drawingButtons.addButton("6",  new Insets(1,1,1,1) ,new Rectangle(108,179,22,17),false);
	drawingButtons.addButton("7",  new Insets(1,1,1,1) ,new Rectangle(141,145,22,17),false);
	drawingButtons.addButton("8",  new Insets(1,1,1,1) ,new Rectangle(163,145,22,17),false);
	drawingButtons.addButton("9",  new Insets(1,1,1,1) ,new Rectangle(185,145,22,17),false);
	drawingButtons.addButton("10", new Insets(1,1,1,1) ,new Rectangle(163,162,22,17),false);
	drawingButtons.addButton("11", new Insets(1,1,1,1) ,new Rectangle(152,179,22,17),false);
	drawingButtons.addButton("12", new Insets(1,1,1,1) ,new Rectangle(174,179,22,17),false);

	//Top Part
	drawingButtons.addButton("13", new Insets(1,1,1,1) ,new Rectangle(119,109,22,17),false);
	drawingButtons.addButton("14", new Insets(1,1,1,1) ,new Rectangle(97,109,22,17),false);
	drawingButtons.addButton("15", new Insets(1,1,1,1) ,new Rectangle(75,109,22,17),false);
	drawingButtons.addButton("16", new Insets(1,1,1,1) ,new Rectangle(53,102,22,17),false);
	drawingButtons.addButton("17", new Insets(1,1,1,1) ,new Rectangle(31,95,22,17),false);
	drawingButtons.addButton("18", new Insets(1,1,1,1) ,new Rectangle(141,109,22,17),false);
	drawingButtons.addButton("19", new Insets(1,1,1,1) ,new Rectangle(163,109,22,17),false);
	drawingButtons.addButton("20", new Insets(1,1,1,1) ,new Rectangle(185,109,22,17),false);
	drawingButtons.addButton("21", new Insets(1,1,1,1) ,new Rectangle(207,102,22,17),false);
	drawingButtons.addButton("22", new Insets(1,1,1,1) ,new Rectangle(229,95,22,17),false);
	drawingButtons.addButton("23", new Insets(1,1,1,1) ,new Rectangle(119,90,22,17),false);
	drawingButtons.addButton("24", new Insets(1,1,1,1) ,new Rectangle(141,90,22,17),false);

	//Add the corresponding buttons to the resultBoard, by addinh 240 to the x positions

	resultButtons.addButton("0", new Insets(1,1,1,1) ,new Rectangle(370,127,22,17),false);
	resultButtons.addButton("1", new Insets(1,1,1,1) ,new Rectangle(359,145,22,17),false);
	resultButtons.addButton("2", new Insets(1,1,1,1) ,new Rectangle(337,145,22,17),false);
	resultButtons.addButton("3", new Insets(1,1,1,1) ,new Rectangle(315,145,22,17),false);
	resultButtons.addButton("4", new Insets(1,1,1,1) ,new Rectangle(337,162,22,17),false);
	resultButtons.addButton("5", new Insets(1,1,1,1) ,new Rectangle(326,179,22,17),false);
	resultButtons.addButton("6", new Insets(1,1,1,1) ,new Rectangle(348,179,22,17),false);
	resultButtons.addButton("7", new Insets(1,1,1,1) ,new Rectangle(381,145,22,17),false);
	resultButtons.addButton("8", new Insets(1,1,1,1) ,new Rectangle(403,145,22,17),false);
	resultButtons.addButton("9", new Insets(1,1,1,1) ,new Rectangle(425,145,22,17),false);
	resultButtons.addButton("10", new Insets(1,1,1,1) ,new Rectangle(403,162,22,17),false);
	resultButtons.addButton("11", new Insets(1,1,1,1) ,new Rectangle(392,179,22,17),false);
	resultButtons.addButton("12", new Insets(1,1,1,1) ,new Rectangle(414,179,22,17),false);

	resultButtons.addButton("13", new Insets(1,1,1,1) ,new Rectangle(359,109,22,17),false);
	resultButtons.addButton("14", new Insets(1,1,1,1) ,new Rectangle(337,109,22,17),false);
	resultButtons.addButton("15", new Insets(1,1,1,1) ,new Rectangle(315,109,22,17),false);
	resultButtons.addButton("16", new Insets(1,1,1,1) ,new Rectangle(293,102,22,17),false);
	resultButtons.addButton("17", new Insets(1,1,1,1) ,new Rectangle(271,95,22,17),false);
	resultButtons.addButton("18", new Insets(1,1,1,1) ,new Rectangle(381,109,22,17),false);
	resultButtons.addButton("19", new Insets(1,1,1,1) ,new Rectangle(403,109,22,17),false);
	resultButtons.addButton("20", new Insets(1,1,1,1) ,new Rectangle(425,109,22,17),false);
	resultButtons.addButton("21", new Insets(1,1,1,1) ,new Rectangle(447,102,22,17),false);
	resultButtons.addButton("22", new Insets(1,1,1,1) ,new Rectangle(469,95,22,17),false);
	resultButtons.addButton("23", new Insets(1,1,1,1) ,new Rectangle(359,90,22,17),false);
	resultButtons.addButton("24", new Insets(1,1,1,1) ,new Rectangle(381,90,22,17),false);

	//adding the buttons to the buttonPane
	for (int i=0; i<drawingButtons.buttonVec.size(); i++)
	  {
	      getContentPane().add(drawingButtons.buttonAt(i), null );
	      getContentPane().add(resultButtons.buttonAt(i), null );
	  }
    }

    /**
     * Unselects all the buttons and selects the one corresponding to width given parameter the servoId
     * @see initRobotButtons
     * @param servoId -  index of the button that should stay selected
     */
    public void unselectAllButtons(int servoId) {
	int i=0;
	for(Iterator j = drawingButtons.buttonVec.iterator(); j.hasNext(); i++){
	    ((JToggleButton)j.next()).setSelected(false);	
	    // Resetting the selection also makes every servo visible again on the result board.
	    resultBoard.isVisible[i]=true;
	    resultButtons.buttonAt(i).setSelected(false);
	}
	// servoId is used as a position in drawingButtons, so it must be a valid index there.
	drawingButtons.buttonAt(servoId).setSelected(true);
    }
    
   
    /**
     * Corresponds to the buttons that are located over the drawing board
     */
    static class DrawingBoardButtonsEventHandler extends MouseAdapter{
	/** The reference to Motion Inerface Main Class*/
	private final MotionInterface motionInterface;
	
	public DrawingBoardButtonsEventHandler (MotionInterface motionInterface){
	    this.motionInterface=motionInterface;
	}
	
	/**
	 * Changes the DrawingBoard to the motor of the clicked button
	 */
	public void mouseClicked(MouseEvent e) {
	    JToggleButton temp = (JToggleButton)e.getSource();
	    // The button text is the servo id, so buttons must be labelled with plain decimal numbers
	    // or parseInt throws NumberFormatException.
	    int i = Integer.parseInt( temp.getText());
	    System.out.println("Drawing Board Button "+i+" clicked!!");
	    
	    //unselecting all and setting the servoChosen
	    motionInterface.unselectAllButtons(i);
	    //Appending the last Drawing to the Motion
	    ServoKeyFrames actualKeyFrames = motionInterface.drawingBoard.getTransFormedServoKeyFrames(motionInterface.actualDrawingMotor);
	    System.out.println("Saving Drawing...: "+actualKeyFrames.toString());
	    motionInterface.actualMotion.appendServoKeyFrames(actualKeyFrames);
	    // The current drawing is appended above while actualDrawingMotor still holds the old servo
	    // id. Updating it first would store the old drawing under the new servo.
	    motionInterface.actualDrawingMotor = i;
	    //Loading the newest Data
	    ServoKeyFrames newServoKeyFrames = motionInterface.actualMotion.getServoKeyFrames(motionInterface.actualDrawingMotor);
	    System.out.println("New Loaded from Motion: "+newServoKeyFrames.toString());
	    motionInterface.drawingBoard.setTransformedServoKeyFrames(newServoKeyFrames,false);
	    System.out.println("Is the actual one : "+motionInterface.drawingBoard.boardKeyFrames.getServoKeyFrames(motionInterface.actualDrawingMotor).toString());
	    
	    // Both boards switch to the limits of the newly chosen servo before redrawing.
	    motionInterface.drawingBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[motionInterface.actualDrawingMotor],GlobalDefinitions.servoMaxValue[motionInterface.actualDrawingMotor]);
	    motionInterface.resultBoard.setMinMaxBoardValuesFromServoLimits(GlobalDefinitions.servoMinValue[motionInterface.actualDrawingMotor],GlobalDefinitions.servoMaxValue[motionInterface.actualDrawingMotor]);
	    motionInterface.drawingBoard.redrawBoard();
	    motionInterface.resultBoard.redrawBoard();
	    
	}
    }

  /**
     * Corresponds to the buttons located over the result board
     */
    static class ResultBoardButtonsEventHandler extends MouseAdapter{
	/** The MotionInterface that recieves all the events */
	private final MotionInterface motionInterface;
	public ResultBoardButtonsEventHandler(MotionInterface motionInterface){
	    this.motionInterface=motionInterface;
	}
	
	/**
	 * will hide or show a motor on the resultBoard
	 */
	public void mouseClicked(MouseEvent e) {
	    JToggleButton temp = (JToggleButton)e.getSource();
	    int i = Integer.parseInt(temp.getText());
	    System.out.println("Result Board Button "+i+" clicked!!");


	    // mouseClicked arrives after the toggle has flipped its state, so a selected button means
	    // its servo is hidden.
	    if (temp.isSelected()){
		System.out.println("Was selcted.. changing...");
		//Hiding the drawing
		motionInterface.resultBoard.isVisible[i]=false;
	    }
	    else {
		System.out.println("Was not selcted.. changing...");
		motionInterface.resultBoard.isVisible[i]=true;
	    }	    
 	    motionInterface.resultBoard.redrawBoard();
	}
    }
}
