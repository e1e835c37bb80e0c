package org.prilarex.utils.base;

/**
 * 可读取哈希的简易的字符串生成器
 *
 */
public class VStringBuilder {
	private static final int ALLOC_SIZE = 10;

	private char[] mArray = new char[ALLOC_SIZE];
	private int mSize;
	private int mHashCode;
	
	@Override
	public String toString() {
		return new String(mArray, 0, mSize);
	}

	/**
	 * 清空字符串
	 */
	public void clear() {
		mHashCode = 0;
		mSize = 0;
	}

	/**
	 * 是否为空
	 * 
	 * @return 是否为空
	 */
	public boolean isEmpty() {
		return mSize == 0;
	}

	/**
	 * 添加字符
	 * 
	 * @param ch 字符
	 * @return 自身
	 */
	public VStringBuilder append(char ch) {
		if (mSize == mArray.length) {
			char[] array = new char[mSize + ALLOC_SIZE];
			System.arraycopy(mArray, 0, array, 0, mSize);
			mArray = array;
		}
		mArray[mSize++] = ch;
		mHashCode = 31 * mHashCode + ch;
		return this;
	}

	/**
	 * 添加字符串中的一部分字符
	 * 
	 * @param str 字符串
	 * @param from 开始位标
	 * @param toExclude 结束位标
	 * @return 自身
	 */
	public VStringBuilder append(String str, int from, int toExclude) {
		int l = str.length();
		if (l > 0) {
			for (int i = from; i < toExclude; i++) {
				char c = str.charAt(i);
				append(c);
			}
		}
		return this;
	}

	/**
	 * 获得字符数量
	 * 
	 * @return 字符数量
	 */
	public int getSize() {
		return mSize;
	}

	/**
	 * 获得哈希值
	 * 
	 * @return 哈希值
	 */
	public int getHashCode() {
		return mHashCode;
	}
}
