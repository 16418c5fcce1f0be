/*
 * Shows a snapshot of an output object's display lines in a scrolling list. The lines are copied
 * into a Vector when the window is built, so text displayed afterwards does not show in it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class guioutput extends JPanel implements ActionListener, WindowListener
{
	/**
	 * Created with the instance, before the constructor body runs.
	 */
	private JFrame theframe = new JFrame("Output Window");
	
	private JList dataList;

	public static void main(String[] args)
	{
		// Sample run: two lines are displayed and then shown in a window.
		output t = new output();
		t.display("hello");
		t.display("hi");
		new guioutput(t);
	}

	public guioutput(output theoutput)
	{		
		Container cpane =theframe.getContentPane();	
		Container listpanel = new Container();
		
		Vector thedata = new Vector();
		ArrayList display = theoutput.getdisplay();
		Iterator i = display.iterator();
		while (i.hasNext())
		{
			thedata.add(i.next());
		}

		dataList = new JList (thedata);

		JScrollPane scrollPane;
		scrollPane = new JScrollPane(dataList);

		cpane.setLayout(new BorderLayout());
		listpanel.setLayout(new BorderLayout());

		listpanel.add (scrollPane,"Center");

		cpane.add(listpanel,"Center");

		theframe.addWindowListener(this);

		theframe.pack();
		theframe.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
	}


    public void windowActivated(WindowEvent pWindowEvent)
    {
    }
    public void windowClosed(WindowEvent pWindowEvent)
    {
    }
    /**
     * Closing hides and disposes this window only.
     */
    public void windowClosing(WindowEvent pWindowEvent)
    {
        Window tWindow = pWindowEvent.getWindow ();
        tWindow.setVisible (false);
        tWindow.dispose ();
    }
    public void windowDeactivated(WindowEvent pWindowEvent)
    {
    }
    public void windowDeiconified(WindowEvent pWindowEvent)
    {
    }
    public void windowIconified(WindowEvent pWindowEvent)
    {
    }
    public void windowOpened(WindowEvent pWindowEvent)
    {
    }

}
