/*
 * Opens a fresh MotionInterface window before each test and disposes of it after. Each test works
 * the editor as a user would through UserInput: clicks and drags on the drawing board, the servo
 * buttons, the motions list, and buttons whose modal dialogs answer() fills in. Results are read
 * from both boards' key frames as frame:row pairs and from the actual motion's servo key frames as
 * frame and value pairs. They are also read from the labels, the cursor and the result board's
 * pixels. Save and load go through files in a temporary folder, with the load done in a second
 * window.
 */
package PelteDor.Interface;

import static PelteDor.Interface.UserInput.answer;
import static PelteDor.Interface.UserInput.click;
import static PelteDor.Interface.UserInput.clickLater;
import static PelteDor.Interface.UserInput.drag;
import static PelteDor.Interface.UserInput.find;
import static PelteDor.Interface.UserInput.mouse;
import static PelteDor.Interface.UserInput.onEdt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import PelteDor.GlobalDefinitions;
import PelteDor.KeyFrame;
import PelteDor.Motion;
import PelteDor.ServoKeyFrames;
import PelteDor.XMLFilter;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The PelteDor editor's jobs, driven through its window as hoap2_pelteDor opens it. */
public class MotionInterfaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MotionInterface mi;
    /**
     * The first JList anywhere in the content pane, which the tests use as the motions list.
     */
    JList list;

    @Before
    public void open() throws Exception {
        mi = openWindow();
        list = (JList) find(mi.getContentPane(), c -> c instanceof JList);
    }

    @After
    public void close() throws Exception {
        // Disposed on the event thread so windows do not pile up across tests.
        onEdt(() -> mi.dispose());
    }

    static MotionInterface openWindow() throws Exception {
        // A one-element array lets the event-thread lambda hand the window back.
        MotionInterface[] window = new MotionInterface[1];
        onEdt(() -> {
            window[0] = new MotionInterface();
            window[0].setSize(653, 800);
            window[0].setVisible(true);
            window[0].initialize();
        });
        return window[0];
    }

    /** The servo's key frames on a board, as "frame:row" pairs. */
    static String frames(Board b, int servo) {
        String s = "";
        // boardKeyFrames holds board positions, so the frame is an x and the value is a row, cut
        // to an int; a servo with no key frames gives an empty string.
        for (Object o : b.boardKeyFrames.getServoKeyFrames(servo).keyFrames)
            s += " " + ((KeyFrame) o).frameNumber + ":" + (int) ((KeyFrame) o).servoValue;
        return s.trim();
    }

    void clickBoard(int x, int y) throws Exception {
        // Coordinates are on the board's image label, so x is a frame and y is a row.
        click(mi.drawingBoard.boardImageLabel, x, y);
    }

    /**
     * After every edit, the drawing board and the result board must show the same key frames for
     * the chosen motor.
     */
    void bothBoardsShow(String expected) {
        assertEquals(expected, frames(mi.drawingBoard, mi.actualDrawingMotor));
        assertEquals(expected, frames(mi.resultBoard, mi.actualDrawingMotor));
    }

    String[] rows() {
        ListModel m = list.getModel();
        String[] rows = new String[m.getSize()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = (String) m.getElementAt(i);
        return rows;
    }

    static void assertKeyFrames(ServoKeyFrames skf, float... frameValuePairs) {
        // The arguments come in pairs, so the key-frame count must be half their number, and the
        // message shows the whole servo.
        assertEquals(skf.toString(), frameValuePairs.length / 2, skf.keyFrames.size());
        for (int i = 0; i < frameValuePairs.length; i += 2) {
            KeyFrame kf = (KeyFrame) skf.keyFrames.get(i / 2);
            assertEquals((int) frameValuePairs[i], kf.frameNumber);
            assertEquals(frameValuePairs[i + 1], kf.servoValue, 0.03f);   // one board row
        }
    }

    float value(int row) {
        // Turns a board row into the servo value that a key frame clicked there should hold, using
        // the drawing board's own conversion.
        return mi.drawingBoard.transformToServoValue(row);
    }

    @Test
    public void aClickAddsAKeyFrameOnBothBoardsWithinTheServoLimits() throws Exception {
        clickBoard(100, 80);
        bothBoardsShow("100:80");
        assertEquals("100", mi.jLabelServoFrameNumber2.getText());
        assertEquals(String.valueOf(value(80)), mi.jLabelServoValue2.getText());
        assertEquals("body_joint_1", mi.jLabelServoId2.getText());

        // Rows 5 and 230 lie past servo 0's limits, so both clicks land on the rows of
        // servoMaxValue[0] and servoMinValue[0].
        clickBoard(200, 5);
        clickBoard(300, 230);
        int max = mi.drawingBoard.transformToBoardValue(GlobalDefinitions.servoMaxValue[0]);
        int min = mi.drawingBoard.transformToBoardValue(GlobalDefinitions.servoMinValue[0]);
        bothBoardsShow("100:80 200:" + max + " 300:" + min);
    }

    @Test
    public void draggingMovesAKeyFrameAndADragOverEmptySpaceAddsOne() throws Exception {
        clickBoard(100, 100);
        // A drag that starts on a key frame moves it to where the mouse is released.
        drag(mi.drawingBoard.boardImageLabel, 100, 100, 150, 90);
        bothBoardsShow("150:90");
        // There is no key frame at x 300, so this drag adds one where it ends.
        drag(mi.drawingBoard.boardImageLabel, 300, 100, 320, 105);
        bothBoardsShow("150:90 320:105");
        // Drags on the result board change nothing.
        drag(mi.resultBoard.boardImageLabel, 200, 100, 220, 105);
        bothBoardsShow("150:90 320:105");
    }

    @Test
    public void aClickedKeyFrameCanBeDeletedFromBothBoards() throws Exception {
        clickBoard(100, 100);
        // A click on empty space adds a key frame but leaves Delete disabled.
        clickBoard(200, 110);
        assertFalse(mi.jButtonDelete.isEnabled());
        // A click one pixel off the key frame at 200:110 selects it instead of adding one, and
        // that enables Delete.
        clickBoard(201, 111);
        assertTrue(mi.jButtonDelete.isEnabled());
        bothBoardsShow("100:100 200:110");
        // Delete removes only the selected key frame and then disables itself again.
        click(mi.jButtonDelete);
        bothBoardsShow("100:100");
        assertFalse(mi.jButtonDelete.isEnabled());
    }

    @Test
    public void aServoButtonKeepsTheDrawingAndShowsTheChosenServo() throws Exception {
        clickBoard(100, 80);
        // Choosing servo 5 keeps servo 0's key frame in the actual motion but clears it from the
        // board, and the board limits become servo 5's rows.
        click(mi.drawingButtons.buttonAt(5));
        assertEquals(5, mi.actualDrawingMotor);
        assertTrue(mi.drawingButtons.buttonAt(5).isSelected());
        assertFalse(mi.drawingButtons.buttonAt(0).isSelected());
        assertKeyFrames(mi.actualMotion.getServoKeyFrames(0), 100, value(80));
        assertEquals("", frames(mi.drawingBoard, 0));
        assertEquals(mi.drawingBoard.transformToBoardValue(GlobalDefinitions.servoMaxValue[5]), mi.drawingBoard.maxBoardValue);
        assertEquals(mi.drawingBoard.transformToBoardValue(GlobalDefinitions.servoMinValue[5]), mi.drawingBoard.minBoardValue);

        clickBoard(50, 120);
        // Back on servo 0, its drawing returns, servo 5 keeps its own key frame, and servo 0's
        // limits apply again.
        click(mi.drawingButtons.buttonAt(0));
        assertKeyFrames(mi.actualMotion.getServoKeyFrames(5), 50, value(120));
        assertKeyFrames(mi.drawingBoard.getTransFormedServoKeyFrames(0), 100, value(80));
        assertEquals(mi.drawingBoard.transformToBoardValue(GlobalDefinitions.servoMaxValue[0]), mi.drawingBoard.maxBoardValue);
    }

    @Test
    public void aResultBoardButtonHidesAndShowsThatServosCurve() throws Exception {
        click(mi.drawingButtons.buttonAt(5));
        clickBoard(100, 100);
        clickBoard(200, 110);
        int color = GlobalDefinitions.servoColors[5];
        // Counts the result board's pixels in servo 5's colour; two key frames draw more than ten
        // of them.
        long drawn = Arrays.stream(mi.resultBoard.board).filter(p -> p == color).count();
        assertTrue(drawn > 10);
        // The first click hides every such pixel, and the second click draws the same number back.
        click(mi.resultButtons.buttonAt(5));
        assertEquals(0, Arrays.stream(mi.resultBoard.board).filter(p -> p == color).count());
        click(mi.resultButtons.buttonAt(5));
        assertEquals(drawn, Arrays.stream(mi.resultBoard.board).filter(p -> p == color).count());
    }

    @Test
    public void theMouseOverTheBoardShowsItsPositionAndTheKeyFrameUnderIt() throws Exception {
        clickBoard(100, 100);
        // Away from any key frame, the labels show the pointer's frame and value, the key-frame
        // labels stay empty and the cursor is the default one.
        mouse(mi.drawingBoard.boardImageLabel, MouseEvent.MOUSE_MOVED, 300, 50);
        assertEquals("FrameNumber:  300", mi.jLabelMousePosX.getText());
        assertEquals("ServoValue:  " + value(50), mi.jLabelMousePosY.getText());
        assertEquals("", mi.jLabelServoFrameNumber2.getText());
        assertEquals(Cursor.DEFAULT_CURSOR, mi.getCursor().getType());

        // Two pixels off the key frame at 100:100 counts as being over it: its details show and
        // the cursor becomes a hand.
        mouse(mi.drawingBoard.boardImageLabel, MouseEvent.MOUSE_MOVED, 102, 101);
        assertEquals("100", mi.jLabelServoFrameNumber2.getText());
        assertEquals(String.valueOf(value(100)), mi.jLabelServoValue2.getText());
        assertEquals("body_joint_1", mi.jLabelServoId2.getText());
        assertEquals(Cursor.HAND_CURSOR, mi.getCursor().getType());
    }

    @Test
    public void theMotionsListAddsSwitchesRenamesAndDeletesMotions() throws Exception {
        clickBoard(100, 80);
        // New keeps the first motion, NewMotion, adds newMotion, selects it and shows it with an
        // empty board.
        click(mi.jButtonNew);
        assertArrayEquals(new String[] {"NewMotion", "newMotion"}, rows());
        assertEquals(1, list.getSelectedIndex());
        assertEquals("", frames(mi.drawingBoard, 0));
        assertKeyFrames(((Motion) mi.motionVector.get(0)).getServoKeyFrames(0), 100, value(80));

        clickBoard(200, 90);
        // Selecting row 0 makes that motion the actual one and puts its drawing back on the board,
        // while newMotion keeps the key frame drawn at 200.
        onEdt(() -> list.setSelectedIndex(0));
        assertSame(mi.motionVector.get(0), mi.actualMotion);
        assertKeyFrames(mi.drawingBoard.getTransFormedServoKeyFrames(0), 100, value(80));
        assertKeyFrames(((Motion) mi.motionVector.get(1)).getServoKeyFrames(0), 200, value(90));

        // An empty name leaves the old one; walk renames both the row and the actual motion.
        clickLater(mi.jButtonChangeName);
        answer("", "OK");
        assertEquals("NewMotion", rows()[0]);
        clickLater(mi.jButtonChangeName);
        answer("walk", "OK");
        assertEquals("walk", rows()[0]);
        assertEquals("walk", mi.actualMotion.motionName);

        // Cancel in the Remove Motion ? dialog keeps both motions.
        clickLater(mi.jButtonDeleteMotion);
        assertEquals("Remove Motion ?", answer(null, "Cancel"));
        assertEquals(2, mi.motionVector.size());
        clickLater(mi.jButtonDeleteMotion);
        answer(null, "Delete");
        assertArrayEquals(new String[] {"newMotion"}, rows());
        // Deleting the only motion left does not empty the list: one new motion named NewMotion
        // takes its place.
        onEdt(() -> list.setSelectedIndex(0));
        clickLater(mi.jButtonDeleteMotion);
        answer(null, "Delete");
        assertArrayEquals(new String[] {"NewMotion"}, rows());
        assertEquals("NewMotion", ((Motion) mi.motionVector.get(0)).motionName);
        assertEquals(1, mi.motionVector.size());
    }

    @Test
    public void saveAsksBeforeOverwritingAndLoadBringsEveryMotionBack() throws Exception {
        File file = new File(folder.getRoot(), "m1.xml");
        // Servo 0 gets key frames at x 100 and 200, servo 5 one at 150, and a second motion one at
        // 50; the file is saved under the path typed into the save dialog.
        clickBoard(100, 80);
        clickBoard(200, 100);
        click(mi.drawingButtons.buttonAt(5));
        clickBoard(150, 120);
        click(mi.jButtonNew);
        clickBoard(50, 90);
        clickLater(mi.jButtonSave);
        answer(file.getPath(), "Save");
        byte[] saved = Files.readAllBytes(file.toPath());

        clickBoard(60, 95);
        // Saving again to the same path asks File already Exists, and Cancel leaves the file's
        // bytes as they were.
        clickLater(mi.jButtonSave);
        answer(file.getPath(), "Save");
        assertEquals("File already Exists", answer(null, "Cancel"));
        assertArrayEquals(saved, Files.readAllBytes(file.toPath()));

        // A second window loads the file, so the result cannot come from the first window's
        // memory.
        MotionInterface loaded = openWindow();
        try {
            clickLater(loaded.jButtonLoad);
            answer(file.getPath(), "Open");
            assertEquals(2, loaded.motionVector.size());
            Motion first = (Motion) loaded.motionVector.get(0), second = (Motion) loaded.motionVector.get(1);
            assertEquals("NewMotion", first.motionName);
            // Servo 0's frames come back as counts, 100 and 200 - 100 = 100, while the result
            // board shows them as the positions 100 and 200.
            assertKeyFrames(first.getServoKeyFrames(0), 100, value(80), 100, value(100));
            assertKeyFrames(first.getServoKeyFrames(5), 150, value(120));
            assertEquals("newMotion", second.motionName);
            assertKeyFrames(second.getServoKeyFrames(0), 50, value(90));
            assertEquals("100:80 200:100", frames(loaded.resultBoard, 0));
        } finally {
            onEdt(() -> loaded.dispose());
        }
    }

    @Test
    public void aMissingOrBrokenFileIsReportedAndChangesNothing() throws Exception {
        clickBoard(100, 80);
        Object motion = mi.motionVector.get(0);
        clickLater(mi.jButtonLoad);
        // A file that does not exist brings up a dialog titled Error.
        answer(new File(folder.getRoot(), "missing.xml").getPath(), "Open");
        assertEquals("Error", answer(null, "OK"));

        File broken = folder.newFile("broken.xml");
        // The file is well formed but uses servo tail_joint, and this load reports it as a Parser
        // Error.
        Files.write(broken.toPath(), ("<PelteDor>\n<MotionDef>\n<Motion name=\"m\">\n<servo name=\"tail_joint\">\n"
                + "<positions> 0.5</positions>\n<frames> 10</frames>\n</servo>\n</Motion>\n</MotionDef>\n</PelteDor>\n").getBytes());
        clickLater(mi.jButtonLoad);
        answer(broken.getPath(), "Open");
        assertEquals("Parser Error", answer(null, "OK"));

        // After both failures, the list, the motion object and the boards are the same as before.
        assertArrayEquals(new String[] {"NewMotion"}, rows());
        assertEquals(1, mi.motionVector.size());
        assertSame(motion, mi.motionVector.get(0));
        bothBoardsShow("100:80");

        XMLFilter filter = new XMLFilter();
        // The filter accepts directories and an upper-case .XML name, and rejects other extensions
        // and a bare .xml name.
        assertTrue(filter.accept(folder.getRoot()));
        assertTrue(filter.accept(new File("walk.XML")));
        assertFalse(filter.accept(new File("walk.txt")));
        assertFalse(filter.accept(new File(".xml")));
    }
}
