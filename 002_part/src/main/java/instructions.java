/** 
 * This is a set of constants used to calculate the type of instruction
 */
public interface instructions {
    //unsigned add/address
    public final static int INS_ADDIU = 9;

    //instructions selected by the funct field
    public final static int INS_SPECIAL = 0;

    //branch on equal
    public final static int INS_BEQ = 4;

    //branch on not equal
    public final static int INS_BNE = 5;

    //branch greater than zero
    public final static int INS_BGTZ = 7;

    //load word
    public final static int INS_LW = 35;
    
    //store word
    public final static int INS_SW = 43;
    
    //jump instruction
    public final static int INS_J = 2;

    //load upper immediate
    public final static int INS_LUI = 15;

    //load byte unsigned
    public final static int INS_LBU = 36;

    //store byte
    public final static int INS_SB = 40;
    
    //jump and link
    public final static int INS_JAL = 3;
    
    //branch on lesser than or equal to
    public final static int INS_BLEZ = 6;
    
    //special2 instructions (mul)
    public final static int INS_SPECIAL2 = 28;
    
    //add unsigned
    public final static int FUNCT_ADDU = 33;
    
    //sub unsigned
    public final static int FUNCT_SUBU = 35;
    
    //syscall
    public final static int FUNCT_SYSCALL = 12;
    
    //or
    public final static int FUNCT_OR = 37;
    
    //jump register
    public final static int FUNCT_JR = 8;
    
    //div unsigned
    public final static int FUNCT_DIVU = 27;
    
    //div signed
    public final static int FUNCT_DIV = 26;

    //break
    public final static int FUNCT_BREAK = 13;
    
    //syscall exit
    public final static int SYSCALL_EXIT = 1;

    //PRINTB
    public final static int SYSCALL_PRINTB = 2;

    //MUL
    public final static int SPECIAL2_MUL= 2;

}
