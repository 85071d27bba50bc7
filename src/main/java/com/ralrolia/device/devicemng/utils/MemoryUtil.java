/*
 * Reports the running app's memory use by summing PSS over its processes through ActivityManager,
 * and parses the output of the ps command into AppMemory rows.
 */
package com.ralrolia.device.devicemng.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.ralrolia.device.devicemng.model.AppMemory;

import java.util.ArrayList;
import java.util.List;

public class MemoryUtil {

	/**
	 * 获取当前设备的内存使用情况，针对当前app
	 */
	public static long getCurrentMemory(Context context) {
		long total = 0L;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			List<Integer> pids = new ArrayList<Integer>();
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
			if (runningAppProcesses != null) {
				for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
					// Matching by prefix takes in the app's own process and any named subprocess
					// such as package:service.
					if (info.processName != null && info.processName.startsWith(context.getPackageName())) {
						pids.add(info.pid);
					}
				}
			}
			int[] intpids = new int[pids.size()];
			for (int i = 0; i < pids.size(); i++) {
				intpids[i] = pids.get(i);
			}
			Debug.MemoryInfo[] mem_infos = manager.getProcessMemoryInfo(intpids);
			if (mem_infos.length > 0) {
				for (Debug.MemoryInfo pidmem : mem_infos) {
					// getTotalPss is in kilobytes, so the sum is the app's total PSS in KB; any
					// exception resets it to 0.
					total += pidmem.getTotalPss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			total = 0L;
		}
		return Math.max(total, 0L);
	}

	public static List<AppMemory> getMemoryUsage() {
		List<AppMemory> list = new ArrayList<>();
		String inputLine = CommandUtil.exec("ps");
		if (inputLine != null) {
			String[] tempStr = inputLine.split("\n");
			// Starts at 1 to skip the ps header line; only rows that split into exactly nine
			// columns are kept, and rows of any other shape are passed over silently.
			int b = 1;
			while (b < tempStr.length) {
				String tem = tempStr[b];
				String[] temp = tem.split("\\s+");
				if (temp.length == 9) {
					String USER = temp[0];
					int PID = Integer.parseInt(temp[1]);
					int PPID = Integer.parseInt(temp[2]);
					int VSIZE = Integer.parseInt(temp[3]);
					int RSS = Integer.parseInt(temp[4]);
					String WCHAN = temp[5];
					String PC = temp[6];
					String NAME = temp[7];
					String BNAME = temp[8];
					list.add(new AppMemory(USER, PID, VSIZE, RSS, NAME, BNAME));
				}
				b++;
			}
		}
		return list;
	}
}
