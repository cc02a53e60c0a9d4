/*
 * Starts the hoap2_pelteDor controller once for the whole class on a daemon thread, as reset()
 * then main(), with System.out redirected into a shared buffer. The tests then drive its editor
 * window through UserInput and read back the servo positions and emitter lines the Controller
 * class records. They share that window, buffer and controller and run in name order, so each
 * playing test ends with stop() to leave GO idle. The judoka test instead runs Judoka0 and
 * MyEclecticJudoka in their own JVMs through ControllerLauncher, fed by a GPS track file, and
 * checks each one's full output.
 */
import static PelteDor.Interface.UserInput.click;
import static PelteDor.Interface.UserInput.find;
import static PelteDor.Interface.UserInput.onEdt;
import static PelteDor.Interface.UserInput.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import PelteDor.Interface.MotionInterface;
import PelteDor.Motion;

import com.cyberbotics.webots.Controller;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The controllers, started as the simulator starts them: reset(), then main(). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ControllersTest {
    /**
     * Collects everything this JVM prints after startHoap2, including the controller thread's
     * "Sending value" and emitter lines. It is never cleared, so tests compare counts taken before
     * and after an action rather than totals.
     */
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    static MotionInterface mi;
    static Component board;
    static int servo0;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startHoap2() throws Exception {
        // Autoflush makes each println reach the buffer at once, and it must be set before the
        // controller thread starts or its first lines are lost.
        System.setOut(new PrintStream(output, true));
        Thread controller = new Thread(() -> {
            hoap2_pelteDor.reset();
            hoap2_pelteDor.main();
        });
        // Daemon, so the loop in main() does not keep the JVM alive after the last test.
        controller.setDaemon(true);
        controller.start();
        waitFor(() -> hoap2_pelteDor.motionInterface.jButtonGo.getText().equals("GO"));
        mi = hoap2_pelteDor.motionInterface;
        // Picks the child of the content pane under point (100, 600); the tests' board clicks are
        // given in its coordinates.
        board = mi.getContentPane().getComponentAt(100, 600);
        // robot_get_device hands out one tag per name, so this is the same tag the controller
        // itself gets for body_joint_1.
        servo0 = Controller.robot_get_device("body_joint_1");
    }

    static int count(String text) {
        // The text is used as a regex, and the -1 limit keeps trailing empty pieces, so n matches
        // give n + 1 pieces: "aXbX" split on "X" gives three pieces, so the count is 2.
        return output.toString().split(text, -1).length - 1;
    }

    static void stop() throws Exception {
        click(mi.jButtonGo);
        waitFor(() -> mi.letsGo == 0 && mi.jButtonGo.getText().equals("GO"));
    }

    @Test
    public void goPlaysTheDrawingOnTheServoAndStopStandsTheRobotUp() throws Exception {
        click(board, 10, 80);
        click(board, 40, 60);
        Motion expected = new Motion();
        // Builds the motion from servo 0's drawing, read on the event thread, with the calls
        // MotionTest's start uses for GO and no smooth factor.
        onEdt(() -> expected.appendServoKeyFrames(mi.drawingBoard.getTransFormedServoKeyFrames(0)));
        expected.updatenumberOfFramesInMotion();
        expected.initMotion(0);
        // The value at frame 39, which playback must set on servo 0 to within 1e-6 and print in
        // its Float string form.
        float last = ((Motion.ServoControl) expected.getInterpolatedValues(39).get(0)).value;
        // Playback restarts after 60 frames, as the wait below checks; 500 is restored before
        // stop() so later tests are not cut short.
        mi.maxTime = 60;

        click(mi.jButtonGo);
        assertEquals("STOP", mi.jButtonGo.getText());
        waitFor(() -> Math.abs(Controller.servo_get_position(servo0) - last) < 1e-6);
        assertTrue(output.toString().contains("Sending value " + last + " to servo 0"));
        assertTrue(mi.panelTimeBar.isVisible());
        waitFor(() -> hoap2_pelteDor.actualFrame < 39);   // starts again at maxTime
        mi.maxTime = 500;

        stop();
        // Exactly one stand-up line in the whole buffer holds only because this test sorts first
        // and nothing earlier emitted; stop() must also return servo 0 to exactly 0.
        assertEquals(1, count("emitter: stand me up 0 0.5 0.5 0\n"));
        assertEquals(0f, Controller.servo_get_position(servo0), 0f);
        assertEquals(Color.green, mi.jButtonGo.getBackground());
        assertFalse(mi.panelTimeBar.isVisible());
    }

    @Test
    public void manualModeHoldsPlayback() throws Exception {
        // Two key frames far apart give a motion long enough to pass frame 50 while still playing.
        click(board, 100, 80);
        click(board, 450, 110);
        click(mi.jButtonGo);
        waitFor(() -> hoap2_pelteDor.actualFrame > 50);

        JCheckBox manualMode = (JCheckBox) find(mi.getContentPane(), c -> c instanceof JCheckBox);
        onEdt(() -> manualMode.doClick());
        // Polls until two reads 200 ms apart agree; a null return makes waitFor try again, and the
        // agreed frame is the one being held.
        int held = (Integer) waitFor(() -> {
            int frame = hoap2_pelteDor.actualFrame;
            Thread.sleep(200);
            return frame == hoap2_pelteDor.actualFrame ? frame : null;
        });
        int sent = count("Sending value");
        float position = Controller.servo_get_position(servo0);
        // Half a second later the frame, the number of values sent and servo 0's position must all
        // be unchanged.
        Thread.sleep(500);
        assertEquals(held, hoap2_pelteDor.actualFrame);
        assertEquals(sent, count("Sending value"));
        assertEquals(position, Controller.servo_get_position(servo0), 0f);

        onEdt(() -> manualMode.doClick());
        // Unticking must resume both the frame count and the sending before the test stops
        // playback.
        waitFor(() -> hoap2_pelteDor.actualFrame > held && count("Sending value") > sent);
        stop();
    }

    @Test
    public void judokasAskToBeStoodUpWhenLowAndNotAgainWithin100Steps() throws Exception {
        File track = folder.newFile("fall.txt");
        List<String> lines = new ArrayList<>();
        // Five steps at height 0.5, then 100 at 0.2. Each robot_step reads one line, and once all
        // 105 lines are read the next step prints the end of the track and calls System.exit(0),
        // whose shutdown hook runs die().
        for (int step = 0; step < 105; step++)
            lines.add(step < 5 ? "1 0.5 3" : "1 0.2 3");
        Files.write(track.toPath(), lines);
        // The directory or jar Judoka0 was loaded from becomes the child JVMs' only class path, so
        // ControllerLauncher, Controller and both judokas must all be found there.
        String classes = new File(Judoka0.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<Process> runs = new ArrayList<>();
        // Both processes are started before either is awaited, so they run side by side. stderr is
        // merged so a stack trace lands in out, and -Dwebots.gps comes before the main class so it
        // is read as a JVM property.
        for (String judoka : new String[] {"Judoka0", "MyEclecticJudoka"})
            runs.add(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
                    "-Dwebots.gps=" + track, "ControllerLauncher", judoka).redirectErrorStream(true).start());
        for (Process run : runs) {
            assertTrue(run.waitFor(60, TimeUnit.SECONDS));
            String out = new String(run.getInputStream().readAllBytes());
            // Every assertion passes out as its message, so a failure shows the run's whole log.
            assertEquals(out, 0, run.exitValue());
            assertTrue(out, out.startsWith("starting reset"));
            // Over the 100 low steps, the position line and the stand-up line must each appear
            // exactly once.
            assertEquals(out, 1, out.split("Robot position is \\(1.0,0.2,3.0\\)", -1).length - 1);
            assertEquals(out, 1, out.split("emitter: stand me up 0 0.5 0.5 0\n", -1).length - 1);
            // die() runs last, from the shutdown hook after the end of the track.
            assertTrue(out, out.endsWith("die method called\n"));
        }
    }
}
