/*
 * Uploads every function found under codePath. It scans the Groovy and Java code folders, turns
 * each file name into an apiName, and calls SourceCodeUtil.uploadByApiName once per distinct name.
 * Uploads run in sorted order and stop at the first failure with a MojoFailureException; names
 * already sent stay uploaded.
 */
package com.mibetra.maven.apl;

import com.mibetra.maven.apl.util.MavenIOUtil;
import com.mibetra.maven.apl.util.PluginSDK;
import com.mibetra.maven.apl.util.SourceCodeUtil;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

@Mojo( name = "pushAll" , defaultPhase = LifecyclePhase.PROCESS_SOURCES )
public class SourceCodeUploadAll extends PluginSDK {

    //本地函数代码根目录，以分隔符结尾
    @Parameter(property = "codePath", defaultValue = "${basedir}/src/main/java/")
    String codePath;

    @Override
    protected void innerExecute(String host, String token) throws MojoFailureException {
        // A function file is named after its apiName without "__c"; a Groovy and a Java file of the
        // same name are one function, which uploadByApiName sends once.
        Set<String> apiNames = new TreeSet<>();
        for (String folder : new String[]{MavenIOUtil.groovyCodePath, MavenIOUtil.javaCodePath}) {
            // codePath is joined to the folder by plain concatenation, which is why it has to end
            // with a separator. matches needs the whole name to fit, so Foo.groovy passes and
            // Foo.groovy.bak does not.
            File[] files = new File(codePath + folder).listFiles((dir, name) -> name.matches(".+\\.(groovy|java)"));
            // listFiles returns null when the folder is missing or is not a directory, and that
            // folder then adds no names.
            for (File file : files == null ? new File[0] : files) {
                // For example, Foo.java becomes Foo__c, and the TreeSet keeps the collected names
                // in sorted order for the upload loop.
                apiNames.add(file.getName().replaceFirst("\\.(groovy|java)$", "__c"));
            }
        }
        for (String apiName : apiNames) {
            try {
                SourceCodeUtil.uploadByApiName(host, token, codePath, apiName);
                getLog().info(apiName + "上传成功！");
            } catch (Exception e) {
                e.printStackTrace();
                throw new MojoFailureException(apiName + "上传失败！");
            }
        }
    }
}
