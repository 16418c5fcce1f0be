/*
 * Builds the simulator's main window and turns its buttons, combo boxes and list clicks into calls
 * on the memorymanager, highlevel, clock, output, input and processorlist it is given. The
 * constructor hands this panel to the output and the clock, and creates the executionreport that
 * the clock and this window share. Run and Step record a start time and start the clock on a new
 * thread; clockdone later turns that time into the report's elapsed time and redraws. Load Project
 * and Reset both end in doreset, which returns each part to its start and refreshes every list
 * through updatelists.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The main window. It joins the memory, output, input, clock, processors and high level program,
 * loads projects, runs the clock and opens the other windows.
 */
public class gui extends JPanel implements ActionListener, WindowListener, MouseListener
{
	protected JFrame theframe;
	protected memorymanager m;
	protected output o;
	protected clock c;
	protected processorlist plist;
	protected highlevel h;
	protected input input;
	/**
	 * Shared with the clock through setreport. doreset and updateproclist clear it, and clockdone
	 * gives it its elapsed time.
	 */
	protected executionreport report;
	/**
	 * Milliseconds at the last Run or Step press; clockdone subtracts it from the current time.
	 */
	protected long starttime;

	protected JButton loadprojectbutton;
	protected JButton loadcodebutton;
	protected JButton loadinteruptsbutton;
	protected JButton runbutton;
	protected JButton stepbutton;
	protected JButton stopbutton;
	protected JButton resetbutton;
	protected JButton memorybutton;
	protected JButton memerrorbutton;
	protected JButton outputbutton;
	protected JButton highlevelbutton;
	protected JButton processorsbutton;
	protected JButton suspendbutton;
	protected JButton viewvarbutton;
	protected JButton tracevarbutton;
	protected JButton slicebutton;
	/**
	 * Index 0 to 3 stands for memory model 1 to 4: actionPerformed adds one before setmodel, and
	 * updatelists subtracts one after getmodel.
	 */
	protected JComboBox modelbox;
	/**
	 * The index is the CRCW rule number passed to memorymanager, with no offset.
	 */
	protected JComboBox crcwbox;
	protected JCheckBox memerrorbox;
	protected JList proclist;
	protected JList varlist;
	protected JList outputlist;
	protected JLabel cyclelabel;

	/**
	 * Wires the parts together before building any component. It then lays the window out in three
	 * bands: run controls on top, the processor, variable and output lists side by side in the
	 * middle, and the model settings above the window buttons at the bottom.
	 */
	public gui(memorymanager am, output ao, clock ac, processorlist aplist, highlevel ah, input ainput)
	{
		m = am;
		o = ao;
		c = ac;
		plist = aplist;
		h = ah;
		input = ainput;
		o.setgui(this);
		c.setgui(this);
		c.setmemmanager(m);
		report = new executionreport(plist, m);
		c.setreport(report);

		theframe = new JFrame("Parallel Machine Simulator");
		Container cpane = theframe.getContentPane();
		Container procpanel = new Container();
		Container varpanel = new Container();
		Container outputpanel = new Container();
		Container listpanel = new Container();
		Container southpanel = new Container();
		JPanel controlpanel = new JPanel();
		JPanel modelpanel = new JPanel();
		JPanel windowpanel = new JPanel();
		JPanel varbuttons = new JPanel();
		cpane.setLayout(new BorderLayout());
		procpanel.setLayout(new BorderLayout());
		varpanel.setLayout(new BorderLayout());
		outputpanel.setLayout(new BorderLayout());
		listpanel.setLayout(new GridLayout(1,3));
		southpanel.setLayout(new BorderLayout());

		loadprojectbutton = addbutton("Load Project", controlpanel);
		loadcodebutton = addbutton("Load Code", controlpanel);
		loadinteruptsbutton = addbutton("Load Interrupts", controlpanel);
		runbutton = addbutton("Run", controlpanel);
		stepbutton = addbutton("Step", controlpanel);
		stopbutton = addbutton("Stop", controlpanel);
		resetbutton = addbutton("Reset", controlpanel);

		String [] models = {"EREW", "CREW", "ERCW", "CRCW"};
		String [] rules = {"0", "1", "2", "3", "4", "5", "6"};
		modelbox = new JComboBox(models);
		crcwbox = new JComboBox(rules);
		memerrorbox = new JCheckBox("Stop on memory error");
		cyclelabel = new JLabel();
		modelpanel.add(new JLabel("Memory model"));
		modelpanel.add(modelbox);
		modelpanel.add(new JLabel("CRCW rule"));
		modelpanel.add(crcwbox);
		modelpanel.add(memerrorbox);
		modelpanel.add(cyclelabel);

		memorybutton = addbutton("Memory", windowpanel);
		memerrorbutton = addbutton("Memory Errors", windowpanel);
		outputbutton = addbutton("Output", windowpanel);
		highlevelbutton = addbutton("High Level Program", windowpanel);
		processorsbutton = addbutton("Processors", windowpanel);

		// All three lists start empty; the first updatelists fills them before the frame is shown.
		String [] data = new String [0];
		proclist = new JList (data);
		varlist = new JList (data);
		outputlist = new JList (data);
		proclist.addMouseListener(this);
		// addbutton takes only a JPanel and the processor panel is a plain Container, so Suspend
		// is made and wired by hand.
		suspendbutton = new JButton("Suspend");
		suspendbutton.addActionListener(this);
		viewvarbutton = addbutton("View Variable", varbuttons);
		tracevarbutton = addbutton("Trace Variable", varbuttons);
		slicebutton = addbutton("View Slice", varbuttons);

		procpanel.add(new JLabel("Processors"),"North");
		procpanel.add(new JScrollPane(proclist),"Center");
		procpanel.add(suspendbutton,"South");
		varpanel.add(new JLabel("Variables"),"North");
		varpanel.add(new JScrollPane(varlist),"Center");
		varpanel.add(varbuttons,"South");
		outputpanel.add(new JLabel("Output"),"North");
		outputpanel.add(new JScrollPane(outputlist),"Center");
		listpanel.add(procpanel);
		listpanel.add(varpanel);
		listpanel.add(outputpanel);
		southpanel.add(modelpanel,"North");
		southpanel.add(windowpanel,"South");

		cpane.add(controlpanel,"North");
		cpane.add(listpanel,"Center");
		cpane.add(southpanel,"South");

		updatelists();
		// Listeners are added only after the first updatelists, so setting the combo boxes from
		// memorymanager at start does not call back into actionPerformed.
		modelbox.addActionListener(this);
		crcwbox.addActionListener(this);
		memerrorbox.addActionListener(this);

		theframe.addWindowListener(this);
		theframe.pack();
		theframe.setVisible(true);
	}

	/**
	 * Every button except Suspend is made here, so they all report to actionPerformed.
	 */
	private JButton addbutton(String name, JPanel panel)
	{
		JButton button = new JButton(name);
		button.addActionListener(this);
		panel.add(button);
		return button;
	}

	/**
	 * Compares the event source with each control in turn, and each source matches at most one
	 * check. The variable buttons come last because they need a selected variable: with none
	 * selected the method returns early, after all other checks have run.
	 */
	public void actionPerformed(ActionEvent e)
	{
		final JComponent cl = (JComponent) e.getSource();
		if (cl==loadprojectbutton)
		{
			String fname = choosefile();
			if (fname != null)
			{
				// Memory and the high level program are emptied first so nothing of the previous
				// project remains. doreset then starts processors, clock, output and report from
				// zero on the new project.
				m.resetall();
				h.resetall();
				misc.usetoloadmem(fname, m, h, plist, o, input);
				doreset();
			}
		}
		if (cl==loadcodebutton)
		{
			String fname = choosefile();
			// Unlike Load Project, this only writes the file into memory and resets nothing; a
			// cancelled dialog does nothing.
			if (fname != null) misc.loadMemory(fname, m);
		}
		if (cl==loadinteruptsbutton)
		{
			misc.loadInterupts(m);
		}
		// Ignored while the clock is running, so a second press cannot start a second clock
		// thread. Keeping the run off the event thread leaves the window free to redraw.
		if (cl==runbutton && !c.getrunning())
		{
			starttime = System.currentTimeMillis();
			new Thread(c).start();
		}
		if (cl==stepbutton && !c.getrunning())
		{
			starttime = System.currentTimeMillis();
			// The clock calls back through invokeAndWait, so it must not run on this thread.
			new Thread(new Runnable() {
				public void run() {
					// Runs one cycle, recorded in the same report that a full run uses.
					c.next(report);
				}
			}).start();
		}
		if (cl==stopbutton)
		{
			// Only asks the clock to stop; the window is redrawn later, when clockdone is called.
			c.stopit();
		}
		if (cl==resetbutton)
		{
			doreset();
		}
		if (cl==modelbox)
		{
			// For example CREW, at index 1, becomes model 2.
			m.setmodel(modelbox.getSelectedIndex()+1);
		}
		if (cl==crcwbox)
		{
			m.setcrcwmodel(crcwbox.getSelectedIndex());
		}
		if (cl==memerrorbox)
		{
			// When checked, a memory error ends the run and fatalmemerror reports its cycle.
			c.seterrormemstate(memerrorbox.isSelected());
		}
		if (cl==memorybutton)
		{
			new memorygui(m);
		}
		if (cl==memerrorbutton)
		{
			new memerrorgui(m);
		}
		if (cl==outputbutton)
		{
			new guioutput(o);
		}
		if (cl==highlevelbutton)
		{
			new guihighlevel(h, m);
		}
		if (cl==processorsbutton)
		{
			// The processors window gets this panel so it can redraw the processor list after
			// changing the count.
			new guival(this, plist, m, o, input, h);
		}
		// The selected row is also the processor's position in plist, because updatelists adds one
		// row per processor in plist order.
		if (cl==suspendbutton && proclist.getSelectedIndex() > -1)
		{
			processor p = (processor) plist.get().get(proclist.getSelectedIndex());
			p.setsuspended(!p.getsuspended());
			// Redraws so the row gains or loses its "(suspended)" mark.
			updatelists();
		}
		String varname = (String) varlist.getSelectedValue();
		if (varname == null) return;
		if (cl==viewvarbutton)
		{
			// findvar supplies the address whose value the window shows and edits.
			new guival(varname, m, h.findvar(varname));
		}
		if (cl==tracevarbutton)
		{
			new guihighlevel(h, m, h.findvar(varname), varname);
		}
		if (cl==slicebutton)
		{
			// The slice window opens only when isslice holds for the name; otherwise a message
			// names the variable.
			if (h.isslice(varname)) new slicegui(h, varname);
			else JOptionPane.showMessageDialog(theframe, "Variable "+varname+" has no trace");
		}
	}

	/**
	 * Returns the path of the chosen file, or null when the dialog is cancelled.
	 */
	private String choosefile()
	{
		JFileChooser chooser = new JFileChooser(".");
		if (chooser.showOpenDialog(theframe) != JFileChooser.APPROVE_OPTION) return null;
		return chooser.getSelectedFile().getPath();
	}

	/**
	 * Puts processors, clock, memory log, traces, output, input and report back to their start.
	 */
	private void doreset()
	{
		// Uses m.reset and h.reset rather than the resetall calls of Load Project, so memory keeps
		// the loaded code and a second run after Reset repeats the first.
		Iterator i = plist.get().iterator();
		while (i.hasNext())
		{
			((processor) i.next()).resetall();
		}
		c.resetall();
		m.reset();
		h.reset();
		o.reset();
		input.reset();
		report.reset();
		// Shows the cleared output and a cycle count of 0.
		updatelists();
	}

	/**
	 * Rebuilds the three lists, both combo boxes and the cycle label from the current state. It is
	 * called at start, after each reset or suspend toggle, and when the clock is done.
	 */
	public void updatelists()
	{
		Vector procdata = new Vector();
		Iterator i = plist.get().iterator();
		while (i.hasNext())
		{
			processor p = (processor) i.next();
			procdata.add("Processor "+p.getid()+(p.getsuspended() ? " (suspended)" : ""));
		}
		proclist.setListData(procdata);

		// Plain variables come in name and address pairs; each array marker is followed by the
		// array's name, each element by its address.
		Vector vardata = new Vector();
		ArrayList[] vars = h.getvariables();
		// For a program with x, y and an array arr holding arr0 and arr1, the first pass adds x
		// and y and the second adds arr0 and arr1, giving four rows.
		i = vars[0].iterator();
		while (i.hasNext())
		{
			vardata.add(i.next());
			// Skips the address that follows each name.
			i.next();
		}
		i = vars[1].iterator();
		while (i.hasNext())
		{
			String thevar = (String) i.next();
			i.next();
			if (!thevar.equals("array")) vardata.add(thevar);
		}
		varlist.setListData(vardata);

		// Maps model 1 to 4 back to index 0 to 3.
		modelbox.setSelectedIndex(m.getmodel()-1);
		crcwbox.setSelectedIndex(m.getcrcwmodel());
		cyclelabel.setText("Cycle: "+c.getCycle());
		updateoutput();
	}

	public void updateoutput()
	{
		// Copies the output's current display lines into the list; it can be called alone when
		// only the output has changed.
		outputlist.setListData(new Vector(o.getdisplay()));
	}

	/**
	 * Called when a run or step ends: stores the time since the Run or Step press in the report,
	 * then redraws every list.
	 */
	public void clockdone()
	{
		report.settime(System.currentTimeMillis()-starttime);
		updatelists();
	}

	/**
	 * Reached when Stop on memory error is checked and an error ends the run; the dialog shows the
	 * cycle of that error.
	 */
	public void fatalmemerror(int cycle)
	{
		JOptionPane.showMessageDialog(theframe, "A memory error stopped the run in cycle "+cycle);
	}

	/**
	 * Clears the report and the clock as well as redrawing, so a changed set of processors starts
	 * from cycle 0 with no counts left from the old set.
	 */
	public void updateproclist()
	{
		report.reset();
		c.resetall();
		updatelists();
	}

	/**
	 * A click on a selected processor row opens that processor's window; the row index is its
	 * position in plist.
	 */
	public void mouseClicked(MouseEvent e)
	{
		final JComponent cl = (JComponent) e.getSource();
		if (cl==proclist && proclist.getSelectedIndex() > -1)
		{
			new processorgui((processor) plist.get().get(proclist.getSelectedIndex()));
		}
	}

	public void windowActivated(WindowEvent pWindowEvent)
	{
	}
	public void windowClosed(WindowEvent pWindowEvent)
	{
	}
	/**
	 * Closing the main window ends the program.
	 */
	public void windowClosing(WindowEvent pWindowEvent)
	{
		System.exit(0);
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
