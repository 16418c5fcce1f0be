/*
 * Builds and shows a fixed-size Report window that summarises a finished run from an
 * executionreport. The constructor reads the per-processor cycle counts and fills a scrolling list
 * with one line per processor. From the same counts it works out the number of processors, the
 * largest count and the sum. These totals sit with the elapsed time, the memory error count and
 * the program size in nested BorderLayout containers on the left. The window listener hides and
 * disposes the frame when the user closes it.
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

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** 
 * Gui to view the execution report at the end of execution of program
 */
public class guireport extends JPanel
                          implements ActionListener, WindowListener {
  /**
   * Each guireport owns its own frame, created with the object and filled in by the constructor.
   */
  private JFrame theframe = 
    new JFrame("Report");

  protected JScrollPane jScrollPane1;

  protected JList list;
  
  public static void main(String[] args) {
    
  }
    
  public guireport(executionreport report) {
    
    //create screen
    Container cpane = theframe.getContentPane();
    Container stats = new Container();
    Container mmm = new Container();
    Container MessageScreen = new Container();
    Container mem = new Container();
    

    cpane.setLayout(new BorderLayout());
    stats.setLayout(new BorderLayout());
    MessageScreen.setLayout(new BorderLayout());
    mem.setLayout(new BorderLayout());
    mmm.setLayout(new BorderLayout());
    String listdata[] = {};

    list = new JList(listdata);

    //scroll pane
    jScrollPane1 = new JScrollPane(list);
    JLabel memlabel = new JLabel("Size of program: " + 
				 misc.numberinstructions() + " instructions");

    //split screen
    JPanel split = new JPanel();

    //entries, the first value of the cycle list is skipped
    ArrayList cyclelist = report.getcyclelist();
    Iterator i = cyclelist.iterator();
    // The first entry is discarded before counting, so an empty cycle list makes this next() throw
    // NoSuchElementException. For example, a list of [x, 120, 80] yields two processors, a maximum
    // of 120 and a total of 200.
    i.next();
    int numproc = 0;
    int maxcycle = 0;
    int totalcycle = 0;
    Vector thedata = new Vector();
    while (i.hasNext()) {
      numproc++;
      int numcycle = ((Integer) i.next()).intValue();
      if (numcycle > maxcycle) maxcycle = numcycle;
      thedata.add("Processor " + numproc + " took " + numcycle + " cycles");
      totalcycle += numcycle;
    }
    // Replaces the empty placeholder array the list was built with.
    list.setListData(thedata);
    
    JLabel plabel = new JLabel("Number of Processors: " + numproc);
    JLabel mlabel = new JLabel("Maximum Number of Cycles: " + maxcycle);
    JLabel tlabel = new JLabel("Total Work Done: " + totalcycle + " cycles");
    JLabel timelabel = new JLabel("Execution Time: " + report.gettime() + "ms");
    JLabel memerrlabel = new JLabel("Memory Errors: " + report.getmemerrors());

    stats.add(plabel,"North");
    mmm.add(mlabel,"North");
    mem.add(memlabel,"North");
    mem.add(memerrlabel,"Center");
    mmm.add(mem,"Center");
    mmm.add(tlabel,"South");
    // The left column stacks, top to bottom: processor count, maximum cycles, program size, memory
    // errors, total work, then execution time.
    MessageScreen.add(stats,"North");
    MessageScreen.add(mmm,"Center");
    MessageScreen.add(timelabel,"South");

    //add all together
    cpane.add(jScrollPane1,"East");
    // split is an empty panel that fills the centre between the statistics and the cycle list.
    cpane.add(split,"Center");
    cpane.add(MessageScreen,"West");

    //pack it up   
    theframe.addWindowListener(this);
    theframe.pack();
    // pack sizes the frame to fit the labels and list before resizing is switched off.
    theframe.setResizable(false);
    theframe.setVisible(true);
}

    
  /** 
   * Action Listener
   */
  public void actionPerformed(ActionEvent e) {
    JComponent cl = (JComponent) e.getSource();
  }

  public void windowActivated(WindowEvent pWindowEvent) {
    return;
  }

  public void windowClosed(WindowEvent pWindowEvent) {
    return;
  }

  /** 
   * for closing/disposing the window
   */
  public void windowClosing(WindowEvent pWindowEvent) {
    // Closing hides and disposes the frame, releasing its native resources; the other window
    // events are ignored.
    Window tWindow = pWindowEvent.getWindow();
      tWindow.setVisible(false);
      tWindow.dispose();
   }
  
  public void windowDeactivated(WindowEvent pWindowEvent) {
    return;
    }
  
  public void windowDeiconified(WindowEvent pWindowEvent) {
    return;
  }
   
  public void windowIconified(WindowEvent pWindowEvent) {
    return;
  }

  public void windowOpened(WindowEvent pWindowEvent) {
    return;
  }
}
