/*
 * Stores a direction's numeric id, its name and a selected flag, all given at construction; only
 * the flag can change afterwards.
 */
package com.talsanor.smartbus.model;

//线路方向的数据抽象, 来自网站的方向选择框
public class Direction {
	private int id;
	private String name;
	private int selected;

	public Direction(int id, String name, int selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

}
