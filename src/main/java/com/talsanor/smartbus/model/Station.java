/*
 * Describes one stop on a route: its id and name, a flag for how the stop is shown, an arrival
 * time text, a count of stops remaining and its coordinates. It is Serializable so that a route's
 * station array can travel with the Route.
 */
package com.talsanor.smartbus.model;

import java.io.Serializable;

//公交站点的数据抽象
public class Station implements Serializable{
	private static final long serialVersionUID = -2381549601237755374L;

	private int id;
	private String name;
	/**
	 * 0 plain stop, 1 the stop picked on the bus site, 2 a stop with a bus coming.
	 */
	private int flag;
	//到站时间
	private String time;
	//还有几站
	private int internal;
	/**
	 * Null until setGps is called; StationOverlay reads it for every station it is given, so each
	 * of those stations needs it set.
	 */
	private Gps gps;
	private boolean tag;

	public Station() {
	}

	public Station(int id, String name, int flag, String time) {
		this.id = id;
		this.name = name;
		this.flag = flag;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getInternal() {
		return internal;
	}

	public void setInternal(int internal) {
		this.internal = internal;
	}

	public Gps getGps() {
		return gps;
	}

	/**
	 * Builds a new Gps on each call instead of sharing one, so every station owns its own
	 * coordinates.
	 */
	public void setGps(double latitude, double longitude) {
		this.gps = new Gps(latitude, longitude);
	}

	public boolean isTag() {
		return tag;
	}

}
