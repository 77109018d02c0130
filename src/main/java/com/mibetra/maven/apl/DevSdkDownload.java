/*
 * Refreshes the dev build of the function API jar and its sources jar under lib, installs both
 * into the local Maven repository as one artifact with attached sources, and then rebuilds the
 * current project. The steps run strictly in order: the main jar is downloaded and written, then
 * the sources jar, then the install, then the package. The install needs both files in place. Any
 * exception stops the chain and is logged but not rethrown, so the build does not fail.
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

@Mojo(name = "sdk-dev", defaultPhase = LifecyclePhase.PROCESS_SOURCES)
public class DevSdkDownload extends PluginSDK {

    @Parameter(property = "jar.path", defaultValue = "${basedir}/lib/fs-paas-function-api.jar")
    String jarPath;
    @Parameter(property = "jar.source.path", defaultValue = "${basedir}/lib/fs-paas-function-api-sources.jar")
    String jarSourcePath;
    private static final String apiJarUrl = "https://" + HttpUtils.DOWNLOAD_HOST + "/FSR/base/apl/fs-paas-function-api-dev.jar?v=";
    private static final String apiSourceJarUrl = "https://" + HttpUtils.DOWNLOAD_HOST + "/FSR/base/apl/fs-paas-function-api-dev-sources.jar?v=";
    /**
     * %1$s and %2$s are positional placeholders, and they line up with the order jarPath,
     * jarSourcePath passed to splitAndFill.
     */
    private static final String installApiJarCmd ="mvn install:install-file \"-Dpackaging=jar\" \"-Dfile=%1$s\" \"-DgroupId=com.mibetra\" \"-DartifactId=fs-paas-function-api\" \"-Dversion=1.0-DEBUG-SNAPSHOT\" \"-Dsources=%2$s\"";
    /**
     * This is split on single spaces before running, which gives the three tokens mvn, clean and
     * package. That works only because no token contains a space or quotes.
     */
    private static final String packageCmd ="mvn clean package";

    @Override
    protected void innerExecute(String host, String certificate) throws MojoFailureException {
        try {
            // The millisecond timestamp makes each download URL distinct, so a cache keyed on the
            // full URL cannot return an earlier jar.
            byte[] bytes = HttpUtils.download(apiJarUrl + System.currentTimeMillis());
            // base64编码
            getLog().info("正在更新dev-jar到本地jar包（灰度版本）");
            String base64 = Base64.getEncoder().encodeToString(bytes);
            MavenIOUtil.base64toFile(jarPath, base64);
            getLog().info("新版本api-jar包文件已自动更新到目录 lib/fs-paas-function-api.jar");
            //同时更新sources-jar包
            String sourceBase64 = Base64.getEncoder().encodeToString(
                    HttpUtils.download(apiSourceJarUrl + System.currentTimeMillis())
            );
            // This is reached only after the main jar was written, so if this download fails, lib
            // holds the new main jar next to whatever sources jar was there before.
            MavenIOUtil.base64toFile(jarSourcePath, sourceBase64);
            getLog().info("新版本api-source-jar包文件已自动更新到目录 lib/fs-paas-function-api-sources.jar");
            String[] installCmd = ExecuteCommand.splitAndFill(installApiJarCmd, jarPath, jarSourcePath);
            getLog().info("重新打包api-jar包到本地maven仓库，命令："+String.join(" ", installCmd));
            ExecuteCommand.command(installCmd);

            getLog().info("重新打包当前项目，打包命令: mvn clean package");
            ExecuteCommand.command(packageCmd.split(" "));
        } catch (Exception e) {
            getLog().error("更新dev-api-jar包失败，请检查问题后手动执行相关命令");
            getLog().error(e);
        }
    }

}
