import java.util.ArrayList;

/** 
 * User input interface
 */
public class input implements Runnable {
  //flag to indicate waiting
  private boolean waiting;
  //processor that needs the input
  private processor thep;
  //the stream of inputs
  private ArrayList inputstream;

  /** 
   * Initializer
   */
  public input() {
    inputstream = new ArrayList();
    waiting = false;
  }

  /** 
   * Reset to the default state
   */
  public void reset() {
    waiting = false;
    inputstream.clear();
  }
  
  /** 
   * Get the size of the stream
   */
  public int getsize() {
    return inputstream.size();
  }
  
  /** 
   * Get the next integer value to be read
   */
  public int getnext() {
    int toret = 0;
    if (inputstream.size() > 0) {
      // Values are consumed first in, first out; an empty stream yields 0.
      toret = ((Integer) inputstream.get(0)).intValue();
      inputstream.remove(0);
    }
    return toret;
  }
  
  /** 
   * Add a new integer input
   */
  public void set(int toset) {
    // Replaces any unread values. setproc must have been called first, because the waiting
    // processor is released here.
    inputstream.clear();
    inputstream.add(new Integer(toset));
    waiting = false;
    thep.setwait(false);
  }

  /** 
   * Add a list of values (string)
   */
  public void set(ArrayList toset) {
    inputstream.clear();
    // The stream becomes the caller's own list, so reading from it later removes items from that
    // list.
    inputstream = toset;
    waiting = false;
    System.out.println("INPUT ADDED");
    thep.setwait(false);
  }

  /** 
   * Put the processor that needs input
   */
  public void setproc(processor aproc) {
    thep = aproc;
    
  }

  /** 
   * Returns true if a processor is waiting for the input
   */
  public boolean iswaiting() {
    return waiting;
  }

  /** 
   * Wait for input
   */
  public void run() {
    // Only opens the window; waiting stays true until one of the set methods supplies a value.
    waiting = true;
    getinput(true);
  }

  /** 
   * Open the window to get the input
   */
  public void getinput(boolean astring) {
    System.out.println("INPUT OPEN WINDOW");
    waiting = true;
    guival newvalwindow = new guival(this,astring);
  }
}
