/*
 * Keeps the Spring context in a static field, set by Spring's callback, so static code can fetch
 * beans by type.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring上下文工具，需注册为bean
 */
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		// Each context that registers this bean replaces the previous one.
		context = applicationContext;
	}

	/**
	 * 按类型获取bean
	 */
	public static Object getBean(Class<?> cls) {
		return context.getBean(cls);
	}
}
