-- Route data of the app: built into src/main/assets/smartbus_chengdu.zip (see README).
-- Station ids rise along a direction; each route has one direction here.
create table tab_route (route_id integer, route_name text, route_info text, hasmap integer);
create table tab_direction (route_id integer, direction_id integer, direction_name text);
create table tab_station (route_id integer, direction_id integer, station_id integer, station_name text, latitude real, longitude real);
create table tab_input_data (msg_id integer, route_id integer, direction_id integer, name text, value text);

insert into tab_route values (1, '1', '火车北站—火车南站 6:30-22:30 票价1元', 1);
insert into tab_route values (16, '16', '新南门—送仙桥 6:30-22:00 票价1元', 1);
insert into tab_route values (27, '27', '北门大桥—东光小区 6:00-22:00 票价1元', 1);
insert into tab_route values (118, '118', '火车北站—牛王庙 6:30-21:30 票价2元', 1);

insert into tab_direction values (1, 33010101, '火车北站→火车南站');
insert into tab_direction values (16, 33160101, '新南门→送仙桥');
insert into tab_direction values (27, 33270101, '北门大桥→东光小区');
insert into tab_direction values (118, 33490805, '火车北站→牛王庙');

insert into tab_station values (1, 33010101, 1, '火车北站', 30.696800, 104.073300);
insert into tab_station values (1, 33010101, 2, '梁家巷', 30.688000, 104.080000);
insert into tab_station values (1, 33010101, 3, '红星路', 30.670000, 104.084000);
insert into tab_station values (1, 33010101, 4, '春熙路', 30.655100, 104.081000);
insert into tab_station values (1, 33010101, 5, '合江亭', 30.647000, 104.088000);
insert into tab_station values (1, 33010101, 6, '九眼桥', 30.640000, 104.089000);
insert into tab_station values (1, 33010101, 7, '火车南站', 30.606000, 104.072000);

insert into tab_station values (16, 33160101, 1, '新南门', 30.645500, 104.076500);
insert into tab_station values (16, 33160101, 2, '锦江宾馆', 30.650200, 104.070100);
insert into tab_station values (16, 33160101, 3, '天府广场', 30.657400, 104.065900);
insert into tab_station values (16, 33160101, 4, '人民公园', 30.660100, 104.056500);
insert into tab_station values (16, 33160101, 5, '宽窄巷子', 30.667200, 104.053400);
insert into tab_station values (16, 33160101, 6, '青羊宫', 30.663000, 104.042000);
insert into tab_station values (16, 33160101, 7, '杜甫草堂', 30.661500, 104.028500);
insert into tab_station values (16, 33160101, 8, '送仙桥', 30.657000, 104.031000);

insert into tab_station values (27, 33270101, 1, '北门大桥', 30.680000, 104.078000);
insert into tab_station values (27, 33270101, 2, '新华公园', 30.676000, 104.100000);
insert into tab_station values (27, 33270101, 3, '建设路', 30.672000, 104.115000);
insert into tab_station values (27, 33270101, 4, '二仙桥', 30.684000, 104.131000);
insert into tab_station values (27, 33270101, 5, '双桥子', 30.660000, 104.118000);
insert into tab_station values (27, 33270101, 6, '牛市口', 30.648000, 104.110000);
insert into tab_station values (27, 33270101, 7, '东光小区', 30.640000, 104.108000);

insert into tab_station values (118, 33490805, 1, '火车北站', 30.696800, 104.073300);
insert into tab_station values (118, 33490805, 2, '人民北路', 30.685800, 104.070100);
insert into tab_station values (118, 33490805, 3, '文殊院', 30.675200, 104.072600);
insert into tab_station values (118, 33490805, 4, '骡马市', 30.672200, 104.068000);
insert into tab_station values (118, 33490805, 5, '天府广场', 30.657400, 104.065900);
insert into tab_station values (118, 33490805, 6, '春熙路', 30.655100, 104.081000);
insert into tab_station values (118, 33490805, 7, '东门大桥', 30.652200, 104.088500);
insert into tab_station values (118, 33490805, 8, '牛王庙', 30.653300, 104.099000);

-- The bus site's form state for route 118 (view state and direction), posted back by Control's
-- arrival lookup.
insert into tab_input_data values (1, 118, 33490805, '__VIEWSTATE', 'cm91dGU9MTE4O3NlZ21lbnQ9MzM0OTA4MDU=');
insert into tab_input_data values (1, 118, 33490805, 'ddlSegment', '33490805');
