/*
 * Simulates one MIPS-style processor that a clock drives through numbered phases via signal().
 * Phase 1 fetches the four bytes at pc into fields one to four, moves pc past them and takes the
 * opcode from the first byte. Phase 2 runs jumps, branches, arithmetic and syscalls, phase 3 runs
 * loads and phase 4 runs stores, all decoding the bytes that phase 1 saved. Phase 1 must therefore
 * run before phases 2 to 4 of each instruction. Syscalls reach the output, the input, the
 * processor list and the calling clock, and per-category counters are read back through
 * getinstuse().
 */
import java.util.ArrayList;
import java.util.Iterator;

public class processor implements instructions
{
	/**
	 * The 32 general registers, in MIPS number order, so a decoded register number indexes this
	 * list directly; pc is kept outside it.
	 */
	private ArrayList registers;
	/**
	 * Holds the Integers 0 to 31, handed out by getregindex().
	 */
	private ArrayList registerindex;
	private register r0, at, v0, v1, a0, a1, a2, a3, t0, t1, t2, t3, t4, t5, t6, t7;
	private register s0, s1, s2, s3, s4, s5, s6, s7, t8, t9, k0, k1, gp, sp, s8, ra, pc;
	private memorymanager mem;
	private processorlist plist;
	/**
	 * Bytes of the current instruction, written in phase 1 and read by every decoder in later
	 * phases of the same instruction.
	 */
	private int one, two, three, four;
	private boolean halt;
	/**
	 * nocycle counts this processor's own fetches; opcode is set in phase 1 and forced to -1 while
	 * waiting for input so that no later case matches.
	 */
	private int nocycle, procid, opcode;
	private output o;
	private input input;
	private highlevel h;
	/**
	 * Counts returned by getinstuse() in this order; or() touches none of them, jal counts through
	 * j(), and addiu and lui count as register access.
	 */
	private int memwrite=0, memread, registeraccess, arithmetic, conditionals, jumps;
	/**
	 * While suspended or waiting for input, signal() returns true and does no work; waitforinput
	 * is set by syscalls 7 and 8 and cleared through setwait().
	 */
	private boolean suspended, waitforinput;
	/**
	 * The clock from the most recent signal(), kept so that syscalls 11 and 12 can call back into
	 * it.
	 */
	private clock caller;
		
	public processor(memorymanager amem, output outp, input ainput, int pid, processorlist aplist)
	{
		input=ainput;
		memread=0; registeraccess=0; arithmetic=0; conditionals=0; jumps=0;
		suspended=false;
		waitforinput=false;
		procid=pid;
		plist=aplist;
		o=outp;
		mem=amem;
		registerindex=new ArrayList();
		registers=new ArrayList();
		// Registers are added in MIPS numbering order, so an index decoded from an instruction
		// selects the matching register from this list.
		// Register 0 always holds zero, so a write to it is dropped.
		r0=new register(){ public void put(int avalue){} };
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
		pc.put(0);
		// Register at is seeded with the processor id so a program can read which processor it
		// runs on; resetall() seeds it again.
		at.put(pid);
		for (int i=0; i<32; i++) registerindex.add(new Integer(i));
		halt=false;
		nocycle=0;
	}
	
	public void resetall()
	{
		memwrite=0; memread=0; registeraccess=0; arithmetic=0; conditionals=0; jumps=0;
		suspended=false;
		waitforinput=false;
		nocycle=0;
		halt=false;
		// pc is not in the registers list, so the loop below would not reset it.
		pc.reset();
		Iterator i=registers.iterator();
		while (i.hasNext())
		{
			register r=(register)(i.next());
			r.reset();
		}
		// The loop above cleared at, so the id is written back.
		at.put(procid);
	}
	
	public void sethlevel(highlevel ah)
	{
		h=ah;
	}
	
	public void updatecycle()
	{
		nocycle++;
	}
	
	//-------------------------------------------------------------------------------------------OPERATION PHASES---------------------------
	
	public boolean signal(int cycle, int phase, clock acaller)
	//NOTE: After the addressing phase, the pc has already been incremented (since the instructions we're dealing with are only 4 bytes long).
	//If any instructions have any pc or register values, these will be altered by the lower branch functions.
	{
		// Stored on every call because a syscall run in phase 2 needs this clock.
		caller=acaller;
		// A halted processor returns false, while suspended and waiting ones return true, so the
		// caller can tell a stop from a pause.
		if (halt)
		{
			return false;
		}
		if (suspended)
		{
			return true;
		}	
		if (waitforinput)
		{
			// The input syscall has run, so phases left when the input comes do nothing.
			opcode=-1;
			return true;
		}
		if (phase==1) //Access stage do addressing
		{
			nocycle++; //The cycle of the appropriate processor (not of the global clock)	
			int count=pc.get();			
			// If the address fails the instruction check, pc stays unchanged and the call returns
			// false.
			if (!mem.checkinstruction(count)) return false;
			one=mem.get(count); count++;
			two=mem.get(count);	count++;
			three=mem.get(count); count++;
			four=mem.get(count); count++;
			// pc moves past the instruction before it executes, so jal, break and branches all
			// work from the next address: a fetch at 100 leaves pc at 104.
			pc.put(count);
			Integer ione= new Integer(one);
			String thebinstring=misc.toBinary(ione);
			// The opcode is read from the first six digits of the first byte's binary string.
			opcode=misc.fromBinary(thebinstring.substring(0,6));	
			// count-4 is the address of the instruction just fetched, not the new pc.
			h.addtrace(this, count-4, nocycle); //Add new trace line
			return true;		
		}
		if (phase==2) //Decode stage
		{
			// Load and store opcodes match nothing here and wait for phases 3 and 4; each phase
			// acts only on its own opcodes.
			switch (opcode)
			{
				case INS_SPECIAL: special(); break;
				case INS_J: j(); break;
				case INS_JAL: jal(); break;
				case INS_BEQ: beq(); break;
				case INS_BNE: bne(); break;
				case INS_BLEZ: blez(); break;
				case INS_BGTZ: bgtz(); break;
				case INS_ADDIU: addiu(); break;			
				case INS_LUI: lui(); break;
				case INS_SPECIAL2: special2(); break;
			}
			// Syscall exit sets halt during this phase, so the halt shows in this same return.
			if (halt) return false; else return true;
		}
		if (phase==3)
		{
			switch (opcode)
			{
			case INS_LW: lw(cycle); break;
			case INS_LBU: lbu(cycle);	break;
			}
			return true;
		}
		if (phase==4)
		{
			switch (opcode)
			{
			case INS_SB: sb(cycle); break;
			case INS_SW: sw(cycle); break;
			}
			return true;
		}
		// Any phase number outside 1 to 4 returns false.
		return false;
	}
	
	private void special()
	{
		//need funct bits
		Integer ifour= new Integer(four);
		String thebinstring=misc.toBinary(ifour);
		// funct is taken from characters 2 to 7 of the fourth byte's binary string, which are its
		// low six bits when the string is eight digits long.
		int funct=misc.fromBinary(thebinstring.substring(2,8));
		switch (funct)
		{
			case FUNCT_JR: jr(); break;
			case FUNCT_SYSCALL: syscall(); break;
			case FUNCT_BREAK: breakinst(); break;
			case FUNCT_DIVU: divu(); break;
			case FUNCT_ADDU: addu(); break;
			case FUNCT_SUBU: subu(); break;
			case FUNCT_OR: or(); break;
		}
	}
	
	private void special2()
	{
		//need funct bits
		Integer ifour= new Integer(four);
		String thebinstring=misc.toBinary(ifour);
		int funct=misc.fromBinary(thebinstring.substring(2,8));
		switch (funct)
		{
			case SPECIAL2_MUL: mul(); break;	
		}
	}
	
	//-------------------------------------------------------------------------------------------INSTRUCTIONS-------------------------------
	
	public void syscall()
	{
		// v0 selects the service; results go back into v0.
		register touse=v0;
		// The first five checks are separate ifs: 3 prints a newline, 4 prints a0 as a character
		// and 5 prints a0 and then a newline.
		if (touse.get()==SYSCALL_EXIT) halt=true;
		if (touse.get()==SYSCALL_PRINTB)	{Integer thein=new Integer(a0.get()); o.display(thein.toString());}
		if (touse.get()==3) o.displayline();
		if (touse.get()==4) {int theint=a0.get(); char c=(char)theint; Character thechar=new Character(c); o.display(thechar.toString());}
		if (touse.get()==5) {Integer thein=new Integer(a0.get()); o.display(thein.toString()); o.displayline();}
		// From 6 on the checks form a single else-if chain. 6 puts the processor count into v0. 7
		// and 8 register this processor with input and set waitforinput, and 8 runs input on a new
		// thread. 9 and 10 put the next input value and the input size into v0. 11 and 12 turn the
		// clock's sync mode off or on and sync on this processor's id.
		if (touse.get()==6) touse.put(plist.size());			
		else if (touse.get()==7) {input.setproc(this); input.getinput(false); waitforinput=true;}
		else if (touse.get()==8) {System.out.println("INPUT "+procid); input.setproc(this); new Thread(input).start(); waitforinput=true;}
		else if (touse.get()==9) {int theinput=input.getnext(); touse.put(theinput);}
		else if (touse.get()==10) touse.put(input.getsize());
		else if (touse.get()==11) {caller.setsyncmode(false); caller.sync(procid);}
		else if (touse.get()==12) {caller.setsyncmode(true); caller.sync(procid);}
	}

	private void or()
	{
		misc themisc=new misc();
		int [] thevalues=themisc.checkrtype(one, two, three, four);
		int rs=thevalues[1]; int rt=thevalues[2]; int rd=thevalues[3];
		register toput=(register)registers.get(rd);
		register oneor=(register)registers.get(rs);
		register twoor=(register)registers.get(rt);
		// The OR is done on binary strings and then parsed back to an int.
		String orresult=misc.ortwostring(misc.toBinary(oneor.get()), misc.toBinary(twoor.get()));
		toput.put(misc.fromBinary(orresult));
	}
	
	private void divu()
	{
		arithmetic++;
		misc themisc=new misc();
		// Fields 1 and 2 of the decoded instruction give the dividend and divisor registers; a
		// divisor value of zero makes the integer division throw ArithmeticException.
		int [] thevalues=themisc.checkitype(one, two, three, four);
		register regone=(register)(registers.get(thevalues[1]));
		register regtwo=(register)(registers.get(thevalues[2]));
		int regoneval=regone.get();
		int regtwoval=regtwo.get();
		int result=regoneval/regtwoval;
		double r=(double)regoneval/regtwoval;
		// The dividend register gets the integer quotient and the divisor register gets the first
		// decimal digit of the fraction: 7/2 gives result 3, r 3.5 and thepoint 0.5, so it stores
		// 5 and 3. If both fields name the same register, the quotient is written last and wins.
		double thepoint=r-result;
		double quotent=thepoint*10;
		int qtoput=(int)quotent;
		regtwo.put(qtoput);
		regone.put(result);
	}
	
	private void mul()
	{
		arithmetic++;
		misc themisc=new misc();
		int [] thevalues=themisc.checkrtype(one, two, three, four);
		int rs=thevalues[1]; int rt=thevalues[2]; int rd=thevalues[3];
		register toput=(register)registers.get(rd);
		register onemul=(register)registers.get(rs);
		register twomul=(register)registers.get(rt);
		int onemulval=onemul.get();
		int twomulval=twomul.get();
		// Java int multiplication keeps only the low 32 bits of the product.
		int mulresult=onemulval*twomulval;
		toput.put(mulresult);	
	}
	
	private void jal()
	{
		// pc already points past this jal, so a jal at 100 sees pc 104 and stores 108 in ra before
		// j() replaces pc.
		ra.put(pc.get()+4);
		j(); 
	}
	
	private void breakinst()
	{
		ra.put(pc.get()+4);
		// Saves ra the same way jal does, then moves pc to a fixed address.
		pc.put(1047552);
	}
	
	private void jr()
	{
		jumps++;
		misc themisc=new misc();
		// The jump target register comes from field 1 of the decoded instruction.
		int [] thevalues=themisc.checkitype(one, two, three, four);
		register toget=(register)(registers.get(thevalues[1]));		
		pc.put(toget.get());
	}
	
	private void lbu(int acycle)
	{
		memread++;
		misc themisc = new misc();
		int [] thevalues=themisc.checkitype(one,two,three,four);
		register touse=(register)registers.get(thevalues[2]);
		int addrtouse=thevalues[3];
		// The effective address is the immediate field plus the base register named in field 1.
		addrtouse=addrtouse+((register)registers.get(thevalues[1])).get();
		touse.put(mem.get(addrtouse, procid, acycle));
	}
	
	//NOTE: Get -->word (4 bytes)
	private void lw(int acycle)
	{
		memread++;
		misc themisc = new misc();
		int [] thevalues=themisc.checkitype(one,two,three,four);
		register touse=(register)registers.get(thevalues[2]);
		int addrtouse=thevalues[3];
		addrtouse=addrtouse+((register)registers.get(thevalues[1])).get();
		// The four bytes are read from consecutive addresses, and their binary strings are joined
		// lowest address first and parsed as one number.
		int bone=mem.get(addrtouse, procid, acycle);
		int btwo=mem.get(addrtouse+1, procid, acycle);
		int bthree=mem.get(addrtouse+2, procid, acycle);
		int bfour=mem.get(addrtouse+3, procid, acycle);
		String thebinst=misc.toBinary(bone)+misc.toBinary(btwo)+misc.toBinary(bthree)+misc.toBinary(bfour);
		touse.put(misc.fromBinary(thebinst));
	}
	
	private void sb(int acycle)
	{
		memwrite++;
		misc themisc = new misc();
		int [] thevalues=themisc.checkitype(one,two,three,four);
		register touse=(register)registers.get(thevalues[2]);
		int addrtouse=thevalues[3];
		addrtouse=addrtouse+((register)registers.get(thevalues[1])).get();
		// The register's whole value is passed to memory as the byte at a single address.
		mem.put(touse.get(), addrtouse, procid, acycle);
	}
	
	//NOTE: Put --> word (4 bytes)
	private void sw(int acycle)
	{
		memwrite++;
		misc themisc = new misc();
		int [] thevalues=themisc.checkitype(one,two,three,four);
		register touse=(register)registers.get(thevalues[2]);
		int addrtouse=thevalues[3];
		addrtouse=addrtouse+((register)registers.get(thevalues[1])).get();
		int regint=touse.get();
		String thebinst=misc.toBinary(regint);
		int lenofst=thebinst.length();
		// The value's binary string is left-padded to 32 digits, cut into four 8-digit groups and
		// written with the most significant group at the lowest address, mirroring lw. For
		// example, 258 becomes the bytes 0, 0, 1 and 2.
		if ((32-lenofst)>0) thebinst=misc.addzero(thebinst, 32-lenofst);
		String tpone=thebinst.substring(0, 8);
		String tptwo=thebinst.substring(8, 16);	
		String tpthree=thebinst.substring(16, 24);
		String tpfour=thebinst.substring(24, 32);
		mem.put(misc.fromBinary(tpone), addrtouse, procid, acycle);
		mem.put(misc.fromBinary(tptwo), addrtouse+1, procid, acycle);
		mem.put(misc.fromBinary(tpthree), addrtouse+2, procid, acycle);
		mem.put(misc.fromBinary(tpfour), addrtouse+3, procid, acycle);
	}	
	
	private void j()
	{
		jumps++;
		misc themisc=new misc();
		int[] thevalues=themisc.checkjtype(one, two, three, four);
		int valofjump=thevalues[1];
		// The target field is a word number and becomes an absolute byte address: field 25 sets pc
		// to 100.
		valofjump=valofjump*4;
		pc.put(valofjump);		
	}	
	
	private void lui()
	{
		registeraccess++;
		misc themisc=new misc();
		int [] thevalues=themisc.checkitype(one, two, three, four);
		register thereg=(register)registers.get(thevalues[2]);
		String thetopbit=misc.toBinary(thevalues[3]);
		// Appending 16 zero digits shifts the immediate left by 16, so an immediate of 1 loads
		// 65536.
		thetopbit=thetopbit+"0000000000000000";//16 extra 0 bits
		thereg.put(misc.fromBinary(thetopbit));
	}	
	
	private void beq()
	{
		conditionals++;
		misc themisc = new misc();
		int[] thevalues=themisc.checkitype(one, two, three, four);
		int regone=thevalues[1];
		int regtwo=thevalues[2];
		register theregone=(register)registers.get(regone);
		register theregtwo=(register)registers.get(regtwo);
		int valofone=theregone.get();
		int valoftwo=theregtwo.get();
		if (valofone==valoftwo)
		{
			// twoscomp returns a sign flag and a magnitude from the offset bytes. For an offset of
			// -2 on a branch at 100, pc is 104, so the branch lands on 104-8=96.
			int [] addrt=themisc.twoscomp(three, four); //calc what to add to pc
			if (addrt[0]==0) branch(addrt[1], false);
			else branch(addrt[1], true);
		}
	}
	
	private void bgtz()
	{
		conditionals++;
		misc themisc = new misc();
		int[] thevalues=themisc.checkitype(one, two, three, four);
		int regone=thevalues[1];
		register theregone=(register)registers.get(regone);
		int valofone=theregone.get();
		if (valofone>0) //if valofone is greater than zero, take the branch and add addr*4+pc
		{
			int [] addrt=themisc.twoscomp(three, four); //calc what to add to pc
			if (addrt[0]==0) branch(addrt[1], false);
			else branch(addrt[1], true);
		}
	}
	
	private void blez()
	{
		conditionals++;
		misc themisc = new misc();
		int[] thevalues=themisc.checkitype(one, two, three, four);
		int regone=thevalues[1];
		register theregone=(register)registers.get(regone);
		int valofone=theregone.get();
		if (valofone<=0) //if valofone is less than or equal to zero, take the branch and add addr*4+pc
		{
			int [] addrt=themisc.twoscomp(three, four); //calc what to add to pc
			if (addrt[0]==0) branch(addrt[1], false);
			else branch(addrt[1], true);
		}
	}
	
	private void bne()
	{
		conditionals++;
		misc themisc = new misc();
		int[] thevalues=themisc.checkitype(one, two, three, four);
		int regone=thevalues[1];
		int regtwo=thevalues[2];
		register theregone=(register)registers.get(regone);
		register theregtwo=(register)registers.get(regtwo);
		int valofone=theregone.get();
		int valoftwo=theregtwo.get();
		if (valofone!=valoftwo)
		{
			int [] addrt=themisc.twoscomp(three, four); //calc what to add to pc
			if (addrt[0]==0) branch(addrt[1], false);
			else branch(addrt[1], true);
		}
	}
	
	private void addu()
	{
		arithmetic++;
		misc themisc = new misc();
		int [] thevalues=themisc.checkrtype(one, two, three, four);
		int rs=thevalues[1]; int rt=thevalues[2]; int rd=thevalues[3];
		register toput=(register)registers.get(rd);
		register oneadd=(register)registers.get(rs);
		register twoadd=(register)registers.get(rt);
		// Java int addition wraps on overflow, so no overflow is raised.
		toput.put(oneadd.get()+twoadd.get());
	}
	
	private void subu()
	{
		arithmetic++;
		misc themisc = new misc();
		int [] thevalues=themisc.checkrtype(one, two, three, four);
		int rs=thevalues[1]; int rt=thevalues[2]; int rd=thevalues[3];
		register toput=(register)registers.get(rd);
		register oneadd=(register)registers.get(rs);
		register twoadd=(register)registers.get(rt);
		toput.put(oneadd.get()-twoadd.get());
	}
	
	private void addiu()
	{
		registeraccess++;
		misc themisc = new misc();
		//addiu rt, rs, immediate
		int [] thevalues=themisc.checkitype(one, two, three, four);
		register rs=(register)registers.get(thevalues[1]);
		register rt=(register)registers.get(thevalues[2]);
		
		// The immediate is built from bytes three and four as an unsigned number, so bytes 255 and
		// 255 add 65535.
		int val=three*256; 
		val+=four; //val is potentially <immediate>
		val+=rs.get();
		rt.put(val); //put this into register $t
	}
	
	//addr is a word offset; negative selects a backward branch from the pc
	private void branch(int addr, boolean negative)
	{
		// The word offset becomes bytes and is applied to the already-advanced pc: offset 3
		// forward from pc 104 gives 116.
		addr=addr*4;
		if (!negative) addr+=pc.get();
		else addr=pc.get()-addr;
		pc.put(addr);
	}
	
	//-------------------------------------------------------------------------------------------OVERHEADS-----------------------------------
	
	public void setsuspended(boolean issuspended)
	{
		suspended=issuspended;
	}
	
	public boolean getsuspended()
	{
		return suspended;		
	}
	
	public ArrayList getregisters()
	{
		// The live list is returned, so a caller's changes to it change the processor's registers.
		return registers;
	}
	
	public ArrayList getregindex()
	{
		return registerindex;
	}
	
	public int getpc()
	{
		return pc.get();
	}
	
	public void setpc(int theval)
	{
		pc.put(theval);
	}
	
	/**
	 * Unlike resetall(), this leaves the registers, pc, counters and the suspend and wait flags as
	 * they were.
	 */
	public void reset()
	{
		nocycle=0;
		halt=false;
	}
	
	public int getcycle()
	{
		return nocycle;
	}
	
	public int getid()
	{
		return procid;
	}
	
	public void setwait(boolean toset)
	{
		// Clearing the flag lets the next signal() calls run their phases again after input
		// arrives.
		waitforinput=toset;
	}
	
	public int[] getinstuse()
	{
		int[] toreturn=new int[6];
		toreturn[0]=memwrite;
		toreturn[1]=memread;
		toreturn[2]=registeraccess;
		toreturn[3]=arithmetic;
		toreturn[4]=conditionals;
		toreturn[5]=jumps;	
		return toreturn;
	}

}
