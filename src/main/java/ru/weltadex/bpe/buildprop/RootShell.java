/*
 * Runs shell commands through su by writing them, one per line, to the su process's stdin,
 * followed by exit. runRootCommands judges success only by the exit status, which is that of the
 * last command sent. readRootFile sends a cat of one path and collects the lines from stdout. Both
 * close the stream and destroy the process in finally, and print exceptions instead of throwing
 * them.
 */
package ru.weltadex.bpe.buildprop;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootShell {
	public static boolean runRootCommands(ArrayList<String> cmd) {
		boolean success = true;
		Process suProcess = null;
		DataOutputStream os = null;
		// Starts at 1 so that an exception before waitFor, such as su failing to start, yields
		// false.
		int exitCode = 1;
		try {
			suProcess = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(suProcess.getOutputStream());
			for (String s : cmd) {
				os.writeBytes(s + "\n");
			}
			// exit ends the shell so that waitFor can return; without it the shell would keep
			// waiting for input.
			os.writeBytes("exit\n");
			os.flush();
			exitCode = suProcess.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (suProcess != null) {
				try {
					suProcess.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (exitCode != 0) {
			success = false;
		}
		return success;
	}

	/**
	 * Returns whatever lines were read, possibly none or only part of the file. The exit status is
	 * ignored, so a failed cat looks the same as an empty file.
	 */
	public static ArrayList<String> readRootFile(String path) {
		ArrayList<String> lines = new ArrayList<String>();
		ArrayList<String> cmd = new ArrayList<String>();
		Process suProcess = null;
		DataOutputStream os = null;
		cmd.add("cat " + path);
		try {
			suProcess = Runtime.getRuntime().exec("su");
			InputStream is = suProcess.getInputStream();
			os = new DataOutputStream(suProcess.getOutputStream());
			for (String s : cmd) {
				os.writeBytes(s + "\n");
			}
			os.writeBytes("exit\n");
			os.flush();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			// stdout is drained before waitFor so that a large file cannot stall the process on a
			// full pipe.
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
			suProcess.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (suProcess != null) {
				try {
					suProcess.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return lines;
	}
}
