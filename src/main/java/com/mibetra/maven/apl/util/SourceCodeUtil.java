/*
 * Moves function source between a local project and the remote service. Upload looks for the API's
 * Groovy file first and then its Java file, lets a processor turn the text into upload form, and
 * posts it through AplClient. Download picks a processor by language and type and writes its
 * output to that processor's path. Both build paths as codePath + processor folder + file name.
 */
package com.mibetra.maven.apl.util;

import com.mibetra.maven.apl.code.CodeProcessor;
import com.mibetra.maven.apl.code.GroovyClassProcessor;
import com.mibetra.maven.apl.code.GroovyScriptProcessor;
import com.mibetra.maven.apl.code.JavaClassProcessor;
import com.mibetra.maven.apl.code.ProcessorFactory;
import com.mibetra.maven.apl.model.FunctionDto;
import com.mibetra.maven.apl.model.UploadDto;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.plugin.MojoExecutionException;

public class SourceCodeUtil {

    // header line telling whether a Groovy file is a function script or a class
    private static Pattern pattern = Pattern.compile("@type: (function|class)\\n");

    public static void uploadByApiName(String host, String token, String codePath, String apiName) throws Exception {
        GroovyScriptProcessor groovyProcessor = new GroovyScriptProcessor();
        JavaClassProcessor javaProcessor = new JavaClassProcessor();

        // The parts are joined by plain concatenation, so codePath must end with a separator.
        String groovyFilePath = codePath + groovyProcessor.getCodePath() + groovyProcessor.fileName(apiName);
        String javaFilePath = codePath + javaProcessor.getCodePath() + javaProcessor.fileName(apiName);
        String content = "";
        // When both a Groovy and a Java file exist, the Groovy one wins.
        if (Files.exists(Paths.get(groovyFilePath))) {
            content = MavenIOUtil.getContentFromFile(groovyFilePath);
            Matcher m = pattern.matcher(content);
            // Only a "@type: function" header followed by "\n" picks the script processor. "@type:
            // class", no header, or a header ending in "\r\n" all go to the class processor.
            content = m.find() && Objects.equals(m.group(1), "function") ? groovyProcessor.upload(content) : new GroovyClassProcessor().upload(content);
        } else if (Files.exists(Paths.get(javaFilePath))) {
            content = MavenIOUtil.getContentFromFile(javaFilePath);
            content = javaProcessor.upload(content);
        } else {
            throw new MojoExecutionException(apiName + " not exist");
        }
        UploadDto.Arg arg = new UploadDto.Arg();
        arg.setApiName(apiName);
        arg.setContent(content);
        // The result is the value unwrapped by AplClient, a JSON object read as a Map. When no
        // value came back, nothing is printed.
        Map<String, Object> result = AplClient.sendPost(host, "/maven/push", token, arg);
        if (Objects.nonNull(result)) {
            System.out.println("push " + result.get("success"));
        }
    }

    /**
     * Writes a fetched function to codePath + its processor's path + fileName(apiName), making the
     * folders that are missing. codePath must end with a separator.
     */
    public static void downloadFunction(String codePath, FunctionDto function) throws IOException {
        CodeProcessor processor = ProcessorFactory.get(function.getLang(), function.getType());
        Path path = Paths.get(codePath + processor.getCodePath() + processor.fileName(function.getApiName()));
        Files.createDirectories(path.getParent());
        // write2File deletes any existing file first, so a local copy is always overwritten.
        MavenIOUtil.write2File(processor.download(function), path.toString());
    }

}
