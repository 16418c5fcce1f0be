/*
 * Shows a window listing the lines of the high-level program held by a highlevel object, each tied
 * to a range of memory addresses. The constructor picks one of two modes. In trace mode a click
 * asks highlevel to make a slice for the given variable at the clicked line's start address.
 * Otherwise a click opens a guihlcode window with that line's memory range and trace history.
 * updateprog fills the list and the address table once, when the window is built.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class guihighlevel extends JPanel implements  ActionListener, WindowListener,  MouseListener
{
	protected JScrollPane jScrollPane1;
    protected JList list;
    protected highlevel h;
    protected memorymanager m;
	/**
	 * One row per listed line: [0] holds its start address and [1] its finish address.
	 */
	protected int[][] address;
	protected int addrofvar;
	protected String varname;
	protected boolean tracemode;


	public static void main(String[] args )
	{

    }

	/**
	 * Trace mode: addrofvariable and variablename are passed to makeslice for every clicked line.
	 */
	public guihighlevel(highlevel ah, memorymanager am,int addrofvariable, String variablename)
	{
		tracemode = true;
		varname = variablename;
		addrofvar = addrofvariable;
		h = ah;
		m = am;
		doshow();
	}

	public guihighlevel (highlevel ah, memorymanager am)
	{
		h = ah;
		m = am;
		tracemode = false;
		doshow();
	}

	public void doshow ()
	{
		try
		{
			// Sets the look and feel for the whole application, so later windows use it too; on
			// failure the error is printed and the current one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName() );
		}
		catch ( Exception exception ) { exception.printStackTrace(); }

		JFrame theframe = new JFrame("High Level Program");
        Container cpane = theframe.getContentPane();
		 	
		cpane.setLayout(new BorderLayout());

		
		String [] data = new String [0];

		list = new JList (data);
		list.addMouseListener(this);
		jScrollPane1= new JScrollPane(list);

		updateprog();

		cpane.add(jScrollPane1,"Center");

	
		theframe.addWindowListener(this);
		theframe.pack();
		// setSize after pack replaces the packed size with a fixed 200 by 300 window.
		theframe.setSize (200,300);
		theframe.setVisible(true);
	}

	public void mouseClicked(MouseEvent e)
	{

                final JComponent cl = (JComponent) e.getSource();
                // getSelectedIndex returns -1 when nothing is selected, and that index would go past
                // the address table, so such a click is ignored.
                if (cl==list && list.getSelectedIndex()>=0)
                {
						int selindex = list.getSelectedIndex();
						if (tracemode)
						{
							h.makeslice(varname,addrofvar,address[selindex][0]);
							JOptionPane.showMessageDialog(this, "Trace added to variable "+varname);
						}
						else
						{
							// The address row and the gettrace call both use the same list index
							// selindex.
							new guihlcode (m,address[selindex][0],address[selindex][1],h.gettrace(selindex));
						}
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


	public void updateprog()
	{
		// getall returns at least two lists: [0] the line texts and [1] a flat list of start and
		// finish addresses, two entries per line.
		ArrayList [] hlcontents = h.getall();
		Vector thedata = new Vector ();
		Iterator i = hlcontents[0].iterator();

		// each line has a start and a finish address in hlcontents[1]
		address = new int [hlcontents[0].size()][2];
		int j=0;
		int p=0;
		// For example, hlcontents[1] = [0, 4, 4, 9] fills address[0] with {0, 4} and address[1]
		// with {4, 9}.
		while (i.hasNext())
		{
			thedata.add (i.next());
			address[j][0] = ((Integer) hlcontents[1].get(p)).intValue();
			p++;
			address[j][1] = ((Integer) hlcontents[1].get(p)).intValue();
			p++;
			j++;
		}
 		list.setListData(thedata); 
	}

	/**
	 * Pads a string on the left with zeros to eight characters, so "42" becomes "00000042". Only
	 * one branch matches because len is taken once; strings of eight or more characters and the
	 * empty string come back unchanged.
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
