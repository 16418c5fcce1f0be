import java.util.ArrayList;
import java.util.Iterator;

//---------------------------------------slice------------------------------------
//Class representing a slice point taken on a single variable. It should be made if a variable has been traced.
//It is a point where the variable is changed with respect to the program. The processor and
//cycle number where it is changed is stored, along with the value.
public class slice
{
	protected highlevel h;
	protected String varname; //name of variable
	protected int address; //address in memory
	
	protected ArrayList sliceaddress; //addresses to slice
	
	protected ArrayList slices;  //slice points
	protected ArrayList slicevalues; //values of variable after corresponding instruction
	protected ArrayList sliceprocessors; //processor that has a value at this point
	protected ArrayList slicecycles; //cycles when the values are changed
	
	protected memorymanager m;
	
	//Create
	public slice(highlevel ah, memorymanager am, String avarname, int varaddress)
	{
		m=am;
		h=ah;
		sliceaddress=new ArrayList();
		sliceprocessors=new ArrayList();
		slicecycles=new ArrayList();
		
		slices=new ArrayList();
		slicevalues=new ArrayList();
		set(avarname, varaddress);		
	}
	
	public void set(String avarname, int varaddress)
	{
		varname=avarname;
		address=varaddress;
		// Changing the variable drops its slice addresses, while points already recorded stay
		// until reset.
		sliceaddress.clear();
	}
	
	public void addslice(int addresstoadd)
	{
		sliceaddress.add(new Integer(addresstoadd));
	}
	
	//Add next value in the slice - it will only do this if the slice point is an address being traced
	public void trace(int addresstoadd, int processorid, int processorcycle)
	{
		if (slicepoint(addresstoadd))
		{
			slices.add(new Integer(addresstoadd));
			// Reads the word big-endian from address to address+3, the same layout that sw writes.
			int bone=m.get(address);
			int btwo=m.get(address+1);
			int bthree=m.get(address+2);
			int bfour=m.get(address+3);
			String thebinst=misc.toBinary(bone)+misc.toBinary(btwo)+misc.toBinary(bthree)+misc.toBinary(bfour);
			int thevalueofthis=misc.fromBinary(thebinst);
			// The four lists grow together, so the same index in each one describes the same slice
			// point.
			slicevalues.add(new Integer(thevalueofthis));
			sliceprocessors.add(new Integer(processorid));
			slicecycles.add(new Integer(processorcycle));
		}
	}
	
	public boolean slicepoint(int addresstoadd)
	//Simply check through the sliceaddresses (ie pcs for which slices are to be taken) to see whether this is one of them
	{
		Iterator i=sliceaddress.iterator();
		while (i.hasNext())
		{
			int theoneaddress=((Integer)(i.next())).intValue();
			if (theoneaddress==addresstoadd) return true;
		}
		return false;
	}
	
	public String getname()
	{
		return varname;
	}
	
	/**
	 * The arrays come back in the order slices, values, processors, cycles; they are the live
	 * lists, not copies.
	 */
	public ArrayList[] getslice()
	{
		ArrayList[] toreturn=new ArrayList[4];
		toreturn[0]=slices;
		toreturn[1]=slicevalues;
		toreturn[2]=sliceprocessors;
		toreturn[3]=slicecycles;
		return toreturn;
	}
	
	/**
	 * Clears recorded points but keeps the slice addresses, so a rerun traces the same points.
	 */
	public void reset()
	{
		slices.clear();
		slicevalues.clear();
		sliceprocessors.clear();
		slicecycles.clear();
	}
	
	public boolean isslice(int addresstotest)
	{
		Iterator i=sliceaddress.iterator();
		while (i.hasNext())
		{
			int totest=((Integer)(i.next())).intValue();
			if (totest==addresstotest) return true;
		}
		return false;
	}
	
	/**
	 * Removes every copy of the address, since addslice allows duplicates.
	 */
	public void removeslice(int addresstoremove)
	{
		ArrayList newsliceaddress=new ArrayList();
		Iterator i=sliceaddress.iterator();
		while (i.hasNext())
		{
			int totest=((Integer)(i.next())).intValue();
			if (totest!=addresstoremove)
			{
				newsliceaddress.add(new Integer(totest));
			}
		}
		sliceaddress=newsliceaddress; 
	}

}
