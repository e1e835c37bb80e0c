package org.prilarex.utils.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.VUUIDUtil;

/**
 * 文件工具类
 *
 */
public class VFileUtil {
	/**
	 * 复制文件
	 * @param sourceFile 源文件对象
	 * @param targetFile 目标文件对象
	 * @return 是否拷贝成功
	 */
	public static boolean copyFile(File sourceFile, File targetFile){
		boolean success = false;
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
			byte[] buffer = new byte[1024 * 5];

			int len;
			while ((len = inBuff.read(buffer)) != -1) {
				outBuff.write(buffer, 0, len);
			}
			outBuff.flush();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (inBuff != null){
				try {
					inBuff.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
			if (outBuff != null){
				try {
					outBuff.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return success;
	}

	/**
	 * 获得移动文件的工序
	 * @param currentFile 当前文件对象
	 * @param saveDirs 保存文件夹
	 * @param destFileExtension 目标文件扩展名
	 * @param saveToToday 是否存放到今天的文件夹下
	 * @return 移动文件的工序
	 */
	public static IVFileOperator getFileMoveOperator(File currentFile,
			String[] saveDirs, String destFileExtension, boolean saveToToday) {
		String destFileName = VUUIDUtil.getUUIDFileName(destFileExtension);

		IVFileOperator operatore = null;
		if (saveToToday) {
			int l = saveDirs.length;
			String[] newSaveDirs = new String[l + 1];
			System.arraycopy(saveDirs, 0, newSaveDirs, 0, l);
			String date = VTimeUtil.getTimeText("yyyy-MM-dd");
			newSaveDirs[l] = date;
			operatore = new VFileMoveOperator(destFileName, currentFile,
					newSaveDirs, destFileExtension);
			operatore.setDestGenerateFileName(date + "/" + destFileName);
		} else {
			operatore = new VFileMoveOperator(destFileName, currentFile,
					saveDirs, destFileExtension);
		}

		return operatore;
	}

	/**
	 * 创建一个文件
	 * @param dirs 要创建文件的目录
	 * @param fileName 要创建的文件名
	 * @return 文件对象
	 * @throws VFileOperatorException 创建目录失败
	 */
	public static File newFile(String[] dirs, String fileName)
			throws VFileOperatorException {
		File destDir = newDirs(dirs);
		return new File(destDir, fileName);
	}

	/**
	 * 创建目录集合
	 * @param dirs 目录集合
	 * @return 最后的目录
	 * @throws VFileOperatorException 创建目录失败
	 */
	public static File newDirs(String[] dirs) throws VFileOperatorException {
		File dirsFile = null;
		for (String dir : dirs) {
			if (dirsFile == null) {
				dirsFile = newDir(dir);
			} else {
				dirsFile = newDir(dirsFile, dir);
			}

			if (dirsFile == null) {
				throw new VFileOperatorException("文件夹创建失败");
			}
		}

		return dirsFile;
	}

	/**
	 * 创建目录
	 * @param path 目录路径
	 * @return 创建好的目录对象
	 * @throws VFileOperatorException 创建目录失败
	 */
	public static File newDir(String path) throws VFileOperatorException {
		File file = new File(path);
		if (!file.exists()) {
			if (!file.mkdir()) {
				throw new VFileOperatorException("文件夹创建失败");
			}
		}

		return file;
	}

	/**
	 * 创建目录
	 * @param parent 父目录
	 * @param child 要创建的子目录
	 * @return 创建好的目录对象
	 * @throws VFileOperatorException 创建目录失败
	 */
	public static File newDir(File parent, String child)
			throws VFileOperatorException {
		File file = new File(parent, child);
		if (!file.exists()) {
			if (!file.mkdir()) {
				throw new VFileOperatorException("文件夹创建失败");
			}
		}

		return file;
	}
}
