/*
 * Sends JSON POST requests to a remote function service over HTTPS and unwraps the result envelope
 * it returns. One shared HttpClient with a 15-second connect timeout serves every call. Each call
 * builds the URL, serializes the parameter with fastjson and sends the certificate as the
 * Authorization header, then returns the envelope's value.
 */
package com.mibetra.maven.apl.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mibetra.maven.apl.model.CepDto;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Objects;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class AplClient {

    private static final HttpClient httpClient = new HttpClient();

    static {
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(15000);
    }

    private static String buildRequest(String host, String requestUrl) {
        return String.format("https://%s/FHH/EMDHFUNC%s?traceId=APL-%s", host, requestUrl, System.currentTimeMillis());
    }

    public static <R> R sendPost(String host, String requestUrl, String certificate, Object param) throws IOException {
        PostMethod postMethod = new PostMethod(buildRequest(host, requestUrl));
        // This sets a 60-second read timeout for this request, on top of the shared connect
        // timeout.
        postMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 60000);
        postMethod.setRequestHeader("Content-Type", "application/json;charset=utf-8");
        postMethod.setRequestHeader("Authorization", certificate);
        postMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());

        StringRequestEntity entity = new StringRequestEntity(
                JSON.toJSONString(param),
                "application/json;charset=utf-8",
                "UTF-8");
        postMethod.setRequestEntity(entity);

        int statusCode = httpClient.executeMethod(postMethod);
        // Any status other than 200 throws before the body is read, including other 2xx codes.
        if (statusCode != 200) {
            throw new RuntimeException(requestUrl + " responseCode:" + statusCode);
        }
        // R is a type variable here, so fastjson cannot see the caller's concrete type. A JSON
        // object value comes back in fastjson's generic form, a JSONObject, which is a Map.
        CepDto.Result<R> r = JSON.parseObject(postMethod.getResponseBodyAsString(), new TypeReference<CepDto.Result<R>>() {
        });
        postMethod.releaseConnection();
        // An error throws only when no value came with it. A reply carrying both an error and a
        // value returns the value. RemoteException is an IOException, so it fits the throws
        // clause.
        if (Objects.nonNull(r.getError()) && r.getValue() == null) {
            throw new RemoteException(r.getError().getMessage());
        }
        return r.getValue();
    }

}
