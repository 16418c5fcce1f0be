/**
 * One register of a processor, holding a single int that starts at 0.
 */
public class register
{
        /**
         * Starts at Java's default 0, which reset restores.
         */
        private int value;

        public void put(int avalue)
        {
                value = avalue;
        }

        public int get()
        {
                return value;
        }

        public void reset()
        {
                value = 0;
        }
}
