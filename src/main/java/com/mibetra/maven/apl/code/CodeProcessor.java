package com.mibetra.maven.apl.code;

import com.mibetra.maven.apl.model.FunctionDto;

/**
 * Converts one kind of function between its local file text and its remote content;
 * ProcessorFactory picks one by lang and type.
 */
public interface CodeProcessor {

    /**
     * is accept process
     * @param lang 0-apl ；1-java
     * @param type  函数类型
     * @return true or false
     */
    public boolean isAccept(int lang, String type);

    /**
     * code file path
     * @return path
     */
    public String getCodePath();

    /**
     * Local file name for apiName, stored under getCodePath().
     */
    public String fileName(String apiName);

    /**
     * 解析本地脚本为可上传对content
     * @param content 脚本文本内容
     * @return 解析后的内容
     */
    String upload(String content);

    /**
     * 组装远端脚本到本地
     */
    String download(FunctionDto functionDto);

}
