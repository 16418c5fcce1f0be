import java.util.ArrayList;

/**
 * The processors of the machine, in the order they were added.
 */
public class processorlist
{
        /**
         * This order sets the row order of the main window's list, and so the index used to pick a
         * processor.
         */
        private ArrayList processors = new ArrayList();

        public void add(processor p)
        {
                processors.add(p);
        }

        public void clear()
        {
                processors.clear();
        }

        public int size()
        {
                return processors.size();
        }

        /**
         * Returns a new list, so the clock can drop halted processors from the one it runs.
         */
        public ArrayList get()
        {
                return new ArrayList(processors);
        }
}
