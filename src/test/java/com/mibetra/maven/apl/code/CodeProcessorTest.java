/*
 * Tests that ProcessorFactory picks a processor from the language code and type, and that it
 * rejects an unknown code. It also tests that the Groovy processors give content back unchanged
 * after a download and upload.
 */
package com.mibetra.maven.apl.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibetra.maven.apl.model.FunctionDto;

import org.junit.Test;

public class CodeProcessorTest {

    /**
     * Fills every field, so the processors see a complete function; only type and content change
     * between calls.
     */
    private static FunctionDto function(String type, String content) {
        FunctionDto function = new FunctionDto();
        function.setName("Order total");
        function.setApiName("OrderTotal__c");
        function.setBindingObjectApiName("Order");
        function.setNameSpace("erp");
        function.setDescription("sums the lines");
        function.setType(type);
        function.setContent(content);
        return function;
    }

    @Test
    public void factoryPicksProcessorByLangAndType() {
        assertTrue(ProcessorFactory.get(0, "class") instanceof GroovyClassProcessor);
        assertTrue(ProcessorFactory.get(0, "function") instanceof GroovyScriptProcessor);
        // For lang 0, a null type gets the script processor, the same as "function".
        assertTrue(ProcessorFactory.get(0, null) instanceof GroovyScriptProcessor);
        assertTrue(ProcessorFactory.get(1, "class") instanceof JavaClassProcessor);
    }

    @Test(expected = RuntimeException.class)
    public void factoryThrowsForUnknownLang() {
        // Lang 2 is none of the codes mapped above, so the factory must throw.
        ProcessorFactory.get(2, "function");
    }

    @Test
    public void groovyDownloadThenUploadGivesContentBack() {
        String script = "def total = 0\nargs.lines.each { line ->\n    total += line.amount\n}\n\nreturn total";
        GroovyScriptProcessor scriptProcessor = new GroovyScriptProcessor();
        String file = scriptProcessor.download(function("function", script));
        // From the API name OrderTotal__c, the download must produce a class named OrderTotal.
        assertTrue(file.contains("class OrderTotal {"));
        assertEquals(script, scriptProcessor.upload(file));

        String groovyClass = "class OrderTotal {\n    BigDecimal of(List lines) {\n        lines.sum { it.amount }\n    }\n}\n";
        GroovyClassProcessor classProcessor = new GroovyClassProcessor();
        // The class source must come back unchanged, trailing newline included.
        assertEquals(groovyClass, classProcessor.upload(classProcessor.download(function("class", groovyClass))));
    }
}
