/*
 * Shows one processor's state in its own window: a list of every register from getregisters, the
 * program counter beneath it, and six labels holding the counts from getinstuse. The constructor
 * builds the frame, fills the list and labels once, then sizes and shows it; the display changes
 * only when updateregisters or updatecounters is called again. Clicking a list entry parses the
 * register number back out of the entry text and opens a guival dialog for that register, handing
 * it the processor, the index and this panel.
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
 * The graphical interface for a processor. It shows the registers,
 * the program counter and the instruction counters, and lets
 * registers be set.
 */

public class processorgui extends JPanel implements ActionListener, WindowListener, MouseListener {
  protected JScrollPane jScrollPane1;
  //memory cycle counters
  protected JLabel memwrite;
  protected JLabel memread;
  protected JLabel regaccess;
  protected JLabel arithmetic;
  protected JLabel conditional;
  protected JLabel jumps;

  protected JLabel progcounter;
  protected JList list;
  protected processor p;

  public static void main(String[] args) {

  }

  public processorgui(processor ap) {
  p=ap;
    try
    {
      // If the system look and feel cannot be set, the trace is printed and the default look and
      // feel is kept.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }catch(Exception e){
      e.printStackTrace();
    }
    memwrite = new JLabel("");
    memread = new JLabel("");
    regaccess = new JLabel("");
    arithmetic = new JLabel("");
    conditional = new JLabel("");
    jumps = new JLabel("");

    Container container1 = new Container();
    container1.setLayout(new BorderLayout());
    Container container2 = new Container();
    container2.setLayout(new BorderLayout());
    Container container3 = new Container();
    container3.setLayout(new BorderLayout());
    Container container4 = new Container();
    container4.setLayout(new BorderLayout());
    Container container5 = new Container();
    container5.setLayout(new BorderLayout());
    Container container6 = new Container();
    container6.setLayout(new BorderLayout());
    Container container7 = new Container();
    container7.setLayout(new BorderLayout());
    progcounter= new JLabel();

    JFrame theframe=new JFrame("Processor "+p.getid());
    Container cpane=theframe.getContentPane();
    cpane.setLayout(new BorderLayout());



    //start with an empty list, filled in by updateregisters
    String[] data = new String[0];
    list=new JList(data);

    jScrollPane1 = new JScrollPane(list);
    list.addMouseListener(this);//this panel listens for mouse clicks

    // The list and PC label are filled before pack so the frame is sized to their contents.
    updateregisters();

    container1.add(jScrollPane1, BorderLayout.CENTER);

    container1.add(progcounter, BorderLayout.SOUTH);
    container7.add(container1, BorderLayout.EAST);
    container2.add(memwrite, BorderLayout.NORTH);
    container2.add(memread, BorderLayout.SOUTH);
    container3.add(regaccess, BorderLayout.NORTH);
    container3.add(arithmetic, BorderLayout.SOUTH);
    container4.add(conditional, BorderLayout.NORTH);
    container4.add(jumps, BorderLayout.CENTER);
    container5.add(container2, BorderLayout.NORTH);
    container5.add(container3, BorderLayout.SOUTH);
    container6.add(container5, BorderLayout.NORTH);
    container6.add(container4, BorderLayout.CENTER);
    container7.add(container6, BorderLayout.CENTER);
    cpane.add(container7, BorderLayout.CENTER);

    // Counter labels start empty, so they are filled here, before pack, to give them their width.
    updatecounters();

    theframe.addWindowListener(this);
    theframe.pack();
    theframe.setVisible(true);
  }

    public void mouseClicked(MouseEvent e) {
    //a click opens a dialog to change the value of a register
    JComponent cl=(JComponent)e.getSource();
    // With no entry selected there is no register to edit.
    if (cl==list && list.getSelectedValue()!=null){
      //take the selected list entry and read the register number from it
      String thestr=(String)list.getSelectedValue();
      // "Register " is nine characters, so characters 9 and 10 are the two-digit number that
      // updateregisters writes; for "Register 05 - ..." this gives "05", read as index 5.
      String reg=thestr.substring(9, 11);
      ArrayList regs=p.getregisters();
      Integer ther=new Integer(reg);
      int theintreg=ther.intValue();
      // The index counts positions in the same getregisters list that updateregisters walks, so
      // the selected entry and the edited register match.
      register thereg=(register)regs.get(theintreg);
      int rval=thereg.get();
      new guival("Register "+reg, rval,p, theintreg, this);
    }
  }
  // This method is called when a button is pressed
  public void actionPerformed(ActionEvent e) {
  }

  public void windowActivated(WindowEvent pWindowEvent) {}
  public void windowClosed(WindowEvent pWindowEvent) {}
  public void windowClosing(WindowEvent pWindowEvent) {
    //close only this window rather than exiting the application
    Window tWindow = pWindowEvent.getWindow();
    tWindow.setVisible(false);
    tWindow.dispose();
  }

  public void windowDeactivated(WindowEvent pWindowEvent) {}
  public void windowDeiconified(WindowEvent pWindowEvent) {}
  public void windowIconified(WindowEvent pWindowEvent) {}
  public void windowOpened(WindowEvent pWindowEvent) {}
  public void mousePressed(MouseEvent e) {
	 }
  public void mouseReleased(MouseEvent e) {
	 }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }

  public void updateregisters(){
    ArrayList thelist=p.getregisters();
  	Iterator i=thelist.iterator();
    Vector thedata=new Vector();

    int registerno=0;
  	while(i.hasNext()){
      register reg=(register)i.next();
      int val=reg.get();
      Integer thereg=new Integer(registerno);
      String registern= thereg.toString();
      // Padding to two digits keeps the fixed substring in mouseClicked valid for indices below
      // 10, e.g. 7 becomes "07".
      if(registern.length()==1){
        registern="0"+registern;
      }

      //get the hex value and put it in
    	String valn="";
            // toHexString treats val as unsigned, so negatives give eight digits, e.g. -1 becomes
            // "ffffffff"; the decimal in brackets keeps the sign.
            valn = Integer.toHexString(val);
            // Small values are padded to eight digits, e.g. 255 becomes "000000ff (255)", so every
            // entry lines up.
            valn=this.sortsize(valn);
            valn+= " (" + val + ")";
            //make sure that all looks the same
            thedata.add("Register " + registern + " - "+ valn+ "  ");

    	registerno++;

  	}
  	list.setListData(thedata);
    progcounter.setText("PC: " + p.getpc());
  }
  /**
   * Left-pads a hex string with zeros to eight characters; len is read once, so at most one branch
   * applies, and strings of length 0 or 8 and over come back unchanged.
   */
  public String sortsize(String thestring){
    int len=thestring.length();
    if (len==7){
        thestring="0"+thestring;
    }
    if (len==6){
    	thestring="00"+thestring;
    }
    if (len==5){
    	thestring="000"+thestring;
    }
    if (len==4){
    	thestring="0000"+thestring;
    }
    if (len==3){
    	thestring="00000"+thestring;
    }
    if (len==2){
    	thestring="000000"+thestring;
    }
    if (len==1){
    	thestring="0000000"+thestring;
    }
    return thestring;
  }

  public void updatecounters(){
  // The array order is memory write, memory read, register access, arithmetic, conditionals,
  // jumps, and each label below reads its fixed index.
  int[] thecounters=p.getinstuse();

  memwrite.setText("Memory Write:"+thecounters[0]+" cycles");
  memread.setText("Memory Read:"+thecounters[1]+" cycles");
  regaccess.setText("Register:"+thecounters[2]+" cycles");
  arithmetic.setText("Arithmetic:"+thecounters[3]+" cycles");
  conditional.setText("Conditionals:"+thecounters[4]+" cycles");
  jumps.setText("Jumps:"+thecounters[5]+" cycles");
  }
}
