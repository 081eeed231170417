package ru.weltadex.bpe.buildprop;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class BuildProp {
	/**
	 * Loaded once by getLines; the edit methods need that call first and change only this
	 * in-memory copy until save.
	 */
	private ArrayList<String> lines = null;
	/** Set when getLines could not read the file: lines is then empty, and save refuses. */
	private boolean readFailed = false;

	private static String writeTempFile(Context ctx, ArrayList<String> fileLines) {
		BufferedWriter out = null;
		FileWriter fw = null;
		// Returns the temp path, or null on failure.
		try {
			String tf = ctx.getFilesDir().getAbsolutePath() + "/build.prop.edit";
			fw = new FileWriter(tf);
			out = new BufferedWriter(fw);
			for (String line : fileLines) {
				out.write(line);
				out.newLine();
			}
			out.flush();
			return tf;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ioe) {
					ioe.printStackTrace();
				}
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return null;
	}

	private static boolean copySystemBuildProp(String bp) {
		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add("rm " + bp);
		cmd.add("cp -f /system/build.prop " + bp);
		cmd.add("chmod 0644 " + bp);
		return RootShell.runRootCommands(cmd);
	}

	private static ArrayList<String> readBuildProp(Context ctx) {
		ArrayList<String> fb = new ArrayList<String>();
		try (FileReader fr = new FileReader("/system/build.prop");
				BufferedReader br = new BufferedReader(fr)) {
			String line = null;
			while ((line = br.readLine()) != null) {
				fb.add(line);
			}
		} catch (IOException ioe) {
			// Not readable directly: copy it with root and read the copy
			try {
				// Drops any lines read before the direct read failed, so the copy is not appended
				// to them.
				fb.clear();
				final String bp = ctx.getFilesDir().getAbsolutePath() + "/build.prop.system";
				// Null if the root copy fails, so that a file that could not be read is not taken
				// as an empty one.
				if (copySystemBuildProp(bp)) {
					ArrayList<String> buildProp = RootShell.readRootFile(bp);
					fb.addAll(buildProp);
				} else {
					return null;
				}
			} catch (Throwable ioe2) {
				ioe2.printStackTrace();
				return null;
			}
		}
		return fb;
	}

	// Replaces /system/build.prop with the edited copy, keeping a backup
	private static boolean installBuildProp(String tmpFile) {
		// Order matters: /system is made writable first, the old file is backed up before it is
		// overwritten, and read-only is restored last. The shell's status is that of its last
		// command, which tells whether the edited copy was put in place.
		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add("mount -o remount,rw /system");
		cmd.add("cp -f /system/build.prop /system/build.prop.bak");
		cmd.add("cp -f " + tmpFile + " /system/build.prop && copied=1");
		cmd.add("chmod 0644 /system/build.prop");
		cmd.add("chown root:root /system/build.prop");
		cmd.add("rm -f " + tmpFile);
		cmd.add("mount -o remount,ro /system");
		cmd.add("test -n \"$copied\"");
		return RootShell.runRootCommands(cmd);
	}

	public ArrayList<String> getLines(Context context) {
		if (lines == null) {
			lines = readBuildProp(context);
			readFailed = lines == null;
			if (readFailed) lines = new ArrayList<String>();
		}
		return lines;
	}

	public BuildProp removeProperty(String key) {
		if (TextUtils.isEmpty(key)) {
			return this;
		}
		ArrayList<String> removeQueue = new ArrayList<String>();
		for (String line : lines) {
			// Comment and blank lines never match; the key is the text before the first '=',
			// trimmed.
			if (line.startsWith("#") || TextUtils.isEmpty(line.trim())) continue;
			String[] parts = line.split("=");
			if (parts.length == 0) continue;
			String lineKey = parts[0].trim();
			if (TextUtils.equals(lineKey, key.trim())) {
				removeQueue.add(line);
			}
		}
		// Removed after the loop to avoid changing the list mid-iteration.
		for (String line: removeQueue) {
			lines.remove(line);
		}
		return this;
	}

	public BuildProp setProperty(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return this;
		}
		boolean found = false;
		for (int i = 0; i < lines.size(); i++) {
			final String line = lines.get(i);
			if (line.startsWith("#")) continue;
			if (TextUtils.isEmpty(line.trim())) continue;
			String[] parts = line.split("=");
			if (parts.length == 0) continue;
			String lineKey = parts[0].trim();
			if (TextUtils.equals(lineKey, key.trim())) {
				found = true;
				// Every matching line is replaced, written with the key as given, untrimmed.
				lines.set(i, key + "=" + value);
			}
		}
		if (!found) {
			lines.add(key + "=" + value);
		}
		return this;
	}

	public boolean save(Context context) {
		// A file that could not be read is not written over with what was added to the empty list.
		if (readFailed) return false;
		final String tmpFile = writeTempFile(context, lines);
		return tmpFile != null && installBuildProp(tmpFile);
	}
}
