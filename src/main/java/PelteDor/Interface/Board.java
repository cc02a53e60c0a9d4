/*
 * Keeps the key frames of a motion in pixel coordinates of a 500 by 234 image and paints them,
 * with guide lines and servo limit lines, into a Swing label that receives mouse events. setMotion
 * and setTransformedServoKeyFrames scale servo values into rows and turn per-key-frame durations
 * into absolute x columns, and getTransFormedServoKeyFrames reverses both steps. isOnKeyFrame
 * gives the list index that moveKeyframe and removeKeyFrame expect. addKeyFrame, moveKeyframe,
 * removeKeyFrame and setMinMaxBoardValuesFromServoLimits end in redrawBoard. setMotion and
 * setVisibility do not redraw, so their changes appear only after a later redrawBoard.
 */
package PelteDor.Interface;

import PelteDor.GlobalDefinitions;
import PelteDor.KeyFrame;
import PelteDor.Motion;
import PelteDor.ServoKeyFrames;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class Board {
    public int boardWidth = 500;
    public int boardHeight = 234;
    /**
     * Row-major ARGB pixel buffer: pixel (x, y) is at index x + y * boardWidth, the formula every
     * drawing method uses. redrawBoard copies it into boardImage.
     */
    public int[] board = new int[boardWidth * boardHeight];
    BufferedImage boardImage = new BufferedImage( boardWidth, boardHeight, BufferedImage.TYPE_INT_ARGB );
    JLabel boardImageLabel = new JLabel( new ImageIcon( boardImage ) );

    /**
     * Row 0 is the top, so the largest servo value maps to the smallest row: maxBoardValue starts
     * as 0 and minBoardValue as 233. These initializers call transformToBoardValue and depend on
     * boardHeight already being set, which holds only while boardHeight is declared above them.
     */
    public int maxBoardValue = transformToBoardValue( GlobalDefinitions.maximalPossibleServoValue ),
            minBoardValue = transformToBoardValue( -GlobalDefinitions.maximalPossibleServoValue );

    private int[] servoColors = GlobalDefinitions.servoColors;
    final int colorPinkLight = 0xFFFFDDFF;
    final int colorPink = 0xFFFFBBFF;
    final int colorBlueLight = 0xFFDDDDFF;
    final int colorGreyLight = 0xFFDDDDDD;
    final int colorSkyLight1 = 0xFFAAAAFF;
    final int colorSkyLight2 = 0xFFB3FFFF;
    final int colorSkyLight3 = 0xFFCEFFFF;
    final int colorWhite = 0xffffffff;

    /**
     * Key frames in board form: frameNumber is an absolute x column and servoValue a row, not the
     * servo values and durations exchanged through setMotion and getTransFormedServoKeyFrames.
     */
    VectorOfServoKeyFrames boardKeyFrames = new VectorOfServoKeyFrames();

    public Board( MotionInterface.BoardEventHandler eventHandler, MotionInterface.BoardMotionEventHandler motionEventHandler, int buttonY ) {
        board = new int[boardWidth * boardHeight];

        boardImageLabel.setBackground( Color.green );
        boardImageLabel.setOpaque( true );
        boardImageLabel.setBounds( new Rectangle( 5, buttonY + boardHeight, boardWidth, boardHeight ) );
        boardImageLabel.addMouseListener( eventHandler );
        boardImageLabel.addMouseMotionListener( motionEventHandler );

        // isVisible is already allocated here because field initializers run before the
        // constructor body; every joint starts visible.
        for ( int i = 0; i < GlobalDefinitions.nbrJoints; i++ )
            isVisible[i] = true;
    }

    /**
     * Returns the index, within the servo's key-frame list, of the first key frame less than 5
     * pixels away in both x and y, or -1. For example a key frame at (100, 50) matches (104, 46)
     * but not (105, 50). An unknown servo yields an empty list and so -1.
     */
    public int isOnKeyFrame( int servoIn, int frameNumberIn, int servoValueIn ) {
        int counter = 0;
        for ( Iterator iter = boardKeyFrames.getServoKeyFrames( servoIn ).keyFrames.iterator(); iter.hasNext(); ) {
            KeyFrame keyFrame = ( KeyFrame ) iter.next();

            if ( keyFrame.frameNumber - 5 < frameNumberIn &&
                    keyFrame.frameNumber + 5 > frameNumberIn &&
                    keyFrame.servoValue - 5.0f < servoValueIn &&
                    keyFrame.servoValue + 5.0f > servoValueIn ) {
                return counter;
            }
            counter++;
        }
        return -1;
    }// end of method isOnKeyFrame

    /**
     * Same hit test as isOnKeyFrame, but returns the key frame itself, or a new KeyFrame with
     * frame number -1 when none is near.
     */
    public KeyFrame getKeyFrameUnderMouse( int servoIn, int frameNumberIn, int servoValueIn ) {
        for ( Iterator iter = boardKeyFrames.getServoKeyFrames( servoIn ).keyFrames.iterator(); iter.hasNext(); ) {
            KeyFrame keyFrame = ( KeyFrame ) iter.next();

            if ( keyFrame.frameNumber - 5 < frameNumberIn &&
                    keyFrame.frameNumber + 5 > frameNumberIn &&
                    keyFrame.servoValue - 5.0f < servoValueIn &&
                    keyFrame.servoValue + 5.0f > servoValueIn ) {
                return keyFrame;
            }
        }
        // no key frame nearby
        return new KeyFrame( -1, -1.0f );

    }// end of method getKeyFrameUnderMouse

    //---------------------------------------------------------------------------------------------
    public void moveKeyframe( int servoIdIn, int keyFrameNumIn, int destFrameNumIn, int destValueIn ) {
        // Check if we are off board bounds...

        // GlobalDefinitions.maximalPossibleServoValue - we need to translate it to boardValues : * (boardHeight - 1.0f) / (GlobalDefinitions.maximalPossibleServoValue * 2.0f)
        if ( destValueIn < maxBoardValue )
            destValueIn = maxBoardValue;
        // With the check above, this clamps the row into [maxBoardValue, minBoardValue]. Rows grow
        // downward, so the upper limit is the numerically smaller one: with limits at rows 20 and
        // 200, a drop at row 5 becomes 20.
        if ( destValueIn > minBoardValue )
            destValueIn = minBoardValue;

        ServoKeyFrames boardKeyFrame = boardKeyFrames.getServoKeyFrames( servoIdIn );
        // A move is a removal by index followed by a new add, so keyFrameNumIn must index the
        // servo's current list, as isOnKeyFrame returns it.
        boardKeyFrame.keyFrames.removeElementAt( keyFrameNumIn );
        boardKeyFrame.addKeyFrame( destFrameNumIn, destValueIn );

        System.out.println( "TransformedToServoValueInMoveingKey = " + transformToServoValue( destValueIn ) );

        redrawBoard();
    }

    //---------------------------------------------------------------------------------------------
    public void removeKeyFrame( int servoIdIn, int keyFrameNumIn ) {
        // The index comes from isOnKeyFrame; Vector throws for an index out of range.
        boardKeyFrames.getServoKeyFrames( servoIdIn ).keyFrames.removeElementAt( keyFrameNumIn );
        redrawBoard();
    }

    //---------------------------------------------------------------------------------------------
    public void setMinMaxBoardValuesFromServoLimits( float minValue, float maxValue ) {
        // minValue becomes the lower red line (larger row) and maxValue the upper one. Both should
        // stay within ±maximalPossibleServoValue so the rows fall in 0..233, because drawScale
        // writes straight to them.
        minBoardValue = transformToBoardValue( minValue );
        maxBoardValue = transformToBoardValue( maxValue );
        redrawBoard();
    }

    //---------------------------------------------------------------------------------------------
    public ServoKeyFrames getTransFormedServoKeyFrames( int servoId ) {
        // A servo with no entry gives an empty result rather than null.
        for ( Iterator vecIter = boardKeyFrames.vec.iterator(); vecIter.hasNext(); ) {
            ServoKeyFrames skFrames = ( ServoKeyFrames ) vecIter.next();
            if ( skFrames.servoId == servoId ) {
                return transformToServoValues( skFrames );
            }
        }
        return transformToServoValues( new ServoKeyFrames( servoId ) );
    }

    //---------------------------------------------------------------------------------------------
    public void setMotion( Motion motionIn ) {
        // The iterator walks the incoming motion, so clearing the board does not disturb it. Each
        // list is added with merge on, so a servo listed twice keeps only its last list.
        Iterator iter = motionIn.motionDefinition.iterator();
        removeAlleKeyFrames();

        for ( ; iter.hasNext(); ) {
            ServoKeyFrames servoKeyFrames = ( ServoKeyFrames ) iter.next();
            setTransformedServoKeyFrames( servoKeyFrames, true );
        }
    }

    //---------------------------------------------------------------------------------------------
    public void removeAlleKeyFrames() {
        // Replaces the container instead of clearing it, so ServoKeyFrames objects obtained
        // earlier stay detached from the board.
        boardKeyFrames = new VectorOfServoKeyFrames();
    }

    //---------------------------------------------------------------------------------------------
    public void setTransformedServoKeyFrames( ServoKeyFrames servoKeyFramesIn,
                                              boolean mergeBoolean // true - yes, false - no
                                              ) {
        // Values are scaled into rows in a new list, and durations then become columns within that
        // list, so the caller's key frames are unchanged. With mergeBoolean false, every other
        // servo is dropped from the board.
        ServoKeyFrames boardServoKeyFrames = recalculateFrameNumbers( transformToBoardValues( servoKeyFramesIn ) );
        boardKeyFrames.setKeyFrames( boardServoKeyFrames, mergeBoolean );
    }

    //---------------------------------------------------------------------------------------------
    public ServoKeyFrames recalculateFrameNumbers( ServoKeyFrames servoKeyFramesIn ) {
        // Converts durations into absolute x columns by a running sum, in place: durations 10, 20,
        // 30 become columns 10, 30, 60.
        int previousX = 0;

        for ( Iterator iter = servoKeyFramesIn.keyFrames.iterator(); iter.hasNext(); ) {
            KeyFrame keyFrame = ( KeyFrame ) iter.next();
            int locPreviousX = keyFrame.frameNumber;
            keyFrame.frameNumber += previousX;
            previousX += locPreviousX;
        }
        return servoKeyFramesIn;
    }

    //---------------------------------------------------------------------------------------------
    public ServoKeyFrames transformToBoardValues( ServoKeyFrames servoKeyFramesIn ) {
        // Only servoValue is converted, from servo units to a row. Frame numbers are copied
        // unchanged.
        ServoKeyFrames returnServoKeyFrames = new ServoKeyFrames( servoKeyFramesIn.servoId );

        for ( Iterator iter = servoKeyFramesIn.keyFrames.iterator(); iter.hasNext(); ) {
            KeyFrame keyFrame = ( KeyFrame ) iter.next();
            KeyFrame newKeyFrame = new KeyFrame( keyFrame );

            newKeyFrame.servoValue = transformToBoardValue( newKeyFrame.servoValue );
            returnServoKeyFrames.appendKeyFrame( newKeyFrame.frameNumber, newKeyFrame.servoValue );
        }
        return returnServoKeyFrames;
    }

    //---------------------------------------------------------------------------------------------
    public ServoKeyFrames transformToServoValues( ServoKeyFrames servoKeyFramesIn ) {
        ServoKeyFrames returnServoKeyFrames = new ServoKeyFrames( servoKeyFramesIn.servoId );
        Iterator iter = servoKeyFramesIn.keyFrames.iterator();
        KeyFrame previousFrame = new KeyFrame( 0, 0.0f );
        int sumOfFrameNumbers = 0;

        for ( ; iter.hasNext(); ) {
            KeyFrame keyFrame = ( KeyFrame ) iter.next();

            KeyFrame newKeyFrame = new KeyFrame( keyFrame );

            newKeyFrame.servoValue = transformToServoValue( newKeyFrame.servoValue ); // (FIRST TRANSFORMATION STEP)
            // The first key frame keeps its column as its duration; each later one subtracts the
            // previous input column, so columns 10, 30, 60 give 10, 20, 30. The identity test
            // matches only the list's first element.
            if ( keyFrame != servoKeyFramesIn.keyFrames.firstElement() )
                newKeyFrame.frameNumber = newKeyFrame.frameNumber - previousFrame.frameNumber; // (SECOND TRANSFORMATION STEP) frame Number =  FRAMENUMBER - FRAMENUMBERPREV

            sumOfFrameNumbers += newKeyFrame.frameNumber;
            returnServoKeyFrames.appendKeyFrame( newKeyFrame.frameNumber, newKeyFrame.servoValue );

            // Copied from the input key frame rather than newKeyFrame, so the next subtraction
            // uses a column, not a duration.
            previousFrame = new KeyFrame( keyFrame );
        }
        return returnServoKeyFrames;
    }

    //---------------------------------------------------------------------------------------------

    public float transformToServoValue( float boardValue ) {
        // Inverse of transformToBoardValue: row 0 gives +maximalPossibleServoValue, row 233 its
        // negative, and row 116.5 gives 0. Rows are whole numbers, so a servo value of 0 stored as
        // row 116 comes back as maximalPossibleServoValue / 233.
        return -( boardValue - ( boardHeight - 1.0f ) / 2.0f ) * ( GlobalDefinitions.maximalPossibleServoValue * 2.0f / ( boardHeight - 1.0f ) );
    }

    /**
     * The cast truncates toward zero, so servo value 0 (116.5) lands on row 116, one row above the
     * middle line that drawScale draws at 117.
     */
    public int transformToBoardValue( float servoValue ) {
        return ( int ) ( -( servoValue * ( boardHeight - 1.0f ) / ( GlobalDefinitions.maximalPossibleServoValue * 2.0f ) )
                + ( boardHeight - 1.0f ) / 2.0f );
    }

    //---------------------------------------------------------------------------------------------
    public void addKeyFrame( int servoId, int frameNumber, int servoValue ) {
        // Check if we are off board bounds...

        // GlobalDefinitions.maximalPossibleServoValue - we need to translate it to boardValues : * (boardHeight - 1.0f) / (GlobalDefinitions.maximalPossibleServoValue * 2.0f)
        if ( servoValue < maxBoardValue )
            servoValue = maxBoardValue;
        // Same clamp as in moveKeyframe, keeping the new row between the limit lines.
        if ( servoValue > minBoardValue )
            servoValue = minBoardValue;

        // Appends to the servo's existing list, or creates a list for a new servo id.
        boardKeyFrames.addKeyFrame( servoId, frameNumber, servoValue );

        System.out.println( "Adding Frame: Frame Number = " + frameNumber + " value = " + servoValue );

        // These two motions are built only to print the servo's key frames in board form and in
        // converted form; neither is kept.
        Motion testMotion = new Motion();
        testMotion.motionName = "Orig";

        Motion testMotion2 = new Motion();
        testMotion2.motionName = "Transformed";

        testMotion.appendServoKeyFrames( boardKeyFrames.getServoKeyFrames( servoId ) );
        testMotion2.appendServoKeyFrames( getTransFormedServoKeyFrames( servoId ) );

        System.out.println( testMotion.toString() );
        System.out.println( testMotion2.toString() );

        redrawBoard();
    }


    boolean isVisible[] = new boolean[GlobalDefinitions.nbrJoints];

    public void setVisibility( int servoId, boolean visible ) {
        // Only ids 1 to nbrJoints - 1 are changed; other ids are ignored.
        if ( servoId > 0 && servoId < GlobalDefinitions.nbrJoints )
            isVisible[servoId] = visible;
    }


    /**
     * Rebuilds the whole image on each call: clears the buffer, draws the grid, draws each visible
     * servo's markers and segments, then copies the buffer into boardImage and repaints the label.
     */
    public void redrawBoard() {
        // only servos visible ...
        int previousXPos = 0;
        int previousYPos = 0;
        eraseBoard();
        drawScale();

        for ( Iterator vecIter = boardKeyFrames.vec.iterator(); vecIter.hasNext(); ) {
            ServoKeyFrames skFrames = ( ServoKeyFrames ) vecIter.next();

            // isVisible is indexed by servo id, so every stored id must be below nbrJoints.
            if ( isVisible[skFrames.servoId] ) {
                for ( Iterator iter = skFrames.keyFrames.iterator(); iter.hasNext(); ) {
                    KeyFrame keyFrame = ( KeyFrame ) iter.next();
                    // draw keyFrame

                    int color = servoColors[skFrames.servoId];
                    int xPos = keyFrame.frameNumber;
                    int yPos = ( int ) keyFrame.servoValue;
                    drawKeyFrame( xPos, yPos, color );

                    // A servo's first key frame only sets the start point, so no segment joins one
                    // servo's last key frame to the next servo's first.
                    if ( skFrames.keyFrames.firstElement() != keyFrame ) {
                        // draw line
                        float tg = ( float ) ( yPos - previousYPos ) / ( xPos - previousXPos );
                        for ( int i = previousXPos; i <= xPos; i++ ) {
                            board[i + ( int ) ( tg * ( i - previousXPos ) + previousYPos ) * boardWidth] = color;
                        }
                    }
                    previousXPos = xPos;
                    previousYPos = yPos;
                }
            }
        }
        boardImage.setRGB( 0, 0, boardWidth, boardHeight, board, 0, boardWidth );
        boardImageLabel.repaint();
    }

    public void eraseBoard() {
        for ( int i = 0; i < boardWidth * boardHeight; i++ )
            board[i] = GlobalDefinitions.colorNothing;
    }

    /**
     * Horizontal guides at halves, quarters, eighths and sixteenths of the height use integer
     * division (234 / 4 = 58, 234 * 3 / 4 = 175). The red limit rows are written after the guides
     * and overwrite any guide on the same row.
     */
    public void drawScale() {
        int color = GlobalDefinitions.colorBords;
        for ( int i = 0; i < boardWidth; i++ ) {
            board[i] = color;
            board[i + ( boardHeight - 1 ) * boardWidth] = color;
            board[ i + ( boardHeight / 2 ) * boardWidth] = servoColors[16];

            board[ i + ( boardHeight / 4 ) * boardWidth] = colorSkyLight1;
            board[ i + ( boardHeight * 3 / 4 ) * boardWidth] = colorSkyLight1;

            board[ i + ( boardHeight / 8 ) * boardWidth] = colorSkyLight2;
            board[ i + ( boardHeight * 7 / 8 ) * boardWidth] = colorSkyLight2;
            board[ i + ( boardHeight * 5 / 8 ) * boardWidth] = colorSkyLight2;
            board[ i + ( boardHeight * 3 / 8 ) * boardWidth] = colorSkyLight2;

            board[ i + ( boardHeight / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 3 / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 5 / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 7 / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 9 / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 11 / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 13 / 16 ) * boardWidth] = colorSkyLight3;
            board[ i + ( boardHeight * 15 / 16 ) * boardWidth] = colorSkyLight3;

            // maxBoardValue and minBoardValue must be rows 0..233, or these writes leave the
            // buffer.
            board[i + maxBoardValue * boardWidth] = GlobalDefinitions.colorRed1;
            board[i + minBoardValue * boardWidth] = GlobalDefinitions.colorRed1;
        }
        // Pink verticals every 50 columns (50 to 450) and the side borders are drawn after the
        // horizontal lines and cover them where they cross.
        for ( int i = 0; i < boardHeight; i++ ) {
            for ( int j = 50; j < boardWidth; j += 50 ) {
                board[j + boardWidth * i] = colorPinkLight;
            }
            board[boardWidth * i] = color;
            board[boardWidth - 1 + boardWidth * i] = color;
        }
    }

    /**
     * Paints an eleven-pixel marker: a 3 by 3 block centred on (xPos, yPos), plus one pixel two
     * rows above and one two rows below.
     */
    public void drawKeyFrame( int xPos, int yPos, int color ) {
        // marker arm lengths, shortened near the board edges
        int bUp = 2, bDown = 2, bRight = 1, bLeft = 1;
        // Near an edge the arms shrink so that no index leaves the buffer. At yPos 1, bUp is 1:
        // the top pixel lands on row 0, and bUp / 2 = 0 folds the block's upper row onto the
        // centre row. At yPos 0, everything above folds onto the centre row.
        if ( yPos < 2 ) {
            if ( yPos < 1 )
                bUp = 0;
            else
                bUp = 1;
        }
        if ( yPos > boardHeight - 3 ) {
            if ( yPos > boardHeight - 2 )
                bDown = 0;
            else
                bDown = 1;
        }
        // A marker at column 0 or 499 loses its left or right column in the same way.
        if ( xPos < 1 )
            bLeft = 0;
        if ( xPos > boardWidth - 2 )
            bRight = 0;

        board[xPos + ( yPos - bUp ) * boardWidth] = color;
        board[xPos - bLeft + ( yPos - bUp / 2 ) * boardWidth] = color;
        board[xPos + ( yPos - bUp / 2 ) * boardWidth] = color;
        board[xPos + bRight + ( yPos - bUp / 2 ) * boardWidth] = color;
        board[xPos - bLeft + yPos * boardWidth] = color;
        board[xPos + yPos * boardWidth] = color;
        board[xPos + bRight + yPos * boardWidth] = color;
        board[xPos - bLeft + ( yPos + bDown / 2 ) * boardWidth] = color;
        board[xPos + ( yPos + bDown / 2 ) * boardWidth] = color;
        board[xPos + bRight + ( yPos + bDown / 2 ) * boardWidth] = color;
        board[xPos + ( yPos + bDown ) * boardWidth] = color;
    }
} // end of class Board
