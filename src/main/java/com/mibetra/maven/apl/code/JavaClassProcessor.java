/*
 * Handles every lang 1 function as a Java file, regardless of type. `download` prepends a comment
 * header with the metadata, including the type, to the content. `upload` returns the local text
 * unchanged, so any header in the file is sent along with the code.
 */
package com.mibetra.maven.apl.code;

import com.mibetra.maven.apl.model.FunctionDto;
import com.mibetra.maven.apl.util.MavenIOUtil;

public class JavaClassProcessor implements CodeProcessor {

    private String codePackage = MavenIOUtil.javaCodePath;

    private String codeFormatter = "/**\n" +
            " * @name: %s\n" +
            " * @apiName: %s\n" +
            " * @bindingObjectApiName: %s\n" +
            " * @nameSpace: %s\n" +
            " * @description: %s\n" +
            " * @type: %s\n" +
            " */\n" +
            "%s";

    @Override
    public boolean isAccept(int lang, String type) {
        return lang == 1;
    }

    @Override
    public String getCodePath(){
        return codePackage;
    }

    @Override
    public String fileName(String apiName) {
        return apiName.replace("__c", "") + ".java";
    }

    /**
     * No markers are parsed here, unlike the Groovy processors.
     */
    @Override
    public String upload(String content) {
        //todo: check if is same package class
        return content;
    }

    @Override
    public String download(FunctionDto function) {
        return String.format(codeFormatter,
                function.getName(),
                function.getApiName(),
                function.getBindingObjectApiName(),
                function.getNameSpace(),
                function.getDescription(),
                function.getType(),
                function.getContent()
        );
    }
}
