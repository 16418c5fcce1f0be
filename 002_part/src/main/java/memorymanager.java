import java.util.ArrayList;
import java.util.Iterator;

/**
 * class to mange the goings on of the memory ie error handling
 */


public class memorymanager{

        memory thememory;
        private int rmode=1;
        private  int wmode;
        private int cwmode;
        private int errors;
        private ArrayList errorlist=new ArrayList();
       private ArrayList[] readhistory;
       private ArrayList[] writehistory;

        public memorymanager() {
                errors=0;
                wmode=1;
                cwmode=1;
                // 1048576 bytes is 1024 pages of 1024.
                thememory=new memory(1048576);
                // History lists are created lazily by testifexist, so entries stay null until an
                // address is first tested.
                readhistory = new ArrayList[getsize()];
                writehistory = new ArrayList[getsize()];
        }

        /**
        * this will set the model for the memory eg, CREW etc
        * @param mode is the given mode for the memory
        */
        public void setmodel(int mode) {
                // Mode 1 sets rmode 0 and wmode 0, mode 2 rmode 1, mode 3 wmode 1, mode 4 both 1;
                // any other mode leaves both as they were.
                if (mode==1) {
                        rmode=0;
                        wmode=0;
                }
                if (mode==2) {
                        rmode=1;
                        wmode=0;
                }
                if (mode==3) {
                        rmode=0;
                        wmode=1;
                }
                if (mode==4) {
                        rmode=1;
                        wmode=1;
                }
        }

        /**
        * this will set the model for the memory in the case of CRCW
        * @param mode is the given mode for the memory
        */
        public void setcrcwmodel(int mode) {
                cwmode=mode;
        }

        /**
        * returns the current crcw model
        * @return int referring to model
        */
        public int getcrcwmodel() {
                return cwmode;
        }

        /**
        * returns the current model
        * @return int referring to model
        */
        public int getmodel() {
                // Inverse of setmodel. 0 is returned only if a field holds a value that setmodel
                // never sets.
                if (rmode==0&&wmode==0) {return 1;}
                if (rmode==1&&wmode==0) {return 2;}
                if (rmode==0&&wmode==1) {return 3;}
                if (rmode==1&&wmode==1) {return 4;}
                return 0;
        }

        /**
        * this will put a byte in physical memory
        * @param toput is the byte to be put in physical memory
        * @param address where to put the byte is physical memory
        */
        public void put (byte toput, int address){
                thememory.put(toput,address);
        }


        public void clear(){
          thememory.clear();
        }


        /**
        * this will put a int in physical memory
        * @param toput is the int to be put in physical memory
        * @param address where to put the int is physical memory
        * @param pid the ID of the processor in use
        * @param cycleid the current cycle the processor is before
        */
        public void put(int toput, int address,int pid,int cycleid){
                // A conflict means another access already logged this address for the same cycle.
                boolean isconflict=conflicttest(address,cycleid,1);
                if (isconflict) {
                        // With wmode 0 any second write in a cycle is an error and the value is
                        // dropped.
                        if (wmode==0) {
                                errorlist.add("Processor "+pid+" write conflict. Cycle "+cycleid+" write to address "+address);
                                errors++;
                        }else {
                                // Otherwise the rule in cwmode decides. Even with no error the
                                // value is not written here, though some rules write it
                                // themselves.
                                boolean concconflict=writeconflict(toput,address,pid,cycleid);
                                if (concconflict) {
                                        errorlist.add("Processor "+pid+" write conflict. Cycle "+cycleid+" write to address "+address);
                                        errors++;
                                }
                        }
                }else{
                        // Only the first write in a cycle is recorded, so later writes test
                        // against it.
                        writehistory[address].add(new Integer(cycleid));
                        put(toput,address);
                }

        }

        /**
        * this will get a int in physical memory
        * @param address where to get the int is physical memory
        * @param pid the ID of the processor in use
        * @param cycleid the current cycle the processor is before
        * @return int from memory
        */
        public int get(int address,int pid,int cycleid){
                        // Only rmode 0 tracks reads; with rmode 1 reads are never checked or
                        // recorded.
                        if (rmode==0) {
                                boolean isconflict=conflicttest(address,cycleid,0);
                                if (isconflict) {
                                        errorlist.add("Processor "+pid+"read conflict. Cycle "+cycleid+" read from address "+address);
                                        errors++;
                                } else{
                                        readhistory[address].add(new Integer(cycleid));
                                }
                        }
                        // The value is returned even when a conflict was logged.
                        return get(address);
        }

        /**
        * this will put a int in physical memory
        * @param toput is the int to be put in physical memory
        * @param address where to put the int is physical memory
        */
        public void put(int toput,int address){
                // Stores v-128 as a byte, so 0..255 round trips; 300 becomes 172 and wraps to 44
                // on read.
                toput=toput-128;
                Integer pbyte=new Integer(toput);
                byte tput=pbyte.byteValue();
                thememory.put(tput,address);
        }

        /**
        * this will change a value int in physical memory
        * @param toput is the int to be put in physical memory
        * @param address where to change the int is physical memory
        */
        public void change(int toput,int address){
                toput=toput-128;
                Integer pbyte=new Integer(toput);
                byte tput=pbyte.byteValue();
                thememory.change(tput,address);
        }

        /**
        * this will get a int in physical memory
        * @param address where to get the int is physical memory
        * @return int from memory
        */
        public int get(int address){
                // Reverses the shift: stored -128 reads as 0, stored 127 as 255.
                byte ag=thememory.get(address);
                int g=ag+128;
                return g;
        }


        /**
        * checks that there is enough memory for an instruction
        * @param check is the address where the instruction to be put
        * @return true if memory size - 4 >= check
        */
        public boolean checkinstruction(int check){
                // Passes for any address up to size-4, so all four bytes of the instruction fit.
                if ((thememory.listsize()-4)>=check){
                        return true;
                }
                return false;
        }

        public ArrayList getpage(int page){
          return thememory.getpage(page);
        }

        /**
        * @return the size of the memory
        */
        public int getsize(){
          return thememory.listsize();
        }

        /**
         * whichone 0 selects read history, any other value write history. Must run before a
         * history list is used.
         */
        public void testifexist(int indextotest,int whichone) {
                if (whichone==0) {
                        if (readhistory[indextotest]==null) {
                                readhistory[indextotest] = new ArrayList();
                              }
                }else{
                        if (writehistory[indextotest]==null) {
                                writehistory[indextotest] = new ArrayList();
                        }
                }
        }

        public boolean conflicttest(int addrtotest,int cycle,int whichone) {
                testifexist(addrtotest,whichone);
                Iterator i;
                if (whichone==0) {
                        i = readhistory[addrtotest].iterator();
                    }else{
                        i = writehistory[addrtotest].iterator();
                    }
                while(i.hasNext()){
                        int individualcycle=((Integer)i.next()).intValue();
                        if(individualcycle==cycle){
                                return true;
                        }
                }
                return false;
        }

        public boolean writeconflict(int toput,int addrtouse, int pid, int acycle) {
                if (cwmode==0) {
                        // cwmode 0 lets a second write pass only when both the stored and new
                        // value are 0.
                        if (get(addrtouse)==0&&toput==0) {
                          return false;
                        } else { return true;}
                }
                if (cwmode==1) {
                        // cwmode 1 lets a second write pass only when it equals the stored value.
                        if (get(addrtouse)==toput) {
                          return false;
                        } else{ return true;
                              }
                 }
                if (cwmode==2) {
                        return false;
                }
                if (cwmode==3) {
                         // cwmode 3 sets the cell to 0 on any concurrent write.
                         put(0,addrtouse);
                         return false;
                 }
                 if (cwmode==4) {
                        // cwmode 4 sets the cell to 0 only when the values differ.
                        if (get(addrtouse)!=toput) {
                                put(0,addrtouse);
                              }
                        return false;
                 }
                 if (cwmode==5) {
                        return false;
                }
                if (cwmode==6) {
                        return false;
                }

                // A cwmode outside 0..6 treats every concurrent write as an error.
                return true;
        }

        /**
        * @return int referring to number of errors
        */
        public int geterrors(){
                 return errors;
        }

        /**
        * @return ArrayList version of error messages
        */
        public ArrayList geterrorlist(){
                 return errorlist;
        }

        /**
        * reset memory
        */
        public void reset() {
                errors=0;
                errorlist.clear();
                // Lists are emptied, not removed, so later tests reuse them; memory contents and
                // modes stay unchanged.
                int g = readhistory.length;
                for (int i=0;i<g;i++) {
                  if (readhistory[i]!=null) {
                    readhistory[i].clear();
                  }
                  
                }
                g = writehistory.length;
                for (int i=0;i<g;i++) {
                  if (writehistory[i]!=null) {
                    writehistory[i].clear();
                  }
                  
                }
        }

        /**
        * reset everything to default
        */
        public void resetall() {
                reset();
                rmode=1;
                wmode=1;
                cwmode=1;
                // Besides clearing errors and history, restores the constructor modes and sets
                // every cell back to 0.
                thememory.reset();
        }

}
