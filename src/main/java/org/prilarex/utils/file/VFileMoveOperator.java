/*
 * Moves one source file to a destination built from directory names and a file name. The
 * constructor only stores its inputs; operate resolves the destination through VFileUtil.newFile
 * and renames the source onto it, so getDestFile returns null until operate has run.
 */
package org.prilarex.utils.file;

import java.io.File;

public class VFileMoveOperator implements IVFileOperator {
	private File mSrcFile;
	private File mDestFile;
	private String[] mDestDirs;
	private String mDestFileName;
	private String mDestFileExtension;
	private String mDestGenerateFileName;
	
	public VFileMoveOperator(String destFileName, File srcFile, String[] destDirs, String destFileExtension){
		this.mSrcFile = srcFile;
		this.mDestDirs = destDirs;
		this.mDestFileExtension = destFileExtension;
		this.mDestFileName = destFileName;
		// The generated name starts out equal to the requested name, and setDestGenerateFileName
		// can replace it later.
		this.mDestGenerateFileName = mDestFileName;
	}
	
	@Override
	public File getSrcFile() {
		return mSrcFile;
	}

	@Override
	public File getDestFile() {
		return mDestFile;
	}

	@Override
	public String[] getDestDirs() {
		return mDestDirs;
	}

	@Override
	public String getDestFileExtension() {
		return mDestFileExtension;
	}

	@Override
	public String getDestFileName() {
		return mDestFileName;
	}

	@Override
	public String getDestGenerateFileName() {
		return mDestGenerateFileName;
	}

	@Override
	public void setDestGenerateFileName(String name) {
		mDestGenerateFileName = name;
	}

	@Override
	public void operate() throws VFileOperatorException {
		mDestFile = VFileUtil.newFile(mDestDirs, mDestFileName);
		// File.renameTo reports failure by returning false instead of throwing, so the result is
		// checked and turned into a VFileOperatorException.
		if(!mSrcFile.renameTo(mDestFile)){
			throw new VFileOperatorException("文件移动失败");
		}
	}

}
