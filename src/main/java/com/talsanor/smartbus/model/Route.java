/*
 * Carries a bus route's id, name, info text and its stops. It is Serializable so that it can go
 * into a Bundle, which is how the route lookup reports it to its Handler.
 */
package com.talsanor.smartbus.model;

import java.io.Serializable;

//公交线路的数据抽象
public class Route implements Serializable{
	private static final long serialVersionUID = 4127631840925583041L;

	private int id;
	private String name;
	private String info;
	private int hasmap;
	/**
	 * 1 when the route is the one chosen on the bus site's page, else 0.
	 */
	private int selected;
	/**
	 * Null until setStations is called, because neither constructor fills it; callers load the
	 * stops separately, as the tests do with getStationsByRouteId.
	 */
	private Station[] stations;

	public Route() {
	}

	/**
	 * Leaves info and stations null and hasmap at 0, for the setters to fill in later.
	 */
	public Route(int id, String name, int selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setHasmap(int hasmap) {
		this.hasmap = hasmap;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public Station[] getStations() {
		return stations;
	}

	public void setStations(Station[] stations) {
		this.stations = stations;
	}

}
