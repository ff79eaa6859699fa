/*
 * Holds fixed Portuguese user messages for loading a signing certificate from a PKCS#12 file or a
 * PKCS#11 smart card, for reading and writing the files involved, and for HTML form access.
 */
package br.jus.cnj.projudi.util;

public class Mensagens {
    
    // GENERAL MESSAGES
    public static final String ERROR_GENERAL = "Erro inesperado: Exception ";

    // ERROR MESSAGES
    public static final String ERROR_LOAD_KEY = "Erro ao abrir o certificado.\n" +
    "Ou o arquivo não está no formato PKCS#12 (.P12 ou .PFX) , ou está " + 
    "corrompido ou a senha da chave privada é inválida.";
    
    /**
     * Covers the case where the file opened but no certificate chain could be read with the given
     * password, as opposed to the general load failure above.
     */
    public static final String ERROR_PARSE_KEY = 
        "Não foi possível obter a cadeia de certificação do arquivo especificado " +
        "usando a senha fornecida.";
    
    /**
     * Lists possible causes, then ends with a label and trailing space so problem details can be
     * appended on the same line.
     */
    public static final String ERROR_LOAD_KEYSTORE_SMARTCARD = 
        "Não é possível ler o keystore a partir do smart card.\n" +
        "Motivos possíveis :\n" +
        " - A leitora de smart card não está conectada.\n" +
        " - O smart card não está inserido.\n" +
        " - A implementação da biblioteca PKCS#11 é inválida.\n" +
        " - O PIN para o cartão inteligente é incorreto.\n" +
        "Detalhes do problema : ";
    
    /**
     * Ends with "Motivo: " so the reason text can follow directly.
     */
    public static final String ERROR_PARSE_KEY_SMARTCARD = 
        "Não é possível extrair a chave privada do certificado a partir do smart card. " +
        "Motivo: ";
    
    /**
     * Asks for the native PKCS#11 library file (.dll or .so) required for smart card use.
     */
    public static final String VALID_PCKS_NOT_INFORMED = 
        "É obrigatório a escolha de um PCKS # 11 biblioteca para a execução nativa do smart card (Arquivo .dll ou .so)!";
    
    public static final String VALID_CERT_NOT_INFORMED =
        "É necessário escolher um certificado (.PFX or .P12 file)!";
    
    /**
     * The text tells the user the applet must be granted security permissions to read local files.
     */
    public static final String ERROR_FILE_SYSTEM_READ_DUE_SECURITY = 
        "Não foi possível acessar o sistema de arquivo local.\n" +
        "Este applet precisa ser iniciado com as permissões de segurança ativadas.\n" +
        "É necessário aceitar confiar neste applet quando perguntado.";
    
    public static final String ERROR_FILE_PATH_NOT_FOUND = 
        "Não foi possível determinar o local para gravar o arquivo assinado.";
    
    public static final String ERROR_SIGNED_FILE_IO_EXCEPTION = 
        "Não foi possível gravar o arquivo assinado.";

    public static final String ERROR_TOBE_SIGNED_FILE_IO_EXCEPTION = 
        "Erro ao abrir o arquivo a ser assinado.";

    /**
     * Ends with "Razão: " so the reason text can follow directly.
     */
    public static final String ERROR_INITIALIZE_PKCS = 
        "Não foi possível inicializar o Sun PKCS#11 security provider. " +
        "Razão: ";

    public static final String ERROR_NO_PKEY_ON_SUCH_FILE = 
    	"Não foi possível encontrar a chave privada no arquivo informado.";
    
    /**
     * States that neither a certificate nor a chain was found, while ERROR_NO_PKEY_ON_SUCH_FILE
     * covers a missing private key.
     */
    public static final String ERROR_NO_PKEY_OR_CHAIN_ON_SUCH_FILE = 
    	"Não foi possível encontrar um certificado nem uma cadeia de certificação no arquivo informado.";

    /**
     * The embedded line break splits the text between "formulário" and "HTML".
     */
    public static final String ERROR_HTML_FORM_ACCESS = 
        "Erro ao acessar os campos do formulário\n" +
        " HTML. Observe os campos do formulário.";

}
