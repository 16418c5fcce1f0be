/*
 * Shows a Memory Error Log window that lists the entries of the memory manager's error list under
 * a label giving its error total. The list is filled once in the constructor, so errors recorded
 * later appear only in a newly created window. The window listener hides and disposes the frame
 * when it is closed.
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/** 
 * GUI displaying the log of memory errors
 */
public class memerrorgui extends JPanel
                          implements ActionListener, WindowListener, MouseListener {

  protected JScrollPane jScrollPane1;
  
  protected JList list;

  protected memorymanager m;
    
  public static void main(String[] args) {
    
  }

  /** 
   * Initializer
   */
  public memerrorgui(memorymanager am) {
      m = am;
      //look/feel
      try {
	  // Switches the whole application's Swing look and feel to the platform one, which affects
	  // windows created afterwards. If this fails, the stack trace is printed and the default look
	  // stays.
	  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception exc) {
	  exc.printStackTrace();
      }

      
      //create screen
      JFrame theframe = 
	  new JFrame("Memory Error Log");
      Container cpane = theframe.getContentPane();
      
      
      cpane.setLayout(new BorderLayout());
      String listdata[] = {};

      list = new JList(listdata);
      //scroll pane
      jScrollPane1 = new JScrollPane(list);
      Vector thedata = new Vector();
      // Entries are copied into a new Vector, so the list does not follow later changes to the
      // manager's error list.
      ArrayList errors = m.geterrorlist();
      Iterator i = errors.iterator();
      while (i.hasNext()) {
	  thedata.add(i.next());
      }
      list.setListData(thedata);

      // The total is read separately from geterrors rather than counted from the list.
      JLabel numerrors = new JLabel("Total Memory Errors :" + m.geterrors());

      //add
      cpane.add(jScrollPane1,"Center");
      cpane.add(numerrors,"North");

      //pack it up   
      theframe.addWindowListener(this);
      theframe.pack();
      // setSize after pack replaces the packed size with a fixed 400 by 300, so long logs scroll
      // inside the pane.
      theframe.setSize(400,300);
      theframe.setVisible(true);
  }
 
  /** 
   * Mouse click listener 
   */
  public void mouseClicked(java.awt.event.MouseEvent e) {
      JComponent cl = (JComponent) e.getSource();
      
      if (cl == list) {


      }
    
  }
  
  /** 
   * Action Listener
   */
  public void actionPerformed(ActionEvent e) {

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
    // Closing hides and disposes only this frame.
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

  public void mousePressed(java.awt.event.MouseEvent	e) {
    return;
  }

  public void mouseReleased(java.awt.event.MouseEvent e) {
    return;
  }

  public void     mouseEntered(java.awt.event.MouseEvent e) {
    return;
  }

  public void     mouseExited(java.awt.event.MouseEvent e) {
    return;
  }

}
