/*
 * Wraps a started process and echoes both of its output streams to this program's standard output,
 * returning only once both streams are drained and the process has ended.
 */
package net.welrovan.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProcessUtils {
    private final Process process;

    public ProcessUtils(Process process) {
        this.process = process;
    }

    // Copies the process's output and errors, line by line, to this program's output until it ends
    public void print() throws InterruptedException {
        // Standard error is read on its own thread so that neither pipe can fill up and stall the
        // child while the other is being read.
        Thread errors = new Thread(() -> copy(process.getErrorStream()));
        errors.start();
        copy(process.getInputStream());
        // Joining before waitFor means every error line is printed by the time print returns.
        errors.join();
        process.waitFor();
    }

    private static void copy(InputStream stream) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
            }
        } catch (IOException ex) {
            BaseUtils.send(ex.toString());
        }
    }
}
