/*
 * Reports free and total bytes on the external storage volume via StatFs, checks whether that
 * volume is mounted, and gives a fixed eMMC path.
 */
package com.fenvoza.android.net;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

	/**
	 * 获取SD可用存储空间
	 * 
	 * @return 可用存储空间(单位:byte)
	 */
	public static long getAvailableStorageSize() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = statFs.getBlockSize();
		// blockSize is a long, so the product is computed in long: 4096-byte blocks times
		// 1,000,000 blocks is 4,096,000,000, past the int range.
		long availableStorageSize = blockSize * statFs.getAvailableBlocks();
		return availableStorageSize;
	}

	/**
	 * 获取存储设备总的存储空间
	 * 
	 * @return 总存储空间(单位:byte)
	 */
	public static long getTotalStorageSize() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = statFs.getBlockSize();

		long totalStorageSize = blockSize * statFs.getBlockCount();

		return totalStorageSize;
	}

	/**
	 * 判断SDcard是否已经挂载
	 */
	public static boolean isSdCardMounted() {
		// 将返回SDcard是否可用状态的布尔值
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static final String getEmmcPath() {
		return "/mnt/emmc/";
	}
}
