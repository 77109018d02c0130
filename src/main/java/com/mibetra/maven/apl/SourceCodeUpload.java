/*
 * Pushes one function's local source, selected by apiName, through SourceCodeUtil.uploadByApiName,
 * which also receives host, token and codePath. Any exception ends as a MojoFailureException,
 * failing the build.
 */
package com.mibetra.maven.apl;

import com.mibetra.maven.apl.util.PluginSDK;
import com.mibetra.maven.apl.util.SourceCodeUtil;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

@Mojo( name = "push" , defaultPhase = LifecyclePhase.PROCESS_SOURCES )
public class SourceCodeUpload extends PluginSDK {

    /**
     * This has no default, so the function to upload must be given with -DapiName.
     */
    @Parameter(property = "apiName")
    String apiName;
    //本地函数代码根目录，以分隔符结尾
    @Parameter(property = "codePath", defaultValue = "${basedir}/src/main/java/")
    String codePath;

    @Override
    protected void innerExecute(String host, String token) throws MojoFailureException {
        try {
            SourceCodeUtil.uploadByApiName(host, token, codePath, apiName);
            getLog().info(apiName + "上传成功！");
        } catch (Exception e) {
            e.printStackTrace();
            throw new MojoFailureException(apiName + "上传失败！");
        }
    }
}
