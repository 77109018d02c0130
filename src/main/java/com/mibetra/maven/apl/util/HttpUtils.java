package com.mibetra.maven.apl.util;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class HttpUtils {

    /**
     * The file host of the download goals, as host[:port]: -Ddownload.host=localhost:8443.
     */
    public static final String DOWNLOAD_HOST = System.getProperty("download.host", "downloads.example");

    /**
     * Returns the body of a GET; any status other than 200 is an error.
     */
    public static byte[] download(String url) throws IOException {
        GetMethod getMethod = new GetMethod(url);
        try {
            int statusCode = new HttpClient().executeMethod(getMethod);
            if (statusCode != 200) {
                throw new IOException(url + " responseCode:" + statusCode);
            }
            return getMethod.getResponseBody();
        } finally {
            getMethod.releaseConnection();
        }
    }
}
