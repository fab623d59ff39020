/*
 * Keeps the current data source alias and database type per thread in two inheritable thread
 * locals, so threads created afterwards start with their parent's values. The setters either take
 * both values directly or pick an entry from the IDataSource bean's list. The getters read the
 * values back. clearDataSource removes both values so a reused thread does not carry them into
 * later work.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.IDataSource;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.util.List;

/**
 * 数据源上下文
 */
public class DbContextHolder {

	// 不允许实例化
	private DbContextHolder() {
	}

	// 数据源
	private static final ThreadLocal<String> contextHolderAlias = new InheritableThreadLocal<String>();
	/**
	 * Every setter writes both holders and clearDataSource removes both, so the alias and the type
	 * stay paired.
	 */
	private static final ThreadLocal<String> contextHolderDbType = new InheritableThreadLocal<String>();

	/**
	 * 设置数据源
	 * 
	 * @param alias 数据源别名
	 * @param dbType 数据库类型
	 */
	public static void setDataSource(String alias, String dbType) {
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}

	/**
	 * 默认主库
	 */
	public static void setDefaultDataSource() {
		IDataSource dataSource = (IDataSource) AppUtil.getBean(IDataSource.class);
		List<DataSourceVo> ls = dataSource.getAllDataSourceVo();
		// If no entry is marked default, alias stays empty and getDbType is asked about the empty
		// alias.
		String alias = "";
		for(DataSourceVo vo : ls){
			if(vo.isDefault()){
				alias = vo.getAlias();
				// The break keeps the first default entry when several are marked.
				break;
			}
		}
		String dbType = dataSource.getDbType(alias);
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}
	
	/**
	 * 设置数据源--主库
	 */
	public static void setLeaderDataSource() {
		IDataSource dataSource = (IDataSource) AppUtil.getBean(IDataSource.class);
		List<DataSourceVo> ls = dataSource.getAllDataSourceVo();
		String alias = "";
		String dbType = "";
		for(DataSourceVo vo : ls){
			// There is no break here, so the last matching entry wins; with no match, both values
			// stay empty strings.
			if(vo.isDefault()&& vo.isLeader()){
				alias = vo.getAlias();
				dbType = vo.getDbType();
			}
		}
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}
	
	/**
	 * 设置从库
	 */
	public static void setFollowerDataSource() {
		IDataSource dataSource = (IDataSource) AppUtil.getBean(IDataSource.class);
		List<DataSourceVo> ls = dataSource.getAllDataSourceVo();
		String alias = "";
		String dbType = "";
		for(DataSourceVo vo : ls){
			// Selection works as in setLeaderDataSource but uses the follower flag, and again the
			// last match wins.
			if(vo.isDefault() && vo.isFollower()){
				alias = vo.getAlias();
				dbType = vo.getDbType();
			}
		}
		contextHolderAlias.set(alias);
		contextHolderDbType.set(dbType);
	}

	/**
	 * 获取数据源
	 */
	public static String getDataSource() {
		// Returns null if nothing was set on or inherited by this thread, or after
		// clearDataSource.
		return contextHolderAlias.get();
	}

	/**
	 * 获取数据库类型
	 */
	public static String getDbType() {
		return contextHolderDbType.get();
	}

	/**
	 * 清除当前数据源
	 */
	public static void clearDataSource() {
		contextHolderAlias.remove();
		contextHolderDbType.remove();
	}
}
