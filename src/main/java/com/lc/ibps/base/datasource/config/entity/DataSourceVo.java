/*
 * Immutable description of one data source: its alias, database type, and whether it is the
 * default, a leader and a follower.
 */
package com.lc.ibps.base.datasource.config.entity;

/**
 * 数据源
 */
public class DataSourceVo {

	private final String alias;
	private final String dbType;
	/**
	 * The three flags are independent, so one source may be default, leader and follower at once.
	 */
	private final boolean isDefault;
	private final boolean leader;
	private final boolean follower;

	public DataSourceVo(String alias, String dbType, boolean isDefault, boolean leader, boolean follower) {
		this.alias = alias;
		this.dbType = dbType;
		this.isDefault = isDefault;
		this.leader = leader;
		this.follower = follower;
	}

	public String getAlias() {
		return alias;
	}

	public String getDbType() {
		return dbType;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isLeader() {
		return leader;
	}

	public boolean isFollower() {
		return follower;
	}
}
