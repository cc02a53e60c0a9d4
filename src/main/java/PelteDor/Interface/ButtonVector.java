/*
 * Creates small bold toggle buttons with the given text, margin, bounds and selection state. Each
 * button gets the one shared mouse listener, and buttons are kept in buttonVec in creation order
 * for buttonAt. The class extends Vector, but these methods never touch the inherited list.
 */
package PelteDor.Interface;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.util.Vector;

import javax.swing.JToggleButton;

public class ButtonVector extends Vector {
    Vector buttonVec;
    MouseAdapter eventHandler;

    public ButtonVector( MouseAdapter eventHandlerIn ) {
        super();
        eventHandler = eventHandlerIn;
        buttonVec = new Vector();
    }

    public JToggleButton buttonAt( int i ) {
        return ( JToggleButton ) buttonVec.elementAt( i );
    }

    public void addButton( String nameIn, Insets marginIn, Rectangle boundsIn, boolean isSelectedIn ) {
        JToggleButton button = new JToggleButton();
        button.setFont( new Font( "Dialog", Font.BOLD, 11 ) );
        button.setMargin( marginIn );
        button.setSelected( isSelectedIn );
        button.setText( nameIn );
        button.setBounds( boundsIn );
        button.addMouseListener( eventHandler );
        buttonVec.add( button );
    }
}
