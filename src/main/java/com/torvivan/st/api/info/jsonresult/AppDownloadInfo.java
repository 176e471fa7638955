/*
 * Gson target holding the two paths returned for the app download and its QR code image, as plain
 * strings.
 */
package com.torvivan.st.api.info.jsonresult;

public class AppDownloadInfo {

    /**
     * downloadUrl : /usr/local/apache-tomcat-7.0.59/webapps/eshineapp/app_2016_10_20/st_9.apk
     * qrcodeUrl : /usr/local/apache-tomcat-7.0.59/webapps/eshineapp/qrcode/Qrcode_st.jpg
     */

    public String downloadUrl;
    public String qrcodeUrl;
}
