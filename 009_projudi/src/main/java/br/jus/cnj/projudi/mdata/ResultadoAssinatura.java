package br.jus.cnj.projudi.mdata;

/**
 * Wrapper class for the result of the file signature operation.
 * 
 */

public class ResultadoAssinatura {
    // Plain file name
    public String nameFile = null;
    // Desired signed file name
    public String p7sFileName = null;
    // Nome temporário do arquivo a ser assinado
    public String tempP7sFileName = null;
    // A assinatura
    public String assinatura = null;
    // O conteudo do arquivo plain
    public byte [] conteudo = null;
    // Continuar o processamento
    public boolean continuar = false; 
}
