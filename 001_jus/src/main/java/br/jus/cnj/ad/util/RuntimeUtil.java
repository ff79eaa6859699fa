/*
 * Runs the ffmpeg executable whose path comes from ManipularArquivoUtil with a caller-supplied
 * argument string, printing the command and the collected output to standard out and reporting the
 * outcome as a boolean.
 */
package br.jus.cnj.ad.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuntimeUtil {

    /**
     * Returns false when the executable is missing or any exception occurs; otherwise it returns
     * true once the process ends, whatever its exit code, which is only printed. cmd is split on
     * whitespace, so an argument containing spaces must be wrapped in double quotes.
     */
    public static boolean execFFMPEG(String cmd) {

        try {

            File arquivoFfmpeg = new File(ManipularArquivoUtil.getPastaFFMPEG());
            System.out.println("RuntimeUtil.exec.ffmpeg: " + arquivoFfmpeg.getPath());

            if (arquivoFfmpeg.exists() == false) {
                return false;
            }

            // The path is quoted so the splitter below keeps it as one argument even when it
            // contains spaces.
            String command = '"'+arquivoFfmpeg.getPath()+'"'+" "+cmd;

            System.out.println("RuntimeUtil.exec.command: " + command);

            // stderr is merged into stdout, so reading one stream drains all output and ffmpeg
            // cannot stall on a full pipe.
            // Each argument apart, a quoted one without its quotes.
            List<String> argumentos = new ArrayList<>();
            // Double-quoted text becomes one argument with the quotes dropped, and any other run
            // of non-space characters becomes one argument; for example "/opt/my tools/ffmpeg" -i
            // "a b.mp4" out.wav yields four arguments: /opt/my tools/ffmpeg, -i, a b.mp4 and
            // out.wav.
            Matcher argumento = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(command);
            while (argumento.find()) {
                argumentos.add(argumento.group(1) != null ? argumento.group(1) : argumento.group(2));
            }
            Process processDuration = new ProcessBuilder(argumentos).redirectErrorStream(true).start();

            StringBuilder strBuild = new StringBuilder();
            // read the result from the ffmpeg process
            try (BufferedReader processOutputReader
                         = new BufferedReader(new InputStreamReader(processDuration.getInputStream(), Charset.defaultCharset()))) {
                String line;
                while ((line = processOutputReader.readLine()) != null) {
                    strBuild.append(line + System.lineSeparator());
                    System.out.println(strBuild);
                }

                // Waiting only after the stream reaches end of file means all output has been read
                // before the exit code is taken.
                int wait = processDuration.waitFor();
                System.out.println("RuntimeUtil.exec.wait: " + wait);
            }

            // The collected output is only logged and does not affect the return value.
            String outputJson = strBuild.toString().trim();
            System.out.println("RuntimeUtil.exec.outputJson: " + outputJson);

            return true;

        } catch (Exception e) {
            System.out.println("RuntimeUtil.exec.error: " + e);
            return false;
        }


    }

}
