/*
 * Opens a window listing the slice of one variable, one row per entry that h.getslice returns for
 * that name. The constructor saves h and the name, builds a frame holding a scrolling list, then
 * calls updatelist to fill it. updatelist reads four parallel lists in step and turns each
 * position into one display string. Closing the window hides and disposes only this frame.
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

public class slicegui
  extends JPanel
  implements ActionListener, WindowListener, MouseListener
{
  protected JScrollPane jScrollPane1;
  protected String varname;
  protected JList list;
  protected highlevel h;
  protected int page;
    
  public static void main(String[] args)
    {
    }
  
  public slicegui
    (highlevel ah,
     String avarname)
    {
      h=ah;
      varname=avarname;
      // The look and feel is set before any component is created so the list and scroll pane use
      // it; if it fails, the trace is printed and the default stays.
      try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception exception)
        {
          exception.printStackTrace();
        }
      JFrame theframe = new JFrame("Slice of " + varname);
      Container cpane=theframe.getContentPane();
      cpane.setLayout(new BorderLayout());
      String[] data = new String[0];
      
      // The list starts with no rows; updatelist fills it.
      list = new JList(data);
      list.addMouseListener(this);
      jScrollPane1 = new JScrollPane(list);
      // This must run after the list exists, since updatelist writes into it.
      updatelist();
      
      
      cpane.add(jScrollPane1,"Center");
      theframe.addWindowListener(this);
      theframe.pack();
      // Called after pack, so the fixed 250 by 300 size replaces the packed size.
      theframe.setSize(250,300);
      theframe.setVisible(true);
}
    

  public void mouseClicked
    (MouseEvent e)
    {
      JComponent cl = (JComponent)e.getSource();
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
      Window tWindow = pWindowEvent.getWindow();
      
      tWindow.setVisible(false);
      tWindow.dispose();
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

  public void updatelist()
    {
      // Index 0 holds instructions, 1 values, 2 processor ids and 3 cycles. The instruction list
      // drives the loop, so the other three need at least as many entries, all non-null Integers.
      ArrayList[] theslice = h.getslice(varname);
      Iterator instructioniterator=theslice[0].iterator();
      Iterator valueiterator=theslice[1].iterator();
      Iterator processoriterator=theslice[2].iterator();
      Iterator cycleiterator=theslice[3].iterator();
      
      Vector thedata=new Vector();
      while (instructioniterator.hasNext())
        {
         int theinst=(Integer)instructioniterator.next();
         int theprocessor=(Integer)processoriterator.next();
         int thecycle=(Integer)cycleiterator.next();
         // The row shows the number h gives for the entry, not the raw entry.
         int instructionno=h.getinstructionnumber(theinst);    
         int valueofit=(Integer)valueiterator.next();
        // For example, number 12, name x, value 5, PID 0 and cycle 40 give "Instruction 12 - x = 5
        // (PID = 0, Cycle = 40)".
        String todisplay="Instruction " + 
          instructionno + " - " + 
          varname + " = " +
          valueofit + 
          " (PID = "+theprocessor + ", Cycle = " + thecycle+")";
        thedata.add(todisplay);
        }
        list.setListData(thedata);
}
  

  public String sortsize(String thestring)
    {
      // len is fixed before padding, so only one branch applies. Strings of length 1 to 7 become 8
      // characters, for example "42" becomes "00000042". Empty strings and strings of 8 or more
      // characters come back unchanged.
      int len=thestring.length();
      // ugly but works
      if (len==7)  { thestring="0"+thestring;}
      if (len==6)  { thestring="00"+thestring;}
      if (len==5)  { thestring="000"+thestring;}
      if (len==4)  { thestring="0000"+thestring;}
      if (len==3)  { thestring="00000"+thestring;}
      if (len==2)  { thestring="000000"+thestring;}
      if (len==1)  { thestring="0000000"+thestring;}
      return thestring;
    }
}
