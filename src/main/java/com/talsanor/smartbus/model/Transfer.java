/*
 * Describes one direct trip: a route and its direction, the stop where the rider boards and the
 * stop where they get off, each with an id and a name, plus the number of stops in between. Fields
 * are set one by one after construction. TransferAdapter reads only the names and the distance to
 * build a row with the route, the direction, the boarding and alighting stops and the stop count.
 */
package com.talsanor.smartbus.model;

import java.io.Serializable;

//直达线路的数据抽象: 同一线路同一方向上从起始站到终点站
public class Transfer implements Serializable{
	private static final long serialVersionUID = 3052785614471125329L;

	private int routeId;
	private int directionId;
	private String routeName;
	private String directionName;
	private int startStationId;
	private String startStationName;
	private int endStationId;
	private String endStationName;
	//经过的站数
	private int distance;

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public void setDirectionId(int directionId) {
		this.directionId = directionId;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getDirectionName() {
		return directionName;
	}

	public void setDirectionName(String directionName) {
		this.directionName = directionName;
	}

	public void setStartStationId(int startStationId) {
		this.startStationId = startStationId;
	}

	public String getStartStationName() {
		return startStationName;
	}

	public void setStartStationName(String startStationName) {
		this.startStationName = startStationName;
	}

	public void setEndStationId(int endStationId) {
		this.endStationId = endStationId;
	}

	public String getEndStationName() {
		return endStationName;
	}

	public void setEndStationName(String endStationName) {
		this.endStationName = endStationName;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Nothing here derives this from the station ids; whoever fills the object supplies it.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

}
