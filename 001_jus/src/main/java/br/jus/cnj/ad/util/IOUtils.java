/*
 * Copies classpath resources out of the running jar onto disk, and places an existing file at a
 * new path as a hard link or, when linking fails, as a plain copy, logging each step. The shorter
 * overloads fix the overwrite flag: false for jar copies, true for links.
 */
package br.jus.cnj.ad.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class IOUtils {
    final static Logger logger = Logger.getLogger(IOUtils.class);

    /**
     * Copia um arquivo de dentro do Jar para o destino informado.
     * Somente faz a cópia se o arquivo não exite na pasta destino.
     */
    public static long copyFromJar(String from, Path target) throws IOException {
        return copyFromJar(from, target, false);
    }

    /**
     * Returns the bytes written; it is 0 when the target exists and overwrite is false, or when
     * the resource is absent, which is silent, so callers check for a positive result.
     */
    public static long copyFromJar(String from, Path target, boolean overwrite) throws IOException {
        long bytesWritten = 0;
        if (overwrite || !Files.exists(target)) {
            logger.info("Copiando arquivo: " + from + " do jar para: " + target);
            try (InputStream insideJar = IOUtils.class.getResourceAsStream(from)) {
                if (insideJar != null) {
                    bytesWritten = Files.copy(insideJar,
                            target,
                            StandardCopyOption.REPLACE_EXISTING);
                    logger.info("Copia realizada com sucesso");
                }
            }
        }
        return bytesWritten;
    }

    public static Path copiarOuCriarLink(Path arquivoExistente, Path destino) throws IOException {
        return copiarOuCriarLink(arquivoExistente, destino, true);
    }

    public static Path copiarOuCriarLink(@NotNull Path arquivoExistente, @NotNull Path destino, boolean overwrite) throws IOException {
        try {
            // The old destination is removed only when the source exists, because createLink fails
            // if an entry with the destination name is still present.
            if (overwrite && Files.exists(arquivoExistente)) {
                Files.deleteIfExists(destino);
            }
            logger.info("Criando um hard link de: [" + arquivoExistente.toString() + "] para: [" + destino + "]");
            Path link = Files.createLink(destino, arquivoExistente);
            logger.info("Link criado com sucesso!");
            return link;
        } catch (IOException e) {
            logger.error("Erro ao tentar criar link do arquivo. Isso pode ocorrer por limitações de permissão do usuário no sistema. Mensagem técnica: " + e.getMessage(), e);
            logger.info("Tentando realizar cópia do arquivo.");
            Path arquivoCopiado = Files.copy(arquivoExistente, destino);
            logger.info("Cópia realizada com sucesso.");
            return arquivoCopiado;
        }
    }
}
