/*
 * Converts lon/lat pairs between WGS84, GCJ02 and BD09, and measures great-circle distance. Every
 * converter returns a new {lon, lat} array, and BD09 and WGS84 are linked only through GCJ02.
 * WGS84 to GCJ02 adds an offset built by transformlat and transformlng and scaled to degrees with
 * ellipsoid constants. GCJ02 to WGS84 subtracts that same offset evaluated at the GCJ02 point, a
 * one-step estimate of the inverse. Points outside the box tested by out_of_china pass through
 * both of those unchanged.
 */
package com.ixdaria.map2;

/**
 * 坐标变换工具类
 * 主要实现WGS84、GCJ02、BD09坐标系互换
 * WGS84：国际标准，GPS坐标（Google Earth使用、或者GPS模块）
 * GCJ02：中国坐标偏移标准，Google Map、高德、腾讯使用
 * BD09：百度坐标偏移标准，Baidu Map使用
 */
public class CoordinateTransformUtil {

    /**
     * Sphere radius in metres, used only by the distance methods; the offset maths uses
     * semiMajorAxis and eccentricitySquared instead.
     */
    private static final double EARTH_RADIUS = 6378137;
    static double semiMajorAxis = 6378245.0;//长半轴
    static double eccentricitySquared = 0.00669342162296594323;//偏心率平方
    static double pi = Math.PI;//π
    static double x_pi = Math.PI * 3000.0 / 180.0;//∏*3000/180

    /**
     * 百度 to 84
     */
    public static double[] bd09towgs84(double lon, double lat) {
        double[] gcj = bd09togcj02(lon, lat);
        return gcj02towgs84(gcj[0], gcj[1]);
    }

    /**
     * 84 to 百度
     */
    public static double[] wgs84tobd09(double lon, double lat) {
        double[] gcj = wgs84togcj02(lon, lat);
        return gcj02tobd09(gcj[0], gcj[1]);
    }

    /**
     * 高德 to 百度
     */
    public static double[] gcj02tobd09(double lon, double lat) {
        // Works in polar form: the radius and angle of the point are nudged by small sine and
        // cosine terms of x_pi, then the result is shifted by 0.0065 in longitude and 0.006 in
        // latitude.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * x_pi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new double[]{tempLon, tempLat};
    }

    /**
     * 百度 to 高德
     */
    public static double[] bd09togcj02(double lon, double lat) {
        // Undoes the shift before the polar step and subtracts the nudges, but evaluates them at
        // the shifted point rather than the original one, so a round trip with gcj02tobd09 is
        // close but not exact.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

        double tempLon = z * Math.cos(theta);

        double tempLat = z * Math.sin(theta);

        return new double[]{tempLon, tempLat};
    }

    /**
     * 84 to 高德
     */
    public static double[] wgs84togcj02(double lon, double lat) {
        if (out_of_china(lon, lat)) {
            return new double[]{lon, lat};
        }
        // Both offsets are computed relative to longitude 105 and latitude 35.
        double dlat = transformlat(lon - 105.0, lat - 35.0);
        double dlng = transformlng(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Turns the offsets into degrees. The latitude one is divided by the meridian radius of
        // curvature a(1 - e²)/(1 - e² sin²φ)^1.5, and the longitude one by the parallel radius a
        // cos φ / sqrt(1 - e² sin²φ), each times π/180.
        dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double tempLon = lon + dlng;
        double tempLat = lat + dlat;

        return new double[]{tempLon, tempLat};
    }

    /**
     * 高德 to 84
     */
    public static double[] gcj02towgs84(double lon, double lat) {
        if (out_of_china(lon, lat)) {
            return new double[]{lon, lat};
        }
        double dlat = transformlat(lon - 105.0, lat - 35.0);
        double dlng = transformlng(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double mgLat = lat + dlat;
        double mgLon = lon + dlng;

        // The offset is computed at the GCJ02 point rather than at the unknown WGS84 one, and is
        // applied once with no iteration; lon*2 - mgLon equals lon - dlng.
        return new double[]{lon * 2 - mgLon, lat * 2 - mgLat};
    }

    /**
     * Expects the point already shifted by (105, 35), so lng and lat here are differences; the
     * result is the raw latitude offset that the callers scale into degrees.
     */
    public static double transformlat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * pi) + 320 * Math.sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }


    /**
     * Same inputs as transformlat; gives the raw longitude offset, which callers divide by the
     * parallel radius.
     */
    public static double transformlng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * pi) + 40.0 * Math.sin(lng / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * pi) + 300.0 * Math.sin(lng / 30.0 * pi)) * 2.0 / 3.0;

        return ret;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 返回米
     */
    public static double getDistance(double lon1, double lat1, double lon2,
                                     double lat2) {
        // Haversine formula on a sphere of EARTH_RADIUS; a is the latitude difference and b the
        // longitude difference, both in radians.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        // Rounds to four decimals of a metre: 1234.567891 becomes round(12345678.91) = 12345679,
        // divided back to 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 返回米
     */
    public static double getDistanceValue(double lon1, double lat1, double lon2,
                                          double lat2) {
        // Computes exactly the same result as getDistance.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 判断是否在中国
     */
    public static boolean out_of_china(double lon, double lat) {
        // 纬度0.8293~55.8271,经度72.004~137.8347
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
