/*
 * Registers the test instance itself as the IDataSource bean, so each test fills its own list to
 * steer DbContextHolder. The tests check that an explicit source is visible in a child thread and
 * cleared as a pair, and how default, leader and follower selection picks from the list or falls
 * back to empty strings.
 */
package com.lc.ibps.base.datasource.dynamic;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.config.IDataSource;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * DbContextHolder测试，数据源取自本类
 */
public class DbContextHolderTest implements IDataSource {

	private final List<DataSourceVo> list = new ArrayList<DataSourceVo>();

	@Override
	public List<DataSourceVo> getAllDataSourceVo() {
		return list;
	}

	@Override
	public String getDbType(String alias) {
		return "type:" + alias;
	}

	@Before
	public void start() {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(AppUtil.class);
		// JUnit makes a new instance per test method, so registering this supplier again each time
		// points AppUtil at the current list.
		context.registerBean(IDataSource.class, () -> this);
		// Refresh creates the AppUtil bean, and that triggers its context callback.
		context.refresh();
	}

	private static DataSourceVo vo(String alias, boolean isDefault, boolean leader, boolean follower) {
		return new DataSourceVo(alias, alias + "Db", isDefault, leader, follower);
	}

	private static void assertHeld(String alias, String dbType) {
		assertEquals(alias, DbContextHolder.getDataSource());
		assertEquals(dbType, DbContextHolder.getDbType());
	}

	@Test
	public void setIsReadAndInheritedThenClearRemovesBoth() throws Exception {
		DbContextHolder.setDataSource("a", "mysql");
		assertHeld("a", "mysql");
		// A one-slot array carries the result out of the lambda, and join ensures the write is
		// done before the assert.
		String[] seen = new String[1];
		Thread thread = new Thread(() -> seen[0] = DbContextHolder.getDataSource() + "/" + DbContextHolder.getDbType());
		thread.start();
		thread.join();
		assertEquals("a/mysql", seen[0]);
		DbContextHolder.clearDataSource();
		assertHeld(null, null);
	}

	@Test
	public void defaultTakesFirstDefaultAndLooksUpItsType() {
		list.addAll(Arrays.asList(vo("a", false, false, false), vo("b", true, false, false), vo("c", true, false, false)));
		DbContextHolder.setDefaultDataSource();
		// b is the first default entry, and its type is looked up as getDbType("b") = "type:b",
		// not the entry's "bDb".
		assertHeld("b", "type:b");
		list.clear();
		DbContextHolder.setDefaultDataSource();
		// With no entries the alias falls back to "", yet the type is still looked up, giving
		// "type:".
		assertHeld("", "type:");
	}

	@Test
	public void leaderAndFollowerTakeLastDefaultMatch() {
		list.addAll(Arrays.asList(vo("a", true, true, true), vo("b", true, true, false), vo("c", true, false, true), vo("d", false, true, true)));
		DbContextHolder.setLeaderDataSource();
		// The default leaders are a and b, and d is not default, so the last match b wins with its
		// own type "bDb".
		assertHeld("b", "bDb");
		DbContextHolder.setFollowerDataSource();
		assertHeld("c", "cDb");
		list.clear();
		DbContextHolder.setLeaderDataSource();
		assertHeld("", "");
		DbContextHolder.setFollowerDataSource();
		assertHeld("", "");
	}
}
