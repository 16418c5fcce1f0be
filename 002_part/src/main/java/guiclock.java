/*
 * Shows a window with the progress of one run: the processor count, how many processors are still
 * active, how many cycles have completed, and a list of processors as they halt. The clock creates
 * one per signal call, calls updatecycle and processorhalt as it goes, and then calls bye when its
 * loop ends or close on a fatal memory error. The single button stops the clock while the run is
 * active, and afterwards opens a report window over the same executionreport.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class guiclock extends JPanel implements  ActionListener, WindowListener
{
	private JFrame theframe;

	private JLabel label2;
	private JLabel label3;


	private JButton button1;


	private executionreport exrep;
	protected clock c;
	private int cycles;
	/**
	 * Starts at the processor count and drops by one on each processorhalt.
	 */
	private int activep;
	/**
	 * Halt messages in arrival order; the whole Vector is handed to the list on each update.
	 */
	private Vector thedata;
    protected JScrollPane jScrollPane1;
	/**
	 * True until bye; it decides what the button does.
	 */
	protected boolean running;
    protected JList list;
    public static void main(String[] args)
    {
    }

	public guiclock(int numprocessors, executionreport aexrep, clock ac)
	{
		exrep = aexrep;
		c = ac;
		running = true;
		theframe = new JFrame("Program Execution");


		Container cpane = theframe.getContentPane();
		final Container procpanel = new Container();
		final Container cyclepanel = new Container();
		final Container activepanel = new Container();
		final Container westpanel = new Container();


		cpane.setLayout(new BorderLayout());
		procpanel.setLayout(new BorderLayout());
		westpanel.setLayout(new BorderLayout());
		cyclepanel.setLayout(new BorderLayout());
		activepanel.setLayout(new BorderLayout());

		cycles = 0;
		

		String [] data = new String[0];
		list = new JList (data);
		jScrollPane1= new JScrollPane(list);



		activep=numprocessors;
		thedata = new Vector();

		JLabel label1 = new JLabel ("Number of Processors: "+numprocessors);
		label2 = new JLabel ("Number of Active Processors: "+activep+" ");
		label3 = new JLabel ("0 Cycles Completed");

		button1 = new JButton("Stop");




		procpanel.add(label1, "North");
		activepanel.add(label2, "North");
		activepanel.add(button1, "South");
		cyclepanel.add(label3, "North");

		westpanel.add(procpanel,"North");
		westpanel.add(activepanel,"Center");
		westpanel.add(cyclepanel,"South");


		cpane.add(jScrollPane1,"Center");
		cpane.add(westpanel, "West");



		button1.addActionListener(this);

		theframe.addWindowListener(this);

		theframe.pack();
		theframe.setResizable(false);
		theframe.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{

                final JComponent cl = (JComponent) e.getSource();
                if (cl==button1)
                {
			// While running, the button only asks the clock to stop; the clock finishes the
			// current phase and then calls bye.
			if (running)
			{
				c.stopit();                	               
			}
			else
			{
				// Each press after the run opens another report window.
				new guireport(exrep);
			}
                }

	}

	public void processorhalt(int id, int cycles)
	{
                activep--;
                label2.setText("Number of Active Processors: "+activep+" ");
                thedata.add("Processor "+id+" halted after "+cycles+" cycles");
                list.setListData(thedata);
	}

	public void updatecycle()
	{
                cycles++;
                label3.setText(cycles+" Cycles Completed");
	}

	public void bye()
	{
                button1.setText("View Report");
		running = false;
	}

	public void close()
	{
		theframe.setVisible(false);
		theframe.dispose();		
	}

    public void windowActivated(WindowEvent pWindowEvent)
    {
    }
    public void windowClosed(WindowEvent pWindowEvent)
    {
    }
    /**
     * Closing this window hides and disposes it but does not stop the clock.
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
