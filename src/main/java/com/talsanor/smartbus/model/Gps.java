/*
 * Pairs a latitude and a longitude fixed at construction. It is Serializable so that a Station
 * holding one can itself be serialized, for example inside a Bundle.
 */
package com.talsanor.smartbus.model;

import java.io.Serializable;

//站点的经纬度, 单位为度
public class Gps implements Serializable{
	private static final long serialVersionUID = 6624135781039474521L;

	private double latitude;
	private double longitude;

	public Gps(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
