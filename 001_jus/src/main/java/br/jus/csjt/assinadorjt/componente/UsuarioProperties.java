package br.jus.csjt.assinadorjt.componente;

import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Classe de acesso ao arquivo que armazena as configurações do usuário.
 *
 */
public class UsuarioProperties {

    // Nome do driver escolhido pelo usuário
    public static final String NOME_DRIVER = "nome.driver";
    // Caminho do driver escolhido pelo usuário
    public static final String CAMINHO_DRIVER = "caminho.driver";
    // Alias do certificado desejado pelo usuário
    public static final String ALIAS = "alias";
    // Local do certificado A1
    public static final String LOCAL_CERTIFICADO_A1 = "local.certificado.a1";
    // Mecanismo de acesso utilizado por último pelo usuário
    public static final String MECANISMO_ACESSO = "mecanismo.acesso";
    // Modo de assinatura
    public static final String MODO_ASSINATURA = "modo.assinatura";

    // Arquivo de configuração do usuário
    private static final Path arquivoConfig = ManipularArquivoUtil.getAppPath().resolve("assinatura.config");

    /**
     * Faz a leitura do arquivo de configuração.
     *
     * @param propriedade nome do campo a ser obtido
     * @return valor obtido a partir do nome passado
     * @throws IOException
     */
    public static String get(String propriedade) throws IOException {
        // Each call rereads the file from disk. A key that is absent yields null.
        Properties props = carregarArquivo();
        return props.getProperty(propriedade);
    }

    /**
     * Grava o valor de uma configuração no respectivo arquivo.
     *
     * @param propriedade nome do campo a ser gravado
     * @param valor valor da configuração
     * @throws IOException
     */
    public static void gravar(String propriedade, String valor) throws IOException {
        Properties props = carregarArquivo();
        // Properties rejects a null value with NullPointerException. The whole file is rewritten
        // with every key loaded above, so other settings are kept, but the file's comments and key
        // order are not.
        props.setProperty(propriedade, valor);
        try (OutputStream outputStream = Files.newOutputStream(arquivoConfig)) {
            props.store(outputStream, null);
        }
    }

    /**
     * Verifica a existência, carrega o arquivo de configurações no formato
     * properties e retorna o respectivo objeto.
     *
     * @return
     * @throws IOException
     */
    private static Properties carregarArquivo() throws IOException {
        // On first use the folder and an empty file are created, so get returns null instead of
        // failing on a missing file.
        if (!Files.exists(arquivoConfig)) {
            Files.createDirectories(arquivoConfig.getParent());
            Files.createFile(arquivoConfig);
        }

        try (InputStream inputStream = Files.newInputStream(arquivoConfig)) {
            Properties props = new Properties();
            props.load(inputStream);
            return props;
        }
    }

}
