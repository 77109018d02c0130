/*
 * Downloads the release build of the plugin jar, writes it to jarPath and installs it into the
 * local Maven repository as a maven-plugin artifact by running an mvn command. The steps run in
 * that order inside one try block, so a failure at any step skips the rest. The error is logged
 * and not rethrown, so the goal still completes.
 */
package com.mibetra.maven.apl;

import com.mibetra.maven.apl.util.ExecuteCommand;
import com.mibetra.maven.apl.util.HttpUtils;
import com.mibetra.maven.apl.util.MavenIOUtil;
import com.mibetra.maven.apl.util.PluginSDK;

import java.util.Base64;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

@Mojo(name = "pluginUpgrade", defaultPhase = LifecyclePhase.PROCESS_SOURCES)
public class PluginUpgrade extends PluginSDK {

    @Parameter(property = "jar.path", defaultValue = "${basedir}/lib/apl-sdk-maven-plugin.jar")
    String jarPath;
    private static String installJarCmd = "mvn install:install-file \"-Dpackaging=maven-plugin\" \"-Dfile=%s\" \"-DgroupId=com.mibetra\" \"-DartifactId=apl-sdk-maven-plugin\" \"-Dversion=1.0-SNAPSHOT\"";
    /**
     * The millisecond timestamp appended to this prefix gives every request a distinct URL, so a
     * cache keyed on the full URL cannot return an earlier jar.
     */
    private static final String url = "https://" + HttpUtils.DOWNLOAD_HOST + "/FSR/base/apl/apl-sdk-maven-plugin.jar?v=";

    @Override
    protected void innerExecute(String host, String certificate) throws MojoFailureException {
        try {
            //文件内容写入bytes中
            getLog().info("正在更新jar到本地jar包（正式版本）");
            byte[] bytes = HttpUtils.download(url+System.currentTimeMillis());
            // base64编码
            String base64 = Base64.getEncoder().encodeToString(bytes);
            // The downloaded bytes become Base64 text only because base64toFile takes a String.
            MavenIOUtil.base64toFile(jarPath, base64);
            getLog().info("新版本plugin-jar包文件已自动更新到目录 lib/apl-sdk-maven-plugin.jar");
            // The resulting array is both logged and executed, so the logged command is exactly
            // the one that runs.
            String[] installCmd = ExecuteCommand.splitAndFill(installJarCmd, jarPath);
            getLog().info("重新打包plugin-jar包到本地maven仓库，命令：" + String.join(" ", installCmd));

            ExecuteCommand.command(installCmd);
        } catch (Exception e) {
            getLog().error("更新plugin-jar包失败，请检查问题后手动执行相关命令");
            getLog().error(e);
        }
    }

}
