/*
 * Opens the main window, titled and centred on the screen.
 */
package renreto;

import java.awt.Dimension;
import java.awt.Toolkit;

public class Start
{
    public static void main(String[] args)
    {
    	MainFrame gameframe = new MainFrame();
        gameframe.setTitle("renreTo 1.0 final");
        
    	Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
    	// Each offset is half the space left over, e.g. a 1920-wide screen and a 600-wide frame
    	// give x = 660.
    	gameframe.setLocation((int)(size.getWidth()-gameframe.getWidth())/2, (int)(size.getHeight()-gameframe.getHeight())/2);        
    	
    	gameframe.setVisible(true);
    }
}
