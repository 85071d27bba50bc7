/*
 * Sends business log points and local log lines to native code through NativeApi; no state is kept
 * here. Level methods such as debug, info, warn, error, startPoint, endPoint and linePoint stamp a
 * log level, and sometimes the over flag, onto a BizPoint. They then go through the public
 * traceBiz, which calls writeLog inside a try/catch so failures are printed, not thrown. The
 * overloads that take separate fields first build a fresh BizPoint in the private traceBiz.
 * customPoint skips that path and calls the native custom writer directly, with extra shop, brand,
 * store, device and version fields.
 */
package alsc.saas.pos.android.pos;

import alsc.saas.pos.android.pos.enums.LogLevel;
import alsc.saas.pos.android.pos.enums.Usage;
import alsc.saas.pos.android.pos.utils.BizPoint;

import java.util.UUID;

public final class SLog {

    /**
     * Reads every field from the point, using "" for any property that is missing, so the native
     * side never gets a null property string. Unlike the traceBiz path, an exception from the
     * native call is not caught here and reaches the caller. The literal false sits in the
     * position where writeLog passes true.
     */
    public static void customPoint( BizPoint point ) {
        if ( point != null )
            NativeApi.nativeCustomWriteLog(
                    point.getUsage(),
                    point.getProperty( "shop_id",      "" ),
                    point.getProperty( "shop_name",    "" ),
                    point.getProperty( "brand_id",     "" ),
                    point.getProperty( "brand_name",   "" ),
                    point.getProperty( "store_id",     "" ),
                    point.getProperty( "store_shop_id","" ),
                    point.getProperty( "device_id",    "" ),
                    point.getProperty( "device_model", "" ),
                    point.getProperty( "version_code", "" ),
                    point.getProperty( "version_name", "" ),
                    point.getProperty( "biz_action",   "" ),
                    point.getProperty( "biz_category", "" ),
                    point.getProperty( "biz_property", "" ),
                    point.getProperty( "biz_extra1",   "" ),
                    point.getProperty( "biz_extra2",   "" ),
                    point.getProperty( "rt",           "" ),
                    point.getProperty( "trace_id",     "" ),
                    point.getProperty( "content",      "" ),
                    point.getProperty( "log_level",    "" ),
                    point.getProperty( "status",       "" ),
                    point.getProperty( "err_code",     "" ),
                    point.getProperty( "err_message",  "" ),
                    point.isOver(),
                    point.isUseMoniterContent(),
                    point.isCustomRt(),
                    false ,
                    point.getLineKeys());
    }

    /**
     * Only reached through the public traceBiz, which supplies the null check's partner: the
     * exception catch. Passes only the biz, trace, content, level, status and error fields plus
     * the flags and line keys, with "" standing in for any absent property.
     */
    private static void writeLog( BizPoint point ) {
        if ( point != null )
            NativeApi.nativeWriteLog(
                    point.getUsage(),
                    point.getProperty( "biz_action",   "" ),
                    point.getProperty( "biz_category", "" ),
                    point.getProperty( "biz_property", "" ),
                    point.getProperty( "biz_extra1",   "" ),
                    point.getProperty( "biz_extra2",   "" ),
                    point.getProperty( "rt",           "" ),
                    point.getProperty( "trace_id",     "" ),
                    point.getProperty( "content",      "" ),
                    point.getProperty( "log_level",    "" ),
                    point.getProperty( "status",       "" ),
                    point.getProperty( "err_code",     "" ),
                    point.getProperty( "err_message",  "" ),
                    point.isOver(),
                    point.isUseMoniterContent(),
                    point.isCustomRt(),
                    true ,
                    point.getLineKeys());
    }

    /**
     * Builds a new point from loose arguments so the field overloads below share one route. Every
     * caller passes status true with null error code and message, except warn and error, which
     * pass false with real ones; only startPoint passes over as false.
     */
    private static void traceBiz(
            Usage   usage,
            LogLevel  logLevel,
            String  bizAction,
            String  bizCategory,
            String  bizProperty,
            String  bizExtra1,
            String  traceId,
            String  content,
            boolean status,
            String  errCode,
            String  errMessage,
            boolean over ) {
        BizPoint point = new BizPoint( usage );
        point.setBizAction  ( bizAction   );
        point.setBizCategory( bizCategory );
        point.setBizProperty( bizProperty );
        point.setBizExtra1  ( bizExtra1   );
        point.setTraceId    ( traceId     );
        point.setContent    ( content     );
        point.setStatus     ( status      );
        point.setLogLevel   ( logLevel    );
        point.setErrCode    ( errCode     );
        point.setErrMessage ( errMessage  );
        point.setOver       ( over        );

        traceBiz( point );
    }

    /**
     * Same as the four-argument form with uploadSignal fixed to false; any exception from the
     * native call is printed and swallowed.
     */
    public static void writeLocalLog(String javaCodeLocation, String message, String cNativeCodeLocation) {

        try {
            NativeApi.nativeWriteLocalLog(javaCodeLocation, message, cNativeCodeLocation, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes uploadSignal straight through to the native writer; failures are printed, never
     * rethrown.
     */
    public static void writeLocalLog(String javaCodeLocation, String message, String cNativeCodeLocation,boolean uploadSignal) {

        try {
            NativeApi.nativeWriteLocalLog(javaCodeLocation, message, cNativeCodeLocation, uploadSignal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets STATISTIC on the caller's own point object, not a copy, but leaves its over flag as it
     * was, marking a start rather than an end.
     */
    public static void startPoint( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.STATISTIC );
            traceBiz( point );
        }
    }

    /**
     * Like startPoint but also forces over to true before sending.
     */
    public static void endPoint( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.STATISTIC );
            point.setOver( true );
            traceBiz( point );
        }
    }

    /**
     * Hands the id straight to native code with no null check and no exception catch.
     */
    public static void remove( String traceId )
    {
        NativeApi.removePoint( traceId );
    }

    /**
     * Shared entry for every BizPoint-based method; a null point is ignored, and any exception
     * from the native write is printed so logging never breaks the caller.
     */
    public static void traceBiz( BizPoint point ) {
        if ( point != null ) {
            try {
                writeLog( point );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults the line keys to biz_category, biz_property and biz_extra1 only when the caller has
     * not set any, so explicit keys win.
     */
    public static void linePoint( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.STATISTIC );
            if ( !point.isSetLineKey() )
                point.lineKey( "biz_category", "biz_property", "biz_extra1" );
            traceBiz( point );
        }
    }

    /**
     * Each of the four level methods below overwrites the point's level and sets over to true
     * before sending.
     */
    public static void debug( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.DEBUG );
            point.setOver( true );
            traceBiz( point );
        }
    }

    public static void warn( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.WARN );
            point.setOver( true );
            traceBiz( point );
        }
    }

    public static void info( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.INFO );
            point.setOver( true );
            traceBiz( point );
        }
    }

    public static void error( BizPoint point ) {
        if ( point != null ) {
            point.setLogLevel( LogLevel.ERROR );
            point.setOver( true );
            traceBiz( point );
        }
    }



    /**
     * Falls back to a random UUID with its four hyphens removed, giving a 32-character hex string,
     * if the utility throws.
     */
    public static String generateTraceId() {

        try {
            return TraceIdUtil.generateTraceId();
        }catch (Exception e){
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
    /**
     * Sends with over false, so it opens a point that endPoint, with the same arguments but over
     * true, closes.
     */
    public static void startPoint(Usage usage, String bizAction, String bizCategory,
                                  String bizProperty, String bizExtra1,String traceId,String content) {

        traceBiz(usage, LogLevel.STATISTIC, bizAction, bizCategory, bizProperty, bizExtra1, traceId, content, true, null,null,false);
    }

    public static void endPoint(Usage usage, String bizAction, String bizCategory,
                                String bizProperty, String bizExtra1,String traceId,String content) {

        traceBiz(usage, LogLevel.STATISTIC, bizAction, bizCategory, bizProperty, bizExtra1, traceId, content, true, null,null,true);
    }

    public static void debug(Usage usage, String bizAction, String bizCategory,
                             String bizProperty, String bizExtra1,String traceId,String content) {

        traceBiz(usage, LogLevel.DEBUG, bizAction, bizCategory, bizProperty, bizExtra1, traceId, content, true, null,null,true);
    }

    public static void info(Usage usage, String bizAction, String bizCategory,
                             String bizProperty, String bizExtra1,String traceId,String content) {

        traceBiz(usage, LogLevel.INFO, bizAction, bizCategory, bizProperty, bizExtra1, traceId, content, true, null,null,true);
    }

    /**
     * warn and error differ from the other field overloads by taking errCode and errMessage and
     * sending status false.
     */
    public static void warn(Usage usage, String bizAction, String bizCategory,
                            String bizProperty, String bizExtra1,String traceId,
                            String errCode, String errMessage,String content) {

        traceBiz(usage, LogLevel.WARN, bizAction, bizCategory, bizProperty, bizExtra1, traceId,
                content, false, errCode, errMessage,true);
    }

    public static void error(Usage usage, String bizAction, String bizCategory,
                             String bizProperty, String bizExtra1,
                             String traceId, String errCode, String errMessage,String content) {

        traceBiz(usage, LogLevel.ERROR, bizAction, bizCategory, bizProperty, bizExtra1, traceId,
                content, false, errCode, errMessage,true);
    }

}
