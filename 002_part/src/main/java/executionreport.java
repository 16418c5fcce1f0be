/*
 * Collects the results of a run: the cycle at which each processor halted, held in a list indexed
 * by processor id, an elapsed time set from outside, and the memory manager's error count read on
 * demand.
 */
import java.util.ArrayList;

public class executionreport
{
        private ArrayList proccycle;
        private processorlist plist;
        private memorymanager m;
        private long thetime;

        public void reset()
        {
                proccycle.clear();
                int numproc = plist.size();
                // Makes numproc+1 entries so ids 1 to numproc, as client numbers them, index
                // directly; entry 0 stays 0.
                for (int n=0;n <= numproc;n++)
                {
                        proccycle.add(new Integer(0));                
                }
                thetime = 0;                
        }

        public executionreport(processorlist proclist, memorymanager am)
        {
                plist = proclist;
                m = am;
                proccycle = new ArrayList();
                int numproc = plist.size();
                for (int n=0;n <= numproc;n++)
                {
                        proccycle.add(new Integer(0));
                }
        }

        public void addFinishCycle(int procnum,int cycle)
        {
                proccycle.ensureCapacity(procnum);
                // Replaces the entry at procnum, which must be below the list's size.
                proccycle.set(procnum, new Integer(cycle));
        }

        public ArrayList getcyclelist()
        {
                return proccycle;
        }

        public void settime (long athetime)
        {
                thetime = athetime;
        }

        public long gettime()
        {
                return thetime;
        }

        public int getmemerrors()
        {
                return m.geterrors();
        }
}
