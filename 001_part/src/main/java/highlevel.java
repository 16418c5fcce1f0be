/*
 * Holds a loaded high-level program and the trace of its execution. add turns a flat token list
 * into command texts, a flat list of start,end address pairs, and tables of plain and array
 * variables, placing each item right after the last by adding its size to startaddr. It then sizes
 * the per-address trace arrays to the final startaddr. While the program runs, addtrace records
 * processor id and cycle for each program-counter address and passes instruction-start hits to
 * every slice. makeslice and its helpers toggle slice points per variable. reset clears recorded
 * history, and resetall also drops the program.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class highlevel
{
    protected ArrayList commands;
    /**
     * Flat pairs: entry 2k is the start and 2k+1 the end address of command k, and an end equals
     * the next start.
     */
    protected ArrayList absolute;
    /**
     * Indexed by address; trace[a] collects processor ids and tracecycle[a] the matching cycles
     * seen at a.
     */
    protected ArrayList[] trace;
    protected ArrayList[] tracecycle;
    protected ArrayList thevariables;
    protected ArrayList thearrays;
    protected String[] me;
    /**
     * Next free address while add runs; afterwards the total program size and the length of the
     * trace arrays.
     */
    protected int startaddr;
    /**
     * Counts elements placed into the current array; once it reaches sizeofarray, later variables
     * are plain ones.
     */
    protected int arraycounter;
    protected boolean inuse;
    protected int sizeofarray;
    protected ArrayList slicelist;
    protected memorymanager m;
    public highlevel(memorymanager am)
    {
        m=am;
        commands=new ArrayList();
        thevariables=new ArrayList();
        absolute=new ArrayList();
        thearrays=new ArrayList();
        slicelist=new ArrayList();
        startaddr=0;
        sizeofarray=0;
        arraycounter=0;
        inuse=false;
    }
    /**
     * The loop stops at startaddr, so before any add, when the trace arrays do not exist yet, it
     * touches nothing.
     */
    public void reset()
    {
        for(int j=0;j<startaddr;j++)
        {
            trace[j].clear();
            tracecycle[j].clear();
        }
        Iterator i=slicelist.iterator();
        while(i.hasNext())
        {
            slice theslice=(slice)i.next();
            theslice.reset();
        }
    }
    public void resetall()
    {
        reset();
        commands.clear();
        thevariables.clear();
        absolute.clear();
        thearrays.clear();
        slicelist.clear();
        startaddr=0;
        sizeofarray=0;
        arraycounter=0;
        inuse=false;
    }
    /**
     * Tokens come as "variable", name, then a size or, for an array header, the array's name; any
     * other token is a command text followed by its size. Example from address 0:
     * ["LOAD","3","ADD","2"] gives pairs 0,3 and 3,5 and trace arrays of length 5.
     */
    public void add(ArrayList datatoadd)
    {
        inuse=true;
        Iterator i=datatoadd.iterator();
        while(i.hasNext())
        {
            String thecommand=(String)i.next();
            // An array header leaves val at 0, so this flag keeps it from resetting startaddr; its
            // elements arrive as later variables.
            boolean overwritestart=true;
            int val=0;
            if(thecommand.equals("variable"))
            {
                String thevar=(String)i.next();
                if(isarray(thevar))
                {
                    String arrayname=(String)i.next();
                    addvariable(thevar,startaddr,arrayname);
                    overwritestart=false;
                }
                else
                {
                    // A plain variable sits at the current address and takes size words, e.g. size
                    // 1 at address 5 moves the next item to 6.
                    val=new Integer((String)i.next()).intValue();
                    val+=startaddr;
                    addvariable(thevar,startaddr,"");
                }
            }
            else
            {
                commands.add(thecommand);
                val=new Integer((String)i.next()).intValue();
                val+=startaddr;
                absolute.add(new Integer(startaddr));
                absolute.add(new Integer(val));
            }
            if(overwritestart)
            {
                startaddr=val;
            }
        }
        // A repeat call to add rebuilds these arrays, so earlier trace history is dropped while
        // the program lists keep growing.
        trace=new ArrayList[startaddr];
        for(int j=0;j<startaddr;j++)
        {
            trace[j]=new ArrayList();
        }
        tracecycle=new ArrayList[startaddr];
        for(int j=0;j<startaddr;j++)
        {
            tracecycle[j]=new ArrayList();
        }
    }
    /**
     * Example: "array4" sets sizeofarray to 4, so the next four variables go into thearrays as
     * name,address pairs and later ones into thevariables.
     */
    public void addvariable(String variable,int address,String arrayname)
    {
        if(isarray(variable))
        {
            // The digits after the five-letter prefix give the element count; text that is not a
            // number throws NumberFormatException.
            sizeofarray=new Integer(variable.substring(5,variable.length())).intValue();
            thearrays.add("array");
            thearrays.add(arrayname);
            arraycounter=0;
        }
        else
        {
            if(arraycounter>=sizeofarray)
            {
                thevariables.add(variable);
                thevariables.add(new Integer(address));
            }
            else
            {
                thearrays.add(variable);
                thearrays.add(new Integer(address));
                arraycounter++;
            }
        }
    }
    public ArrayList[] getvariables()
    {
        ArrayList[] toreturn=new ArrayList[2];
        toreturn[0]=thevariables;
        toreturn[1]=thearrays;
        return toreturn;
    }
    /**
     * Needs at least six characters, so the bare word "array" counts as a plain variable.
     */
    public boolean isarray(String variable)
    {
        if(variable.length()<6)
        {
            return false;
        }
        if(variable.substring(0,5).equals("array"))
        {
            return true;
        }
        return false;
    }
    /**
     * Plain variables are searched before array elements; -1 means the name is in neither table.
     */
    public int findvar(String varname)
    {
        Iterator i=thevariables.iterator();
        while(i.hasNext())
        {
            String thevar=(String)i.next();
            int thevaraddy=((Integer)i.next()).intValue();
            if(thevar.equals(varname))
            {
                return thevaraddy;
            }
        }
        i=thearrays.iterator();
        while(i.hasNext())
        {
            String thevar=(String)i.next();
            // A header pair is "array" followed by the array's name, not an address, so it is
            // skipped as a whole.
            if(thevar.equals("array"))
            {
                i.next();
            }
            else
            {
                int thevaraddy=((Integer)i.next()).intValue();
                if(thevar.equals(varname))
                {
                    return thevaraddy;
                }
            }
        }
        return -1;
    }
    /**
     * Returns the lists themselves, so callers see any later change to the program.
     */
    public ArrayList[] getall()
    {
        ArrayList[] toreturn=new ArrayList[2];
        toreturn[0]=commands;
        toreturn[1]=absolute;
        return toreturn;
    }
    public int getnum()
    {
        return commands.size();
    }
    public boolean getinuse()
    {
        return inuse;
    }
    public void addtrace(processor p,int pc,int nocycle)
    {
        if(!inuse)
        {
            return; //no program loaded, nothing to trace
        }
        // Addresses at or beyond the program's end are not recorded here but can still reach the
        // slices below.
        if(pc<trace.length)
        {
            trace[pc].add(new Integer(p.getid()));
            tracecycle[pc].add(new Integer(nocycle));
        }
        if(slicelist.size()>0)
        {
            // Slices hear only from addresses where an instruction starts.
            if(isatstartofinstruction(pc))
            {
                Iterator i=slicelist.iterator();
                while(i.hasNext())
                {
                    slice theslice=(slice)i.next();
                    theslice.trace(pc,p.getid(),nocycle);
                }
            }
        }
    }
    /**
     * Only even positions, the start addresses, are compared; the end address after each is
     * skipped.
     */
    public boolean isatstartofinstruction(int pc)
    {
        Iterator i=absolute.iterator();
        while(i.hasNext())
        {
            if(pc==((Integer)i.next()).intValue())
            {
                return true;
            }
            i.next();
        }
        return false;
    }
    /**
     * Takes a zero-based index; pair k sits at positions 2k and 2k+1.
     */
    public int[] getaddress(int instructionindex)
    {
        int[] toreturn=new int[2];
        toreturn[0]=((Integer)absolute.get(instructionindex*2)).intValue();
        toreturn[1]=((Integer)absolute.get(instructionindex*2+1)).intValue();
        return toreturn;
    }
    /**
     * One-based result, 0 if no instruction covers the address. Since an end equals the next
     * start, address 3 with pairs [0,3,3,5] gives 1.
     */
    public int getinstructionnumber(int theaddress)
    {
        int instructionnum=1;
        Iterator i=absolute.iterator();
        while(i.hasNext())
        {
            int thestartaddr=((Integer)i.next()).intValue();
            int theendaddr=((Integer)i.next()).intValue();
            if(theaddress>=thestartaddr&&theaddress<=theendaddr)
            {
                return instructionnum;
            }
            instructionnum++;
        }
        return 0;
    }
    /**
     * Returns the live lists at the instruction's start address; with no program loaded both
     * elements are null.
     */
    public ArrayList[] gettrace(int instructionindex)
    {
        ArrayList[] toreturn=new ArrayList[2];
        if(!inuse)
        {
            return toreturn;
        }
        int[] therange=getaddress(instructionindex);
        toreturn[0]=trace[therange[0]];
        toreturn[1]=tracecycle[therange[0]];
        return toreturn;
    }
    public void addslice(String varname,int varaddress)
    {
        slice thenewslice=new slice(this,m,varname,varaddress);
        slicelist.add(thenewslice);
    }
    /**
     * Slices are matched by name only; varaddress is used just when a new slice is made. Returns 0
     * when a point was removed and 1 when one was added.
     */
    public int makeslice(String varname,int varaddress,int addresstosliceat)
    {
        Iterator i=slicelist.iterator();
        while(i.hasNext())
        {
            slice theslice=(slice)i.next();
            if(theslice.getname().equals(varname))
            {
                if(theslice.isslice(addresstosliceat))
                {
                    theslice.removeslice(addresstosliceat);
                    return 0;
                }
                else
                {
                    theslice.addslice(addresstosliceat);
                    return 1;
                }
            }
        }
        // The recursive call now finds the new slice and adds the point, so a first click always
        // adds.
        addslice(varname,varaddress);
        makeslice(varname,varaddress,addresstosliceat);
        return 1;
    }
    public boolean isslice(String varname)
    {
        Iterator i=slicelist.iterator();
        while(i.hasNext())
        {
            slice theslice=(slice)i.next();
            if(theslice.getname().equals(varname))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Gives four nulls if no slice has this name; if several match, the last one wins.
     */
    public ArrayList[] getslice(String slicename)
    {
        ArrayList[] toreturn=new ArrayList[4];
        Iterator i=slicelist.iterator();
        while(i.hasNext())
        {
            slice theslice=(slice)i.next();
            if(theslice.getname().equals(slicename))
            {
                toreturn=theslice.getslice();
            }
        }
        return toreturn;
    }
}
