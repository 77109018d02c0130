package com.mibetra.maven.apl;

import com.mibetra.maven.apl.util.PluginSDK;

import org.apache.maven.plugin.MojoFailureException;

public class SourceCodeUpload extends PluginSDK {
    @Override
    protected void innerExecute(String host, String token) throws MojoFailureException {

    }
}
