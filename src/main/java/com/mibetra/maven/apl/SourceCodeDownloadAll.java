/*
 * Pulls every function from /maven/pullAll in one request and writes each one through
 * SourceCodeUtil.downloadFunction under codePath, logging one line per function. The list is
 * processed in reply order. The first failure stops the loop with a MojoFailureException, and
 * functions already written stay on disk.
 */
package com.mibetra.maven.apl;

import com.alibaba.fastjson.JSON;
import com.mibetra.maven.apl.model.FunctionDto;
import com.mibetra.maven.apl.util.AplClient;
import com.mibetra.maven.apl.util.PluginSDK;
import com.mibetra.maven.apl.util.SourceCodeUtil;

import java.util.Collections;
import java.util.List;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

@Mojo( name = "pullAll" , defaultPhase = LifecyclePhase.PROCESS_SOURCES )
public class SourceCodeDownloadAll extends PluginSDK {

    //本地函数代码根目录，以分隔符结尾
    @Parameter(property = "codePath", defaultValue = "${basedir}/src/main/java/")
    String codePath;

    @Override
    protected void innerExecute(String host, String token) throws MojoFailureException {
        try {
            // The request body is an empty map. Here the result of sendPost is taken as a list,
            // while the single pull takes it as a map.
            List<Object> list = AplClient.sendPost(host, "/maven/pullAll", token, Collections.emptyMap());
            // An empty list writes nothing and logs nothing, and the goal still succeeds.
            for (FunctionDto function : JSON.parseArray(JSON.toJSONString(list), FunctionDto.class)) {
                SourceCodeUtil.downloadFunction(codePath, function);
                getLog().info(function.getApiName() + "下载成功！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MojoFailureException("函数下载失败！");
        }
    }
}
