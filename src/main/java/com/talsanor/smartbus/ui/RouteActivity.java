/*
 * Shows a route's stations loaded from the local database, and on a station tap fetches live
 * arrival data by scraping a web form page that keeps its state in a __VIEWSTATE field. A tap
 * starts SearchResultAsyncTask, whose background step runs queryArrivals: load the page, keep its
 * view state, read the route list, post the route choice and parse directions and stop spans, then
 * post a stop click and parse current-stop and arrival markers. These steps share m_doc,
 * m_tagsRecv, m_tagsPost and mStations, so they only work in that order. The non-null stations
 * then replace the list.
 */
package com.talsanor.smartbus.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.ArrivalInfo;
import com.talsanor.smartbus.model.Direction;
import com.talsanor.smartbus.model.Route;
import com.talsanor.smartbus.model.Station;
import com.talsanor.smartbus.util.DBUtil;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RouteActivity extends Activity implements View.OnClickListener {

	private Route mRoute = null;
	String routeName;
	private TextView tvRouteName;
	private TextView tvRouteInfo;
	private ListView mListView ;
	private StationAdapter mStationAdapter ;
	private Button btnBack ;
	private Button btnFeedback ;
	private SearchResultAsyncTask mTask;
	
	/**
	 * Built during field initialisation with this activity as context; onCreate uses it for the
	 * route and its stations.
	 */
	DBUtil mDBUtil = new DBUtil(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_);

		btnBack = (Button) this.findViewById(R.id.back);
		btnFeedback = (Button) this.findViewById(R.id.feedback);
		
		tvRouteName = (TextView) this.findViewById(R.id.route_name);
		tvRouteInfo = (TextView) this.findViewById(R.id.route_info);

		mListView = (ListView) this.findViewById(R.id.station_list);

		btnFeedback.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// The route is looked up by the name passed in the starting intent; if there is no match,
		// a toast is shown and the screen closes.
		routeName = this.getIntent().getStringExtra("routeName");
		mRoute = mDBUtil.getRouteByName(routeName);

		if (mRoute == null) {
			Toast.makeText(this, "无查询结果!", Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so the ad below still loads before the
			// screen closes.
			finish();
		} else {
			// Stations are set on mRoute before the adapter is built, because the adapter is given
			// mRoute.
			mRoute.setStations(mDBUtil.getStationsByRouteId(mRoute.getId()));
			tvRouteName.setText(mRoute.getName() + " 路");
			tvRouteInfo.setText(mRoute.getInfo());
			
			mStationAdapter = new StationAdapter(this, mRoute);
			mListView.setAdapter(mStationAdapter);
			mListView.setOnItemClickListener(itemOnClickListener);
		}

		// AdView
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.feedback:
			// The feedback screen receives a prefilled text naming this route under the "mistake"
			// extra.
			String s = "纠错: " + routeName + " 线路查询";
			Intent intent = new Intent(this, FeedbackActivity.class);
			intent.putExtra("mistake", s);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * A query still running is cancelled, so its result never reaches this closed screen, and its
	 * progress dialog closes with the screen.
	 */
	@Override
	protected void onDestroy() {
		if (mTask != null) {
			mTask.cancel(true);
			mTask.pd.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * position is the zero-based row, but the task gets position+1 as the stop number, which
	 * queryByBusStop turns back into a zero-based control index; tapping the third row posts stop
	 * 3 and the control rpt$ctl02.
	 */
	AdapterView.OnItemClickListener itemOnClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Toast.makeText(RouteActivity.this,
					mRoute.getStations()[position].getName(), Toast.LENGTH_LONG)
					.show();
			// 查询结果
			mTask = new SearchResultAsyncTask();
			mTask.execute(mRoute.getId(), position+1);
		}
	};
	
/////////////////////// 抓取到站信息部分 //////////////////////
    

	static final String WUXIBUS_HOMEPAGE_URL = System.getProperty("cdgjbus.url", "http://www.cdgjbus.com:8802/BusTravelGuide/Default.aspx");
	/**
	 * Both URLs read the same system property with the same fallback, so they are always equal.
	 */
	static final String WUXIBUS_URL = System.getProperty("cdgjbus.url", "http://www.cdgjbus.com:8802/BusTravelGuide/Default.aspx");

    /**
     * Milliseconds for each Jsoup post, that is 30 seconds.
     */
    static final int SOCKET_TIME_OUT = 30000;
    
    /**
     * Fields for the next post; rebuilt as a copy of m_tagsRecv before each one.
     */
    private Hashtable<String, String> m_tagsPost = null;

    /**
     * Fields taken from the last page received; parseAllInput stores only __VIEWSTATE here.
     */
    private Hashtable<String, String> m_tagsRecv = null;

    private String m_html = null;
    
    /**
     * Parsed page that every parse step reads; replaced by init and by each post.
     */
    private Document m_doc = null;

    private Direction[] mDirections = null;

    /**
     * One slot per span on the page, indexed by the span's position; spans that are not stops
     * leave null slots, which getParsedStations drops.
     */
    private Station[] mStations = null;

    private ArrivalInfo[] mArrivalInfos = null;
    
    /**
     * Index in mStations of the stop the page marks as current, or -1 if none.
     */
    private int m_currenStation;
    
    private String m_notify;
    
    
    private int mRouteId = -1;

    /**
     * Taken from the selected direction option and sent back in the stop post.
     */
    private int mDirectionId;
    
    private Route[] mRoutes;
    
    static final String HTML_CODE = "UTF-8";

    static final String DEFAULT_PAGE = "default.html";
    
    static final String STR_FORSE = "force";
    
    /**
     * parseArrivalInfo sets BS_CURRENT before BS_ARRIVAL, so a stop found in both markers ends
     * with the arrival flag.
     */
    static final int BS_DEFAULT = 0x00; //<!-- hidSngserialIDValue is Default value -->
    static final int BS_CURRENT = 0x01; // <!-- hidSngserialIDValue is Current value -->
    static final int BS_ARRIVAL = 0x02; // <!-- hidSngserialIDValue is Arrival value -->
	
    /**
     * A failure in queryByBusStop is printed and swallowed here, leaving the stations parsed from
     * the route page; a failure in queryByRouteId is rethrown as a RuntimeException and reaches
     * the task's handler instead.
     */
    public void queryArrivals(int routeid,int stationid) {
        init();
        parseAllInput();
        mRoutes = parseRouteSelect();
        queryByRouteId(routeid);
        try {
            queryByBusStop(stationid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void log1() {
        System.out.println(mRouteId);
        for(Station s:mStations) {
            if(s!=null) {
                System.out.println(s.getId() + " , " + s.getName() + " , " + s.getTime());
            }
        }
        System.out.println("++++++++++++++++++++++++++++++++++++");
    }
    
    /**
     * Two passes: count the non-null slots, then copy them in order into an array of exactly that
     * size, so slots [null, A, null, B] give [A, B]. Returns null if no stop page has been parsed.
     */
    private Station[] getParsedStations() {
        int i = 0;
        if(mStations!=null) {
            for(Station s:mStations) {
                if(s!=null) {
                    i++;
                }
            }
            Station[] stations = new Station[i];
            i = 0;
            for(Station s:mStations) {
                if(s!=null) {
                    stations[i] = s;
                    i++;
                }
            }
            
            return stations;
        }
        return null;
    }

    // init
    private void init() {
        // New tables on every query so fields from an earlier query are not carried over, then the
        // page is fetched with a plain GET.
        try {
            m_tagsRecv = new Hashtable<String, String>();
            m_tagsPost = new Hashtable<String, String>();

            m_doc = Jsoup.connect(WUXIBUS_HOMEPAGE_URL).get();
            m_html = m_doc.outerHtml();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查找所有input的值
    private void parseAllInput() {
        // Only __VIEWSTATE is copied, and the table is not cleared, so a page without that input
        // keeps the previous value.
        Elements e_tags = m_doc.getElementsByTag("input");
        for (Element e_tag : e_tags) {
            if (e_tag.attr("name").equals("__VIEWSTATE")) {
                m_tagsRecv.put(e_tag.attr("name"), e_tag.val());
            }
        }
    }

    // 解析路线的选择框, 用于生成线路列表
    private Route[] parseRouteSelect() {
        // Options fill an array of the same size by index, and the placeholder option leaves its
        // slot null. The option marked selected also sets mRouteId. Option values go through
        // Integer.valueOf, so a non-numeric value throws.
        Elements e_ddlRoute_children = m_doc.getElementById("ddlRoute")
                .children();

        Route[] routes = new Route[e_ddlRoute_children.size()];

        for (int i = 0; i < e_ddlRoute_children.size(); i++) {
            Element e_ddlRoute_child = e_ddlRoute_children.get(i);
            if (!e_ddlRoute_child.text().equals("请选择线路")) {
                routes[i] = new Route(Integer.valueOf(e_ddlRoute_child.val()),
                        e_ddlRoute_child.text(), 0);

                if (e_ddlRoute_child.attr("selected").equals("selected")) {
                    routes[i].setSelected(1);
                    mRouteId = Integer.valueOf(e_ddlRoute_child.val());
                }
                else
                    routes[i].setSelected(0);
            }
        }
        return routes;
    }

    // 路线查询
    private void queryByRouteId(int id) {

        // The post starts as a copy of the received fields, so the view state goes back with the
        // route choice; __EVENTTARGET naming ddlRoute makes the server treat it as a route change.
        m_tagsPost.clear();
        m_tagsPost = (Hashtable<String, String>) m_tagsRecv.clone();

        mRouteId = id;
        
        // update entry of hashtable
        updateTag(m_tagsPost,"__EVENTTARGET","ddlRoute");
        updateTag(m_tagsPost,"__EVENTARGUMENT","");
        updateTag(m_tagsPost,"__LASTFOCUS","");
        updateTag(m_tagsPost, "ddlRoute", String.valueOf(mRouteId));
        updateTag(m_tagsPost,"hidSngserialIDValue","");
        updateTag(m_tagsPost,"hidSngserialIDValueList","");
        
        try {
            // Every field in m_tagsPost is added as form data before posting, with a fixed user
            // agent and cookie.
            Connection conn = Jsoup.connect(WUXIBUS_URL).userAgent("ucweb")
                    .cookie("auth", "token").timeout(SOCKET_TIME_OUT);

            Iterator<String> it = m_tagsPost.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                conn = conn.data(key, m_tagsPost.get(key));
            }
            m_doc = conn.post();
            // The raw body is decoded with the platform default charset.
            m_html = new String(conn.response().bodyAsBytes());

        } catch (Exception e) {
            e.printStackTrace();
            // Without the route's page there is nothing to parse; the query ends here.
            throw new RuntimeException(e);
        }

        parseAllInput();
        
        // Starts at index 1, so the first option slot is never touched.
        for(int i=1; i < mRoutes.length;i++) {
            if(mRoutes[i].getId() == mRouteId)
                mRoutes[i].setSelected(1);
            else
                mRoutes[i].setSelected(0);
        }

        parseDirectionSelect();
        parseBusStop();

    }

    // 方向选择框解析
    private void parseDirectionSelect() {
        // Each direction option becomes a Direction; the option marked selected gives
        // mDirectionId.
        Elements e_ddlSegment_children = m_doc.getElementById("ddlSegment")
                .children();

        mDirections = new Direction[e_ddlSegment_children.size()];

        for (int i = 0; i < e_ddlSegment_children.size(); i++) {
            Direction tag = new Direction(Integer
                    .valueOf(e_ddlSegment_children.get(i).val()),
                    e_ddlSegment_children.get(i).text(), 0);
            if (e_ddlSegment_children.get(i).attr("selected").equals("selected")) {
                tag.setSelected(1);
                mDirectionId = Integer.valueOf(e_ddlSegment_children.get(i)
                        .val());
            }
            mDirections[i] = tag;
        }
    }
    
    // 设置hash表
    protected void updateTag(Hashtable<String, String> tag, String element, String value) {
        // Null becomes an empty string because Hashtable throws on null values.
        if (value == null)
            value = "";
        tag.put(element, value);
    }

    // 站点解析
    private void parseBusStop() {
        // Every span takes a slot, and each stop's id is its span index, so ids later compared
        // with the page's markers are span positions. Only spans whose id starts with rpt_ctl
        // become stations, with brackets converted.
        Elements e_busStops = m_doc.getElementsByTag("span");

        mStations = new Station[e_busStops.size()];

        for (int i = 0; i < e_busStops.size(); i++) {
            Element e_busStop = e_busStops.get(i);
            if (e_busStop.attr("id").startsWith("rpt_ctl")) {

                mStations[i] = new Station(i, Bracket(e_busStop.text()),BS_DEFAULT,null);

            }
        }
    }// parseBusStop

    /* 对括号等在实际站点中没有的字符进行替换转换 */
    public String Bracket(String src) {

        // ASCII parentheses become full-width ones, so "A(B)" becomes "A（B）"; other characters are
        // kept.
        src = src.replace('(', '（');
        src = src.replace(')', '）');

        return src;
    }
    
    
    private void queryByBusStop(int iStop) throws Exception { 
        // Without a view state the route has no arrival lookup, so no query is posted.
        if (m_tagsRecv.get("__VIEWSTATE") == null || m_tagsRecv.get("__VIEWSTATE").equalsIgnoreCase("null")){
            System.out.println("十分抱歉，本线路不支持到站查询");
            throw new IOException();
        }
        
        m_tagsPost.clear();
        m_tagsPost = (Hashtable<String, String>)m_tagsRecv.clone();
        
        // Stop numbers are 1-based, so i is the zero-based row, padded to two digits: stop 3 gives
        // rpt$ctl02$imgBtn.x and .y, posted as a click at (1,1).
        DecimalFormat df1 = new DecimalFormat("00"); 
        
        int i = iStop - 1;
        
        // update entry of hashtable
        updateTag(m_tagsPost, "__EVENTTARGET", "");
        updateTag(m_tagsPost, "__EVENTARGUMENT", "");
        updateTag(m_tagsPost, "__LASTFOCUS", "");
        updateTag(m_tagsPost, "ddlRoute", String.valueOf(mRouteId));
        updateTag(m_tagsPost, "ddlSegment", String.valueOf(mDirectionId));
        updateTag(m_tagsPost, "hidSngserialIDValue", "");
        updateTag(m_tagsPost, "hidSngserialIDValueList", "");
        updateTag(m_tagsPost, "rpt$ctl" + df1.format(i) + "$imgBtn.x", "1");
        updateTag(m_tagsPost, "rpt$ctl" + df1.format(i) + "$imgBtn.y", "1"); 
        
        // Each row also posts its serial ids, 1-based, so row 0 sends 1. Rows below 10 get a
        // leading zero in their name, matching the "00" format: row 4 is rpt$ctl04 and row 12 is
        // rpt$ctl12.
        for (int i1 = 0; i1 < mStations.length; i1++) {
            if (i1 < 10) {
                updateTag(m_tagsPost, "rpt$ctl0" + i1 + "$hidSngserialID",
                        String.valueOf(i1 + 1));
                updateTag(m_tagsPost, "rpt$ctl0" + i1 + "$hidDualserialID",
                        String.valueOf(i1 + 1));
            }

            else {
                updateTag(m_tagsPost, "rpt$ctl" + i1 + "$hidSngserialID",
                        String.valueOf(i1 + 1));
                updateTag(m_tagsPost, "rpt$ctl" + i1 + "$hidDualserialID",
                        String.valueOf(i1 + 1));
            }

        }
        
        try {
            Connection conn = Jsoup.connect(WUXIBUS_URL).userAgent("ucweb")
                    .cookie("auth", "token").timeout(SOCKET_TIME_OUT);

            Iterator<String> it = m_tagsPost.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                conn = conn.data(key, m_tagsPost.get(key));
            }
            m_doc = conn.post();
            m_html = new String(conn.response().bodyAsBytes());

        } catch (Exception e) {
            // Rethrown so queryArrivals's handler sees it; the parse steps below are skipped.
            System.out.println("查询公交信息失败，请检查网络连接设置");
            throw e;
        }

        // The stop page is parsed again from scratch, so mStations is rebuilt before the markers
        // are applied.
        parseAllInput();
        parseBusStop();
        parseArrivalInfo();
    }
    
    // 到站信息解析
    private void parseArrivalInfo() {

        // Reset so that a page without a current-stop marker leaves no old index.
        m_currenStation = -1;

        // 读当前站信息
        Element e_currenStation = m_doc.getElementById("hidSngserialIDValue");

        if (e_currenStation != null) {
            if (!e_currenStation.equals("")) {
                for (int i1 = 0; i1 < mStations.length; i1++) {
                    if (mStations[i1] != null) {
                        // A stop is current when its id, its span index, equals the marker's
                        // value.
                        if (e_currenStation.val().equals(String.valueOf(mStations[i1].getId()))) {
                            mStations[i1].setFlag(BS_CURRENT);
                            m_currenStation = i1;
                        }
                    }
                }
            }
        }

        // 解析到站信息
        Element e_arrival = m_doc.getElementById("hidSngserialIDValueList");

        if (e_arrival != null) {
            if (!e_arrival.val().equals("")) {
                // The arrival list is comma-separated ids; each matching stop gets the arrival
                // flag and its distance in rows from the current stop, so current row 5 and an
                // arrival at row 2 give 3.
                String[] array = e_arrival.val().split(",");
                for (int i1 = 0; i1 < mStations.length; i1++) {
                    for (int i2 = 0; i2 < array.length; i2++) {
                        if (mStations[i1] != null) {
                            if (array[i2].equals(String.valueOf(mStations[i1].getId()))) {
                                mStations[i1].setFlag(BS_ARRIVAL);
                                mStations[i1].setInternal(Math.abs(m_currenStation - i1));
                            }
                        }
                    }
                }
            }
        }

        // 读提示信息
        if ((m_currenStation != -1)
                && ((e_arrival.val().equals(""))
                || (e_arrival.val() == null))) {
            m_notify = e_arrival.nextElementSibling().text();
        }
        else
            m_notify = null;

        // 读到站信息
        Elements eps = m_doc.getElementsContainingOwnText("当前位置（站点名称）");

        if (!eps.isEmpty()) {
            Element ep = eps.first().parent().parent();

            this.mArrivalInfos = new ArrivalInfo[ep.children().size()];

            // parse arrival information
            int i = 0;

            for (i = 0; i < ep.children().size(); i++) {
                if (!ep.children().get(i).child(1).text().equals("当前位置（站点名称）")) {
                    mArrivalInfos[i] = new ArrivalInfo();
                    mArrivalInfos[i].setName(ep.children().get(i).child(1).text());
                    mArrivalInfos[i].setTime(ep.children().get(i).child(2).text());
                    mArrivalInfos[i].setInternal(ep.children().get(i).child(3).text());

                    // A time is copied only to stops flagged as arrivals whose names match after
                    // bracket conversion.
                    for (int i1 = 0; i1 < mStations.length; i1++) {
                        if (mStations[i1] != null) {
                            if (cmpBusStop(mStations[i1].getName(),
                                    mArrivalInfos[i].getName())
                                    && (mStations[i1].getFlag() == BS_ARRIVAL)) {
                                mStations[i1].setTime(mArrivalInfos[i].getTime());
                            }
                        }
                    }
                }
            }
        }
    }

    /* 根据查询数据库的站点字符串和web页面上解析出来的站点字符串进行比较 */
    public boolean cmpBusStop(String busStop1, String busStop2) {
        // Both names go through Bracket, so names that differ only in ASCII and full-width
        // parentheses count as equal.
        if (Bracket(busStop1).equals(Bracket(busStop2)))
            return true;
        else
            return false;
    }
    
    
    /**
     * Runs the scrape off the UI thread and returns the parsed stops; a dialog the user cannot
     * dismiss is shown while it runs.
     */
    private class SearchResultAsyncTask extends AsyncTask<Object, Void, Station[]> {

        private ProgressDialog pd;

        @Override
        protected void onPostExecute(Station[] stations) {
            pd.cancel();

            // Null comes from a non-200 reply or from an error thrown during the scrape; in both
            // cases a toast is shown and the current list stays.
            if (stations == null || stations.length == 0)
                Toast.makeText(RouteActivity.this, "服务器连接失败,歇一会再查吧！", Toast.LENGTH_LONG).show();
            else {
                // The scraped stops replace the route's stations, and a new adapter is set so the
                // list shows them.
                mRoute.setStations(stations);
                mStationAdapter = new StationAdapter(RouteActivity.this, mRoute);
                mListView.setAdapter(mStationAdapter);
            }
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RouteActivity.this);
            pd.setMessage("正在查询...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Station[] doInBackground(Object... params) {

            // A plain GET first checks that the site answers 200; only then is the scrape run,
            // with the two Integer parameters taken as route id and 1-based stop number. Every
            // Throwable is caught, so the client is always shut down and null is returned on
            // failure.
            HttpClient client = new DefaultHttpClient();
            Station[] s = null;
            HttpGet method = new HttpGet(WUXIBUS_URL);
            try {
                HttpResponse httpRequest = client.execute(method);
                if (httpRequest.getStatusLine().getStatusCode() == 200) {
                    queryArrivals((Integer) params[0], (Integer) params[1]);
                    s = getParsedStations();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            client.getConnectionManager().shutdown();
            return s;
        }
    }

}
