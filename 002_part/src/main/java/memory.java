import java.util.ArrayList;

/**
 * class to model physical memory
 */


public class memory{

	private byte[] memory;

	/**
     * constructor for the memory class
     * @param psize is the size of the memory needed
     * sets all values in memory to -128 as initial values
     */
	public memory(int psize){
		memory = new byte[psize];
		for(int i=0;i<memory.length;i++){
			// -128 is the stored form of 0 after the +128 shift applied by memorymanager.
			memory[i]=-128;
		}
	}

	/**
    *resets everything to standard values
    */
	public void reset(){
		for(int i=0;i<memory.length;i++){
			memory[i]=-128;
		}
	}

	/**
    *clears all values from the memory
    */
	public void clear(){
		for(int i=0;i<memory.length;i++){
			memory[i]=-128;
		}
	}

	/**
    *puts a byte into the memory
    * @param toput is the byte that is to be put into the memory
    * @param address is the address where to place the byte
    */
	public void put(byte toput, int address){
		// No bounds check, so an address outside 0..length-1 throws
		// ArrayIndexOutOfBoundsException.
		memory[address]=toput;
	}

    /**
    *change the value at the given memory address
    * @param toput is the byte that is to be put into the memory
    * @param address is the address where to place the byte
    */
    public void change(byte toput,int address){
        memory[address]=toput;
	}

    /**
    *get the value at the given index in memory
    * @param address is the index being requested
    * @return retreived byte
    */
	public byte get(int address){
		// An out of range address prints a message and returns 0, which memorymanager then turns
		// into 128.
		byte toget=0;
		try{
			toget=memory[address];
		}catch(Exception e){System.out.println("Memory Retrieval Error");}
		return toget;
	}

	/**
    * @return Arraylist version of the memory
    */
	public ArrayList getList(){
		ArrayList toreturn = new ArrayList();
		for (int i=0;i<memory.length;i++){
			Byte thebyte = new Byte(memory[i]);
			toreturn.add(thebyte);
		}
		return toreturn;
	}

	public int listsize(){ return memory.length;}

    /**
    * returns a list containing the given memory page
    * @param page is the requested page of memory
    * @return the list of memory contained on the page
    */
	public ArrayList getpage(int page){
        // Pages are 1024 bytes, so page 2 covers addresses 2048 to 3071.
        page = page*1024;
 		ArrayList al = new ArrayList();
        int thememsize = listsize();
        for(int i=page;i<page+1024;i++){
			// A partial last page comes back shorter, and a page past the end comes back empty.
			if (thememsize>i){
				al.add(new Byte(memory[i]));
			}
		}
 		return al;
 	}
}
