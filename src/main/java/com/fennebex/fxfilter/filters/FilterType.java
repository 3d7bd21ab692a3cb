/*
 * Identifies a filter either by one of six preset indices (0–5), exposed as static constants, or
 * by a path.
 */
package com.fennebex.fxfilter.filters;

public class FilterType{
	public static FilterType NORMAL = new FilterType(0);
	public static FilterType STARLIT = new FilterType(1);
	public static FilterType BLUEMESS = new FilterType(2);
	public static FilterType AWESVIBE = new FilterType(3);
	public static FilterType LIMESTUTTER = new FilterType(4);
	public static FilterType NIGHTWHISPER = new FilterType(5);
	
	/**
	 * Null for index-based types; getId falls back to the class name plus the index.
	 */
	public final String path;
	
	public final int index;
	
	public FilterType(String path) {
		this.path = path;
		this.index = 6;//避免和上面已有类型冲突
	}
	
	public FilterType(int index) {
		this.path = null;
		this.index = index;
	}
}
