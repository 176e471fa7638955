/*
 * Loads app settings in a static initializer that runs when the class is first used. It reads
 * st.properties from the classpath under /assets and copies each key into a public static field,
 * and any code can overwrite these fields after loading.
 */
package com.torvivan.st.base.config;

import com.torvivan.st.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 项目配置信息
 *
 */
public class TorvivanConfig {

    /**
     * 服务器访问地址
     */
    public static String APP_URL;
    public static String IMAGE_URL;
    public static String BAIDU_LOCATION_URL;
    /**
     * 应用数据目录
     */
    public static String APP_FOLDER;
    /**
     * 是否适应系统状态栏
     */
    public static boolean FIT_SYSTEM_BAR;
    public static String AppName;
    //获取最新版本号
    public static String DownTotalNewApp_url;
    //下载新版本url
    public static String DownNewApp_url;

    static {
        // 定义Properties并从st.properties中加载配置信息
        Properties p = new Properties();
        String propertiesPath = "/assets/st.properties";
        // If the resource is missing, this returns null and p.load throws NullPointerException,
        // which the IOException catch does not handle, so class initialisation fails.
        InputStream inputStream = TorvivanConfig.class.getResourceAsStream(propertiesPath);
        try {
            p.load(inputStream);
            APP_URL = p.getProperty("APP_URL");
            IMAGE_URL = p.getProperty("IMAGE_URL");
            BAIDU_LOCATION_URL = p.getProperty("BAIDU_LOCATION_URL");
            APP_FOLDER = p.getProperty("APP_FOLDER");
            // Boolean.valueOf gives true only for "true", ignoring case; a missing key gives null
            // and so false.
            FIT_SYSTEM_BAR = Boolean.valueOf(p.getProperty("FIT_SYSTEM_BAR"));
            AppName = p.getProperty("AppName");
            DownTotalNewApp_url = p.getProperty("DownTotalNewApp_url");
            // Read from the key downNewApp_url, with a lower-case d; property keys are
            // case-sensitive, so the file has to use that spelling.
            DownNewApp_url = p.getProperty("downNewApp_url");
        } catch (IOException e) {
            // Fields assigned before a read failure keep their values; the rest stay null or
            // false.
            e.printStackTrace();
            Logger.e("TorvivanConfig", "读取文件内容失败");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
