/*
 * Scrapes a bus-route web page with jsoup and prints the stops of one route. main shows the
 * required order: init fetches the start page, parseAllInput keeps its __VIEWSTATE field,
 * parseRouteSelect builds mRoutes from the ddlRoute options, and queryByRouteId posts the form
 * back for one route and reparses directions and stops. queryByBusStop posts the same form with a
 * stop's button added, then reads arrival data through parseArrivalInfo. Every parse step reads
 * whatever page the last request left in m_doc, and the steps share the form-field tables and the
 * route, direction and stop arrays.
 */
package com.talsanor.smartbus.model;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParseTest {
	private Document m_doc;
	private String   m_html;
	private String   m_notify;
	
	private int mRouteId = -1;
	private int mDirectionId;
	private Route[] mRoutes;
	private int m_currenStation;
	private Direction[] mDirections;
	private Station[] mStops;
	private ArrivalInfo[] mArrivalInfos;
	/**
	 * m_tagsRecv holds only the __VIEWSTATE of the latest page; each query clones it into
	 * m_tagsPost and adds its own fields, so every post carries that page state back to the
	 * server.
	 */
	private Hashtable<String,String> m_tagsPost;//发送
	private Hashtable<String,String> m_tagsRecv;//接收
	
	static final int    SOCKET_TIME_OUT      = 30 * 1000;
	/**
	 * The base address can be replaced through the wuxibus.url system property.
	 */
	static final String WUXIBUS_URL          = System.getProperty("wuxibus.url", "http://218.90.160.85:9090/bustravelguide");
	static final String WUXIBUS_HOMEPAGE_URL = WUXIBUS_URL + "/default.aspx";
	static final String DEFAULT_PAGE         = "default.html";
	static final String HTML_CODE            = "UTF-8";
	
	/**
	 * Stop flags set by parseArrivalInfo: BS_CURRENT marks the stop whose id equals
	 * hidSngserialIDValue, and BS_ARRIVAL marks each stop listed in hidSngserialIDValueList.
	 */
	static final int BS_DEFAULT = 0;
	static final int BS_CURRENT = 1;
	static final int BS_ARRIVAL = 2;
	
	static final String STR_FORSE = "force";
	
	public HtmlParseTest() {
	}
	
	public static void main(String[] args) {
		HtmlParseTest htmlParse = new HtmlParseTest();
		htmlParse.init();
		htmlParse.parseAllInput();
		htmlParse.mRoutes = htmlParse.parseRouteSelect();
		htmlParse.queryByRouteId(118);
		htmlParse.log1();
		
	}
	
	private void log1(){
		System.out.println(mRouteId);
		for(Station s : mStops){
			if(s == null)
				continue;
			System.out.println(s.getId() + " , " + s.getName() + " , " + s.getTime());
		}
		System.out.println("++++++++++++++++++++++++++++++++++++");
	}
	
	private void log(){
		for(Station s : mStops){
			if(s == null)
				continue;
			System.out.println("id:" + s.getId() + " name:" + s.getName() 
					+" time" + s.getTime() + " internal:" + s.getInternal());
		}
		System.out.println(m_currenStation);
		System.out.println(m_notify);
	}
	
	private void init() {
		try {
			m_tagsRecv = new Hashtable<String, String>();
			m_tagsPost = new Hashtable<String, String>();
			
			// A failure is only printed and leaves m_doc null, so the next parse step throws a
			// NullPointerException.
			m_doc = Jsoup.connect(WUXIBUS_URL).get();
			m_html = m_doc.outerHtml();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void parseAllInput() {
		Elements elements = m_doc.getElementsByTag("input");
		for (Element element : elements) {
			if (element.attr("name").equals("__VIEWSTATE")) {
				m_tagsRecv.put(element.attr("name"), element.val());
			}
		}
	}
	
	private Route[] parseRouteSelect() {
		Element e_ddlRoute = m_doc.getElementById("ddlRoute");
		Elements e_ddlRoute_children = e_ddlRoute.children();
		
		// The array is sized to all options, and the slot of the skipped placeholder option stays
		// null, so readers must skip nulls.
		Route[] routes = new Route[e_ddlRoute_children.size()];//保存的是线路
		for (int i = 0; i < e_ddlRoute_children.size(); i++) {
			Element e_ddlRoute_child = e_ddlRoute_children.get(i);
			
			if (e_ddlRoute_child.text().equals("请选择线路")) {
				continue;
			}
			
			// The option value must parse as an integer, otherwise a NumberFormatException ends
			// the parse.
			routes[i] = new Route(Integer.valueOf(e_ddlRoute_child.val()).intValue(), e_ddlRoute_child.text(), 0);
			
			if (e_ddlRoute_child.attr("selected").equals("selected")) {
				routes[i].setSelected(1);
				// mRouteId ends at the last option marked selected, and stays -1 if none is.
				mRouteId = Integer.valueOf(e_ddlRoute_child.val());
			} else {
				routes[i].setSelected(0);
			}
		}
		
		return routes;
	}
	
	//用于获得某个路由上的信息
	private void queryByRouteId(int id) {
		
		m_tagsPost.clear();
		// The clone starts the form from the latest __VIEWSTATE; the clear before it only empties
		// the previous table.
		m_tagsPost = (Hashtable<String, String>) m_tagsRecv.clone();
		
		mRouteId = id;
		// Setting the event target to ddlRoute makes the post act like a change of the route
		// select.
		updateTag(m_tagsPost, "__EVENTTARGET", "ddlRoute");
		updateTag(m_tagsPost, "__EVENTARGUMENT", "");
		updateTag(m_tagsPost, "__LASTFOCUS", "");
		updateTag(m_tagsPost, "ddlRoute", String.valueOf(mRouteId));
		updateTag(m_tagsPost, "hidSngserialIDValue", "");
		updateTag(m_tagsPost, "hidSngserialIDValueList", "");
		
		try {
			Connection conn = Jsoup.connect(WUXIBUS_HOMEPAGE_URL)
					.userAgent("ucweb")
					.cookie("auth", "token").timeout(SOCKET_TIME_OUT);
			Iterator<String> it= m_tagsPost.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				conn = conn.data(key, m_tagsPost.get(key));
			}
			m_doc = conn.post();
			m_html = new String(conn.response().bodyAsBytes());
		} catch (Exception e) {
			e.printStackTrace();
			// Without the route's page there is nothing to parse; the query ends here.
			throw new RuntimeException(e);
		}

		parseAllInput();
		// The loop starts at 1 and skips slot 0, which parseRouteSelect leaves null when the first
		// option is the placeholder.
		for (int i = 1; i < mRoutes.length; i++) {
			if (mRoutes[i].getId() == mRouteId) {
				mRoutes[i].setSelected(1);
			} else {
				mRoutes[i].setSelected(0);
			}
		}
		
		parseDirectionSelect();
		parseBusStop();
	}
	
	private void parseDirectionSelect() {
		Element e_ddlSegment = m_doc.getElementById("ddlSegment");
		Elements e_ddlSegment_children = e_ddlSegment.children();
		mDirections = new Direction[e_ddlSegment_children.size()];
		for (int i = 0; i < e_ddlSegment_children.size(); i++) {
			Direction tag = new Direction(Integer.valueOf(e_ddlSegment_children.get(i).val()),
					e_ddlSegment_children.get(i).text(), 0);
			
			if (e_ddlSegment_children.get(i).attr("selected").equals("selected")) {
				tag.setSelected(1);
				mDirectionId = Integer.valueOf(e_ddlSegment_children.get(i).val());
			}
			mDirections[i] = tag;
		}
	}
	
	protected void updateTag(Hashtable<String, String> tag, String name, String value) {
		tag.put(name,  value==null ? "":value);
	}
	
	private void parseBusStop() {
		Elements e_busStops = m_doc.getElementsByTag("span");
		// The array is sized to every span on the page, but only spans whose id starts with
		// rpt_ctl are filled, at their span index, which also becomes the station id; if stops
		// begin at span 4, the first stop gets id 4.
		mStops = new Station[e_busStops.size()];
		for (int i = 0; i < e_busStops.size(); i++) {
			Element e_busStop = e_busStops.get(i);
			if (!e_busStop.attr("id").startsWith("rpt_ctl")) {
				continue;
			}
			mStops[i] = new Station(i, Bracket(e_busStop.text()), 0 , null);
			
		}
	}
	//替换（）为中文状态
	public String Bracket(String src) {
		// "A(B)" becomes "A（B）", so names written with ASCII or full-width brackets compare equal
		// in cmpBusStop.
		String ret = src.replace('(', '（');
		ret = ret.replace(')', '）');
		return ret;
	}
	
	private void queryByBusStop(int iStop) throws Exception {
		// Throws IOException when no __VIEWSTATE was scraped or its value reads "null".
		if (m_tagsRecv.get("__VIEWSTATE") == null ||
				m_tagsRecv.get("__VIEWSTATE").equalsIgnoreCase("null")) {
			System.out.println("十分抱歉，本线路不支持到站查询");
			throw new IOException();
		}
		
		m_tagsPost.clear();
		m_tagsPost = (Hashtable<String, String>) m_tagsRecv.clone();
		
		DecimalFormat df1 = new DecimalFormat("00");
		
		// The row index is zero-based: iStop 3 gives i 2, formatted "02", so the post sends
		// rpt$ctl02$imgBtn.x and .y as if that row's image button were clicked.
		int i = iStop -1;
		
		//用来更新查询字段
		updateTag(m_tagsPost, "__EVENTTARGET", "");
		updateTag(m_tagsPost, "__EVENTARGUMENT", "");
		updateTag(m_tagsPost, "__LASTFOCUS", "");
		updateTag(m_tagsPost, "ddlRoute", String.valueOf(mRouteId));
		updateTag(m_tagsPost, "ddlSegment", String.valueOf(mDirectionId));
		updateTag(m_tagsPost, "hidSngserialIDValue", "");
		updateTag(m_tagsPost, "hidSngserialIDValueList", "");
		updateTag(m_tagsPost, "rpt$ctl" + df1.format(i) + "$imgBtn.x", "1");
		updateTag(m_tagsPost, "rpt$ctl" + df1.format(i) + "$imgBtn.y", "1");

		// Each row gets serial IDs of stationIdx+1, and the leading zero below 10 matches the
		// two-digit control names: row 7 posts rpt$ctl07 with 8 and row 12 posts rpt$ctl12 with
		// 13. The count is mStops.length, which is every span of the previous page.
		for (int stationIdx = 0; stationIdx < mStops.length; stationIdx ++) {
			if (stationIdx < 10) {
				updateTag(m_tagsPost, "rpt$ctl0"+stationIdx + "$hidSngserialID", 
						String.valueOf(stationIdx+1));
				updateTag(m_tagsPost, "rpt$ctl0"+stationIdx + "$hidDualserialID", 
						String.valueOf(stationIdx+1));
			} else {
				updateTag(m_tagsPost, "rpt$ctl"+ stationIdx+ "$hidSngserialID", String.valueOf(stationIdx+1));
			    updateTag(m_tagsPost, "rpt$ctl"+ stationIdx+ "$hidDualserialID", String.valueOf(stationIdx+1));
			}
		}
		
		try {
			Connection conn = Jsoup.connect(WUXIBUS_HOMEPAGE_URL).userAgent("ucweb")
					.cookie("auth", "token").timeout(SOCKET_TIME_OUT);
			Iterator<String> it = m_tagsPost.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				conn = conn.data(key, m_tagsPost.get(key));
			}
			
			m_doc = conn.post();
			m_html = new String(conn.response().bodyAsBytes());
		} catch (Exception e) {
			System.out.println("查询公交信息失败，请检查网络连接设置");
			throw e;
		}
		
		parseAllInput();
		parseBusStop();
		parseArrivalInfo();
	}
	
	private void parseArrivalInfo(){
		// -1 means no stop matched the current-position field.
		m_currenStation = -1;
		Element e_currenStation = m_doc.getElementById("hidSngserialIDValue");
		
		if(e_currenStation != null && !e_currenStation.equals("")){
			
			for(int i = 0; i < mStops.length; i ++){
				if(mStops[i] == null)
					continue;
				// The match is against station ids, which are the span indices set by
				// parseBusStop.
				if(e_currenStation.val().equals(String.valueOf(mStops[i].getId()))){
					mStops[i].setFlag(BS_CURRENT);
					m_currenStation = i;
				}
			}
		}
		
		Element e_arrival = m_doc.getElementById("hidSngserialIDValueList");
		if(e_arrival != null && !e_arrival.val().equals("")){
			String[] array = e_arrival.val().split(",");
			for(int i = 0; i < mStops.length; i ++){
				for(int j = 0; j < array.length; j ++){
					if(mStops[i] == null)
						continue;
					if(array[j].equals(String.valueOf(mStops[i].getId()))){
						mStops[i].setFlag(BS_ARRIVAL);
						// The interval is the distance in array slots from the current stop:
						// current 5 and arrival 8 give 3, while with no current stop (-1) an
						// arrival at 8 gives 9.
						mStops[i].setInternal(Math.abs(m_currenStation - i));
					}
				}
			}
		}
		
		if(m_currenStation != -1 && (e_arrival.val().equals("") || e_arrival.val()==null)){
			// With a current stop but an empty arrival list, the notice is the text of the element
			// right after the hidden list field.
			m_notify = e_arrival.nextElementSibling().text();
		}
		else {
			m_notify = null;
		}
		
		Elements eps = m_doc.getElementsContainingOwnText("当前位置（站点名称）");
		
		if(!eps.isEmpty()){
			// The header cell's grandparent holds all rows, and in each row cells 1, 2 and 3 give
			// name, time and interval.
			Element ep = eps.first().parent().parent();//得到该网站列表元素
			// The header row's slot stays null.
			mArrivalInfos = new ArrivalInfo[ep.children().size()];
			for(int i = 0; i < ep.children().size(); i ++){
				//第一位是标题不需要
				if(ep.children().get(i).child(1).text().equals("当前位置（站点名称）"))
					continue;
				else{
					mArrivalInfos[i] = new ArrivalInfo();
					mArrivalInfos[i].setName(ep.children().get(i).child(1).text());
					mArrivalInfos[i].setTime(ep.children().get(i).child(2).text());
					mArrivalInfos[i].setInternal(ep.children().get(i).child(3).text());		
					for(int j = 0; j < mStops.length; j ++){
						// Times are copied only into stops flagged BS_ARRIVAL whose names match
						// after bracket normalisation.
						if(mStops[j] != null && cmpBusStop(mStops[j].getName(),mArrivalInfos[i].getName())){
							if(mStops[j].getFlag() == BS_ARRIVAL){
								mStops[j].setTime(mArrivalInfos[i].getTime());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Both names pass through Bracket first, so "A(B)" and "A（B）" count as the same stop.
	 */
	public boolean cmpBusStop(String str1, String str2) {
		String str1_2 = Bracket(str1);
		String str2_2 = Bracket(str2);
		return str1_2.equals(str2_2);
	}
	
}
