package com.mibetra.maven.apl.util;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;

public abstract class PluginSDK extends AbstractMojo {

    /**
     * Holds host (the server, as host:port) and certificate (sent as the Authorization header).
     * A project without this file still runs the goals that never call the server.
     */
    @Parameter(property = "appProperties", defaultValue = "${basedir}/src/main/resources/application.properties")
    File appProperties;

    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        Properties properties = new Properties();
        if (appProperties.exists()) {
            try {
                properties = MavenIOUtil.getProperties(appProperties);
            } catch (IOException e) {
                throw new MojoExecutionException("读取配置文件失败：" + appProperties, e);
            }
        }
        innerExecute(properties.getProperty("host"), properties.getProperty("certificate"));
    }

    protected abstract void innerExecute(String host, String certificate) throws MojoFailureException;
}
