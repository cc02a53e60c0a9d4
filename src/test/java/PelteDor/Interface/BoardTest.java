/*
 * Checks Board's conversions, which need no window: servo values to pixel rows and back, and
 * key-frame frame counts to board x positions and back.
 */
package PelteDor.Interface;

import static org.junit.Assert.assertEquals;

import PelteDor.GlobalDefinitions;
import PelteDor.KeyFrame;
import PelteDor.ServoKeyFrames;

import org.junit.Test;

/** The board's transforms between servo values and pixel rows, and between frame counts and x. */
public class BoardTest {
    final Board board = new Board(null, null, 0);

    @Test
    public void servoValuesAndRowsConvertBothWaysWithinOneRow() {
        float max = GlobalDefinitions.maximalPossibleServoValue;
        // The maximal servo value sits on row 0 and the value 0 on row 116, so the row number
        // grows as the value falls.
        assertEquals(0, board.transformToBoardValue(max));
        assertEquals(116, board.transformToBoardValue(0f));
        assertEquals(max, board.transformToServoValue(0), 1e-5);
        assertEquals(-max, board.transformToServoValue(board.boardHeight - 1), 1e-5);
        // Each row survives a round trip to within one row.
        for (int row = 0; row < board.boardHeight; row++)
            assertEquals(row, board.transformToBoardValue(board.transformToServoValue(row)), 1);
    }

    @Test
    public void frameCountsBecomeBoardPositionsAndBack() {
        ServoKeyFrames counts = new ServoKeyFrames(4);
        counts.appendKeyFrame(10, 100);
        counts.appendKeyFrame(20, 50);
        counts.appendKeyFrame(5, 200);
        // Counts become running totals: 10, then 10 + 20 = 30, then 30 + 5 = 35, with the values
        // untouched.
        ServoKeyFrames positions = board.recalculateFrameNumbers(counts);
        assertEquals("ServoId: 4\nFrameNumber = 10  Value = 100.0\nFrameNumber = 30  Value = 50.0\n"
                + "FrameNumber = 35  Value = 200.0\n", positions.toString());

        // The reverse conversion gives back the counts 10, 20 and 5 and turns each row into its
        // servo value.
        ServoKeyFrames servo = board.transformToServoValues(positions);
        int[] frames = {10, 20, 5};
        int[] rows = {100, 50, 200};
        for (int i = 0; i < 3; i++) {
            KeyFrame kf = (KeyFrame) servo.keyFrames.get(i);
            assertEquals(frames[i], kf.frameNumber);
            assertEquals(board.transformToServoValue(rows[i]), kf.servoValue, 0f);
        }
    }
}
