/*
 * Nests the upload argument that pairs an API name with content.
 */
package com.mibetra.maven.apl.model;

import lombok.Data;

public interface UploadDto {

    @Data
    class Arg {
        private String apiName;
        private String content;
    }
}
