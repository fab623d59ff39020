package com.lc.ibps.base.datasource.config;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.util.List;

/**
 * 数据源配置，由应用实现并注册为bean
 */
public interface IDataSource {

	/**
	 * 获取所有数据源
	 */
	List<DataSourceVo> getAllDataSourceVo();

	/**
	 * 获取数据源的数据库类型
	 * 
	 * @param alias 数据源别名
	 */
	String getDbType(String alias);
}
