public class client
{
    public static void main (String[]  args)
    {
        memorymanager m = new memorymanager ();
        output o = new output();
        input input = new input();
        highlevel h = new highlevel (m);
        processorlist plist = new processorlist();
        if (args.length == 1)
        {
            // The single argument is the processor count; a non-numeric argument throws here, and
            // any other argument count leaves the list empty.
            Integer numberofprocessors = new Integer ( args[0]);
            int noproc = numberofprocessors.intValue();

            for (int i=0;i < noproc;i++)
            {
                // Processor ids start at 1, so id n occupies slot n of the execution report's
                // cycle list.
                processor p = new processor (m,o,input,i+1,plist);
                p.sethlevel(h);
                plist.add(p);
            }
        }
        clock c = new clock(plist);
        new gui (m,o,c,plist,h,input);
    }
}
