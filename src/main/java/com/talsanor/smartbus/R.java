package com.talsanor.smartbus;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        /**  padding background color, not bottom 
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
                         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
                         <p>This is a private symbol.
                         @attr name cn.domob.android.ads:backgroundColor
        */
        public static final int backgroundColor=0x7f010000;
        /** primary text color
                         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
                         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
                         <p>This is a private symbol.
                         @attr name cn.domob.android.ads:primaryTextColor
        */
        public static final int primaryTextColor=0x7f010001;
        /** string keywords, separated by spaces
                         <p>This is a private symbol.
                         @attr name cn.domob.android.ads:keywords
        */
        public static final int keywords=0x7f010002;
        /** number of publish spot
                         <p>Must be an integer value, such as "<code>100</code>".
                         <p>This is a private symbol.
                         @attr name cn.domob.android.ads:spots
        */
        public static final int spots=0x7f010003;
        /** refresh interval
                         <p>Must be an integer value, such as "<code>100</code>".
                         <p>This is a private symbol.
                         @attr name cn.domob.android.ads:refreshInterval
        */
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int blue=0x7f050004;
        public static final int gray=0x7f050000;
        public static final int grean=0x7f050005;
        public static final int red=0x7f050003;
        public static final int white=0x7f050002;
    }
    public static final class drawable {
        public static final int btn_default=0x7f020000;
        public static final int btn_default_disable=0x7f020001;
        public static final int btn_default_selected=0x7f020002;
        public static final int btn_default_style=0x7f020003;
        public static final int btn_nav_drag_down=0x7f020004;
        public static final int btn_nav_drag_down_selected=0x7f020005;
        public static final int btn_nav_style=0x7f020006;
        public static final int bus=0x7f020007;
        public static final int desktop_secondary_bar_button_selected=0x7f020008;
        public static final int desktop_secondary_bar_button_style=0x7f020009;
        public static final int desktop_secondary_bar_button_unselected=0x7f02000a;
        public static final int desktop_secondary_bar_layout_bg=0x7f02000b;
        public static final int desktop_secondary_bar_status=0x7f02000c;
        public static final int divider=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int icon_change=0x7f02000f;
        public static final int iconmarka=0x7f020010;
        public static final int lunch_top=0x7f020011;
        public static final int map=0x7f020012;
        public static final int map_disable=0x7f020013;
        public static final int map_selected=0x7f020014;
        public static final int map_style=0x7f020015;
        public static final int more_arrow=0x7f020016;
        public static final int park_selected=0x7f020017;
        public static final int shape_edit_focuse=0x7f020018;
        public static final int shape_edit_normal=0x7f020019;
        public static final int temp=0x7f02001a;
        public static final int text_search_style=0x7f02001b;
        public static final int tip_pointer_button_normal=0x7f02001c;
        public static final int tip_pointer_button_selected=0x7f02001d;
        public static final int topbar=0x7f02001e;
        public static final int topbar_btn_back=0x7f02001f;
        public static final int topbar_btn_back_selected=0x7f020020;
        public static final int topbar_btn_back_style=0x7f020021;
        public static final int topbar_btn_default=0x7f020022;
        public static final int topbar_btn_default_selected=0x7f020023;
        public static final int topbar_btn_default_style=0x7f020024;
    }
    public static final class id {
        public static final int ImageButtonRight=0x7f060001;
        public static final int LinearLayoutPoi=0x7f060002;
        public static final int LinearLayoutPopup=0x7f060000;
        public static final int RelativeLayout=0x7f06000f;
        public static final int adView=0x7f060013;
        public static final int author=0x7f060008;
        public static final int back=0x7f060005;
        public static final int bmapView=0x7f060023;
        public static final int btn_route_search=0x7f06000c;
        public static final int btn_station_search=0x7f060021;
        public static final int btn_transfer_search=0x7f060029;
        public static final int busInfo=0x7f060004;
        public static final int content=0x7f060009;
        public static final int content_1=0x7f06002e;
        public static final int content_2=0x7f060030;
        public static final int domobAd=0x7f06001e;
        public static final int et_first_staion=0x7f060025;
        public static final int et_route=0x7f06000a;
        public static final int et_second_station=0x7f060027;
        public static final int et_station=0x7f06001f;
        public static final int exit=0x7f060016;
        public static final int feedback=0x7f06000e;
        public static final int ib_change=0x7f060024;
        public static final int ib_first_station=0x7f060026;
        public static final int ib_route=0x7f06000b;
        public static final int ib_second_station=0x7f060028;
        public static final int ib_station=0x7f060020;
        public static final int id=0x7f060014;
        public static final int img=0x7f060015;
        public static final int name=0x7f06000d;
        public static final int route=0x7f060019;
        public static final int route_info=0x7f060011;
        public static final int route_list=0x7f060022;
        public static final int route_name=0x7f060010;
        public static final int route_name_1=0x7f06002d;
        public static final int route_name_2=0x7f06002f;
        public static final int route_status=0x7f06001a;
        public static final int send=0x7f060007;
        public static final int station=0x7f06001b;
        public static final int stationInfo=0x7f060003;
        public static final int station_list=0x7f060012;
        public static final int station_status=0x7f06001c;
        public static final int transfer=0x7f060017;
        public static final int transfer_info=0x7f06002b;
        public static final int transfer_list=0x7f06002c;
        public static final int transfer_name=0x7f06002a;
        public static final int transfer_status=0x7f060018;
        public static final int userfeedback=0x7f060006;
        public static final int viewpagerLayout=0x7f06001d;
    }
    public static final class layout {
        public static final int bus_pop=0x7f030000;
        public static final int feedback=0x7f030001;
        public static final int main=0x7f030002;
        public static final int route=0x7f030003;
        public static final int route_=0x7f030004;
        public static final int route_list_item=0x7f030005;
        public static final int smartbus=0x7f030006;
        public static final int station=0x7f030007;
        public static final int station_=0x7f030008;
        public static final int station_list_item=0x7f030009;
        public static final int station_map=0x7f03000a;
        public static final int transfer=0x7f03000b;
        public static final int transfer_=0x7f03000c;
        public static final int transfer_list_item=0x7f03000d;
        public static final int transfer_list_item_=0x7f03000e;
    }
    public static final class string {
        public static final int account=0x7f04001a;
        public static final int app_name=0x7f040002;
        public static final int back=0x7f040005;
        public static final int exit=0x7f040006;
        public static final int fail=0x7f04001f;
        public static final int feedback=0x7f040004;
        public static final int first_station=0x7f04000e;
        public static final int hello=0x7f040001;
        public static final int history=0x7f040007;
        public static final int imap=0x7f040019;
        public static final int mail_subject=0x7f04001c;
        public static final int mailto=0x7f04001d;
        public static final int mistake=0x7f040003;
        public static final int pop=0x7f040018;
        public static final int port=0x7f040017;
        public static final int pwd=0x7f04001b;
        public static final int route=0x7f040009;
        public static final int route_name=0x7f040010;
        public static final int route_search=0x7f04000c;
        public static final int scuess=0x7f04001e;
        public static final int second_station=0x7f04000f;
        public static final int send=0x7f040013;
        public static final int smtp=0x7f040016;
        public static final int station=0x7f04000a;
        public static final int station_name=0x7f040011;
        public static final int station_search=0x7f04000d;
        public static final int transfer=0x7f040008;
        public static final int transfer_search=0x7f04000b;
        public static final int user_feedback_content=0x7f040015;
        public static final int user_mail_addres=0x7f040014;
        public static final int userfeedback=0x7f040012;
        public static final int wuxi=0x7f040000;
    }
    public static final class styleable {
        /** Attributes that can be used with a DomobAdView.
                     <p>Includes the following attributes:<p>
                     <table>
                    <colgroup align="left" />
                    <colgroup align="left" />
                    <tr><th>Attribute</th><th>Description</th></tr>
                    <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_backgroundColor cn.domob.android.ads:backgroundColor}</code></td><td> padding background color, not bottom</td></tr>
                    <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_keywords cn.domob.android.ads:keywords}</code></td><td> string keywords, separated by spaces</td></tr>
                    <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_primaryTextColor cn.domob.android.ads:primaryTextColor}</code></td><td> primary text color</td></tr>
                    <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_refreshInterval cn.domob.android.ads:refreshInterval}</code></td><td> refresh interval</td></tr>
                    <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_spots cn.domob.android.ads:spots}</code></td><td> number of publish spot</td></tr>
                    </table>
                    @see #cn_domob_android_ads_DomobAdView_backgroundColor
                    @see #cn_domob_android_ads_DomobAdView_keywords
                    @see #cn_domob_android_ads_DomobAdView_primaryTextColor
                    @see #cn_domob_android_ads_DomobAdView_refreshInterval
                    @see #cn_domob_android_ads_DomobAdView_spots
         */
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.talsanor.smartbus.R.attr#backgroundColor}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
                         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
                         <p>This is a private symbol.
          @attr name cn.domob.android.ads:backgroundColor
        */
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.talsanor.smartbus.R.attr#keywords}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.


          <p>This is a private symbol.
          @attr name cn.domob.android.ads:keywords
        */
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        /**
          <p>This symbol is the offset where the {@link com.talsanor.smartbus.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
                         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
                         <p>This is a private symbol.
          @attr name cn.domob.android.ads:primaryTextColor
        */
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.talsanor.smartbus.R.attr#refreshInterval}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.


          <p>Must be an integer value, such as "<code>100</code>".
          <p>This is a private symbol.
          @attr name cn.domob.android.ads:refreshInterval
        */
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.talsanor.smartbus.R.attr#spots}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.


          <p>Must be an integer value, such as "<code>100</code>".
          <p>This is a private symbol.
          @attr name cn.domob.android.ads:spots
        */
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
    };
}
