/*
 * Keeps a page number as its only state and redraws the list from memorymanager.getpage each time
 * that number changes. A row's address is page*1024 plus its index. mouseClicked hands that
 * address and its value to a guival editor together with this window, so the edited row can be
 * redrawn.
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows one 1024-byte page of memory, a row per address; a click on a row edits that byte.
 */
public class memorygui extends JPanel implements ActionListener, WindowListener, MouseListener
{
	protected JScrollPane jScrollPane1;
	protected JList list;
	protected memorymanager m;
	/**
	 * Zero-based: page 1 starts at address 1024.
	 */
	protected int page;
	private JButton prevbutton;
	private JButton nextbutton;
	private JLabel pagelabel;

	public memorygui(memorymanager am)
	{
		m = am;
		page = 0;

		JFrame theframe = new JFrame("Memory");
		Container cpane = theframe.getContentPane();
		Container buttonpanel = new Container();
		cpane.setLayout(new BorderLayout());
		buttonpanel.setLayout(new BorderLayout());

		String [] data = new String [0];
		list = new JList (data);
		list.addMouseListener(this);
		jScrollPane1 = new JScrollPane(list);

		prevbutton = new JButton("Previous Page");
		nextbutton = new JButton("Next Page");
		pagelabel = new JLabel("", JLabel.CENTER);
		prevbutton.addActionListener(this);
		nextbutton.addActionListener(this);

		updatemem();

		buttonpanel.add(prevbutton,"West");
		buttonpanel.add(pagelabel,"Center");
		buttonpanel.add(nextbutton,"East");
		cpane.add(jScrollPane1,"Center");
		cpane.add(buttonpanel,"South");

		theframe.addWindowListener(this);
		theframe.pack();
		theframe.setSize(300,400);
		theframe.setVisible(true);
	}

	/**
	 * Reads the page again; each row is the address padded to eight digits, the value in hex and
	 * the value in decimal.
	 */
	public void updatemem()
	{
		Vector thedata = new Vector();
		ArrayList thepage = m.getpage(page);
		// The address of the first row. On page 1, row 5 is address 1029.
		int addr = page*1024;
		Iterator i = thepage.iterator();
		while (i.hasNext())
		{
			// Stored bytes are shifted by -128, as memorymanager.get reads them back.
			int thevalue = ((Byte) i.next()).intValue()+128;
			String theaddress = Integer.toString(addr);
			// Pads with leading zeros to eight digits, so 1029 becomes 00001029.
			theaddress = misc.addzero(theaddress,8-theaddress.length());
			// A value of 200 at that address shows as 00001029 - C8(200).
			thedata.add(theaddress+" - "+misc.toHex(thevalue)+"("+thevalue+")");
			addr++;
		}
		list.setListData(thedata);
		pagelabel.setText("Page "+page);
	}

	public void actionPerformed(ActionEvent e)
	{
		final JComponent cl = (JComponent) e.getSource();
		// Stays at page 0 rather than going below it.
		if (cl==prevbutton && page > 0)
		{
			page--;
			updatemem();
		}
		// The last page is getsize()/1024-1; beyond it the press does nothing.
		if (cl==nextbutton && page < m.getsize()/1024-1)
		{
			page++;
			updatemem();
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		final JComponent cl = (JComponent) e.getSource();
		if (cl==list && list.getSelectedIndex()>=0)
		{
			int addr = page*1024+list.getSelectedIndex();
			// The editor gets the address, its current value and this window, so it can write the
			// new value back and redraw the list.
			new guival("Address "+addr, m.get(addr), m, addr, this);
		}
	}

	public void windowActivated(WindowEvent pWindowEvent)
	{
	}
	public void windowClosed(WindowEvent pWindowEvent)
	{
	}
	/**
	 * Disposes only this window; the main window and any run go on.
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
}
