/*
 * Converts a function record to and from a local Groovy file that wraps the function body in an
 * `execute` method of a class named after the api name. `download` indents every body line by
 * eight spaces to sit inside that method. `upload` extracts the text between the code markers and
 * strips up to eight whitespace characters after each newline to undo the indentation. It takes
 * every lang 0 type except "class", including a null type, so it never overlaps
 * `GroovyClassProcessor`.
 */
package com.mibetra.maven.apl.code;

import com.mibetra.maven.apl.model.FunctionDto;
import com.mibetra.maven.apl.util.MavenIOUtil;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroovyScriptProcessor implements CodeProcessor {

    private String codePackage = MavenIOUtil.groovyCodePath;
    private Pattern pattern = Pattern.compile("@code begin\\s*\\*/\\s([\\s\\S]*)/\\*\\*\\s*\\* @code end");
    private String codeFormatter = "/**\n" +
            " * @name: %s\n" +
            " * @apiName: %s\n" +
            " * @bindingObjectApiName: %s\n" +
            " * @nameSpace: %s\n" +
            " * @description: %s\n" +
            " * @type: function\n" +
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
            "class %s {\n" +
            "\n" +
            "    Object execute(FunctionContext context, Map<String, Object> args) {\n" +
            "        /**\n" +
            "         * @code begin\n" +
            "         */\n" +
            "        %s\n" +
            "        /**\n" +
            "         * @code end\n" +
            "         */\n" +
            "    }\n" +
            "}\n";

    @Override
    public boolean isAccept(int lang, String type) {
        return lang == 0 && !Objects.equals(type, "class");
    }

    @Override
    public String getCodePath(){
        return this.codePackage;
    }

    @Override
    public String fileName(String apiName) {
        return apiName.replace("__c", "") + ".groovy";
    }

    @Override
    public String upload(String content) {
        //todo: check if is same package class
        Matcher m = pattern.matcher(content);
        if (m.find()) {
            // Example: body "a\nb" downloads as "        a\n        b\n        " inside the
            // markers. The replace gives "        a\nb\n", and trim gives "a\nb". Indentation
            // deeper than eight characters is kept past the first eight.
            return m.group(1).replaceAll("\\n\\s{0,8}", "\n").trim();
        }
        return "";
    }

    @Override
    public String download(FunctionDto function) {
        // The template already indents the first line by eight spaces; this aligns the following
        // lines with it.
        String content = function.getContent().replaceAll("\n","\n        ");
        // The class name is the api name without "__c", the same stem that `fileName` uses.
        return String.format(codeFormatter,
                function.getName(),
                function.getApiName(),
                function.getBindingObjectApiName(),
                function.getNameSpace(),
                function.getDescription(),
                function.getApiName().replace("__c", ""),
                content
        );
    }
}
