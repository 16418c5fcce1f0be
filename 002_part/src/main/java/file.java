/*
 * Static helpers that load a whole file into an ArrayList, either as unsigned byte values from 0
 * to 255 or as lines of text. Any failure to open or read prints the error and ends the program
 * with System.exit, so callers never get a partial result from a failed read.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;

public class file
{
        private List thelist;

        public static ArrayList readfile(String filename)
        {
                ArrayList thelist = new ArrayList();
                try
                {
                        ReadableByteChannel channel= new FileInputStream(filename).getChannel();
                        ByteBuffer buf = ByteBuffer.allocateDirect(10);
                        int numRead =0;

                        while (numRead>=0)
                        {
                                // The 10-byte buffer is reused: rewinding before the read lets
                                // each read fill it from the start, and rewinding after it lets
                                // get walk the bytes just read.
                                buf.rewind( );
                                // read returns -1 at end of file; the for loop then does nothing
                                // and the while test ends.
                                numRead = channel.read(buf);
                                buf.rewind( );
                                for (int i=0;i<numRead;i++)
                                {
                                        byte rawbyte = buf.get();
                                        int value = rawbyte;
                                        // store the byte as an unsigned value
                                        if (rawbyte < 0)
                                        {
                                                // For example, byte -1 becomes 255 and -128 becomes
                                                // 128.
                                                value += 256;
                                        }
                                        thelist.add(new Integer(value));
                                }
                        }
                        channel.close();
                }
                catch (Exception e)
                {
                      System.out.println("Error "+e);
                      System.exit(0);
                }
                return thelist;
        }

        public static ArrayList readstringfile(String filename)
        {
                ArrayList thelist = new ArrayList();
                try
                {
                        FileReader reader = new FileReader (filename);
                        BufferedReader buffer = new BufferedReader (reader);

                        String firstline = new String ("");
                        while (firstline != null)
                        {
                                // readLine strips line terminators and returns null at end of
                                // input, which ends the loop without adding an entry.
                                firstline = buffer.readLine();
                                if (firstline != null)
                                {
                                        thelist.add(firstline);
                                }
                        }
                        buffer.close();
                }
                catch (Exception e)
                {
                      System.out.println("Error "+e);
                      System.exit(0);
                }
                return thelist;
        }
}
