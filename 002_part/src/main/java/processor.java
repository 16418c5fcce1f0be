import java.util.ArrayList;
import java.util.Iterator;

/**
 * A simulated processor that runs each instruction in four phases driven by a clock. The position
 * of each register in the registers list is the register number used by instruction fields, so the
 * order of the adds below must not change.
 */
public class processor implements instructions{

    private ArrayList registers;
    private ArrayList registerindex;
    private register r0;
    private register at;
    private register v0;
    private register v1;
    private register a0;
    private register a1;
    private register a2;
    private register a3;
    private register t0;
    private register t1;
    private register t2;
    private register t3;
    private register t4;
    private register t5;
    private register t6;
    private register t7;
    private register s0;
    private register s1;
    private register s2;
    private register s3;
    private register s4;
    private register s5;
    private register s6;
    private register s7;
    private register t8;
    private register t9;
    private register k0;
    private register k1;
    private register gp;
    private register sp;
    private register s8;
    private register ra;
    private register pc;
    private memorymanager mem;
    private processorlist plist;
    private int one;
    private int two;
    private int three;
    private int four;
    private boolean halt;
    private int nocycle;
    private int procid;
    private int opcode;
    private output o;
    private input input;
    private highlevel h;
    private int memwrite=0;
    private int memread;
    private int registeraccess;
    private int arithmetic;
    private int conditionals;
    private int jumps;
    private boolean suspended;
    private boolean waitforinput;
    private clock caller;

    /**
     * Constructor. Takes in a shared memory manager, a central input buffer,
     * and an output, sets it's id to pid, and passes a list of all the
     * processors on the system.
     *
     */
    public processor(memorymanager amem, output outp, input ainput, int pid, processorlist aplist) {
		this.input = ainput;
		
		//initialise counters
        memread=0;
        registeraccess = 0;
        arithmetic = 0;
        conditionals=0;
        jumps=0;
        suspended=false;
        waitforinput=false;

		this.procid=pid;
		this.plist=aplist;
		this.o=outp;
        this.mem=amem;
        registerindex = new ArrayList();
        registers=new ArrayList();
        // Register 0 always holds zero, so a write to it is dropped.
        r0=new register(){ public void put(int avalue){} };
		// The list is filled in number order, 0 to 31. The pc register is kept out of it, so no
		// instruction field can address the pc.
		registers.add(r0);
        at=new register();
		registers.add(at);
        v0=new register();
		registers.add(v0);
        v1=new register();
		registers.add(v1);
        a0=new register();
		registers.add(a0);
        a1=new register();
		registers.add(a1);
        a2=new register();
		registers.add(a2);
        a3=new register();
		registers.add(a3);
        t0=new register();
		registers.add(t0);
        t1=new register();
		registers.add(t1);
        t2=new register();
		registers.add(t2);
        t3=new register();
		registers.add(t3);
        t4=new register();
		registers.add(t4);
        t5=new register();
		registers.add(t5);
        t6=new register();
		registers.add(t6);
        t7=new register();
		registers.add(t7);
        s0=new register();
		registers.add(s0);
        s1=new register();
		registers.add(s1);
        s2=new register();
		registers.add(s2);
        s3=new register();
		registers.add(s3);
        s4=new register();
		registers.add(s4);
        s5=new register();
		registers.add(s5);
        s6=new register();
		registers.add(s6);
        s7=new register();
		registers.add(s7);
        t8=new register();
		registers.add(t8);
        t9=new register();
		registers.add(t9);
        k0=new register();
		registers.add(k0);
        k1=new register();
		registers.add(k1);
        gp=new register();
		registers.add(gp);
        sp=new register();
		registers.add(sp);
        s8=new register();
		registers.add(s8);
        ra=new register();
		registers.add(ra);
        pc=new register();
        // Execution starts at byte address 0.
        pc.put(0);
		//store the processor id in at
        at.put(pid);

		//generate list
		for (int i=0; i<32; i++){
        registerindex.add(new Integer(i));
		}
		halt=false;
		nocycle=0;
    }
	
	/**
	 * Clears all counters, flags and registers, then puts the processor id back into at.
	 */
	public void resetall(){
        memread=0;
        memwrite=0;
        registeraccess = 0;
        arithmetic = 0;
        conditionals=0;
        jumps=0;
        suspended=false;
        waitforinput=false;
		nocycle=0;
		halt=false;
        pc.reset();

        Iterator i = registers.iterator();
        while(i.hasNext()){
            register r=(register)i.next();
            r.reset();
        }

        // This must come after the reset loop, or the reset would wipe the id out.
        at.put(procid);
	}

	public void sethlevel(highlevel ah){
		h=ah;
	}

	/**
	 * Increments the cycle count.
	 */
	public void updatecycle(){
		nocycle++;
	}

    /**
	 * Runs one phase of the current instruction: 1 fetches, 2 executes,
	 * 3 reads memory and 4 writes memory.
	 *
     * @param cycle int
     * @param phase int
	 * @param acaller clock passed so we can sync.
     */
	public boolean signal(int cycle, int phase, clock acaller){
	// The clock is stored on every call so that syscalls 11 and 12, which run in phase 2, can
	// reach it.
	this.caller=acaller;
	//return early if halted, suspended or waiting for input.
	//waiting is cleared by setwait(boolean), which
	//should be done by input in a seperate thread.
	if (halt){
		return false;
	}

	if (suspended){
		return true;
	}

	if (waitforinput){
		// The input syscall has run, so phases left when the input comes do nothing.
		opcode=-1;
		return true;
	}

	if (phase==1){
		//fetch the instruction
		nocycle++;
		int count=pc.get();
		// Ownership is checked for the start address only, not for the three bytes after it.
		if(!mem.checkinstruction(count)){
			//we are trying to access memory we do not own so halt operation
			return false;
		}
		// The first byte is the most significant one and holds the opcode bits. The pc moves past
		// all four bytes before the execute phase. So for an instruction at 100, branches and
		// jumps see a pc of 104.
		one=mem.get(count);
        count++;
        two=mem.get(count);
        count++;
        three=mem.get(count);
        count++;
        four=mem.get(count);
        count++;
        pc.put(count);

		Integer ione=new Integer(one);
		String thebinstring=misc.toBinary(ione);
		// The opcode is the first six characters of the binary string of the first byte.
		opcode=misc.fromBinary(thebinstring.substring(0,6));
		//record the trace
		h.addtrace(this,count-4);		

		return true;

	}else if (phase==2) {
		//decode instruction, move data, but don't write to memory yet
		switch(opcode){
			case INS_BEQ: beq();break;
			case INS_BNE: bne();break;
			case INS_BLEZ: blez();break;
			case INS_BGTZ: bgtz();break;
			case INS_ADDIU: addiu();break;
			case INS_SPECIAL: special();break;
			case INS_SPECIAL2: special2();break;
			case INS_LUI: lui();break;
			case INS_JAL: jal();break;
			case INS_J: j();break;
			default: break;
		}
		// Within this phase, only the exit syscall sets halt.
		if (halt){
			return false;
		}else{
			return true;
		}

	}else if (phase==3) {
		//read memory and store
		switch (opcode){
			case INS_LW: lw(cycle); break;
			case INS_LBU: lbu(cycle); break;
			default: break;
		}
		return true;
	}else if (phase==4) {
		//write memory
		switch (opcode){
			case INS_SW: sw(cycle); break;
			case INS_SB: sb(cycle); break;
			default: break;
		}
		return true;
	}
	//we should never get here
	return false;
	}

    /**
     * This method manages the execution of special instructions
     *
     */
    private void special(){
		Integer ifour=new Integer(four);
		String thebinstring=misc.toBinary(ifour);
		// funct is taken from characters 2 to 8 of the fourth byte's binary string. That is its
		// low six bits when the string is eight characters wide.
		int funct=misc.fromBinary(thebinstring.substring(2,8));
		switch(funct){
				case FUNCT_SYSCALL: syscall();break;
				case FUNCT_OR: or();break;
				case FUNCT_BREAK: breakinst();break;
				case FUNCT_SUBU: subu();break;
				case FUNCT_DIVU: divu();break;
				case FUNCT_ADDU: addu();break;
				case FUNCT_JR: jr();break;
				default: break;
			}
	}

    /**
     * This method manages the execution of special2 instructions
     *
     */
	private void special2(){
		Integer ifour=new Integer(four);
		String thebinstring=misc.toBinary(ifour);
		int funct=misc.fromBinary(thebinstring.substring(2,8));
		switch (funct){
			case SPECIAL2_MUL: mul();break;
			default: break;
		}
	}

    /**
     * This is used to provide syscall capabilities to the ASM. It uses a0 as
     *  a0 hold the value to be outputed whilst v0 is the value determining what
     * syscall type is to be used.
     *
     */
    public void syscall(){
        // v0 selects the service. Services 6, 9 and 10 overwrite v0 with their result.
        register touse=v0;
		if (touse.get()==SYSCALL_EXIT){
			//exit the program
			halt=true;
		}
        else if (touse.get()==SYSCALL_PRINTB) {
			//print integer
			Integer thein=new Integer(a0.get());

            o.display(thein.toString());
		}
		else if (touse.get()==3) {
			o.displayline();
		}
		else if (touse.get()==4) {
			int theint=a0.get();
			char c=(char)theint;
			Character thechar=new Character(c);

            o.display(thechar.toString());
		}
		else if (touse.get()==5){
			//print integer followed by a new line
			Integer thein=new Integer(a0.get());

            o.display(thein.toString());
            o.displayline();
		}

        //get the number of processors
        else if (touse.get()==6) {
            // The count replaces the service code in v0.
            touse.put(plist.size());
        }
        //character level non-blocking input
        else if (touse.get()==7){
			input.setproc(this);
			input.getinput(false);
			// Setting wait makes signal return early until setwait(false) is called.
			this.setwait(true);
        }
		//character level blocking input
		else if (touse.get()==8){
			System.out.println("INPUT "+this.procid);
			input.setproc(this);
			// The input runs on its own thread. Meanwhile this processor keeps being signalled but
			// stays idle.
			new Thread(input).start();
			this.setwait(true);
		}
		//integer level non-blocking input
        else if (touse.get()==9) {
			int theinput=input.getnext();
			touse.put(theinput);
		}
		//get size of input buffer
        else if (touse.get()==10) {
			touse.put(input.getsize());
		}

		//set sync mode to false and sync
        else if (touse.get()==11) {
			// caller is the clock passed to the most recent signal call.
			caller.setsyncmode(false);
			caller.sync(this.procid);
		}
		//set sync mode to true and sync
		else if (touse.get()==12) {
			caller.setsyncmode(true);
			caller.sync(this.procid);
		}
    }

    /**
     * This method carries out the instruction or on contents of two
     * registers to a third
     *
     */
    private void or(){
        misc themisc=new misc();
        int[] thevalues=themisc.checkrtype(one, two, three, four);
        int rs=thevalues[1];
        int rt=thevalues[2];
        int rd=thevalues[3];
        //now carry out method
        register toput=(register)registers.get(rd);
        register oneor=(register)registers.get(rs);
        register twoor=(register)registers.get(rt);
        // The OR is done on binary strings and converted back to an int.
        String orresult=misc.ortwostring(misc.toBinary(oneor.get()), misc.toBinary(twoor.get()));
        toput.put(misc.fromBinary(orresult));
    }

    /**
     * This method carries out the operation of divu, placing the quotient
     * in rs and the first decimal digit of the fractional part in rt.
     *
     */
    private void divu(){
		arithmetic++;
        misc themisc=new misc();
        int[] thevalues=themisc.checkitype(one, two, three, four);
        register regone=(register)registers.get(thevalues[1]);
        register regtwo=(register)registers.get(thevalues[2]);
        int regoneval=regone.get();
        int regtwoval=regtwo.get();
        //do division
        int result=regoneval/regtwoval;
        double r=((double)regoneval/regtwoval);
        double thepoint=r-result;
        double quotent=(thepoint*10);
        int qtoput=(int)quotent;
        // rt is written first, so if both fields name the same register, the quotient is what
        // remains.
        regtwo.put(qtoput);
        regone.put(result);
    }

    /**
     * This method carries out the operation multiply, multiplying rs by rt
     * and storing the result in rd
     *
     */
    private void mul(){
		arithmetic++;
        misc themisc=new misc();
        int[] thevalues=themisc.checkrtype(one, two, three, four);
        int rs=thevalues[1];
        int rt=thevalues[2];
        int rd=thevalues[3];
        //now carry out method
        register toput=(register)registers.get(rd);
        register onemul=(register)registers.get(rs);
        register twomul=(register)registers.get(rt);
        int onemulval=onemul.get();
        int twomulval=twomul.get();
        // An overflow wraps around in 32 bits, as Java int arithmetic does.
        int mulresult=onemulval*twomulval;
        toput.put(mulresult);
    }

    /**
     * This method stores pc+4 in ra and then jumps to the target address.
     *
     */
    private void jal(){
        // The pc already points past this instruction. For a jal at 100, the pc is 104 and ra gets
        // 108.
        ra.put((pc.get()+4));
        j();
    }

    /**
     * This stores pc+4 in ra and jumps to address 0xFFC00.
     *
     */
    private void breakinst(){
        // The pc already points past this instruction here as well, so ra gets that address plus
        // 4.
        ra.put(pc.get()+4);
        this.pc.put(1047552);
    }

    /**
     * This method sets the counter to the instruction at the address
     * pointed to by the regiser
     *
     */
    private void jr(){
		jumps++;
        misc themisc=new misc();
        int[] thevalues=themisc.checkitype(one, two, three, four);
        register toget=(register)registers.get(thevalues[1]);
        pc.put(toget.get());
    }

    /**
     * This method carries out the operation lbu, which loads a byte from memory.
     *
     */
    private void lbu(int cycle){
		memread++;
        misc themisc=new misc();
        int[] thevalues=themisc.checkitype(one, two, three, four);
        register touse=(register)registers.get(thevalues[2]);
        //three and four are now taken to be a 16 bit number to add
        int addrtouse=thevalues[3];
        //get register one
        register rone=(register)registers.get(thevalues[1]);
        // The address is the immediate returned by checkitype plus the rs value.
        addrtouse+=rone.get();
        touse.put(mem.get(addrtouse, procid, cycle));
    }

    /**
     * This method carries out the operation load word. It loads 4 bytes from
     * the memory address of register rs in the instruction plus a constant
     * generated from the two last bytes of the instruction.
     *
     */
    private void lw(int cycle){
		memread++;
        misc themisc=new misc();
        int[] thevalues=themisc.checkitype(one, two, three, four);
        register touse=(register)registers.get(thevalues[2]);
        //three and four are now taken to be a 16 bit number to add
        int addrtouse=thevalues[3];
        //get register one
        register rone=(register)registers.get(thevalues[1]);
        addrtouse+=rone.get();
        // The four bytes are read in order with the first as most significant, matching the order
        // sw writes them. The concatenation assumes each toBinary string has fixed width.
        int bone=mem.get(addrtouse, procid, cycle);
        int btwo=mem.get(addrtouse+1, procid, cycle);
        int bthree=mem.get(addrtouse+2, procid, cycle);
        int bfour=mem.get(addrtouse+3, procid, cycle);

        //combine bytes into a single string
        String thebinst=misc.toBinary(bone)+misc.toBinary(btwo)+misc.toBinary(bthree)+misc.toBinary(bfour);
        touse.put(misc.fromBinary(thebinst));
    }

    /**
     *
     * This method carries out the operation store byte. It stores the
     * given register's contents into memory at the address in the register
     * +the two last bytes of the instruction.
     *
     */
    private void sb(int cycle){
		memwrite++;
        misc themisc=new misc();

        //get all three registers
        int[] thevalues=themisc.checkitype(one, two, three, four);

        //get the register we are going to store from
        register touse=(register)registers.get(thevalues[2]);
        //three and four are now taken to be a 16 bit number to add
        int addrtouse=thevalues[3];
        //get register one
        register rone=(register)registers.get(thevalues[1]);
        //add the three and four values to register one
        addrtouse+=rone.get();
        // The whole register value is handed to the memory manager for a single address.
        mem.put(touse.get(), addrtouse, procid, cycle);
    }

    /**
     *
     * This method carries out the function of store word. It stores the four
     * bytes of the rt register into memory at the address in rs plus the
     * value of the three and four bytes combined.
     *
     */
    private void sw(int cycle){
		memwrite++;
        misc themisc=new misc();
		//get all three registers
        int[] thevalues=themisc.checkitype(one, two, three, four);
        //get the register we are going to store from
        register touse=(register)registers.get(thevalues[2]);
        //three and four are now taken to be a 16 bit number to add
        int addrtouse=thevalues[3];

        //get register one
        register rone=(register)registers.get(thevalues[1]);
        //add the three and four values to register one
        addrtouse+=rone.get();

        int regint=touse.get();
        String thebinst=misc.toBinary(regint);
        int lenofst=thebinst.length();
        // Padding to 32 characters lets the substrings split the value into four bytes. The most
        // significant byte goes to the lowest address.
        if ((32-lenofst)>0){
            thebinst=misc.addzero(thebinst, (32-lenofst));
        }
        String tpone=thebinst.substring(0, 8);
        String tptwo=thebinst.substring(8, 16);
        String tpthree=thebinst.substring(16, 24);
        String tpfour=thebinst.substring(24, 32);
		mem.put(misc.fromBinary(tpone), addrtouse, procid, cycle);
		mem.put(misc.fromBinary(tptwo), addrtouse+1, procid, cycle);
		mem.put(misc.fromBinary(tpthree), addrtouse+2, procid, cycle);
		mem.put(misc.fromBinary(tpfour), addrtouse+3, procid, cycle);
    }

    /**
     * This method carries out the operation j, which jumps to a given address
     * in program memory.
     *
     */
    private void j(){
		jumps++;
        //fount last three bytes
        misc themisc=new misc();
        int[] thevalues=themisc.checkjtype(one, two, three, four);
        int valofjump=thevalues[1];
        //note valofjump now equals instructions to jump
        valofjump*=4;
        //valofjump now equals the byte address to jump to
        this.pc.put(valofjump);

    }

    /**
     * This method carries out the operation lui, which loads the upper
     * half of the register with the last two bytes, and sets the lower half
     * to 0.
     *
     */
    private void lui(){
		registeraccess++;
        //pull off 3rd and 4th byte
        misc themisc=new misc();
        //get the registers
        int[] thevalues=themisc.checkitype(one, two, three, four);
        register thereg=(register)registers.get(thevalues[2]);
        //get the two bytes as binary and shift them into the upper half
        String thetopbit=misc.toBinary(thevalues[3]);
        // Appending sixteen zeros shifts left by 16, so 0x1234 becomes 0x12340000.
        thetopbit=thetopbit+"0000000000000000";
        thereg.put(misc.fromBinary(thetopbit));
    }

    /**
     * This method takes carries out the operation beq branch to offset if
     * rs equals rt. It uses the two last bytes of the instruction to determine
     * the offset, again multiplied by 4 to get the address.
     *
     */
    private void beq(){
		conditionals++;
        misc themisc=new misc();
        //get all three parameters
        int[] thevalues=themisc.checkitype(one, two, three, four);

        int regone=thevalues[1];
        int regtwo=thevalues[2];

        register theregone=(register)registers.get(regone);
        register theregtwo=(register)registers.get(regtwo);

        int valofone=theregone.get();
        int valoftwo=theregtwo.get();
        if (valofone==valoftwo){
            //need to check for a negative offset
            int addrt[]=themisc.twoscomp(three, four);
            if (addrt[0]==0){
                branch(addrt[1], false);
            }else{
                branch(addrt[1], true);
            }
        }
    }

    /**
     *This method carries out the operation bgtz, which branches to the provided
     *address if rs > 0
     *
     */
    private void bgtz(){
		conditionals++;
        misc themisc=new misc();
        //get all three parameters
        int[] thevalues=themisc.checkitype(one, two, three, four);
        int regone=thevalues[1];

        register theregone=(register)registers.get(regone);

        int valofone=theregone.get();

        // The comparison is signed, so a register holding a negative int does not branch.
        if (valofone>0){
            int[] addrt=themisc.twoscomp(three, four);
            if (addrt[0]==0){
                branch(addrt[1], false);
            }else{
                branch(addrt[1], true);
            }
        }
    }

    /**
     *This method carries out the operation blez, which branches to the provided
     *address if rs <= 0
     *
     */
    private void blez(){
		conditionals++;
		misc themisc=new misc();
        //get all three parameters
        int[] thevalues=themisc.checkitype(one, two, three, four);

        int regone=thevalues[1];

        register theregone=(register)registers.get(regone);

        int valofone=theregone.get();

        if (valofone<=0){
            int[] addrt=themisc.twoscomp(three, four);
            if (addrt[0]==0){
                branch(addrt[1], false);
            }else{
                branch(addrt[1], true);
            }
        }
    }

    /**
     * This method carries out the operation bne - branch not equal, if rs !=
     * rt. It branches to the provided offset.
     *
     */
    private void bne(){
		conditionals++;
        misc themisc=new misc();
        //get all three parameters
        int[] thevalues=themisc.checkitype(one, two, three, four);

        int regone=thevalues[1];
        int regtwo=thevalues[2];

        register theregone=(register)registers.get(regone);
        register theregtwo=(register)registers.get(regtwo);

        int valofone=theregone.get();
        int valoftwo=theregtwo.get();
        if (valofone!=valoftwo){
            //need to check for a negative offset
            int addrt[]=themisc.twoscomp(three, four);
            if (addrt[0]==0){
                branch(addrt[1], false);
            }else{
                branch(addrt[1], true);
            }
        }
    }

    /**
     * This method carries out the operation addu, which adds together the
     * contents of the first two registers together and stored in the last
     * register. It ignores overflows.
     *
     */
    private void addu(){
		arithmetic++;
        misc themisc=new misc();
        int[] thevalues=themisc.checkrtype(one, two, three, four);
        int rs=thevalues[1];
        int rt=thevalues[2];
        int rd=thevalues[3];
        //now carry out method
        register toput=(register)registers.get(rd);
        register oneadd=(register)registers.get(rs);
        register twoadd=(register)registers.get(rt);
        toput.put(oneadd.get()+ twoadd.get());
    }

    /**
     * This method carries out the operation subu - rd=rs-rt
     *
     */
    private void subu(){
       	arithmetic++;
		misc themisc=new misc();
       	int[] thevalues=themisc.checkrtype(one, two, three, four);
       	int rs=thevalues[1];
       	int rt=thevalues[2];
       	int rd=thevalues[3];
        //now carry out method
        register toput=(register)registers.get(rd);
        register oneadd=(register)registers.get(rs);
        register twoadd=(register)registers.get(rt);
       	toput.put(oneadd.get()- twoadd.get());
	}

    /**
     *
     * This method carries out the addiu operation, which adds the last
     * two bytes to the rs register and stores this value in the rt
     * register.
     *
     */
    private void addiu(){
		registeraccess++;
		misc themisc=new misc();
        //get all three parameters
        int[] thevalues=themisc.checkitype(one, two, three, four);
        //get three and four
        register rs=(register)registers.get(thevalues[1]);
        register rt=(register)registers.get(thevalues[2]);
        // The immediate is built from bytes three and four without sign extension. For example, 1
        // and 4 give 260.
        int val=(three*256);
        val+=four;
        val+=rs.get();

        rt.put(val);
    }

    /**
     * This method takes the address to branch to and whether it is negative,
     * and calculates the address, which is the offset of the current pc + that
     * address, or the current pc - that address if determined negative.
     *
     */
    private void branch(int addr, boolean negative){
        //multiply the instruction to branch by 4 to get address
        addr*=4;
        if (!negative){
            addr+=pc.get();
        }else{
            //subtract the address from the current counter
            addr=pc.get()-addr;
        }
        pc.put(addr);
    }

    /**
     * While suspended, signal skips every phase but reports true so the clock keeps running.
     */
    public void setsuspended(boolean issuspended){
        this.suspended=issuspended;
    }
	
	public boolean getsuspended(){
		return this.suspended;
	}

    /**
     * This returns the live list, so changes through it change the processor's registers.
     */
    public ArrayList getregisters(){
        return this.registers;
    }

    public ArrayList getregindex(){
        return this.registerindex;
    }

    public int getpc(){
        return this.pc.get();
    }

    public void setpc(int theval){
        this.pc.put(theval);
    }

	/**
	 * Only the cycle count and halt are cleared; registers and counters keep their values, unlike
	 * in resetall.
	 */
	public void reset(){
		nocycle=0;
		halt=false;
	}

	public int getcycle(){
		return nocycle;
	}
 
	public int getid(){
		return this.procid;
	}

	public void setwait(boolean toset){
		waitforinput=toset;
	}

	//returns an array of ints depicting the instruction use of this processor
	//in the order given below
	public int[] getinstuse(){
		int toreturn[]=new int[6];
		//memory write
		toreturn[0]=memwrite;
		//memory read
		toreturn[1]=memread;
		//register access
		toreturn[2]=registeraccess;
		//arithmetic
		toreturn[3]=arithmetic;
		//conditionals
		toreturn[4]=conditionals;
		//jumps
		toreturn[5]=jumps;
		return toreturn;
	}

}
