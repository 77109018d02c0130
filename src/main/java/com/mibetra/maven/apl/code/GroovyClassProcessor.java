/*
 * Converts a function record between its remote form and a local Groovy class file. `download`
 * fills a header template with the function's metadata and places the content between "@code
 * begin" and "@code end" comment markers. `upload` recovers the text between those markers, so a
 * downloaded file round-trips to the same content. Only lang 0 with type "class" is accepted;
 * files go to the Groovy code path from `MavenIOUtil`.
 */
package com.mibetra.maven.apl.code;

import com.mibetra.maven.apl.model.FunctionDto;
import com.mibetra.maven.apl.util.MavenIOUtil;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroovyClassProcessor implements CodeProcessor {

    private String codePackage = MavenIOUtil.groovyCodePath;
    private Pattern pattern = Pattern.compile("@code begin\\s*\\*/\\s([\\s\\S]*)/\\*\\*\\s*\\* @code end");

    private String codeFormatter = "/**\n" +
            " * @name: %s\n" +
            " * @apiName: %s\n" +
            " * @bindingObjectApiName: %s\n" +
            " * @nameSpace: %s\n" +
            " * @description: %s\n" +
            " * @type: class\n" +
            " */\n" +
            "package fx.custom.apl.script\n" +
            "import com.fxiaoke.functions.FunctionContext\n" +
            "import com.fxiaoke.functions.Fx\n" +
            "import com.fxiaoke.functions.enums.*\n" +
            "import com.fxiaoke.functions.http.*\n" +
            "import com.fxiaoke.functions.model.*\n" +
            "import com.fxiaoke.functions.pojo.*\n" +
            "import com.fxiaoke.functions.service.oauth.AuthProviderPlugin\n" +
            "import com.fxiaoke.functions.template.*\n" +
            "import com.fxiaoke.functions.ui.*\n" +
            "import com.fxiaoke.functions.tools.*\n" +
            "import com.fxiaoke.functions.time.*\n" +
            "import static com.fxiaoke.functions.Fx.*\n" +
            "/**\n" +
            " * @code begin\n" +
            " */\n" +
            "%s" +
            "/**\n" +
            " * @code end\n" +
            " */\n";

    @Override
    public boolean isAccept(int lang, String type) {
        return lang == 0 && Objects.equals(type, "class");
    }

    @Override
    public String getCodePath(){
        return this.codePackage;
    }

    @Override
    public String fileName(String apiName) {
        // Every "__c" is removed, not only a suffix: "Foo__c" becomes "Foo.groovy".
        return apiName.replace("__c", "") + ".groovy";
    }

    @Override
    public String upload(String content) {
        //todo: check if is same package class
        // The inverse of download: the content exactly as it stands between the code markers, or
        // an empty string when there are none.
        Matcher m = pattern.matcher(content);
        return m.find() ? m.group(1) : "";
    }

    @Override
    public String download(FunctionDto function) {
        // Arguments follow the six %s placeholders in order. Content is inserted verbatim with no
        // newline added after it, and a null field is written as the text "null".
        return String.format(codeFormatter,
                function.getName(),
                function.getApiName(),
                function.getBindingObjectApiName(),
                function.getNameSpace(),
                function.getDescription(),
                function.getContent()
        );
    }
}
