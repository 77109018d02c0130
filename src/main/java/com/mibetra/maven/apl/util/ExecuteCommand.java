package com.mibetra.maven.apl.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class ExecuteCommand {

    private static String[] windowsCmd = new String[]{"cmd.exe", "/C"};


    public static void command(String[] cmds) throws Exception {
        String[] commandList;
        String os = System.getProperty("os.name");
        // Windows needs cmd.exe /C to run script commands such as mvn. For example, {"mvn","-v"}
        // becomes {"cmd.exe","/C","mvn","-v"}.
        if (os.startsWith("Windows")) {
            commandList = new String[cmds.length + windowsCmd.length];
            System.arraycopy(windowsCmd, 0, commandList, 0, windowsCmd.length);
            System.arraycopy(cmds, 0, commandList, windowsCmd.length, cmds.length);
        } else {
            // Only cmd.exe takes the quotes off "-D..." arguments; elsewhere they would reach mvn.
            commandList = Arrays.stream(cmds).map(cmd -> cmd.replace("\"", "")).toArray(String[]::new);
        }
        System.out.println("command: " + Arrays.toString(commandList));
        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.command(commandList);
        // Merging stderr into stdout lets one loop drain all output before waitFor. The child then
        // cannot block on a full pipe.
        processBuilder.redirectErrorStream(true);
        Process process = processBuilder.start();

        InputStream inputStream = process.getInputStream();
        int exitCode;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
            }

            exitCode = process.waitFor();
        } finally {
            // Stops a child still running after a failed read or wait; after a normal exit it does nothing.
            process.destroy();
        }
        System.out.println("execute command exited with code " + exitCode);
        if (exitCode != 0) {
            // The message shows the caller's command, without the Windows prefix.
            throw new RuntimeException(String.join(" ",cmds)+" 命令执行失败！");
        }
    }

    /**
     * Splits cmd on spaces, then fills each part's format specifiers (%s, %1$s) with args, so a value
     * with spaces stays one argument.
     */
    public static String[] splitAndFill(String cmd, Object... args) {
        return Arrays.stream(cmd.split(" ")).map(part -> String.format(part, args)).toArray(String[]::new);
    }

    public static void main(String[] args) throws Exception {
        String[] cmd = new String[]{"mvn", "-v"};

        ExecuteCommand.command(cmd);
    }
}
