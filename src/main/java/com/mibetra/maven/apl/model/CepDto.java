/*
 * Holds the generic server answer, a value plus an error carrying a message; Lombok's @Data
 * generates the accessors.
 */
package com.mibetra.maven.apl.model;

import lombok.Data;

public interface CepDto {

    /**
     * Every server answer: {"value": ..., "error": {"message": ...}}.
     */
    @Data
    class Result<R> {
        private R value;
        private Error error;
    }

    @Data
    class Error {
        private String message;
    }
}
