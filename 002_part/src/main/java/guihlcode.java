/*
 * Shows a window for one line of the high-level program. The upper list shows each memory word
 * from start up to but not including finish, and the lower list names the processors in the line's
 * trace history. Both lists are built once in the constructor, so later memory changes only show
 * in a newly opened window.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class guihlcode extends JPanel implements  ActionListener, WindowListener,  MouseListener
{
	protected JScrollPane jScrollPane1;
    protected JList list;
	protected JScrollPane tracescrollpane;
	protected ArrayList tracehistory;
	protected JList tracelist;
	protected memorymanager m;
	/**
	 * First address shown, inclusive.
	 */
	protected int start;
	/**
	 * Address just past the last one shown.
	 */
	protected int finish;

	public static void main(String[]  args)
	{

    }

	public guihlcode (memorymanager am , int astart, int afinish, ArrayList atracehistory)
	{
		m = am;
		start = astart;
		tracehistory = atracehistory;
		finish = afinish;
			
		try
		{
			// Applies the system look and feel application-wide; on failure the current one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName() );
		}
		catch ( Exception exception ) { exception.printStackTrace(); }

		JFrame theframe = new JFrame("View Line of Code");
        Container cpane = theframe.getContentPane();
		 	
		cpane.setLayout(new BorderLayout());

		
		String [] data = new String [0];

		list = new JList (data);
		tracelist = new JList (data);
		list.addMouseListener(this);
		jScrollPane1= new JScrollPane(list);
		tracescrollpane= new JScrollPane(tracelist);


		updatemem();
		updatetrace();

		cpane.add(jScrollPane1,"Center");
		cpane.add(tracescrollpane,"South");

	
		theframe.addWindowListener(this);
		theframe.pack();
		// The fixed 200 by 300 size replaces the packed size.
		theframe.setSize (200,300);
		theframe.setVisible(true);
	
	}

	public void mouseClicked(MouseEvent e)
	{

                final JComponent cl = (JComponent) e.getSource();
                if (cl==list)
                {
					
                }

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
	public void mousePressed(MouseEvent e)
	{
	}
	public void mouseReleased(MouseEvent e)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}


	public void updatemem ()
	{
		Vector thedata = new Vector();

		// The list stays empty when start is not below finish.
		for (int i=start;i < finish;i++)
		{
			int thevalue = m.get(i);
			String thehex = misc.toHex(thevalue);
			Integer theaddr = new Integer(i);
			String theaddress = theaddr.toString();
			theaddress = sortsize(theaddress);
			// Each row holds the padded address, the text from misc.toHex, then the decimal value;
			// address 12 holding 255 starts with "00000012 - " and ends with "(255)".
			thedata.add(theaddress+" - "+thehex+"("+thevalue+")");
		}
		list.setListData(thedata);
	}

	public void updatetrace ()
	{
		Vector thedata = new Vector();
		Iterator i = tracehistory.iterator();
		while (i.hasNext())
		{
			// Each history entry is shown in its string form after "Processor ".
			thedata.add("Processor "+i.next());
		}
		tracelist.setListData(thedata);
	}
	
	/**
	 * Same padding as in guihighlevel: "7" becomes "00000007", and strings of eight or more
	 * characters are returned as they are.
	 */
	public String sortsize(String thestring)
	{
        int len = thestring.length();
        if (len == 7)
        {
           thestring = "0"+thestring;
        }
        if (len == 6)
        {
           thestring = "00"+thestring;
        }
        if (len == 5)
        {
           thestring = "000"+thestring;
        }
        if (len == 4)
        {
           thestring = "0000"+thestring;
        }
        if (len == 3)
        {
           thestring = "00000"+thestring;
        }
        if (len == 2)
        {
           thestring = "000000"+thestring;
        }

        if (len == 1)
        {
           thestring = "0000000"+thestring;
        }
        return thestring;
	}
}
