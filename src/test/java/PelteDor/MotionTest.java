package PelteDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyberbotics.webots.Controller;

import org.junit.Test;

/** The rules by which a motion's key frames become the values sent to the servos. */
public class MotionTest {
    static float value(Motion m, int frame) {
        return ((Motion.ServoControl) m.getInterpolatedValues(frame).get(0)).value;
    }

    /** Starts the motion at frame 0 as GO does, with the smooth factor given (0: none). */
    static void start(Motion m, float smoothFactor) {
        m.setSmoothFactorMotionTransition(smoothFactor);
        m.updatenumberOfFramesInMotion();
        m.initMotion(0);
    }

    @Test
    public void valuesHoldTheStartPoseThenFollowTheKeyFramesUntilTheMotionEnds() {
        Motion m = new Motion();
        m.addKeyFrame(2, 10, 0.2f);   // frame numbers after the first count from the key frame before
        m.addKeyFrame(2, 20, 1.2f);
        m.addKeyFrame(2, 10, 0.2f);
        Controller.servo_set_position(Controller.robot_get_device(GlobalDefinitions.servosNames[2]), 0.4f);
        start(m, 0);

        assertEquals(0.4f, value(m, 5), 1e-6);
        assertEquals(0.7f, value(m, 20), 1e-6);
        assertEquals(1.2f, value(m, 30), 1e-6);
        assertEquals(0.7f, value(m, 35), 1e-6);
        assertTrue(m.getInterpolatedValues(40).isEmpty());
        assertTrue(m.getInterpolatedValues(41).isEmpty());
    }

    @Test
    public void aSmoothFactorFirstMovesFromTheStartPoseToTheFirstKeyFrame() {
        Motion m = new Motion();
        m.addKeyFrame(3, 0, 1.0f);
        m.addKeyFrame(3, 10, 0.0f);
        Controller.servo_set_position(Controller.robot_get_device(GlobalDefinitions.servosNames[3]), 0f);
        start(m, 4);   // 0.25 rad a frame: 4 frames to reach 1.0

        assertEquals(0f, value(m, 0), 1e-6);
        assertEquals(0.5f, value(m, 2), 1e-6);
        assertEquals(1.0f, value(m, 4), 1e-6);
        assertEquals(0.5f, value(m, 9), 1e-6);

        m = new Motion();   // already within one frame's step: one smoothing frame, not 0 and NaN
        m.addKeyFrame(3, 0, 0.1f);
        m.addKeyFrame(3, 10, 0.0f);
        start(m, 4);
        assertEquals(0f, value(m, 0), 1e-6);
        assertEquals(0.1f, value(m, 1), 1e-6);

        m = new Motion();   // a later first key frame, downwards faster than 0.25 rad a frame
        m.addKeyFrame(3, 2, -1.0f);
        m.addKeyFrame(3, 10, 0.0f);
        m.appendServoKeyFrames(new ServoKeyFrames(5));   // a servo chosen but not drawn
        start(m, 4);
        assertEquals(-0.5f, value(m, 2), 1e-6);
        assertEquals(-1.0f, value(m, 4), 1e-6);
    }

    @Test
    public void addKeyFrameInsertsAfterTheFramesNotLaterThanIt() {
        ServoKeyFrames s = new ServoKeyFrames(0, 9, 0.9f);
        s.addKeyFrame(0, 0f);
        s.addKeyFrame(5, 0.5f);
        s.addKeyFrame(5, 0.6f);
        assertEquals("ServoId: 0\nFrameNumber = 0  Value = 0.0\nFrameNumber = 5  Value = 0.5\n"
                + "FrameNumber = 5  Value = 0.6\nFrameNumber = 9  Value = 0.9\n", s.toString());
    }
}
