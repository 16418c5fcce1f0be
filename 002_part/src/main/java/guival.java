/*
 * Opens a small popup with a label, a text field and a Change button that writes an entered
 * integer to one of five targets. The constructor picks the target through mode: 1 a processor
 * register, 2 a memory cell, 3 a four-byte variable, 4 the pending user input, 5 the number of
 * processors. Each constructor stores only the objects its mode needs and then calls doscreen,
 * which titles and lays out the frame. Pressing the button dispatches on mode to the matching
 * change method, which parses the text field, pushes the value and any GUI refresh, and then
 * disposes the window.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * Gui to view/edit a variables value
 */
public class guival extends JPanel
                          implements ActionListener, WindowListener {

  private JButton button1;
  private processor p;
  private memorymanager m;
  private int memaddr;
  private memorygui mgui;
  /**
   * Selects the target for the entered value; only the fields that mode needs are set, and the
   * rest stay null or zero.
   */
  private int mode;
  private int reg;
  private input input;
  private JTextField text1;
  private JLabel label1;
  private JLabel infoLabel;
  private JFrame theframe;
  private int variableaddr;
  private int variablelength;
  private processorgui pgui;
  private processorlist proclist;
  private boolean isstring;
  private gui thegui;
  private highlevel h;
  private output o;
  private input in;
  
  public static void main(String[] args) {
    
  }
      
  /** 
   * Initializer - from register gui
   */
  public guival(String toedit, int avalue, processor ap, int areg, processorgui apgui) {
      p = ap;
      pgui = apgui;
      reg = areg;
      mode = 1;
      doscreen(toedit,avalue);
  }

  /** 
   * Initializer - for changing the number of processors
   */
  public guival(gui athegui, processorlist aproclist, 
		memorymanager am, output ao, input ai, highlevel ah) {
    m = am;
    o = ao;
    h = ah;
    in = ai;
    thegui = athegui;
    proclist = aproclist;
    mode = 5;
    // The text argument is ignored in modes 4 and 5, because their label text is fixed.
    doscreen("dummy",0);
  }
    
  /** 
   * Initializer - from input gui
   */
  public guival(input ainput, boolean astring) {
    input = ainput;
    mode = 4;
    isstring = astring;
    doscreen("dummy",0);
  }

  /** 
   * Initializer - from memory gui
   */
  public guival(String toedit, int avalue, memorymanager am, int amemaddr, memorygui amgui) {
      m = am;
      mgui = amgui;
      memaddr = amemaddr;
      mode = 2;
      doscreen(toedit,avalue);
  }

  /** 
   * Initializer - from variable view
   */
  public guival(String toedit, memorymanager am, int addr) {
    m = am;
    mode = 3;
    variableaddr = addr;
    // Reads the four bytes at variableaddr to variableaddr+3 and joins their binary strings lowest
    // address first, so the byte at variableaddr forms the leftmost digits handed to
    // misc.fromBinary.
    int bone = m.get(variableaddr);
    int btwo = m.get(variableaddr + 1);
    int bthree = m.get(variableaddr + 2);
    int bfour = m.get(variableaddr + 3);
    String thebinst = misc.toBinary(bone) + misc.toBinary(btwo) + misc.toBinary(bthree) + misc.toBinary(bfour);
    int thevalueofthis = misc.fromBinary(thebinst);
    doscreen(toedit,thevalueofthis);
  }

  /** 
   * Draw the popup screen
   */
  public void doscreen(String toedit, int avalue) {
    //create screen
    if (mode == 3) theframe = new JFrame("View Variable");
    else if (mode == 4) theframe = new JFrame("Enter Input");
    else if (mode == 5) theframe = new JFrame("Number of Processors");
    else theframe = new JFrame("Edit Value");
    Container cpane = theframe.getContentPane();
    Container Screen = new Container();

    cpane.setLayout(new BorderLayout());
    Screen.setLayout(new BorderLayout());

    //get selected options
    button1 = new JButton("Change");

    if (mode == 3) label1 = new JLabel("Variable " + toedit + "'s value is " + avalue);
    else if (mode == 4) label1 = new JLabel("Enter Input");
    else if (mode == 5) label1 = new JLabel("Enter the number of processors");
    else label1 = new JLabel("Edit " + toedit + ", enter an INTEGER value");
    text1 = new JTextField();


    //add all together
    Screen.add(label1,"North");
    Screen.add(text1,"Center");
    Screen.add(button1,"South");

    cpane.add(Screen,"Center");
    //events
    button1.addActionListener(this);
    // Pressing Enter in the text field also reaches actionPerformed, but only the button's event
    // is acted on.
    text1.addActionListener(this);
    //listeners
    theframe.addWindowListener(this);
    //pack it up   
    theframe.pack();
    theframe.setVisible(true);
  }
  
  /** 
   * Button listener
   */
  public void actionPerformed(ActionEvent e) {
    JComponent cl = (JComponent) e.getSource();

    // apply the entered value according to the mode
    if (cl == button1) {

      // If the text is not numeric, the change methods throw NumberFormatException before the
      // frame is disposed, which leaves the window open.
      if (mode == 1) {
	changeregistervalue();
      }

      if (mode == 2) {
	changememoryvalue();
      }

      if (mode == 3) {
	changevariable();
      }

      if (mode == 4) {
	doinput();
      }

      if (mode == 5) {
	dochangeprocessors();
      }

      //close window
      theframe.setVisible(false);
      // The window closes after every mode, including mode 5 with a count of zero or less.
      theframe.dispose();
    }
    return;
  }

  public void changevariable() {
    //get int value to put
    int textval = new Integer(text1.getText()).intValue();

    //pad to 32 bits
    String thebinst = misc.toBinary(textval);
    int lenofst = thebinst.length();
    // Strings shorter than 32 characters get 32 minus their length passed to misc.addzero, for
    // example 12 for a 20-character string. Longer strings are left as they are, and only their
    // first 32 characters are split below.
    if ((32 - lenofst) > 0) thebinst = misc.addzero(thebinst,32-lenofst);

    // The four 8-character slices are written back in the same order the variable constructor
    // reads them, with the first slice at variableaddr.
    String tpone = thebinst.substring(0,8);
    String tptwo = thebinst.substring(8,16);
    String tpthree = thebinst.substring(16,24);
    String tpfour = thebinst.substring(24,32);

    //write over the variable
    m.put(misc.fromBinary(tpone),variableaddr);
    m.put(misc.fromBinary(tptwo),variableaddr + 1);
    m.put(misc.fromBinary(tpthree),variableaddr + 2);
    m.put(misc.fromBinary(tpfour),variableaddr + 3);
  }

  public void changeregistervalue() {
      //get int value to put
      int textval = new Integer(text1.getText()).intValue();

      //set new value in processor
      ArrayList regs = p.getregisters();
      // reg is the index into the processor's register list that the register GUI passed in.
      register thereg = (register) regs.get(reg);
      thereg.put(textval);

      //update gui to reflect this
      pgui.updateregisters();
  }

  /**
   * Unlike changevariable, this writes a single cell at memaddr and then refreshes the memory
   * view.
   */
  public void changememoryvalue() {
      //get int value to put
      int textval = new Integer(text1.getText()).intValue();

      //put into memory
      m.change(textval,memaddr);

      //update memory gui
      mgui.updatemem();
  }

  public void doinput() {
    if (isstring) {
      //each character is read as a separate integer
      String thetext = text1.getText();
      ArrayList toput = new ArrayList();
      // In string mode each character is parsed on its own, so "407" becomes the list [4, 0, 7].
      // Any non-digit character throws NumberFormatException, and empty text gives an empty list.
      for (int i = 0; i<thetext.length(); i++) {
	String single = thetext.substring(i,i+1);
	toput.add(new Integer(single));
      }
      // input.set replaces the input stream with this list and releases the waiting processor.
      input.set(toput);
    }
    else {
      //get int value to put
      int textval = new Integer(text1.getText()).intValue();
      input.set(textval);
    }
  }

  public void dochangeprocessors() {
    int noproc = new Integer(text1.getText()).intValue();
    // A count of zero or less leaves the existing processors untouched, although the main GUI is
    // still refreshed.
    if (noproc > 0) {
      //new processor list
      proclist.clear();
      
      //add the number of processors to use
      for (int i = 0; i<noproc; i++) {
	// Each new processor shares the memory, output, input and highlevel objects and is passed i+1,
	// so those values run from 1 to noproc.
	processor p = new processor(m,o,in,i+1,proclist);
	p.sethlevel(h);
	proclist.add(p);
      }
    }   
    thegui.updateproclist();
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
    // Closing the window without pressing Change discards the entry; in mode 4 the processor is
    // then left waiting.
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
