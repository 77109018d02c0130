/*
 * Carries one function's names, namespace, binding object, description, source content, type and
 * language code. Lombok generates its accessors, and an unset lang stays 0.
 */
package com.mibetra.maven.apl.model;

import lombok.Data;

@Data
public class FunctionDto {
    private String name;
    private String apiName;
    private String bindingObjectApiName;
    private String nameSpace;
    private String description;
    private String content;
    private String type;
    /**
     * 0-apl(Groovy) ；1-java
     */
    private int lang;
}
