package org.prilarex.mobile.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import org.prilarex.model.IVModel;

/**
 * 抽象数据库操作器，需要有一个数据库对象被填充
 * 
 */
public abstract class AVDBOperator extends SQLiteOpenHelper {
	
	private IVDBProcessor mProcessor;

	public AVDBOperator(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * 获取数据库处理器
	 */
	public IVDBProcessor getProcessor() {
		if (mProcessor == null) {
			mProcessor = new VDBProcessor(getWritableDatabase());
		}
		return mProcessor;
	}
	
	/**
	 * 查询选择模型，获取到符合条件的第一个结果
	 * 
	 * @param transModel 接收数据库传值的模型
	 * @param transFields 接收数据库传值的字段
	 * @param sql 选择SQL
	 * @param args 填充参数
	 * @return 接收数据库传值的模型
	 */
	public <T extends IVModel> T selectModel(T transModel, Object[] transFields,
			String sql, Object[] args) {
		VDBModelGetter getter = new VDBModelGetter(transModel, transFields);
		if (!getProcessor().select(sql, args, getter) && transModel.isObject())
			return null;
		return transModel;
	}
	
	/**
	 * 查询选择模型，获取到符合条件的第一个结果
	 * 
	 * @param transModel 接收数据库传值的模型
	 * @param transFields 接收数据库传值的字段
	 * @param argModel 传递数据库参数的模型
	 * @param argFields 传递数据库参数的字段
	 * @param sql 选择SQL
	 * @param args 附加填充参数
	 * @return 接收数据库传值的模型
	 */
	public <T extends IVModel> T selectModel(T transModel, Object[] transFields,
			IVModel argModel, Object[] argFields, String sql, Object[] args) {
		VDBModelGetter getter = new VDBModelGetter(transModel, transFields);
		if (!getProcessor().select(sql,
				VDBModelSetter.fillArgs(argModel, argFields, args), getter)
				&& transModel.isObject())
			return null;
		return transModel;
	}
	
	/**
	 * 插入一个模型
	 * 
	 * @param objModel 传递数据库参数的模型
	 * @param objFields 传递数据库参数的字段
	 * @param sql 插入SQL
	 * @param args 附加填充参数
	 * @return 新的序列值
	 */
	public long insertModel(IVModel objModel, Object[] objFields, String sql, Object[] args) {
		return getProcessor().insert(sql, VDBModelSetter.fillArgs(objModel, objFields, args));
	}
	
	/**
	 * 更新一个模型
	 * 
	 * @param objModel 传递数据库参数的模型
	 * @param objFields 传递数据库参数的字段
	 * @param sql 更新SQL
	 * @param args 附加填充参数
	 */
	public void updateModel(IVModel objModel, Object[] objFields, String sql, Object[] args) {
		getProcessor().update(sql, VDBModelSetter.fillArgs(objModel, objFields, args));
	}
	
	/**
	 * 替换模型
	 * 
	 * @param objModel 传递数据库参数的模型
	 * @param objFields 传递数据库参数的字段
	 * @param sql 替换SQL
	 * @param args 附加填充参数
	 */
	public void replaceModel(IVModel objModel, Object[] objFields, String sql, Object[] args) {
		getProcessor().replace(sql, VDBModelSetter.fillArgs(objModel, objFields, args));
	}
	
	/**
	 * 删除一个模型
	 * 
	 * @param objModel 传递数据库参数的模型
	 * @param objFields 传递数据库参数的字段
	 * @param sql 删除SQL
	 * @param args 附加填充参数
	 */
	public void deleteModel(IVModel objModel, Object[] objFields, String sql, Object[] args) {
		getProcessor().delete(sql, VDBModelSetter.fillArgs(objModel, objFields, args));
	}
	
	/**
	 * 是否存模型在，根据不同的SQL进行判断
	 * 
	 * @param objModel 传递数据库参数的模型
	 * @param objFields 传递数据库参数的字段
	 * @param sql 计算SQL
	 * @param args 附加填充参数
	 * @return true拥有这个模型，false不拥有这个模型
	 */
	public boolean hasModel(IVModel objModel, Object[] objFields, String sql, Object[] args) {
		return getProcessor().hasData(sql, VDBModelSetter.fillArgs(objModel, objFields, args));
	}
	
	@Override
	public synchronized void close() {
		super.close();
		mProcessor = null;
	}
}
