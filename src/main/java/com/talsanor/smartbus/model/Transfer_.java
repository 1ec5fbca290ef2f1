/*
 * Holds one transfer recommendation as a serializable record of two legs, each with a route id and
 * name, a direction id, and start and end station ids and names, plus one distance value. Plain
 * getters and setters copy values in and out without checks: int fields start at 0 and string
 * fields at null until set.
 */
package com.talsanor.smartbus.model;

import java.io.Serializable;

//换乘推荐的数据抽象
public class Transfer_ implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable by this class as long as the
	 * value and the field layout stay compatible.
	 */
	private static final long serialVersionUID = -8103478437898782209L;
	
	/**
	 * Names of the first and second route; the _1 fields describe the leg ridden first and the _2
	 * fields the leg after the transfer.
	 */
	private String routeName_1;
	private String routeName_2;
	/**
	 * First-leg ids; these are plain ints with nothing here tying them to each other or to any
	 * route table.
	 */
	private int routeId_1;
	private int directionId_1;
	private int startStationId_1;
	private String startStationName_1;
	private int endStationId_1;
	private String endStationName_1;
	/**
	 * Second-leg ids, filled the same way as the first leg's.
	 */
	private int routeId_2;
	private int directionId_2;
	private int startStationId_2;
	private String startStationName_2;
	private int endStationId_2;
	private String endStationName_2;
	
	/**
	 * Single distance for the whole recommendation; the setter accepts any int, including negative
	 * values, and no unit is fixed here.
	 */
	private int distance;

	public String getRouteName_1() {
		return routeName_1;
	}

	public void setRouteName_1(String routeName_1) {
		this.routeName_1 = routeName_1;
	}

	public String getRouteName_2() {
		return routeName_2;
	}

	public void setRouteName_2(String routeName_2) {
		this.routeName_2 = routeName_2;
	}

	public int getRouteId_1() {
		return routeId_1;
	}

	public void setRouteId_1(int routeId_1) {
		this.routeId_1 = routeId_1;
	}

	public int getDirectionId_1() {
		return directionId_1;
	}

	public void setDirectionId_1(int directionId_1) {
		this.directionId_1 = directionId_1;
	}

	public int getStartStationId_1() {
		return startStationId_1;
	}

	public void setStartStationId_1(int startStationId_1) {
		this.startStationId_1 = startStationId_1;
	}

	public String getStartStationName_1() {
		return startStationName_1;
	}

	public void setStartStationName_1(String startStationName_1) {
		this.startStationName_1 = startStationName_1;
	}

	public int getEndStationId_1() {
		return endStationId_1;
	}

	public void setEndStationId_1(int endStationId_1) {
		this.endStationId_1 = endStationId_1;
	}

	public String getEndStationName_1() {
		return endStationName_1;
	}

	public void setEndStationName_1(String endStationName_1) {
		this.endStationName_1 = endStationName_1;
	}

	public int getRouteId_2() {
		return routeId_2;
	}

	public void setRouteId_2(int routeId_2) {
		this.routeId_2 = routeId_2;
	}

	public int getDirectionId_2() {
		return directionId_2;
	}

	public void setDirectionId_2(int directionId_2) {
		this.directionId_2 = directionId_2;
	}

	public int getStartStationId_2() {
		return startStationId_2;
	}

	public void setStartStationId_2(int startStationId_2) {
		this.startStationId_2 = startStationId_2;
	}

	public String getStartStationName_2() {
		return startStationName_2;
	}

	public void setStartStationName_2(String startStationName_2) {
		this.startStationName_2 = startStationName_2;
	}

	public int getEndStationId_2() {
		return endStationId_2;
	}

	public void setEndStationId_2(int endStationId_2) {
		this.endStationId_2 = endStationId_2;
	}

	public String getEndStationName_2() {
		return endStationName_2;
	}

	public void setEndStationName_2(String endStationName_2) {
		this.endStationName_2 = endStationName_2;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

}
