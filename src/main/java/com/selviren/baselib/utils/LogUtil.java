/*
 * Debug-gated logging: info, error and printJson do nothing unless AppConfig.debug is set, and
 * logThrowable logs each line from getStackTraceLines separately through error.
 */
package com.selviren.baselib.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil
{
	public static void info(String tag, String msg)
	{
		if (AppConfig.debug)
		{
			Log.i(tag, msg);
		}
	}

	public static void logThrowable(String tag, Throwable e)
	{
		String[] messages = getStackTraceLines(e);
		for (int i = 0; i < messages.length; i++)
		{
			error(tag, messages[i]);
		}

	}

	private static void appendIndent(StringBuilder sb, int indent)
	{
		for (int i = 0; i < indent; i++)
		{
			sb.append('\t');
		}
	}

	/**
	 * 获取异常堆栈明细
	 *
	 * @param ex_
	 * @return String[]
	 **/
	public static String[] getStackTraceLines(Throwable ex_)
	{
		StackTraceElement[] traces = ex_.getStackTrace();
		String[] lines = new String[traces.length + 1];
		lines[0] = ex_.toString();
		for (int i = 0; i < traces.length; i++)
		{
			lines[i + 1] = "  at " + traces[i].toString();
		}

		return lines;
	}

	public static void error(String tag, String msg)
	{
		if (AppConfig.debug)
		{
			Log.e(tag, msg);
		}
	}

	public static void printJson(String tag, String msg)
	{
		if (AppConfig.debug)
		{
			int indentNumber = 0;
			if (TextUtils.isEmpty(msg))
			{
				Log.e(tag, "");
				return;
			}
			StringBuilder sb = new StringBuilder();
			char last = '\0';
			char current = '\0';
			// Formats by characters alone: opening brackets add a newline and one more tab,
			// closing brackets drop a tab before the bracket, and a comma breaks the line unless
			// preceded by a backslash, so {"a":1,"b":2} puts each pair on its own tabbed line.
			for (int i = 0; i < msg.length(); i++)
			{
				last = current;
				current = msg.charAt(i);
				switch (current)
				{
					case '{':
					case '[':
						sb.append(current);
						sb.append('\n');
						indentNumber++;
						appendIndent(sb, indentNumber);
						break;
					case '}':
					case ']':
						sb.append('\n');
						indentNumber--;
						appendIndent(sb, indentNumber);
						sb.append(current);
						break;
					case ',':
						sb.append(current);
						if (last != '\\')
						{
							sb.append('\n');
							appendIndent(sb, indentNumber);
						}
						break;
					default:
						sb.append(current);
				}
			}
			System.out.print(tag + ":" + sb.toString());
		}
	}

}
