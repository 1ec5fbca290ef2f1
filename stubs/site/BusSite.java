/*
 * Stand-in for the bus site, which can't be reached from here: both the Chengdu address that
 * RouteActivity reads and the Wuxi address of HtmlParseTest and Control. A small HTTP server on
 * this machine that answers the site's ASP.NET form on any path, GET or POST: each page is
 * computed from the form posted and the routes, stops and bus positions below, and each post is
 * logged on stdout. Start it with main(port).
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusSite {

	/** One route of the site with its one direction, its stops in order and where its buses are. */
	static class Line {
		final int id;
		final String name;
		final int direction;
		final String directionName;
		final String[] stops;
		/** 1-based serials of the stops where a bus of this route is now. */
		final int[] buses;

		Line(int id, String name, int direction, String directionName, String[] stops, int[] buses) {
			this.id = id;
			this.name = name;
			this.direction = direction;
			this.directionName = directionName;
			this.stops = stops;
			this.buses = buses;
		}
	}

	// The same routes and stops as the app's database.
	static final Line[] LINES = {
		new Line(1, "1", 33010101, "火车北站→火车南站", new String[] { "火车北站", "梁家巷", "红星路",
				"春熙路", "合江亭", "九眼桥", "火车南站" }, new int[] { 1, 3 }),
		new Line(16, "16", 33160101, "新南门→送仙桥", new String[] { "新南门", "锦江宾馆", "天府广场",
				"人民公园", "宽窄巷子", "青羊宫", "杜甫草堂", "送仙桥" }, new int[] { 2, 5 }),
		new Line(27, "27", 33270101, "北门大桥→东光小区", new String[] { "北门大桥", "新华公园", "建设路",
				"二仙桥", "双桥子", "牛市口", "东光小区" }, new int[] { 4 }),
		new Line(118, "118", 33490805, "火车北站→牛王庙", new String[] { "火车北站", "人民北路", "文殊院",
				"骡马市", "天府广场", "春熙路", "东门大桥", "牛王庙" }, new int[] { 2, 4 }),
	};

	// Minutes a bus takes from one stop to the next.
	static final int MINUTES_A_STOP = 3;

	static final Pattern IMAGE_BUTTON = Pattern.compile("rpt\\$ctl(\\d+)\\$imgBtn\\.x");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", BusSite::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18802;
		start(port);
		System.out.println("bus site stand-in on http://127.0.0.1:" + port + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		readForm(exchange.getRequestURI().getRawQuery(), form);
		readForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), form);

		Line line = null;
		for (Line l : LINES) {
			if (String.valueOf(l.id).equals(form.get("ddlRoute"))) {
				line = l;
			}
		}
		// A click on a stop's image button posts its .x; the stop is the serial posted beside it.
		int stop = 0;
		for (String key : form.keySet()) {
			Matcher m = IMAGE_BUTTON.matcher(key);
			if (line != null && m.matches()) {
				String serial = form.get("rpt$ctl" + m.group(1) + "$hidSngserialID");
				stop = serial != null ? Integer.parseInt(serial) : Integer.parseInt(m.group(1)) + 1;
				if (stop < 1 || stop > line.stops.length) {
					stop = 0;
				}
			}
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			System.out.println("POST " + exchange.getRequestURI().getPath() + " route="
					+ (line == null ? "-" : line.id) + " direction=" + (line == null ? "-" : line.direction)
					+ " stop=" + (stop == 0 ? "-" : stop));
		}

		byte[] page = page(line, stop).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, page.length);
		OutputStream out = exchange.getResponseBody();
		out.write(page);
		out.close();
	}

	/** The form page for the chosen route (none on the home page) and the clicked stop (0: none). */
	static String page(Line line, int stop) {
		StringBuilder html = new StringBuilder();
		String state = "route=" + (line == null ? "" : line.id) + ";segment="
				+ (line == null ? "" : line.direction);
		html.append("<html><head><meta charset=\"utf-8\"><title>公交出行指南</title></head><body>\n");
		html.append("<form method=\"post\" action=\"Default.aspx\" id=\"form1\">\n");
		// This view state is only base64 of a plain route and segment string, and handle never
		// reads it back; the route comes from ddlRoute alone. ASP.NET pages instead restore their
		// controls from the posted view state.
		hidden(html, "__VIEWSTATE", Base64.getEncoder().encodeToString(state.getBytes()));
		hidden(html, "__EVENTTARGET", "");
		hidden(html, "__EVENTARGUMENT", "");
		hidden(html, "__LASTFOCUS", "");
		// The only span before the stop spans, so that a stop's span index is its serial.
		html.append("<span id=\"lblTitle\">公交出行指南</span>\n");
		html.append("<select name=\"ddlRoute\" id=\"ddlRoute\"><option value=\"\">请选择线路</option>");
		for (Line l : LINES) {
			html.append("<option").append(l == line ? " selected=\"selected\"" : "").append(" value=\"")
					.append(l.id).append("\">").append(l.name).append("</option>");
		}
		html.append("</select>\n<select name=\"ddlSegment\" id=\"ddlSegment\">");
		if (line != null) {
			html.append("<option selected=\"selected\" value=\"").append(line.direction).append("\">")
					.append(line.directionName).append("</option>");
		}
		html.append("</select>\n<table id=\"rpt\">\n");
		for (int i = 0; line != null && i < line.stops.length; i++) {
			String ctl = String.format("rpt$ctl%02d$", i);
			html.append("<tr><td><span id=\"").append(ctl.replace('$', '_')).append("lblStation\">")
					.append(line.stops[i]).append("</span><input type=\"image\" name=\"").append(ctl)
					.append("imgBtn\" src=\"stop.gif\" />");
			hidden(html, ctl + "hidSngserialID", String.valueOf(i + 1));
			hidden(html, ctl + "hidDualserialID", String.valueOf(i + 1));
			html.append("</td></tr>\n");
		}
		html.append("</table>\n");

		// The buses at or before the clicked stop are the ones coming to it.
		StringBuilder list = new StringBuilder();
		StringBuilder rows = new StringBuilder();
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		int n = 0;
		for (int i = 0; stop > 0 && i < line.buses.length; i++) {
			int at = line.buses[i];
			if (at >= stop) {
				continue;
			}
			list.append(list.length() == 0 ? "" : ",").append(at);
			Date time = new Date(System.currentTimeMillis() + (stop - at) * MINUTES_A_STOP * 60000L);
			rows.append("<tr><td>").append(++n).append("</td><td>").append(line.stops[at - 1])
					.append("</td><td>").append(hhmm.format(time)).append("</td><td>").append(stop - at)
					.append("</td></tr>\n");
		}
		hidden(html, "hidSngserialIDValue", stop == 0 ? "" : String.valueOf(stop));
		hidden(html, "hidSngserialIDValueList", list.toString());
		html.append("<div id=\"lblNotice\">").append(stop > 0 && n == 0 ? "暂无车辆前往本站" : "")
				.append("</div>\n");
		if (stop > 0) {
			html.append("<table id=\"gvArrival\">\n<tr><th>序号</th><th>当前位置（站点名称）</th>"
					+ "<th>到站时间</th><th>还有几站</th></tr>\n").append(rows).append("</table>\n");
		}
		html.append("</form></body></html>\n");
		return html.toString();
	}

	static void hidden(StringBuilder html, String name, String value) {
		html.append("<input type=\"hidden\" name=\"").append(name).append("\" id=\"").append(name)
				.append("\" value=\"").append(value).append("\" />");
	}

	static void readForm(String encoded, Map<String, String> form) throws IOException {
		if (encoded == null || encoded.length() == 0) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, length);
		}
		return bytes.toByteArray();
	}
}
