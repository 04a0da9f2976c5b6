package com.garravo.xm.bean;

/**
 * Server addresses. Every URL is built from the setting "xm.server" (a system property), which
 * points at the API server stand-in on this machine unless it is set otherwise.
 */
public class Constants {
    public static final String HOST = System.getProperty("xm.server", "http://127.0.0.1:8080/");
    public static final String BASE_URL = HOST + "api/";
    public static final String BASE_URL_V2 = HOST + "api/v2/";
    public static final String BASE_URL_V3 = HOST + "api/v3/";
    public static final String HELP_URL = HOST + "help/index.html";
    public static final String TASK_UPLOAD_IMAGE = BASE_URL + "upload/image";
}
