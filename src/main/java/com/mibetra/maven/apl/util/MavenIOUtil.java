/*
 * File helpers that load a properties file, replace a file's content with UTF-8 text, and read a
 * whole file as UTF-8. They also hash a jar with MD5, write Base64-decoded bytes to a file, and
 * wrap source text so it forms a public class. The two path fields are relative folders for Java
 * classes and Groovy scripts.
 */
package com.mibetra.maven.apl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.plexus.util.IOUtil;

public class MavenIOUtil {

    public static String javaCodePath = "fx/custom/apl/java/";

    public static String groovyCodePath = "fx/custom/apl/script/";

    public static Properties getProperties(File appProperties) throws IOException {
        // FileReader reads with the platform's default charset, unlike the UTF-8 used elsewhere in
        // this class.
        try (FileReader fileReader = new FileReader(appProperties)) {
            Properties properties = new Properties();
            properties.load(fileReader);
            return properties;
        }
    }

    public static void write2File(String content, String filePath) throws IOException {
        Path path = Paths.get(filePath);
        // The old file is deleted first because CREATE_NEW throws when the file already exists.
        // The parent folder must already exist.
        if (Files.exists(path)) {
            Files.delete(path);
        }
        Files.write(path, content.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);
    }

    public static String getContentFromFile(String codePath) throws IOException {
        File file = new File(codePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        fileInputStream.read(bytes);
        fileInputStream.close();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readJAR2MD5(String path) {
        InputStream fileReader = null;
        String SDKMd5 = "";
        try {
            File jar = new File(path);
            fileReader = new FileInputStream(jar);
            SDKMd5 = DigestUtils.md5Hex(IOUtil.toByteArray(fileReader));
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtil.close(fileReader);
        }
        return SDKMd5;
    }

    public static void base64toFile(String path, String base64) throws IOException {
        File file = new File(path);
        // createNewFile returns false for an existing file, and the stream then truncates it, so
        // old content is replaced.
        file.createNewFile();
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)));
        }
    }

    public static String contentProcess(boolean isJava, String className, String content) {
        StringBuilder builder = new StringBuilder(content);
        if (isJava) {
            // "public " goes before the first "class Name {" and before the main signature, and
            // both must match exactly, e.g. "class Foo {" becomes "public class Foo {". If one is
            // absent, indexOf gives -1 and insert throws.
            builder.insert(builder.indexOf("class " + className + " {"), "public ");
            builder.insert(builder.indexOf("static void main(String[] args)"), "public ");
        } else {
            // Non-Java text is wrapped whole, e.g. "x=1" with name "S" becomes "public class
            // S{x=1}".
            builder.insert(0, "public class " + className + "{");
            builder.append("}");
        }
        return builder.toString();
    }


}
