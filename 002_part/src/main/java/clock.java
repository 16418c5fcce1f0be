/*
 * Drives the processors of a processorlist through cycles of four phases. Each phase calls every
 * running processor's signal method once and drops any processor whose signal returns false. The
 * loop in signal does the work: run uses it to go on until no processor is left, stopit is called
 * or a memory error ends it, and next uses it to finish the current cycle. Processors can call
 * sync to wait; waiting processors are skipped until every running processor has synced, and that
 * barrier is lifted when the next cycle begins. Progress goes to a guiclock window, finish cycles
 * go to the executionreport, and the main gui is told when the run ends.
 */
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class clock implements Runnable
{

        /**
         * Phase within the current cycle, 1 to 4 while running; 0 only before the first phase of a
         * fresh or reset clock.
         */
        int phase = 0;
        /**
         * Completed cycles, incremented after phase 4 of each cycle.
         */
        int cycle = 0;
        private gui thegui;
        /**
         * Cleared by stopit; the signal loop tests it before each phase and stops once it is
         * false.
         */
        boolean guiyes;
        /**
         * True while at least one processor is waiting at a sync barrier; waiting processors are
         * skipped meanwhile.
         */
        private boolean insync = false;
        /**
         * Set when every running processor is waiting; the barrier is then lifted as the next
         * cycle begins.
         */
        private boolean clearsync;
        /**
         * True only while signal's loop is running.
         */
        boolean isrunning;
        private processorlist processors;
        ArrayList procphase;
        private executionreport rep;
        /**
         * Ids of processors that have called sync since the barrier was last lifted.
         */
        private ArrayList waitlist;
        /**
         * Processors still running, in processorlist order; halted ones are removed after each
         * phase.
         */
        private ArrayList therunningprocs;
        /**
         * When true, skipped processors do not get the per-cycle updatecycle call.
         */
        private boolean syncmode = false;
        /**
         * When true, the run ends as soon as the memory manager reports any error.
         */
        private boolean killmemerror;
        private memorymanager m;

        public clock(processorlist theproc)
        {
                clearsync = false;
                killmemerror = false;

                processors = theproc;
                waitlist = new ArrayList();
                therunningprocs = new ArrayList();
                procphase = new ArrayList();                
                guiyes = true;
                isrunning = false;
        }
        
        /**
         * Returns the clock to its constructed state and drops any sync barrier; the
         * processorlist, report, gui, memory manager and killmemerror setting are kept.
         */
        public void resetall()
        {
            phase = 0;
            cycle = 0;
            insync = false;
            syncmode = false;
            clearsync = false;
            waitlist.clear();
            therunningprocs.clear();
            procphase.clear();
            guiyes = true;
            isrunning = false;
        }

        public void setreport(executionreport areport)
        {
                rep = areport;
        }

        public void setgui(gui athegui)
        {
                thegui = athegui;
        }

        public void setmemmanager (memorymanager am)
        {
                m = am;
        }

        public void seterrormemstate(boolean dieornot)
        {
                killmemerror = dieornot;
        }

        /**
         * Takes effect at the top of signal's loop, so the phase in progress still finishes for
         * every processor.
         */
        public void stopit()
        {
                guiyes = false;
        }

        /**
         * Thread entry point: runs without a per-cycle stop, using the report given earlier to
         * setreport.
         */
        public void run()
        {
                guiyes=true;
                signal(true, rep);
        }

        /**
         * With cont false the loop ends after the next phase 4, that is, at the end of the current
         * cycle; with cont true it runs until no processor remains, stopit is called or a memory
         * error ends it. Each pass of the outer loop is one phase for all running processors, and
         * each call opens a new guiclock window.
         */
        public void signal(boolean cont, executionreport report)
        {
                final guiclock visualclock;
                visualclock = new guiclock (processors.size(), report, this);
                isrunning = true;

                boolean continu = true;
                therunningprocs = processors.get();
                while (continu && therunningprocs.size() != 0 &&guiyes)
                {
                        ArrayList templist = new ArrayList();
                        Iterator i = therunningprocs.iterator();
                        // four phases make up one cycle
                        if (phase == 4)
                        {

                                // Phase 4 closed the previous cycle, so the window's cycle count
                                // advances here, and a pending barrier release happens before any
                                // processor runs phase 1.
                                visualclock.updatecycle();
                                phase=1;
                                if (clearsync == true)
                                {
                                        doclearsync();
                                }
                        }
                        else
                        {
                                phase++;
                        }
                        // procn is the processor's position in therunningprocs, counted for
                        // skipped processors too, because sortlist removes processors by that
                        // position.
                        int procn = 0;
                        boolean nomore = false;
                        while (i.hasNext() && nomore==false)
                        {
                                boolean processorexit;
                                processor p = (processor) i.next();
                                boolean dorun = true;
                                // During a barrier, processors in the waitlist are skipped for the
                                // whole phase.
                                if (insync)
                                {
                                        dorun = isactive(p.getid());
                                }
                                if (dorun)
                                {
                                        processorexit = p.signal(cycle, phase,this);

                                        // m must have been set through setmemmanager when
                                        // killmemerror is on. invokeAndWait runs fatalmemerror on
                                        // the Swing event thread and blocks this loop until it
                                        // returns; nomore also skips the rest of this phase's
                                        // processors.
                                        if (killmemerror && m.geterrors () > 0)
                                        {
                                                visualclock.close();
                                                try {
                                                SwingUtilities.invokeAndWait(new Runnable() {
                                                public void run() {
                                                thegui.fatalmemerror(cycle);
                                                }
                                                });
                                                }
                                                catch (Exception e) {
                                                System.out.println(e);
                                                }
                                                continu = false;
                                                nomore = true;
                                        }



                                        // A false return means the processor halted: its position
                                        // is queued for removal, and its finish cycle is recorded
                                        // in the report and the window.
                                        if (processorexit==false)
                                        {
                                                Integer toadd = new Integer (procn);
                                                templist.add(toadd);
                                                report.addFinishCycle(p.getid(),p.getcycle());
                                                visualclock.processorhalt(p.getid(),p.getcycle());
                                        }
                                }
                                else  if (phase == 1 && syncmode == false)
                                {
                                        // A skipped processor gets one updatecycle call per cycle,
                                        // at phase 1, unless syncmode is set.
                                        p.updatecycle();
                                }
                                procn++;
                        }
                        ArrayList thenewlist = sortlist(templist,therunningprocs);
                        therunningprocs = thenewlist;
                        // Checked again after halted processors are removed: with 3 running and 2
                        // waiting, a halt of the third leaves 2 running and 2 waiting, so the
                        // barrier is marked for release.
                        checksyncproc();
                        if (phase == 4)
                        {
                                cycle++;
                        }

                        // For a single step started at phase 0 this ends the loop after exactly
                        // phases 1 to 4.
                        if (cont==false && phase ==4)
                        {
                                continu=false;
                        }
                }

                // The main gui hears that the run ended, on the event thread, before the window's
                // button becomes View Report.
                isrunning = false;
                try {
                SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                thegui.clockdone();
                }
                });
                }
                catch (Exception e) {
                System.out.println(e);
                }
                visualclock.bye();
                
        }

        // returns the processors of toremove whose positions are not listed in templist
        public ArrayList sortlist(ArrayList templist,ArrayList toremove)
        {
                Iterator remover = toremove.iterator();
                ArrayList toreturn = new ArrayList();

                int indexval = 0;
                while (remover.hasNext())
                {
                        processor pt = (processor) remover.next();
                        boolean toadd = true;
                        Iterator i = templist.iterator();
                        while (i.hasNext())
                        {
                                Integer todel = (Integer) i.next();
                                int valtodel = todel.intValue();
                                if (valtodel == indexval)
                                {
                                        toadd=false;
                                }
                        }
                        indexval++;
                        if (toadd)
                        {
                                toreturn.add(pt);
                        }
                }
                return toreturn;
        }

        public void next (executionreport report)
        {

                signal(false,report);
        }

        /**
         * Records pid as waiting and switches the barrier on; when the waitlist size reaches the
         * running count, the barrier is marked for release at the next cycle start.
         */
        public void sync(int pid)
        {
                insync = true;
                waitlist.add(new Integer (pid));
                if (waitlist.size() == therunningprocs.size())
                {
                        clearsync = true;
                }
        }

        public void checksyncproc()
        {
                if (waitlist.size() == therunningprocs.size())
                {
                        clearsync=true;
                }
        }

        /**
         * Lifts the barrier so every running processor is signalled again.
         */
        public void doclearsync()
        {
                clearsync = false;
                insync = false;
                waitlist.clear();
        }

        public void setsyncmode(boolean asyncmode)
        {
                syncmode = asyncmode;
        }

        /**
         * False when pid is in the waitlist, otherwise true, including when the waitlist is empty.
         */
        public boolean isactive(int pid)
        {
                Iterator i = waitlist.iterator();
                while (i.hasNext())
                {
                        int thepid = ((Integer) i.next()).intValue();
                        if (thepid == pid)
                        {
                                return false;
                        }
                }
                return true;
        }

        public int getCycle()
        {
                return cycle;
        }

        /**
         * Rewinds only cycle and phase; sync state and lists stay as they are, unlike resetall.
         */
        public void reset()
        {
                cycle = 0;
                phase = 0;
        }

        public boolean getrunning()
        {
                return isrunning;
        }


}
