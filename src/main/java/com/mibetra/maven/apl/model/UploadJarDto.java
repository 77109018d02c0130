/*
 * Holds the request and response shapes for a jar upload. `Arg` is built with Lombok's builder and
 * carries the compiled and source jars as base64 strings. `Result` reports only success.
 */
package com.mibetra.maven.apl.model;

import lombok.Builder;
import lombok.Data;

public interface UploadJarDto {

    @Data
    @Builder
    class Arg {
        private String apiName;
        private String fileName;
        private String jarBase64;
        private String sourceFileName;
        private String sourceJarBase64;
        private String remark;
    }

    @Data
    class Result {
        private boolean success;

        public Result() {
        }

        public Result(boolean success) {
            this.success = success;
        }
    }
}
