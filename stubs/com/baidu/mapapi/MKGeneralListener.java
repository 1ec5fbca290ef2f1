/*
 * Stand-in for the map SDK's listener of its general events; the stand-in manager has none to
 * report.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
}
