/*
 * Writes flight events and telemetry as readable lines through LogRecordUtils.addLog, turning
 * integer codes and raw sensor numbers into Chinese-labelled text. Codes 0 to 9 select a banner
 * line in writeState, 10 to 12 pick an attitude angle in writeAngleInfo, and 13 to 17 pick a
 * sensor check in setLgFaultInfo. These ranges do not overlap, and a code that a method does not
 * handle writes nothing. The other methods format their arguments directly, and no state is kept
 * between calls.
 */
package com.valdelix.gpspro.logs;

import com.valdelix.baselibrary.utils.LogRecordUtils;

public class LoggingData {

	/**
	 * Codes for writeState; a code from another group, such as ATTITUDEROLL, falls to its default
	 * there and logs nothing.
	 */
	public static final int TAKE_OFF = 0;
	public static final int LANDING = 1;
	public static final int MODE_GPS = 2;
	public static final int MODE_INDOOR = 3;
	public static final int MODE_FOLLOW = 4;
	public static final int MODE_POINT = 5;
	public static final int MODE_ARROUND = 6;
	public static final int MODE_RETURN = 7;
	public static final int GEOMAGNETIC = 8;
	public static final int LOW_BAT = 9;

	/**
	 * Codes for writeAngleInfo.
	 */
	public static final int ATTITUDEROLL = 10;
	public static final int ATTITUDEPITCH = 11;
	public static final int ATTITUDEYAW = 12;

	/**
	 * Codes for setLgFaultInfo, one per sensor initialisation check.
	 */
	public static final int INSINITOK = 13;
	public static final int BAROINITOK = 14;
	public static final int MAGINITOK = 15;
	public static final int GPSINITOK = 16;
	public static final int FLOWINITOK = 17;

	/* 记录飞行状态信息type状态
	 * @param type 状态 
	 */
	public static void writeState(int type) {

		// Each state writes one banner line framed by dashes so that transitions stand out in the
		// log.
		switch (type) {
		case TAKE_OFF:
			LogRecordUtils.addLog("---------------------飞行器起飞---------------------");
			break;
		case LANDING:
			LogRecordUtils.addLog("---------------------飞行器降落---------------------");
			break;
		case MODE_GPS:
			LogRecordUtils.addLog("---------------------GPS模式---------------------");
			break;
		case MODE_INDOOR:
			LogRecordUtils.addLog("---------------------室内模式---------------------");
			break;
		case MODE_FOLLOW:
			LogRecordUtils.addLog("---------------------跟随模式---------------------");
			break;
		case MODE_POINT:
			LogRecordUtils.addLog("---------------------航点模式---------------------");
			break;
		case MODE_ARROUND:
			LogRecordUtils.addLog("---------------------环绕模式---------------------");
			break;
		case MODE_RETURN:
			LogRecordUtils.addLog("---------------------飞机返航---------------------");
			break;
		case GEOMAGNETIC:
			LogRecordUtils.addLog("---------------------地磁干扰---------------------");
			break;
		case LOW_BAT:
			LogRecordUtils.addLog("---------------------飞机低电---------------------");
			break;
		default:
			break;
		}
	}

	/* 记录飞机校准信息
	 * @param horizontal 水平校准信息
	 * @param magX 地磁X校准信息
	 * @param magY 地磁Y校准信息
	 */
	public static void writeCalibrationInfo(int horizontal, int magX,
			int magY) {

		// %s on a boxed int uses its toString, so the values appear as plain decimals with no
		// locale grouping.
		LogRecordUtils.addLog(String.format("水平校准 ===> [%s]  地磁X校准 ===> [%s]  地磁Y校准 ===> [%s] ",
				horizontal, magX, magY));
	}

	/* 记录GPS卫星信号，电池电量数值
	 * @param star 卫星数
	 * @param flyBat 飞机电量数值
	 * @param conBat 遥控电量数值
	 */
	public static void writeGPSinfo(int star, float flyBat, float conBat) {

		// Three separate addLog calls, so the satellite count and the two battery values become
		// three log entries. The floats print with Java's default conversion, e.g. 11.1f appears
		// as "11.1".
		LogRecordUtils.addLog("GPS卫星信号数量 ===> " + star);// 记录卫星数据信息
		LogRecordUtils.addLog("飞机电池电量 ===> " + flyBat);// 飞机电池电量
		LogRecordUtils.addLog("遥控电池电量 ===> " + conBat);//遥控电池电量
	}

	/* 记录飞机陀螺仪，气压计，罗盘，GPS，光流情况
	 * @param item 信号类型 
	 * @param value 信息值 
	 */
	public static void setLgFaultInfo(int item, int value) {

		switch (item) {
		case INSINITOK:
			// Only 0 counts as missing; any other value, including a negative one, is logged as
			// normal.
			LogRecordUtils.addLog("陀螺仪 ===> " + (value == 0?"无陀螺仪":"正常"));
			break;
		case BAROINITOK:
			LogRecordUtils.addLog("气压计 ===> " + (value == 0?"无气压计":"正常"));
			break;
		case MAGINITOK:
			LogRecordUtils.addLog("罗盘 ===> " + (value == 0?"无罗盘":"正常"));
			break;
		case GPSINITOK:
			LogRecordUtils.addLog("GPS ===> " + (value == 0?"无GPS":"正常"));
			break;
		case FLOWINITOK:
			LogRecordUtils.addLog("光流 ===> " + (value == 0?"无光流":"正常"));
			break;
		default:
			break;
		}
	}

	/*  记录飞机夹角信息
	 * @param item 夹角信号类型 
	 * @param value 夹角信号数值 
	 */
	public static void writeAngleInfo(int item, float value) {

		// 横滚角和俯仰角减去180后记录
		switch (item) {
		case ATTITUDEROLL:
			// e.g. a raw roll of 175.5 is logged as -4.5 and a raw 180 as 0.0; yaw below is
			// written unchanged.
			LogRecordUtils.addLog("横滚角 ===> " + (value - 180.0f)); 
			break;
		case ATTITUDEPITCH:
			LogRecordUtils.addLog("俯仰角 ===> " + (value - 180.0f));
			break;
		case ATTITUDEYAW:
			LogRecordUtils.addLog("偏航角 ===> " + value);
			break;
		default:
			break;
		}
	}

	/* 记录软件信息
	 * @param info 软件信息 
	 */
	public static void writeAppInfo(String info) {

		// Passed through unchanged. writeAppInfo, writeException and writeLog produce identical
		// entries and differ only in which method the caller picks.
		LogRecordUtils.addLog(info);
	}

	/* 记录出错和抛出异常的信息
	 * @param info 错误信息 
	 */
	public static void writeException(String info) {

		LogRecordUtils.addLog(info);
	}

	public static void writeLog(String info) {

		LogRecordUtils.addLog(info);
	}

	/* 记录飞机坐标信息
	 * @param latitude 纬度 
	 * @param longitude 经度 
	 * @param yaw 角度信息
	 */
	public static void writeLocation(float latitude, float longitude, int yaw) {

		// Coordinates are floats, which hold about seven significant digits, so a latitude keeps
		// only about five decimal places.
		LogRecordUtils.addLog(String.format("飞机坐标[%s , %s]  角度:%s ",
				latitude, longitude, yaw));
	}

	/* 记录飞机距离信息
	 * @param dis_h 水平距离 
	 * @param dis_z 垂直距离 
	 * @param dis_hspeed 水平速度 
	 * @param dis_zspeed 垂直速度
	 */
	public static void writeDistance(float dis_h, float dis_z,
			float dis_hspeed, float dis_zspeed) {

		// All four values go into one entry, in the order horizontal distance, vertical distance,
		// horizontal speed, vertical speed; no units are added to the text.
		LogRecordUtils.addLog(
				String.format("飞机距离[水平距离 = %s , 垂直距离 = %s , 水平速度 = %s , 垂直速度 = %s] ",
						dis_h, dis_z, dis_hspeed, dis_zspeed));
	}

}
