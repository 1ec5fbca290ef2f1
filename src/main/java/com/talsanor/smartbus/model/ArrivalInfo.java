/*
 * A mutable bean of three strings with no constructor arguments: callers set the stop name, the
 * time and the internal value one by one.
 */
package com.talsanor.smartbus.model;

//到站信息: 网站到站表格中的一行
public class ArrivalInfo {
	private String name;
	private String time;
	private String internal;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setInternal(String internal) {
		this.internal = internal;
	}

}
