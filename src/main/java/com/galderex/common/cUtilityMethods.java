package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers shared by the whole program: traces, Swing sizing and listeners, IP address
 * strings, files and zips, and bean XML persistence.
 */
public class cUtilityMethods
{
	/**
	 * The digits after the first dot. For example "%.01f" gives "01", which is 1 decimal.
	 */
	private static final Pattern FORMAT_PRECISION = Pattern.compile("\\.(\\d+)");
	/**
	 * One to three digits per part. The pattern also lets "999" through, so the 255 limit is
	 * checked after the match.
	 */
	private static final Pattern IP_ADDRESS = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

	//-------------------------------------------------------------------------------- Traces

	/**
	 * Sends Message to the trace manager as an error or a plain trace; with no trace manager it
	 * goes to the console.
	 */
	public static void SendTrace(String Message, iTraceManager TraceManager, boolean Error)
	{
		if (TraceManager == null)
		{
			if (Error)
				System.err.println(Message);
			else
				System.out.println(Message);
		}
		else if (Error)
			TraceManager.TraceError(Message);
		else
			TraceManager.Trace(Message);
	}

	/**
	 * Records an event of the program's life; an attention-worthy one is sent as an error so that
	 * the error monitors signal it.
	 */
	public static void SendEvent(String Message, iTraceManager TraceManager, boolean BringToAttention)
	{
		SendTrace(Message, TraceManager, BringToAttention);
	}

	/** Traces the stack of the calling thread. */
	public static void PrintCurrentThreadStack(iTraceManager TraceManager, boolean Error)
	{
		Thread Current = Thread.currentThread();
		SendTrace(StackToString(Current, Current.getStackTrace()), TraceManager, Error);
	}

	/** Traces the stack of every live thread; daemon threads only when asked. */
	public static void PrintAllThreadStacks(boolean IncludeDaemonThreads, iTraceManager TraceManager, boolean Error)
	{
		StringBuilder Stacks = new StringBuilder();
		// A snapshot: a thread listed may have ended before its stack is traced.
		for (Map.Entry<Thread, StackTraceElement[]> Entry : Thread.getAllStackTraces().entrySet())
		{
			if (IncludeDaemonThreads || !Entry.getKey().isDaemon())
				Stacks.append(StackToString(Entry.getKey(), Entry.getValue()));
		}
		SendTrace(Stacks.toString(), TraceManager, Error);
	}

	private static String StackToString(Thread StackThread, StackTraceElement[] Stack)
	{
		// Each thread's block ends in a newline, so the blocks can be appended one after another.
		StringBuilder Text = new StringBuilder("Thread \"" + StackThread.getName() + "\"\n");
		for (StackTraceElement Element : Stack)
			Text.append("    at ").append(Element).append('\n');
		return Text.toString();
	}

	/** When Post is set, traces how long Name took since StartTimeMS. */
	public static void PostProfilingResult(boolean Post, Object Source, String Name, long StartTimeMS, iTraceManager TraceManager)
	{
		if (Post)
			SendTrace(Source.getClass().getSimpleName() + "::" + Name + " took " + (System.currentTimeMillis() - StartTimeMS) + " ms", TraceManager, false);
	}

	//-------------------------------------------------------------------------------- Swing

	/**
	 * Fixes the minimum, preferred and maximum size of Target to Size, and gives it that size, so
	 * that it shows at that size in a container without a layout (a desktop pane) too.
	 */
	public static void SetRigidSize(Component Target, Dimension Size)
	{
		// setSize is what counts in a container without a layout. The three limits stop a layout
		// manager from stretching or shrinking Target.
		Target.setSize(Size);
		Target.setMinimumSize(Size);
		Target.setPreferredSize(Size);
		Target.setMaximumSize(Size);
	}

	public static void SetRigidSize(Component Target, int Width, int Height)
	{
		SetRigidSize(Target, new Dimension(Width, Height));
	}

	/** Lets the parent show through Target. */
	public static void MakeTransparent(JComponent Target)
	{
		Target.setOpaque(false);
	}

	/** Centres the text of Button with its icon on the right of the text. */
	public static void CenterTextRightAlignIconOnButton(AbstractButton Button)
	{
		Button.setHorizontalAlignment(SwingConstants.CENTER);
		// LEADING puts the text before the icon, so with right-to-left orientation the icon ends
		// up on the left.
		Button.setHorizontalTextPosition(SwingConstants.LEADING);
	}

	/** The border of the editor's text fields. */
	public static Border CreateTextFieldBorder()
	{
		// A gray line with 3 pixels of space inside it on the left and right, and none above or
		// below.
		return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(0, 3, 0, 3));
	}

	//-------------------------------------------------------------------------------- Change listeners

	/** Adds Listener unless it is already in List; returns whether it was added. */
	public static boolean AddChangeListenerToList(EventListenerList List, ChangeListener Listener)
	{
		// Compared by identity, so two distinct listeners that are equal are both added.
		for (ChangeListener Existing : List.getListeners(ChangeListener.class))
		{
			if (Existing == Listener)
				return false;
		}
		List.add(ChangeListener.class, Listener);
		return true;
	}

	public static void RemoveChangeListenerFromList(EventListenerList List, ChangeListener Listener)
	{
		List.remove(ChangeListener.class, Listener);
	}

	/** Tells every change listener in List, on the calling thread. */
	public static void FireChangeEvent(EventListenerList List, ChangeEvent Event)
	{
		// The listeners are those in List when the call began. One added by a listener while it is
		// being told is not told this event.
		for (ChangeListener Listener : List.getListeners(ChangeListener.class))
			Listener.stateChanged(Event);
	}

	/** Tells every change listener in List later, on the Swing event thread. */
	public static void InvokeLaterFireChangeEvent(final EventListenerList List, final ChangeEvent Event)
	{
		// List is read when the task runs, so a listener added after this call but before the task
		// runs is told too.
		SwingUtilities.invokeLater(() -> FireChangeEvent(List, Event));
	}

	/** Tells every change listener in List on the Swing event thread: now when called there. */
	public static void InvokeOnEventThreadOrInvokeLater(final EventListenerList List, final ChangeEvent Event)
	{
		// On the event thread the listeners are told before this returns; from any other thread,
		// only later.
		if (SwingUtilities.isEventDispatchThread())
			FireChangeEvent(List, Event);
		else
			InvokeLaterFireChangeEvent(List, Event);
	}

	//-------------------------------------------------------------------------------- Mouse listeners
	// The Add and Remove methods work on the component and all the components inside it, so a
	// control built of several components answers as one.

	public static void AddMouseListenerToComponent(Component Target, MouseListener Listener)
	{
		AddToComponent(Target, Listener, Component::getMouseListeners, Component::addMouseListener);
	}

	/** Returns whether Listener was removed anywhere. */
	public static boolean RemoveMouseListenerFromComponent(Component Target, MouseListener Listener)
	{
		return RemoveFromComponent(Target, Listener, Component::getMouseListeners, Component::removeMouseListener);
	}

	public static void AddMouseWheelListenerToComponent(Component Target, MouseWheelListener Listener)
	{
		AddToComponent(Target, Listener, Component::getMouseWheelListeners, Component::addMouseWheelListener);
	}

	public static boolean RemoveMouseWheelListenerFromComponent(Component Target, MouseWheelListener Listener)
	{
		return RemoveFromComponent(Target, Listener, Component::getMouseWheelListeners, Component::removeMouseWheelListener);
	}

	public static void AddMouseMotionListenerToComponent(Component Target, MouseMotionListener Listener)
	{
		AddToComponent(Target, Listener, Component::getMouseMotionListeners, Component::addMouseMotionListener);
	}

	public static boolean RemoveMouseMotionListenerFromComponent(Component Target, MouseMotionListener Listener)
	{
		return RemoveFromComponent(Target, Listener, Component::getMouseMotionListeners, Component::removeMouseMotionListener);
	}

	/** Adds Listener to Target and every component inside it that does not have it yet. */
	private static <L> void AddToComponent(Component Target, L Listener, Function<Component, L[]> Listeners, BiConsumer<Component, L> Add)
	{
		// Checked first, so calling Add twice does not tell the listener twice per event.
		// Components added to Target later get no listener.
		if (!java.util.Arrays.asList(Listeners.apply(Target)).contains(Listener))
			Add.accept(Target, Listener);
		for (Component Child : Children(Target))
			AddToComponent(Child, Listener, Listeners, Add);
	}

	/** Removes Listener from Target and every component inside it; returns whether it was anywhere. */
	private static <L> boolean RemoveFromComponent(Component Target, L Listener, Function<Component, L[]> Listeners, BiConsumer<Component, L> Remove)
	{
		boolean Found = java.util.Arrays.asList(Listeners.apply(Target)).contains(Listener);
		// Remove is called even where the listener is absent; removing an absent listener leaves
		// the component unchanged.
		Remove.accept(Target, Listener);
		for (Component Child : Children(Target))
			Found |= RemoveFromComponent(Child, Listener, Listeners, Remove);
		return Found;
	}

	/** Removes every mouse listener of Target itself, including those its look and feel added. */
	public static void RemoveAllMouseListenersFromComponent(Component Target)
	{
		// Only Target itself, not the components inside it. getMouseListeners returns an array
		// apart from the component's list, so removing during the loop is allowed.
		for (MouseListener Listener : Target.getMouseListeners())
			Target.removeMouseListener(Listener);
	}

	private static Component[] Children(Component Target)
	{
		// A component that is not a container has no children.
		return (Target instanceof Container) ? ((Container) Target).getComponents() : new Component[0];
	}

	/**
	 * Every listener gets the same event object, in array order.
	 */
	public static void FireMouseClicked(MouseListener[] Listeners, MouseEvent Event)
	{
		for (MouseListener Listener : Listeners)
			Listener.mouseClicked(Event);
	}

	public static void FireMousePressed(MouseListener[] Listeners, MouseEvent Event)
	{
		for (MouseListener Listener : Listeners)
			Listener.mousePressed(Event);
	}

	public static void FireMouseReleased(MouseListener[] Listeners, MouseEvent Event)
	{
		for (MouseListener Listener : Listeners)
			Listener.mouseReleased(Event);
	}

	/**
	 * A distance from a point to an area, with the point of the area nearest to it (relative to
	 * the area's top left corner).
	 */
	public static class cLocationDelta
	{
		public final int mDelta;
		public final int mX;
		public final int mY;

		public cLocationDelta(int Delta, int X, int Y)
		{
			mDelta = Delta;
			mX = X;
			mY = Y;
		}

		@Override
		public String toString()
		{
			return "Delta:" + mDelta + " X:" + mX + " Y:" + mY;
		}
	}

	/**
	 * The distance from Location to the nearest point of Bounds (0 inside it), with that point
	 * relative to the corner of Bounds.
	 */
	public static cLocationDelta GetFullLocationDelta(Point Location, Rectangle Bounds)
	{
		// The nearest column is clamped to 0..width-1. For example, Bounds at (10,10) sized 20x5
		// and Location (40,12) give X 19, Y 2, DX 11, DY 0, Delta 11. With a width of 0, X is 0.
		int X = Math.max(0, Math.min(Location.x - Bounds.x, Bounds.width - 1));
		int Y = Math.max(0, Math.min(Location.y - Bounds.y, Bounds.height - 1));
		int DX = Location.x - (Bounds.x + X);
		int DY = Location.y - (Bounds.y + Y);
		// DX and DY are squared as int, so the sum stays within int only while each stays within
		// 32767.
		return new cLocationDelta((int) Math.round(Math.sqrt(DX * DX + DY * DY)), X, Y);
	}

	//-------------------------------------------------------------------------------- Strings and numbers

	/** The names of Values in order, e.g. of an enum's values(). */
	public static ArrayList<String> GetArrayListOfString(Object[] Values)
	{
		ArrayList<String> Strings = new ArrayList<String>(Values.length);
		for (Object Value : Values)
			Strings.add(Value.toString());
		return Strings;
	}

	/** Pads Text with spaces on the right to Length characters. */
	public static String WhiteSpacePad(String Text, int Length)
	{
		StringBuilder Padded = new StringBuilder(Text);
		// Text longer than Length is returned whole, not cut.
		while (Padded.length() < Length)
			Padded.append(' ');
		return Padded.toString();
	}

	/** The number in Text, or 0 when there is none. */
	public static int GetIntFromString(String Text)
	{
		try
		{
			// Surrounding spaces are allowed. A null Text, a fraction such as "12.5" or a number
			// out of range all give 0, the same as "0".
			return Integer.parseInt(Text.trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	/** The number in Text, or 0 when there is none. */
	public static long GetLongFromString(String Text)
	{
		try
		{
			return Long.parseLong(Text.trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	/**
	 * Cuts Value to the number of decimals FormatSpecifier prints (e.g. 1 for "%.01f"), towards
	 * zero, so that formatting never rounds it up.
	 */
	public static double TruncateDoubleUsingFormatSpecifier(double Value, String FormatSpecifier)
	{
		Matcher Precision = FORMAT_PRECISION.matcher(FormatSpecifier);
		// Without a precision (e.g. "%f", "%d"), and for NaN or an infinity, which BigDecimal
		// cannot hold, Value comes back unchanged.
		if (!Precision.find() || Double.isNaN(Value) || Double.isInfinite(Value))
			return Value;
		// valueOf goes through the decimal text of Value, so 2.68 with "%.1f" gives 2.6, where
		// formatting alone prints 2.7; -2.68 gives -2.6.
		return BigDecimal.valueOf(Value).setScale(Integer.parseInt(Precision.group(1)), RoundingMode.DOWN).doubleValue();
	}

	/** A duration as "12.3 s" below a minute, else as "m:ss". */
	public static String ConvertLongTimeToString(long DurationMS)
	{
		// %.1f rounds, so 59999 ms shows as "60.0 s". The default locale sets the decimal mark.
		if (DurationMS < 60000)
			return String.format("%.1f s", DurationMS / 1000.0);
		// Part seconds are dropped and minutes never roll over into hours: 125400 ms is "2:05",
		// and 3725000 ms is "62:05".
		long Seconds = DurationMS / 1000;
		return String.format("%d:%02d", Seconds / 60, Seconds % 60);
	}

	/** The current date and time in a form that is safe in a file name. */
	public static String CreateCurrentDateTimeString()
	{
		// A new formatter each call, since SimpleDateFormat must not be shared between threads.
		// Local time; names made with it sort in time order.
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
	}

	/**
	 * Replaces each character that a file name may not hold with '-', and spaces too when asked.
	 */
	public static String ReplaceAllNonFileSystemCharachters(String FileName, iTraceManager TraceManager, boolean ReplaceSpaces)
	{
		// A null name is traced as an error and returned as null.
		if (FileName == null)
		{
			SendTrace("ReplaceAllNonFileSystemCharachters called with no file name", TraceManager, true);
			return null;
		}
		// Backslash, slash, colon, star, question mark, double quote, angle brackets, bar and
		// control characters each become one '-', so the length is kept.
		String Replaced = FileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "-");
		return ReplaceSpaces ? Replaced.replace(' ', '-') : Replaced;
	}

	public static String EscapeAllXMLCharachters(String Text)
	{
		// '&' goes first, so the '&' of the entities made after it is not escaped again.
		return Text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String UnEscapeAllXMLCharachters(String Text)
	{
		// "&amp;" goes last, so "&amp;lt;" becomes "&lt;", not "<".
		return Text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	//-------------------------------------------------------------------------------- IP addresses

	/** Whether Text is a dotted IPv4 address such as "192.168.1.2". */
	public static boolean IsStringIPAddress(String Text)
	{
		// Null gives false here, where IPStringAsIntArray would throw.
		return Text != null && IPStringAsIntArray(Text) != null;
	}

	/** The four parts of a dotted IPv4 address, or null when Text is not one. */
	public static int[] IPStringAsIntArray(String Text)
	{
		Matcher Address = IP_ADDRESS.matcher(Text.trim());
		if (!Address.matches())
			return null;
		int[] Parts = new int[4];
		for (int i = 0; i < 4; i++)
		{
			Parts[i] = Integer.parseInt(Address.group(i + 1));
			if (Parts[i] > 255)
				return null;
		}
		return Parts;
	}

	/** "a.b.c.d" from the four parts of an address; "" for none. */
	public static String IPIntArrayAsString(int[] Parts)
	{
		// Any number of parts is joined; a wrong count is not checked.
		if (Parts == null)
			return "";
		StringBuilder Text = new StringBuilder();
		for (int i = 0; i < Parts.length; i++)
		{
			if (i > 0)
				Text.append('.');
			Text.append(Parts[i]);
		}
		return Text.toString();
	}

	/** "a.b.c.d" from an address held in an int, most significant byte first. */
	public static String ConvertIntToDotedIPAdress(int Address)
	{
		return ((Address >>> 24) & 0xFF) + "." + ((Address >>> 16) & 0xFF) + "." + ((Address >>> 8) & 0xFF) + "." + (Address & 0xFF);
	}

	//-------------------------------------------------------------------------------- Files

	/** The file name of Path without its directories. */
	public static String StripPathFromFile(String Path)
	{
		return new File(Path).getName();
	}

	/** Whether File is an existing, readable file. */
	public static boolean CheckFile(File FileToCheck)
	{
		// A directory gives false.
		return FileToCheck.isFile() && FileToCheck.canRead();
	}

	public static boolean CheckFile(String FileName)
	{
		return CheckFile(new File(FileName));
	}

	/** The whole content of FileToRead as UTF-8 text, or "" when it cannot be read. */
	public static String ReadFileToString(File FileToRead)
	{
		try
		{
			// The whole file is read into memory. A missing or unreadable file gives "", the same
			// as an empty one.
			return new String(Files.readAllBytes(FileToRead.toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			return "";
		}
	}

	/**
	 * Writes Contents to FilePath as UTF-8, making Directory first; returns whether it was written.
	 */
	public static boolean WriteStringToFile(String Directory, String FilePath, String Contents, boolean Append, iTraceManager TraceManager)
	{
		new File(Directory).mkdirs();
		// Without Append the file is cut to nothing first. A failure to make Directory shows up
		// here, when the file cannot be opened.
		try (Writer Out = new OutputStreamWriter(new FileOutputStream(FilePath, Append), StandardCharsets.UTF_8))
		{
			Out.write(Contents);
			return true;
		}
		catch (IOException e)
		{
			SendTrace("WriteStringToFile failed. File:\"" + FilePath + "\" " + e.getMessage(), TraceManager, true);
			return false;
		}
	}

	/** Copies Source to Destination, replacing it; returns "" or what went wrong. */
	public static String CopyFile(File Source, File Destination) throws IOException
	{
		// A missing source or a directory is returned as a message. A failing copy throws instead.
		if (!Source.isFile())
			return "CopyFile failed. No file \"" + Source + "\"";
		Files.copy(Source.toPath(), Destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return "";
	}

	/** Starts a command of the operating system without waiting for it. */
	public static void ExecuteOSCommand(iTraceManager TraceManager, String... Command)
	{
		try
		{
			// inheritIO sends the command's output to this program's console. Its exit code is
			// never read.
			new ProcessBuilder(Command).inheritIO().start();
		}
		catch (IOException e)
		{
			SendTrace("ExecuteOSCommand failed: " + String.join(" ", Command) + " " + e.getMessage(), TraceManager, true);
		}
	}

	/** Locks the whole file behind Channel, shared or exclusive, waiting until it can. */
	public static FileLock LockFileChannel(FileChannel Channel, boolean Shared) throws IOException
	{
		// Long.MAX_VALUE covers the file as it grows. A shared lock needs a channel open for
		// reading, and an exclusive one a channel open for writing.
		return Channel.lock(0L, Long.MAX_VALUE, Shared);
	}

	public static void ReleaseFileLock(FileLock Lock)
	{
		try
		{
			// A null or already released lock is left alone, so this may be called more than once.
			if (Lock != null && Lock.isValid())
				Lock.release();
		}
		catch (IOException e)
		{
			// The channel is already closed, which releases the lock as well.
		}
	}

	//-------------------------------------------------------------------------------- Zips and firmware

	/**
	 * Adds the file at FilePath to Zip as EntryName, deleting the file afterwards when asked;
	 * returns null, or what went wrong.
	 */
	public static String AddFileToZip(ZipOutputStream Zip, String FilePath, String EntryName, boolean DeleteAfterAdding)
	{
		File Source = new File(FilePath);
		try (InputStream In = new BufferedInputStream(new FileInputStream(Source)))
		{
			// The entry is begun only once the file is open, so a missing file adds no empty
			// entry.
			Zip.putNextEntry(new ZipEntry(EntryName));
			In.transferTo(Zip);
			Zip.closeEntry();
		}
		catch (IOException e)
		{
			return "AddFileToZip failed. File:\"" + FilePath + "\" " + e;
		}
		// Reached only after a successful add. Whether the delete worked is not checked.
		if (DeleteAfterAdding)
			Source.delete();
		return null;
	}

	/** Whether the zip file holds an entry of Entry's name. */
	public static boolean ZipFileContains(File Zip, ZipEntry Entry) throws FileNotFoundException
	{
		try (ZipFile Opened = new ZipFile(Zip))
		{
			// Matched by name only; Entry's size and time are ignored.
			return Opened.getEntry(Entry.getName()) != null;
		}
		catch (IOException e)
		{
			throw NotFound(Zip, e);
		}
	}

	/** Unpacks every entry of the zip file under Directory, keeping the entries' paths. */
	public static void UnzipFiles(File Zip, String Directory) throws FileNotFoundException
	{
		try (ZipFile Opened = new ZipFile(Zip))
		{
			// The trailing separator stops a target of "/out" from accepting "/outer/x".
			String Root = new File(Directory).getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> Entries = Opened.entries();
			while (Entries.hasMoreElements())
			{
				ZipEntry Entry = Entries.nextElement();
				File Target = new File(Directory, Entry.getName());
				// An entry whose path leaves Directory, such as "../x", stops the unpacking.
				// Entries written before it stay.
				if (!(Target.getCanonicalPath() + File.separator).startsWith(Root))
					throw new IOException("Zip entry outside the target directory: " + Entry.getName());
				if (Entry.isDirectory())
				{
					Target.mkdirs();
					continue;
				}
				// Entries may come without entries for their directories, so the parents are made
				// here. An existing file is overwritten.
				Target.getParentFile().mkdirs();
				try (InputStream In = Opened.getInputStream(Entry); OutputStream Out = new BufferedOutputStream(new FileOutputStream(Target)))
				{
					In.transferTo(Out);
				}
			}
		}
		catch (IOException e)
		{
			throw NotFound(Zip, e);
		}
	}

	private static FileNotFoundException NotFound(File Zip, IOException Cause)
	{
		// A FileNotFoundException is passed on as it is. Any other failure is wrapped, with the
		// cause kept.
		if (Cause instanceof FileNotFoundException)
			return (FileNotFoundException) Cause;
		FileNotFoundException NotFound = new FileNotFoundException(Zip + ": " + Cause.getMessage());
		NotFound.initCause(Cause);
		return NotFound;
	}

	/** Deletes everything inside the firmware directory, keeping the directory itself. */
	public static void CleanFirmwareDir(String Directory)
	{
		File[] Contents = new File(Directory).listFiles();
		if (Contents == null)
			return;
		for (File Content : Contents)
		{
			// The inner directory is emptied first, since a directory that is not empty cannot be
			// deleted. Failed deletes are ignored.
			if (Content.isDirectory())
				CleanFirmwareDir(Content.getPath());
			Content.delete();
		}
	}

	//-------------------------------------------------------------------------------- XML

	/** The text of the first element named Name directly inside Parent, or null. */
	public static String GetNodeValueFromInsideParent(Node Parent, String Name)
	{
		NodeList Children = Parent.getChildNodes();
		for (int i = 0; i < Children.getLength(); i++)
		{
			Node Child = Children.item(i);
			// Only direct children are matched, but the text returned includes that of the
			// element's descendants.
			if (Child.getNodeType() == Node.ELEMENT_NODE && Child.getNodeName().equals(Name))
				return Child.getTextContent();
		}
		return null;
	}

	/** Gives the XML encoder a persistence delegate for one type. */
	public static class cPersistenceDelegateHelper
	{
		public final Class<?> mClass;
		public final PersistenceDelegate mDelegate;

		public cPersistenceDelegateHelper(Class<?> Type, PersistenceDelegate Delegate)
		{
			mClass = Type;
			mDelegate = Delegate;
		}
	}

	/** Writes an enum constant as a call to Enum.valueOf with its name. */
	public static class cEnumDelegate extends DefaultPersistenceDelegate
	{
		@Override
		protected Expression instantiate(Object OldInstance, Encoder Out)
		{
			Enum<?> Constant = (Enum<?>) OldInstance;
			// Enum.valueOf with the declaring class, since a constant with its own body has a
			// class of its own, which valueOf would not accept.
			return new Expression(Constant, Enum.class, "valueOf", new Object[] { Constant.getDeclaringClass(), Constant.name() });
		}

		@Override
		protected boolean mutatesTo(Object OldInstance, Object NewInstance)
		{
			// Enum constants are single instances, so only the very same constant counts as
			// matching.
			return OldInstance == NewInstance;
		}
	}

	/** Writes Bean to the XML file FileName with java.beans.XMLEncoder and the given delegates. */
	public static void SaveObjectToXML(String FileName, Object Bean, cPersistenceDelegateHelper[] Delegates)
	{
		File Target = new File(FileName);
		// A bare file name has no parent directory to make.
		if (Target.getParentFile() != null)
			Target.getParentFile().mkdirs();
		// Closing the encoder writes the end of the document, so the file is complete only after
		// the try ends.
		try (XMLEncoder Encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(Target))))
		{
			for (cPersistenceDelegateHelper Helper : Delegates)
			{
				// Null entries are skipped. A null Delegates array throws.
				if (Helper != null)
					Encoder.setPersistenceDelegate(Helper.mClass, Helper.mDelegate);
			}
			Encoder.writeObject(Bean);
		}
		catch (IOException e)
		{
			// Printed to the console, since no trace manager is given here.
			System.err.println("SaveObjectToXML failed. File:\"" + FileName + "\" " + e.getMessage());
		}
	}

	/**
	 * The object written to the XML file FileName by SaveObjectToXML, or null when the file is
	 * missing or holds no object (the reason is traced); a part that cannot be read is traced
	 * and left out.
	 */
	public static Object RetrieveObjectFromXML(String FileName, final iTraceManager TraceManager)
	{
		File Source = new File(FileName);
		if (!Source.isFile())
		{
			SendTrace("RetrieveObjectFromXML: no file \"" + FileName + "\"", TraceManager, false);
			return null;
		}
		try (XMLDecoder Decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(Source)), null, new ExceptionListener()
		{
			@Override
			public void exceptionThrown(Exception e)
			{
				SendTrace("RetrieveObjectFromXML: \"" + FileName + "\" " + e, TraceManager, true);
			}
		}))
		{
			// Only the first object is read. A file holding no object makes readObject throw, and
			// null is returned.
			return Decoder.readObject();
		}
		catch (IOException | RuntimeException e)
		{
			SendTrace("RetrieveObjectFromXML: \"" + FileName + "\" " + e, TraceManager, true);
			return null;
		}
	}
}
