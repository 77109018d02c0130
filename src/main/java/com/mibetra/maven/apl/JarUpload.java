/*
 * Uploads an already built project jar to the remote service. It reads targetJar from disk,
 * Base64-encodes it into an UploadJarDto.Arg together with apiName and the file name, and posts it
 * to /maven/pushJar through AplClient. Nothing is built here, so the jar must exist before the
 * goal runs. The reply map is converted into UploadJarDto.Result, and any failure, whether in
 * reading, sending or a negative result, ends as a MojoFailureException that fails the build.
 */
package com.mibetra.maven.apl;

import com.alibaba.fastjson.JSON;
import com.mibetra.maven.apl.model.UploadJarDto;
import com.mibetra.maven.apl.util.AplClient;
import com.mibetra.maven.apl.util.PluginSDK;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

@Mojo( name = "pushJar" , defaultPhase = LifecyclePhase.PROCESS_SOURCES )
public class JarUpload extends PluginSDK {

    /**
     * With the default, an artifactId of demo gives an apiName of demo__c.
     */
    @Parameter(property = "apiName", defaultValue = "${project.artifactId}__c")
    String apiName;
    //推送打包目标jar
    @Parameter(property = "targetJar", defaultValue = "${basedir}/target/${project.artifactId}-${project.version}.${project.packaging}")
    File targetJar;



    @Override
    protected void innerExecute(String host, String certificate) throws MojoFailureException {
        try {
            // This throws NoSuchFileException if the project has not been packaged, and the catch
            // below turns that into a build failure.
            byte[] byteData = Files.readAllBytes(Paths.get(targetJar.getPath()));
            String base64String = Base64.getEncoder().encodeToString(byteData);
            getLog().info(targetJar.getPath());

            UploadJarDto.Arg arg = UploadJarDto.Arg.builder()
                    .apiName(apiName)
                    .fileName(targetJar.getName())
                    .jarBase64(base64String)
                    .remark("")
                    .build();
            String urlPath = "/maven/pushJar";
            Map<String, Object> map = AplClient.sendPost(host, urlPath, certificate, arg);

            // The untyped reply map is serialized back to JSON and parsed again so that fastjson
            // can bind it to the Result type.
            UploadJarDto.Result result = JSON.parseObject(JSON.toJSONString(map), UploadJarDto.Result.class);
            if (result == null || !result.isSuccess()) {
                // This is thrown inside the try, so the catch below prints its stack trace and
                // rethrows a new exception with the same message.
                throw new MojoFailureException(targetJar.getName() + "上传失败！");
            }

            getLog().info(targetJar.getName() + "上传成功！");
        }catch (Exception e){
            e.printStackTrace();
            throw new MojoFailureException(targetJar.getName() + "上传失败！");
        }
    }

}
