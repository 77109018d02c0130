/*
 * Pulls one function's source by apiName. It posts the name to /maven/pull through AplClient,
 * binds the reply to a FunctionDto and lets SourceCodeUtil.downloadFunction place it under
 * codePath. Any failure along the way ends as a MojoFailureException that names the function.
 */
package com.mibetra.maven.apl;

import com.alibaba.fastjson.JSON;
import com.mibetra.maven.apl.model.FunctionDto;
import com.mibetra.maven.apl.util.AplClient;
import com.mibetra.maven.apl.util.PluginSDK;
import com.mibetra.maven.apl.util.SourceCodeUtil;

import java.util.Collections;
import java.util.Map;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

@Mojo( name = "pull" , defaultPhase = LifecyclePhase.PROCESS_SOURCES )
public class SourceCodeDownload extends PluginSDK {

    /**
     * This has no default, so without -DapiName the request carries a null name.
     */
    @Parameter(property = "apiName")
    String apiName;
    //本地函数代码根目录，以分隔符结尾
    @Parameter(property = "codePath", defaultValue = "${basedir}/src/main/java/")
    String codePath;

    @Override
    protected void innerExecute(String host, String token) throws MojoFailureException {
        try {
            Map<String, Object> map = AplClient.sendPost(host, "/maven/pull", token, Collections.singletonMap("apiName", apiName));
            // The reply map goes through a JSON round trip so that fastjson can bind it to
            // FunctionDto.
            SourceCodeUtil.downloadFunction(codePath, JSON.parseObject(JSON.toJSONString(map), FunctionDto.class));
            getLog().info(apiName + "下载成功！");
        } catch (Exception e) {
            e.printStackTrace();
            throw new MojoFailureException(apiName + "下载失败！");
        }
    }
}
