import java.util.ArrayList;
import java.util.Iterator;

/**
 * class to hold miscellaneous methods
 */


public class misc{

  public misc() {
  }

  /**
  * converts a string from hex to decimal
  * @param hex to be converted
  * @return decimal version of the hex
  */

  public static int fromHex(String hex){
    char first,second;
    int firstval,secondval;
    // Reads only the first two chars, so a shorter string throws and longer input is ignored.
    first=hex.charAt(0);
    second=hex.charAt(1);
    firstval=fromsingle(first);
    secondval=fromsingle(second);
    return (firstval*16)+secondval;
  }


  public static void main(String[] args){

  }


  /**
  * converts a char version of the hex to decimal
  * @param first to be converted
  * @return decimal version of the hex
  */

  public static int fromsingle(char first){
    // Characters other than 0-9 and uppercase A-F, lowercase included, give 0.
    int firstval=0;
    if (first=='0'){firstval=0;}
    if (first=='1'){firstval=1;}
    if (first=='2'){firstval=2;}
    if (first=='3'){firstval=3;}
    if (first=='4'){firstval=4;}
    if (first=='5'){firstval=5;}
    if (first=='6'){firstval=6;}
    if (first=='7'){firstval=7;}
    if (first=='8'){firstval=8;}
    if (first=='9'){firstval=9;}
    if (first=='A'){firstval=10;}
    if (first=='B'){firstval=11;}
    if (first=='C'){firstval=12;}
    if (first=='D'){firstval=13;}
    if (first=='E'){firstval=14;}
    if (first=='F'){firstval=15;}
    return firstval;
  }

  /**
  * converts an int to hex
  * @param code is the int to convert to hex
  * @return a string of the hex value
  */
  public static String toHex(int code){
    int first,second;
    // Meant for 0..255; 255 gives 15 and 15 and so "FF". A first digit above 15 comes out as "0".
    first=code/16;
    second=code-(first*16);
    return fromCode(first)+fromCode(second);
  }

  /**
  * @param filename
  * @return the file extension given a filename
  */
  public static String getEnd(String filename){
    String ending = new String("");
    boolean addtoending=false;
    for(int i=0;i<filename.length();i++){
      String thechar=filename.substring(i,i+1);
      // The check comes before the dot test, so text after the first dot is kept, dots included;
      // "a.b.c" gives "b.c". No dot gives "".
      if (addtoending){
        ending=ending+thechar;
      }
      if (thechar.equals(".")){
        addtoending=true;
      }
    }
    return ending;
  }
  /**
  * a converter method used by <link>toHex</link>
  * @param first is the int value to be converted
  * @return a string version of the int value
  */
  public static String fromCode(int first){
    String code = new String("0");
    if (first==0){code="0";}
    if (first==1){code="1";}
    if (first==2){code="2";}
    if (first==3){code="3";}
    if (first==4){code="4";}
    if (first==5){code="5";}
    if (first==6){code="6";}
    if (first==7){code="7";}
    if (first==8){code="8";}
    if (first==9){code="9";}
    if (first==10){code="A";}
    if (first==11){code="B";}
    if (first==12){code="C";}
    if (first==13){code="D";}
    if (first==14){code="E";}
    if (first==15){code="F";}
    return code;
  }

  /**
  * reads in a project file and loads it into the system
  * @param fname name of the file to load
  * @param m the current memory manager object
  * @param h the current highlevel object
  * @param plist the current list of processors
  * @param o the current output object
  * @param input the current input object
  * @return the current highlevel object, without having to put into another list member
  */
  public static highlevel usetoloadmem(String fname, memorymanager m, highlevel h , processorlist plist , output o ,input input){
		ArrayList contents = new ArrayList();
		contents=file.readstringfile(fname);
		// Line 0 is the machine code file and line 1 the high level file; lines 2 to 4 are
		// optional processor count, memory model and CRCW model.
		String codefile=(String)contents.get(0);
		loadMemory(codefile,m);
    h.add(file.readstringfile((String)contents.get(1)));
    if (contents.size()>2) {
      int noproc=(new Integer((String)contents.get(2))).intValue();
      if (noproc>0) {
        // The processor list is rebuilt only when a positive count is given; processors are
        // numbered from 1.
        plist.clear();
        for (int i=0;i<noproc;i++){
          processor p = new processor(m,o,input,i+1,plist);
          p.sethlevel(h);
          plist.add(p);
        }
      }
    }
    if (contents.size()>3) {
         int memmodel=(new Integer((String)contents.get(3))).intValue();
         if (memmodel>0) {
           m.setmodel(memmodel);
         }
    }
    if (contents.size()>4) {
         int crcwmodel=(new Integer((String)contents.get(4))).intValue();
         // Only CRCW models 0 to 6 are accepted, matching the rules in writeconflict.
         if (crcwmodel>-1&&crcwmodel<7) {
           m.setcrcwmodel(crcwmodel);
         }
    }
    return h;
  }

  static private int numberinst;

  /**
   * Loads a machine code file into the memory
   * @param fname filename of the file to be read
   * @param m the current memory manager
   */
  public static void loadMemory(String fname, memorymanager m){
    ArrayList contents = new ArrayList();
  	contents=file.readfile(fname);
  	Iterator i=contents.iterator();
  	// Code loads from address 0, one byte per cell.
  	int addr=0;
  	while(i.hasNext()){
  		Integer inty=(Integer)i.next();
  		int toput=inty.intValue();
  		m.put(toput,addr);
  		addr++;
  	}
    // Four bytes per instruction, so 10 bytes gives 2 and the remainder is dropped.
    numberinst=addr/4;
  }

  /**
   * Loads an interrups file into the memory
   * @param m the current memory manager
   */
  public static void loadInterupts(memorymanager m){
    String fname="interupts";
    ArrayList contents = new ArrayList();
  	contents=file.readfile(fname);
  	Iterator i=contents.iterator();
  	// 1047552 is 1048576-1024, so interrupts fill the last 1024-byte page.
  	int addr=1047552;
  	while(i.hasNext()){
  		Integer inty=(Integer)i.next();
  		int toput=inty.intValue();
  		m.put(toput,addr);
  		addr++;
  	}
  }

  /**
   * converts a string of binary to an int
   * @param binarytoconvert the string to be converted
   * @return int available in binary string
   */
   public static int fromBinary(String binarytoconvert){
    int lengthofbin = binarytoconvert.length();
    int binvalue=0;
    double oneval;
    for (int i=0;i<lengthofbin;i++){
      // Reads from the right, so index i has weight 2^i; "101" gives 5.
      char thecat=binarytoconvert.charAt(lengthofbin-1-i);
      if (thecat=='1'){
        oneval=Math.pow(2,i);
        binvalue=binvalue+(int)oneval;
      }
    }
    // A string of 32 or more 1 bits overflows int; this adds one to the negative result.
    if (binvalue<0){
      binvalue++;
    }
    return binvalue;
  }

  /**
  * converts a int to be to a String
  * @param toconvertint the int to be converted
  * @return binary representation available in String
  */
   public static String toBinary(Integer toconvertint){
    String thebin=Integer.toBinaryString(toconvertint.intValue());
    int lengthofit = thebin.length();
    // Pads to at least 8 digits. Longer values are not cut, which would shift the fixed bit slices
    // in the check methods.
    if (lengthofit<8){
      for (int i=lengthofit;i<8;i++){
        thebin="0"+thebin;
      }
    }
    return thebin;
  }

  /**
  * converts a int to be to a String
  * @param toconvertint the int to be converted
  * @return binary representation available in String
  */
  public static String toBinary(int toconvertint){
    return toBinary(new Integer(toconvertint));
  }

  public static int numberinstructions(){
    return numberinst;
  }

  /**
  * converts four bytes to an itype instruction or a set of integer representations of the bytes
  * @param one byte 1
  * @param two byte 2
  * @param three byte 3
  * @param four byte 4
  * @return int array of four values op,rs,rt,address
  */
  public int[] checkitype(int one, int two, int three, int four) {
    int op,rs,rt,address;
    int[] values = new int[4];
    Integer ione=new Integer(one);
    Integer itwo=new Integer(two);
    Integer ithree=new Integer(three);
    Integer ifour=new Integer(four);
    // Four bytes give 32 bits. I-type splits them 6, 5, 5, 16 into op, rs, rt, address.
    String thebinstring=toBinary(ione)+toBinary(itwo)+toBinary(ithree)+toBinary(ifour);
    op=fromBinary(thebinstring.substring(0,6));
    rs=fromBinary(thebinstring.substring(6,11));
    rt=fromBinary(thebinstring.substring(11,16));
    address=fromBinary(thebinstring.substring(16,32));
    values[0]=op;
    values[1]=rs;
    values[2]=rt;
    values[3]=address;
    return values;
  }

  public int[] checkjtype(int one, int two, int three, int four) {
    int op,rd;
    int[] values = new int[2];
    Integer ione=new Integer(one);
    Integer itwo=new Integer(two);
    Integer ithree=new Integer(three);
    Integer ifour=new Integer(four);
    String thebinstring=toBinary(ione)+toBinary(itwo)+toBinary(ithree)+toBinary(ifour);
    op=fromBinary(thebinstring.substring(0,6));
    // J-type splits 6 bits of op and 26 of target.
    rd=fromBinary(thebinstring.substring(6,32));
    values[0]=op;
    values[1]=rd;
    return values;
  }

  public int[] checkrtype(int one, int two,int three,int four) {
    int op,rs,rt,rd,shamt,funct;
    int[] values = new int[6];
    Integer ione=new Integer(one);
    Integer itwo=new Integer(two);
    Integer ithree=new Integer(three);
    Integer ifour=new Integer(four);
    String thebinstring=misc.toBinary(ione)+misc.toBinary(itwo)+misc.toBinary(ithree)+misc.toBinary(ifour);
    // R-type splits 6, 5, 5, 5, 5, 6.
    op=fromBinary(thebinstring.substring(0,6));
    rs=fromBinary(thebinstring.substring(6,11));
    rt=fromBinary(thebinstring.substring(11,16));
    rd=fromBinary(thebinstring.substring(16,21));
    shamt=fromBinary(thebinstring.substring(21,26));
    funct=fromBinary(thebinstring.substring(26,32));
    values[0]=op;
    values[1]=rs;
    values[2]=rt;
    values[3]=rd;
    values[4]=shamt;
    values[5]=funct;
    return values;
  }

  public int[] twoscomp(int three, int four){
    Integer ithree=new Integer(three);
    Integer ifour=new Integer(four);
    String thebinstring=toBinary(ithree)+toBinary(ifour);
    // The top bit of the 16-bit value is the sign. [0] is 1 when negative and [1] the magnitude;
    // 0xFFFE gives {1,2}.
    char twoornot=thebinstring.charAt(0);
    int returnval[] = new int[2];
    if (twoornot=='0') {
      returnval[0]=0;
      returnval[1]=fromBinary(thebinstring);
    }else{
      String twos = new String();
       for (int n = 0;n<thebinstring.length();n++){
        char binchar=thebinstring.charAt(n);
        if (binchar=='0') {
          twos=twos+"1";
        }else{
          twos=twos+"0";
        }
       }
       returnval[0]=1;
       returnval[1]=fromBinary(twos);
       returnval[1]++;
    }
    return returnval;
  }

  public static String ortwostring(String arg1, String arg2) {
      String binarytoreturn="";
      int arg1len=arg1.length();
      int arg2len=arg2.length();
      int maxlength=0;
      // The shorter string is zero padded on the left so both line up by their low bits.
      if (arg1len>arg2len) {
        arg2=addzero(arg2,arg1len-arg2len);
      }else{
        arg1=addzero(arg1,arg2len-arg1len);
      }
      for (int i=0;i<arg2.length();i++) {
        char stone=arg1.charAt(i);
        char sttwo=arg2.charAt(i);
        if (stone=='1'||sttwo=='1') {
          binarytoreturn=binarytoreturn+"1";
        }else{
          binarytoreturn=binarytoreturn+"0";
        }
      }
      return binarytoreturn;
  }

  public static String addzero(String arg1, int numbertoadd) {
    for (int i=0;i<numbertoadd;i++) {
      arg1="0"+arg1;
    }
    return arg1;
  }



}
