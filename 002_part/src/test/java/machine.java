import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Test helper: the machine built as client builds it, and the windows driven as a user drives them.
 */
public class machine
{
	/**
	 * Register numbers as processor indexes its registers. SYSCALL is funct 12 with every other
	 * field zero, and NOP is the all-zero word.
	 */
	static final int AT = 1, V0 = 2, A0 = 4, T0 = 8, T1 = 9, T2 = 10, RA = 31;
	static final int SYSCALL = 12, NOP = 0;

	memorymanager m = new memorymanager();
	output o = new output();
	input in = new input();
	highlevel h = new highlevel(m);
	processorlist plist = new processorlist();
	clock c;
	gui g;
	/**
	 * Starts with no permits, so each waitdone blocks until one more run has ended.
	 */
	private Semaphore done = new Semaphore(0);

	machine(int processors) throws Exception
	{
		for (int i = 0; i < processors; i++)
		{
			// Processor ids start at 1; proc subtracts 1 to index the list.
			processor p = new processor(m, o, in, i+1, plist);
			p.sethlevel(h);
			plist.add(p);
		}
		c = new clock(plist);
		// The gui is built on the event thread. Overriding clockdone releases one permit per
		// finished run.
		edt(() -> g = new gui(m, o, c, plist, h, in) {
			public void clockdone() { super.clockdone(); done.release(); }
		});
	}

	/** The README's example, loaded with Load Project. */
	static machine example() throws Exception
	{
		machine x = new machine(1);
		click(x.g.loadprojectbutton);
		choose("examples/example.project");
		return x;
	}

	// instruction encoding, as processor and misc decode it
	static int r(int rs, int rt, int rd, int funct) { return (rs<<21)|(rt<<16)|(rd<<11)|funct; }
	/**
	 * The immediate is masked to 16 bits so a negative offset cannot spill into rt, e.g. -3
	 * becomes 0xFFFD.
	 */
	static int i(int op, int rs, int rt, int imm) { return (op<<26)|(rs<<21)|(rt<<16)|(imm&0xffff); }
	/**
	 * Opcode 9 with rs = 0 sets reg to 0 + value. The immediate is not sign extended, so li(S0,
	 * 0xFFFF) gives 0xFFFF.
	 */
	static int li(int reg, int value) { return i(9, 0, reg, value); }

	/** Writes big-endian machine code to a temporary file and returns its path. */
	static String code(int... words) throws Exception
	{
		File f = File.createTempFile("code", ".bin");
		f.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(f))
		{
			// 0x01020304 is written as the bytes 01 02 03 04.
			for (int w : words) out.write(new byte[] {(byte) (w>>>24), (byte) (w>>>16), (byte) (w>>>8), (byte) w});
		}
		return f.getPath();
	}

	static String text(String content) throws Exception
	{
		File f = File.createTempFile("text", ".txt");
		f.deleteOnExit();
		try (FileWriter out = new FileWriter(f)) { out.write(content); }
		return f.getPath();
	}

	void load(int... words) throws Exception
	{
		misc.loadMemory(code(words), m);
	}

	processor proc(int id) { return (processor) plist.get().get(id-1); }

	int reg(int id, int number) { return ((register) proc(id).getregisters().get(number)).get(); }

	/** Presses a button and waits for the clock to report that it is done. */
	void runwith(AbstractButton button) throws Exception
	{
		click(button);
		waitdone();
	}

	void run() throws Exception { runwith(g.runbutton); }

	void waitdone() throws Exception
	{
		// One permit is one finished run; 20 seconds bounds a hung clock.
		assertTrue("clock did not finish", done.tryAcquire(20, TimeUnit.SECONDS));
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks without waiting for a modal dialog that the click may open. */
	static void click(AbstractButton b) throws Exception
	{
		// invokeLater keeps a modal dialog opened by doClick from blocking this thread.
		SwingUtilities.invokeLater(b::doClick);
		// The empty task returns once the click has run, or once a modal dialog it opened is
		// pumping events.
		edt(() -> {});
	}

	static void clickrow(JList list, int index) throws Exception
	{
		SwingUtilities.invokeLater(() -> {
			// The row is selected first, so the list's mouse handling sees it when the single
			// click arrives.
			list.setSelectedIndex(index);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		edt(() -> {});
	}

	static void select(JList list, int index) throws Exception
	{
		edt(() -> list.setSelectedIndex(index));
	}

	static List<String> rows(JList list) throws Exception
	{
		List<String> rows = new ArrayList<>();
		edt(() -> {
			ListModel model = list.getModel();
			for (int n = 0; n < model.getSize(); n++) rows.add(model.getElementAt(n).toString());
		});
		return rows;
	}

	/** What find returns once it is not null, trying for ten seconds. */
	static <T> T waitfor(String what, Callable<T> find) throws Exception
	{
		// 200 tries of 50 ms make the ten seconds.
		for (int tries = 0; tries < 200; tries++)
		{
			T found = find.call();
			if (found != null) return found;
			Thread.sleep(50);
		}
		throw new AssertionError("no " + what);
	}

	/** The newest showing window of the type whose title is given, waiting for it to open. */
	static <T extends Window> T window(Class<T> type, String title) throws Exception
	{
		return waitfor("window " + title, () -> {
			Window[] windows = Window.getWindows();
			for (int n = windows.length-1; n >= 0; n--)
			{
				Window w = windows[n];
				// Only JFrame and JDialog titles are read, so any other window matches only a null
				// title.
				String wtitle = w instanceof JFrame ? ((JFrame) w).getTitle() : w instanceof JDialog ? ((JDialog) w).getTitle() : null;
				// isShowing skips disposed windows that getWindows may still list. A null title
				// accepts any window of the type.
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(wtitle))) return type.cast(w);
			}
			return null;
		});
	}

	static JFrame frame(String title) throws Exception { return window(JFrame.class, title); }

	static <T extends Component> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child)) found.add(type.cast(child));
			// Depth first, a parent before its children; list and all share this order.
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	static JList list(Container c, int index) { return all(c, JList.class).get(index); }

	/** The button with the given text, waiting for it: the clock renames Stop after its run ends. */
	static AbstractButton button(Container c, String text) throws Exception
	{
		return waitfor("button " + text, () -> {
			for (AbstractButton b : all(c, AbstractButton.class)) if (text.equals(b.getText())) return b;
			return null;
		});
	}

	static List<String> labels(Container c)
	{
		List<String> texts = new ArrayList<>();
		for (JLabel l : all(c, JLabel.class)) texts.add(l.getText());
		return texts;
	}

	/** Types into a guival window and presses its Change button. */
	static void enter(String title, String value) throws Exception
	{
		JFrame f = frame(title);
		// The first text field in the window takes the value.
		edt(() -> all(f.getContentPane(), JTextField.class).get(0).setText(value));
		click(button(f.getContentPane(), "Change"));
	}

	/** Answers the input window once the processor that opened it has begun to wait. */
	void answer(String value) throws Exception
	{
		frame("Enter Input");
		int cycle = c.getCycle();
		while (c.getCycle() < cycle + 2) Thread.sleep(5);
		enter("Enter Input", value);
	}

	/** Closes the message dialog that is showing and returns its message. */
	static String dismiss() throws Exception
	{
		// With a null title this takes the newest showing dialog of any title.
		JDialog d = window(JDialog.class, null);
		JOptionPane pane = all(d.getContentPane(), JOptionPane.class).get(0);
		String message = pane.getMessage().toString();
		edt(d::dispose);
		return message;
	}

	/** Picks a file in the file chooser that is showing. */
	static void choose(String path) throws Exception
	{
		JDialog d = window(JDialog.class, null);
		JFileChooser chooser = all(d.getContentPane(), JFileChooser.class).get(0);
		edt(() -> {
			chooser.setSelectedFile(new File(path));
			chooser.approveSelection();
		});
		// The click that opened the chooser goes on only after the modal loop ends; this task runs
		// after that work.
		edt(() -> {});
	}

	static void closeall()
	{
		// Hidden windows are disposed too, so the next test cannot find them.
		for (Window w : Window.getWindows()) w.dispose();
	}
}
