package org.prilarex.comm;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.utils.base.VListMap;

public class VFilesData extends VBaseObjectModel implements Iterable<Map.Entry<String, VFileData>> {
	private VListMap<String, VFileData> mFiles = VListMap.newListMap();

	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
		return new VFileData();
	}
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		String sMark = mFiles.getKey(mark);
		setter.setObjectValue(sMark, mFiles.get(sMark));
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		mFiles.put(getter.getSMark(), (VFileData)getter.getModelValue());
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof VFilesData) {
			VFilesData m = (VFilesData)model;
			m.mFiles = mFiles;
		}
		return super.convert(model);
	}

	@Override
	public int getMemberCount() {
		return super.getMemberCount()+mFiles.count();
	}

	/**
	 * 获取文件数据
	 * @param name 文件名称
	 * @return 文件数据
	 * @see #get(int)
	 */
	public VFileData get(String name) {
		return mFiles.get(name);
	}
	
	/**
	 * 获取文件数据
	 * @param index 文件索引
	 * @return 文件数据
	 * @see #get(String)
	 */
	public VFileData get(int index) {
		return mFiles.get(index);
	}
	
	/**
	 * 添加文件
	 * @param name 文件名称
	 * @param file 文件数据
	 * @return 当前对象
	 */
	public VFilesData add(String name, VFileData file) {
		mFiles.put(name, file);
		return this;
	}

	/**
	 * 添加文件
	 * @param name 文件名称
	 * @param file 文件对象
	 * @return 当前对象
	 */
	public VFilesData add(String name, File file) {
		if (file!=null) {
			VFileData fileData = new VFileData();
			fileData.setFile(file);
			fileData.setLength(file.length());
			return add(name, fileData);
		}
		return this;
	}

	/**
	 * 添加文件
	 * @param name 文件名称
	 * @param filePath 文件路径
	 * @return 当前对象
	 */
	public VFilesData add(String name, String filePath) {
		if (filePath!=null) {
			File file = new File(filePath);
			return add(name, file);
		}
		return this;
	}

	/**
	 * 检查文件是否存在
	 * @param name 文件名称
	 * @return 文件是否存在
	 */
	public boolean has(String name) {
		return mFiles.has(name);
	}
	
	@Override
	public Iterator<Map.Entry<String, VFileData>> iterator() {
		return mFiles.getKeyValues().iterator();
	}
}
