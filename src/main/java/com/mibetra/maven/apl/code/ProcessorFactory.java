/*
 * Picks the code processor for a language and type from a fixed list built once in a static block.
 */
package com.mibetra.maven.apl.code;

import java.util.ArrayList;
import java.util.List;

public class ProcessorFactory {

    private static final List<CodeProcessor> codeProcessors = new ArrayList<>();

    static {
        codeProcessors.add(new GroovyClassProcessor());
        codeProcessors.add(new GroovyScriptProcessor());
        codeProcessors.add(new JavaClassProcessor());
    }

    public static CodeProcessor get(int lang, String type) {
        // The accept rules don't overlap, so `findAny` returns the single match. Any lang other
        // than 0 or 1 throws a `RuntimeException`.
        return codeProcessors.stream().filter(item -> item.isAccept(lang, type)).findAny().orElseThrow(() -> new RuntimeException("processor not fond"));
    }
}
