import java.util.ArrayList;
import java.util.Iterator;

/** 
 * Class representing the program in a user defined language
 * (supports trace, slice and list)
 */
public class highlevel {
  //instructions of the program
  protected ArrayList commands;
  //the address ranges of the instructions
  protected ArrayList absolute;
  //trace information for each address
  protected ArrayList[] trace;
  //lists of variable addresses
  protected ArrayList thevariables;
  //lists of array addresses
  protected ArrayList thearrays;
  protected String[] me;
  //start address of the code
  protected int startaddr;
  //number of elements added to the current array
  protected int arraycounter;
  //flag for if being used or not
  protected boolean inuse;
  //size of an indicated array
  protected int sizeofarray;
  //all slices in use
  protected ArrayList slicelist;
  //main memory
  protected memorymanager m;


  /** 
   * Initializer
   */
  public highlevel(memorymanager am) {
    m = am;
    commands = new ArrayList();
    thevariables = new ArrayList();
    absolute = new ArrayList();
    thearrays = new ArrayList();
    slicelist = new ArrayList();
    startaddr = 0;
    sizeofarray = 0;
    arraycounter = 0;
    inuse = false;
  }
  
  /** 
   * Reset all information about previous execution
   */
  public void reset() {
    // Needs trace to have been built by add whenever startaddr is above 0; with startaddr 0 the
    // loop does not touch trace.
    for (int j=0; j<startaddr; j++) trace[j].clear();
    Iterator i = slicelist.iterator();
    while (i.hasNext()) {
      slice theslice = (slice) i.next();
      theslice.reset();
    }
  }

  /** 
   * Reset all information
   */
  public void resetall() {
    reset();
    commands.clear();
    thevariables.clear();
    absolute.clear();
    thearrays.clear();
    slicelist.clear();
    startaddr = 0;
    sizeofarray = 0;
    arraycounter = 0;
    inuse = false;
  }
  
  /** 
   * Add new code to this highlevel
   */
  public void add(ArrayList datatoadd) {
    inuse = true;
    Iterator i = datatoadd.iterator();
    //add each command in to the architecture ds
    while (i.hasNext()) {
      // The stream is either "variable", name, then an array name or offset, or it is a command
      // followed by its offset.
      String thecommand = (String) i.next();
      boolean overwritestart = true;
      int val = 0;
      if (thecommand.equals("variable")) {
	String thevar = (String) i.next();
	if (isarray(thevar)) {
	  String arrayname = (String) i.next();
	  //add the array variable to the list
	  addvariable(thevar,startaddr,arrayname);

	  //doesnt overwrite start address
	  overwritestart = false;
	}
	else {
	  val = new Integer((String) i.next()).intValue();
	  // Offsets are relative to the current start address. From start 0, a command with offset 4
	  // records the range 0..4 and moves the start to 4.
	  val += startaddr;
	  //create a new variable at the given address
	  addvariable(thevar,startaddr,"");
	}
      }
      else {
	//add command
	commands.add(thecommand);
	val = new Integer((String) i.next()).intValue();
	val += startaddr;

	//create the addy
	absolute.add(new Integer(startaddr));
	absolute.add(new Integer(val));
      }
      
      if (overwritestart) startaddr = val;
    }
    // Rebuilt on every add with one list per address, so traces recorded before are dropped.
    trace = new ArrayList[startaddr];
    for (int j=0; j<startaddr; j++) trace[j] = new ArrayList();
  }
  
  /** 
   * Add a variable (array) to the arraylist of variables
   */
  public void addvariable(String variable, int address, String arrayname) {
      if (isarray(variable)) {
	  // The size is read from character index 5 onward, so "array10" gives 10; text that is not a
	  // number there throws NumberFormatException.
	  sizeofarray = new Integer(variable.substring(5,variable.length())).intValue();
	  thearrays.add("array");
	  thearrays.add(arrayname);
	  arraycounter = 0;
	  return;
      }
      // After an array header, the next sizeofarray variables are filed as that array's elements,
      // and later ones go into the plain variables list.
      if (arraycounter >= sizeofarray) {
	  thevariables.add(variable);
	  thevariables.add(new Integer(address));
      }
      else {
	  thearrays.add(variable);
	  thearrays.add(new Integer(address));
	  arraycounter++;
      }
  }

  /** 
   * Return a list of all variables (arrays and non-arrays) in this prog
   */
  public ArrayList[] getvariables() {
      ArrayList[] toreturn = new ArrayList[2];
      toreturn[0] = thevariables;
      toreturn[1] = thearrays;
      return toreturn;
  }

  /** 
   * Check if a value is an array definition
   */
  public boolean isarray(String variable) {
      // A name needs at least six characters and the "array" prefix.
      if (variable.length() < 6) return false;
      if (variable.substring(0,5).equals("array")) return true;
      else return false;
  }

  /** 
   * Find a variables address from name
   */
  public int findvar(String varname) {
      Iterator i = thevariables.iterator();
      while (i.hasNext()) {
	  String thevar = (String) i.next();
	  int thevaraddy = ((Integer) i.next()).intValue();
	  if (thevar.equals(varname)) return thevaraddy;
      }
      i=thearrays.iterator();
      while (i.hasNext()) {
	  String thevar = (String) i.next();
	  // Skips the array name that follows each "array" marker; only element entries carry
	  // addresses.
	  if (thevar.equals("array")) i.next();
	  else {
	      int thevaraddy = ((Integer) i.next()).intValue();
	      if (thevar.equals(varname)) return thevaraddy;
	  }
      }
      // Returns -1 when the name is in neither list.
      return -1;
  }

  /** 
   * Get the full list of commands
   */
  public ArrayList[] getall() {
    ArrayList[] toreturn = new ArrayList[2];
    toreturn[0] = commands;
    toreturn[1] = absolute;
    return toreturn;
  }

  /** 
   * Get the number of instructions
   */
  public int getnum() {
    return commands.size();
  }

  /** 
   * Return flag to indicate if being used at the moment
   */
  public boolean getinuse() {
    return inuse;
  }
  
  /** 
   * Keep a trace of the passed parameter
   */
  public void addtrace(processor p, int pc) {
    //check if being used
    if (!inuse) return;
    // A pc beyond the traced range is not recorded, but slices can still be updated.
    if (pc < trace.length) trace[pc].add(new Integer(p.getid()));

    //update any slices
    if (slicelist.size()>0 && isatstartofinstruction(pc)) {
      Iterator i = slicelist.iterator();
      while(i.hasNext()) {
	slice theslice = (slice) i.next();
	theslice.trace(pc,p.getid(),p.getcycle());
      }
    }
  }

  /** 
   * Check if a pc is at the start of an instruction (time to save slice)
   */
  public boolean isatstartofinstruction(int pc) {
    Iterator i = absolute.iterator();
    while (i.hasNext()){
      // Only start addresses are compared; every second element is an end and is skipped.
      if (pc == ((Integer) i.next()).intValue()) return true;
      i.next();
    }
    return false;
  }

  /** 
   * Get the address range of a particular instruction (with index instructionindex)
   */
  public int[] getaddress(int instructionindex) {
    
    int[] toreturn = new int[2];
    toreturn[0] = ((Integer) absolute.get(instructionindex*2)).intValue();
    toreturn[1] = ((Integer) absolute.get((instructionindex * 2)+1)).intValue();
    return toreturn;
  }

  /** 
   * Get the number (counted from 1) of the instruction containing the given address, 0 if none
   */
  public int getinstructionnumber(int theaddress) {
    
    int instructionnum = 1;
    Iterator i = absolute.iterator();
    while (i.hasNext()) {
      int thestartaddr= ((Integer) i.next()).intValue();
      int theendaddr= ((Integer) i.next()).intValue();
      // The end is exclusive, so where ranges 0..4 and 4..8 touch, address 4 gives instruction 2.
      if (theaddress >= thestartaddr && theaddress < theendaddr) return instructionnum;
      instructionnum++;
    }
    return 0;
  }

  /** 
   * Get a trace of the given instruction index
   */
  public ArrayList gettrace(int instructionindex) {
    //return trace
    ArrayList theprocessors = new ArrayList();

    if (!inuse) return theprocessors;
    int[] therange = getaddress(instructionindex);
    //append each traced processor to list of processors
    // Only processors traced at the instruction's start address are reported.
    ArrayList currentone = trace[therange[0]];
    Iterator i = currentone.iterator();
    while (i.hasNext()) {
      theprocessors.add(i.next());
    }
    return theprocessors;
  }

  /** 
   * Add a new slice to this prog
   */
  public void addslice(String varname, int varaddress) {
    slice thenewslice = new slice(this,m,varname,varaddress);
    slicelist.add(thenewslice);
  }

  /** 
   * Make a new slice
   */
  public void makeslice(String varname, int varaddress, int addresstosliceat) {
    Iterator i = slicelist.iterator();
    while (i.hasNext()) {
      slice theslice = (slice) i.next();
      if (theslice.getname().equals(varname)) {
	theslice.addslice(addresstosliceat);
	return;
      }
    }
    addslice(varname,varaddress);
    // The second call now finds the slice it just added, so it recurses only once.
    makeslice(varname,varaddress,addresstosliceat);
  }

  /** 
   * Check if a name is a slice
   */
  public boolean isslice(String varname) {
    Iterator i = slicelist.iterator();
    while (i.hasNext()) {
      slice theslice = (slice) i.next();
      if (theslice.getname().equals(varname)) return true;
    }
    return false;
  }

  /** 
   * Get a slice with the given name
   */
  public ArrayList[] getslice(String slicename) {
    ArrayList[] toreturn = new ArrayList[2];
    Iterator i = slicelist.iterator();
    while (i.hasNext()) {
      slice theslice = (slice) i.next();
      // If several slices share the name, the last one wins; with no match, both returned elements
      // are null.
      if (theslice.getname().equals(slicename)) toreturn = theslice.getslice();
    }
    return toreturn;
  }
}
