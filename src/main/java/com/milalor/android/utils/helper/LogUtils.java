package com.milalor.android.utils.helper;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Simplifies calling log functions.
 * <p>
 * Messages can be enabled or disabled as a whole, filtered by log level,
 * prefixed with the caller's file name and line number and optionally
 * appended to a daily log file.
 */

public class LogUtils
{
	/**
	 * These are used only when writeToFile is true. The file name is filePrefix followed by the
	 * date in yyyy-MM-dd.
	 */
	private static String logDirectory; // The directory to write to
	private static String filePrefix; // The prefix to write to each file
										// (and extension)
	private static Boolean enabled = true; // Top level mechanism to disable all
											// logging

	private static Boolean writeToFile = false; // Whether to also write the log
												// messages to a file

	/**
	 * Use default tag if calling logDebug or logInfo without a tag
	 */
	private static String defaultTag = "Momoda";

	/**
	 * Log level setting for controlling whether particular levels are written
	 * to the log (using Log). legal values are 'e', 'w', 'd', 'i', 'v'
	 */
	private static char logLevel = 'v';

	/**
	 * Not used by the logging methods
	 */
	private static int maxLength = 7;

	/**
	 * SimpleDateFormat is not thread-safe. Both formats are used only inside the synchronized
	 * writeToFile.
	 */
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Outputs a high-priority (error level) message
	 * Uses {@link Log#e(String, String, Throwable)}
	 * @param msg What to log
	 */
	public static void logError(String tag, Object msg)
	{
		logError(tag, msg, null);
	}

	/**
	 * Outputs a high-priority (error level) message if enabled.
	 * Uses {@link Log#e(String, String, Throwable)}
	 * @param tag Which tag to use
	 * @param msg What to log
	 * @param t   The throwable
	 */
	public static void logError(String tag, Object msg, Throwable t)
	{
		// msg must not be null; toString() is called on it here. The same holds for every log
		// method.
		log(tag, msg.toString(), t, 'e');
	}

	/**
	 * Outputs a low-priority (debug level) message using the default tag.
	 * Uses {@link Log#d(String, String, Throwable)}
	 * @param msg What to print to log
	 */
	public static void logDebug(Object msg)
	{
		logDebug(defaultTag, msg);
	}

	/**
	 * Outputs a low-priority (debug level) message.
	 * Uses {@link Log#d(String, String, Throwable)}
	 * @param tag Which tag to use
	 * @param msg What to print to log
	 */
	public static void logDebug(String tag, Object msg)
	{
		logDebug(tag, msg, null);
	}

	/**
	 * Outputs a low-priority (debug level) message.
	 * Uses {@link Log#d(String, String, Throwable)}
	 * @param tag Which tag to use
	 * @param msg What to print to log
	 * @param t   The throwable
	 */
	public static void logDebug(String tag, Object msg, Throwable t)
	{
		log(tag, msg.toString(), t, 'd');
	}

	/**
	 * Outputs a info message if enabled.
	 * Uses {@link Log#i(String, String, Throwable)}
	 * @param msg What to log
	 */
	public static void logInfo(Object msg)
	{
		logInfo(defaultTag, msg);
	}

	/**
	 * Outputs a info message if enabled.
	 * Uses {@link Log#i(String, String, Throwable)}
	 * @param tag Which tag to use
	 * @param msg What to print to log
	 */
	public static void logInfo(String tag, Object msg)
	{
		logInfo(tag, msg, null);
	}

	/**
	 * Outputs a info message if enabled.
	 * Uses {@link Log#i(String, String, Throwable)}
	 * @param tag Which tag to use
	 * @param msg What to print to log
	 * @param t   The throwable
	 */
	public static void logInfo(String tag, Object msg, Throwable t)
	{
		log(tag, msg.toString(), t, 'i');
	}

	/**
	 * Outputs a log message of the given level if enabled.
	 * @param tag          Which tag to use
	 * @param msg          What to print to log
	 * @param t            The throwable
	 * @param correctLevel The level of the log to be printed
	 */
	private static void log(String tag, String msg, Throwable t,
			char correctLevel)
	{
		// With logLevel 'v', each level goes to its own Log method. A message that fails its level
		// check still falls to the else branch and is written at verbose.
		if (enabled)
		{
			if ('e' == correctLevel
					&& ('e' == logLevel || 'v' == logLevel))
			{
				Log.e(tag, formatWithCaller(msg), t);
			}
			else if ('w' == correctLevel
					&& ('w' == logLevel || 'v' == logLevel))
			{
				Log.w(tag, formatWithCaller(msg), t);
			}
			else if ('d' == correctLevel
					&& ('d' == logLevel || 'v' == logLevel))
			{
				Log.d(tag, formatWithCaller(msg), t);
			}
			else if ('i' == correctLevel
					&& ('d' == logLevel || 'v' == logLevel))
			{
				Log.i(tag, formatWithCaller(msg), t);
			}
			else
			{
				Log.v(tag, formatWithCaller(msg), t);
			}

			// File writing ignores the level checks. When writeToFile is true, every message is
			// appended.
			if (writeToFile)
			{
				String stackTrace = "";
				if (t != null)
				{
					stackTrace = "\n"
							+ Log.getStackTraceString(t);
				}
				writeToFile(String.valueOf(correctLevel), tag,
						new StringBuilder().append(msg).append(stackTrace)
								.toString());
			}
		}
	}

	/**
	 * When the "log" functions are called on this LogUtils class, format a prefix
	 * to the message indicating the thread, source file and line that
	 * called the log function.
	 */
	private static String getCallerInfo()
	{
		// The trace starts with Thread and LogUtils frames. The first frame outside them is the
		// caller. Any frame from the file LogUtils.java is skipped.
		StackTraceElement elements[] = Thread.currentThread().getStackTrace();
		if (elements != null)
		{
			for (StackTraceElement element : elements)
			{
				if (!element
						.isNativeMethod()
						&& !element.getClassName()
								.equals(Thread.class.getName())
						&& !element
								.getFileName()
								.equals(LogUtils.class
										.getSimpleName()
										+ ".java"))
				{
					return "["
							+ Thread.currentThread().getName()
							+ "("
							+ Thread.currentThread().getId()
							+ "): "
							+ element.getFileName()
							+ ":"
							+ element.getLineNumber()
							+ "]";
				}
			}
		}
		// null means no outside frame was found, and formatWithCaller then logs msg unchanged.
		return null;
	}

	/**
	 * Formats the given log message with info about the caller
	 * @param msg The log message
	 * @return The updated log message with caller info
	 */
	public static String formatWithCaller(String msg)
	{
		String callerInfo = getCallerInfo();
		if (callerInfo != null)
		{
			// For example, "[main(1): MainActivity.java:42] - msg".
			return callerInfo + " - " + msg;
		}
		else
		{
			return msg;
		}
	}

	/**
	 * Appends a timestamped line to the log file of the current day.
	 * 
	 * @param severity
	 *            Level - e, w, d, i, v
	 * @param tag
	 *            The tag to identify a particular item in a log
	 * @param msg
	 *            The message to write to the log
	 */
	private synchronized static void writeToFile(String severity, String tag,
			String msg)
	{
		// One Date feeds both formats, so the file name and the line's timestamp agree, even at
		// midnight.
		final Date now = new Date();

		final String shortDate = dateFormat.format(now);
		final String longDate = dateTimeFormat.format(now);
		final String formattedMsg = longDate + ":" + severity + ":" + tag
				+ ":" + msg;

		// create the log directory if needed
		File dir = new File(logDirectory);
		// The result of mkdirs is not checked. If the directory is still missing, FileWriter
		// throws IOException, which is caught below.
		if (!dir.exists())
			dir.mkdirs();
		// construct the file name
		File file = new File(logDirectory, filePrefix + shortDate);

		try
		{
			// The file opens in append mode, once per message. Closing bw flushes the line.
			FileWriter fw = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(formattedMsg);
			bw.newLine();
			bw.close();
			fw.close();
	
		}
		catch (IOException e)
		{
			// On IOException the message is dropped and the trace printed. Nothing is thrown to
			// the caller.
			e.printStackTrace();
		}
	}
}
